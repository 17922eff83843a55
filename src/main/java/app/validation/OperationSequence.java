/*
 * Pairs a required list of operations with a required list of follow-ups. toString renders the
 * operations joined by comma and space, then the follow-ups joined by semicolons inside
 * parentheses.
 */
package app.validation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OperationSequence {
    public final List operations;
    public final List followedBy;

    public OperationSequence(List operations, List followedBy) {
        Intrinsics.checkNotNullParameter(operations, "operations");
        Intrinsics.checkNotNullParameter(followedBy, "followedBy");
        this.operations = operations;
        this.followedBy = followedBy;
    }

    @Override
    public final String toString() {
        // A limit of -1 means no truncation, so the ellipsis never appears. For example,
        // operations [a, b] and followedBy [c, d] give "a, b(c;d)".
        return CollectionsKt.joinToString(operations, ", ", "", "", -1, "...", null) + "(" + CollectionsKt.joinToString(followedBy, ";", "", "", -1, "...", null) + ")";
    }
}
