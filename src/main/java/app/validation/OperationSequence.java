package app.validation;

import java.util.List;

import k8.Intrinsics;

public final class OperationSequence {
    public final List operations;
    public final List followedBy;

    /**
     * Both lists must be non-null and are stored as given, not copied.
     */
    public OperationSequence(List operations, List followedBy) {
        Intrinsics.checkNotNullParameter(operations, "operations");
        Intrinsics.checkNotNullParameter(followedBy, "followedBy");
        this.operations = operations;
        this.followedBy = followedBy;
    }

    @Override
    public final String toString() {
        // Separators differ: ", " between operations, ";" between followedBy entries inside the
        // parentheses.
        return w7.i.k0(operations, ", ", null, null, null, 62) + "(" + w7.i.k0(followedBy, ";", null, null, null, 62) + ")";
    }
}
