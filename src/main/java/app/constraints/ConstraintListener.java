/*
 * Callback that receives a WorkSpec together with its new ConstraintsState whenever a constraint
 * change is reported.
 */
package app.constraints;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

public interface ConstraintListener {
    void onConstraintChanged(WorkSpec workSpec, ConstraintsState event);
}
