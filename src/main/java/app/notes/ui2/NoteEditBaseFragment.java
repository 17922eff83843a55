/*
 * Base fragment for note editing that handles notification permission results and a snackbar
 * telling the user notifications are blocked. showSnackbar builds the snackbar and its settings
 * action and stores it, while showNotificationBlockedSnackbar only shows that stored instance, so
 * showSnackbar must run first. A denied permission request leads straight to showing it.
 */
package app.notes.ui2;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.quicknotes.views.R;

import app.di.ReminderManager;
import app.navigation.PermissionsManager;
import kotlin.jvm.internal.Intrinsics;

public abstract class NoteEditBaseFragment extends HiltFragmentBase {
    public Snackbar notificationBlockedSnackBar;
    public ReminderManager reminderManager;
    public PermissionsManager permissionsManager;
    /**
     * Launchers are registered in field initializers, so they exist before the fragment is
     * created, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher notificationPermissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
        if (!((Boolean) granted)) {
            showNotificationBlockedSnackbar();
        }
    });
    /**
     * The settings result is only logged; nothing is checked again when the user returns.
     */
    public final ActivityResultLauncher settingsLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> Log.d("NoteEditBaseFragment", "Notification settings returned result=" + result));

    public final void showSnackbar(View view) {
        Intrinsics.checkNotNullParameter(view, "containerView");
        CharSequence text = view.getResources().getText(R.string.sb_notification_blocked);

        ViewGroup parentView = null;
        // Walks up from the given view. A CoordinatorLayout or the activity's content FrameLayout
        // ends the search at once, while any other FrameLayout is kept as a fallback and replaced
        // by each FrameLayout found higher up.
        do {
            if (view instanceof CoordinatorLayout) {
                parentView = (ViewGroup) view;
                break;
            }
            if ((view instanceof FrameLayout)) {
                if (view.getId() == android.R.id.content) {
                    parentView = (ViewGroup) view;
                    break;
                }
                parentView = (ViewGroup) view;
            }
            ViewParent p = view.getParent();
            if (p instanceof View) {
                view = (View) p;
            } else {
                view = null;
            }
        } while (view != null);

        // With no CoordinatorLayout or FrameLayout among the view and its ancestors, no snackbar
        // can be built, so this throws.
        if (parentView == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Snackbar sb = Snackbar.make(parentView, text, Snackbar.LENGTH_LONG);
        // The snackbar stays for 5000 ms, lengthened when accessibility settings ask for more.
        sb.setDuration(5000);

        this.notificationBlockedSnackBar = sb;
        CharSequence actionText = parentView.getContext().getText(R.string.button_settings);
        // The action opens the app's notification settings.
        sb.setAction(actionText, v -> settingsLauncher.launch(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName())));
    }

    public final void showNotificationBlockedSnackbar() {
        Log.d("NoteEditBaseFragment",
                "showSnackBarForNotificationPermission");

        // Calling this before showSnackbar has stored a snackbar throws
        // UninitializedPropertyAccessException instead of silently showing nothing.
        Snackbar snackBar = this.notificationBlockedSnackBar;
        if (snackBar != null) {
            snackBar.show();
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException(
                "notificationBlockedSnackBar");
    }
}
