package app.dialog.args;

import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.wellenex.notemev3n.ui.dialog.ConfirmationDialog;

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
    public final void onClick(DialogInterface dialogInterface, int button) {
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
            NavController navController = NavHostFragment.findNavController(dialog);
            Log.d("ConfirmationDialog", "Sending confirmation to entry=" + navController.getPreviousBackStackEntry());
            // The entry and its handle are read before popBackStack() runs, and the result is stored after
            // it; keep this order.
            NavBackStackEntry resultEntry = navController.getPreviousBackStackEntry();

            SavedStateHandle savedStateHandle
                    = resultEntry != null ? resultEntry.getSavedStateHandle() : null;
            navController.popBackStack();
            // A null entry or handle skips storing the result, so no observer is told of the
            // click.
            if (savedStateHandle != null) {
                // The caller's observer key holds the answer, so each caller reads its own key.
                savedStateHandle.set(
                        actionObserverKey,
                        ConfirmationDialog.POSITIVE_VALUE_KEY);
            }
        }
        Log.d("ConfirmationDialog", "onCreateDialog: Positive action pressed");
    }

    /**
     * Same flow as the positive path, but the stored answer is NEGATIVE_VALUE_KEY.
     */
    private void handleNegativeEvent() {
        String actionObserverKey = dialog.getArgs().actionObserverKey;
        if (actionObserverKey != null) {
            NavController navController = NavHostFragment.findNavController(dialog);

            NavBackStackEntry resultEntry = navController.getPreviousBackStackEntry();

            SavedStateHandle savedStateHandle
                    = resultEntry != null ? resultEntry.getSavedStateHandle() : null;
            navController.popBackStack();

            if (savedStateHandle != null) {
                savedStateHandle.set(
                        actionObserverKey,
                        ConfirmationDialog.NEGATIVE_VALUE_KEY);
            }
        }
        Log.d("ConfirmationDialog", "onCreateDialog: Negative action pressed");
    }
}
