package app.dialog.args;

import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.r0_2;

import com.google.android.gms.internal.measurement.h4_2;
import com.wellenex.notemev3n.ui.dialog.ConfirmationDialog;

import s1.e0_2;
import s1.k_2;

/**
 * Button handler for ConfirmationDialog. The action is fixed by `which` at construction, so the
 * button index passed to onClick is never consulted.
 */
public final class ConfirmationClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final ConfirmationDialog dialog;

    public ConfirmationClickListener(ConfirmationDialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // 0 selects the positive action, any other value the negative one
        switch (which) {
            case 0:
                handlePositiveEvent();
                break;
            default:
                handleNegativeEvent();
                break;
        }
    }

    /**
     * A result is sent only when the dialog args carry an actionObserverKey; with a null key only
     * the log line runs.
     */
    private void handlePositiveEvent() {
        String actionObserverKey = dialog.getArgs().actionObserverKey;
        if (actionObserverKey != null) {
            e0_2 c = h4_2.r(dialog);
            Log.d("ConfirmationDialog", "Sending confirmation to entry=" + c.c());
            // The entry and its handle are read before c.f() runs, and the result is stored after
            // it; keep this order.
            k_2 resultEntry = c.c();

            r0_2 savedStateHandle
                    = resultEntry != null ? resultEntry.b() : null;
            c.f();
            // A null entry or handle skips storing the result, so no observer is told of the
            // click.
            if (savedStateHandle != null) {
                // The observer key itself is the stored value, so one result key can serve several
                // callers told apart by their keys.
                savedStateHandle.e(
                        ConfirmationDialog.POSITIVE_RESULT_KEY,
                        actionObserverKey);
            }
        }
        Log.d("ConfirmationDialog", "onCreateDialog: Positive action pressed");
    }

    /**
     * Same flow as the positive path, but the key is stored under NEGATIVE_RESULT_KEY.
     */
    private void handleNegativeEvent() {
        String actionObserverKey = dialog.getArgs().actionObserverKey;
        if (actionObserverKey != null) {
            e0_2 c = h4_2.r(dialog);

            k_2 resultEntry = c.c();

            r0_2 savedStateHandle
                    = resultEntry != null ? resultEntry.b() : null;
            c.f();

            if (savedStateHandle != null) {
                savedStateHandle.e(
                        ConfirmationDialog.NEGATIVE_RESULT_KEY,
                        actionObserverKey);
            }
        }
        Log.d("ConfirmationDialog", "onCreateDialog: Negative action pressed");
    }
}
