package app.notes.ui2;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.quicknotes.views.R;

import app.components.MultiCallback;
import app.di.ReminderManager;
import app.navigation.InsetsHelper;
import app.workcheck.PermissionCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Material Snackbar and SnackbarManager internals that were inlined into NoteEditBaseFragment's
 * snackbar methods; the fragment now calls Snackbar.make and show. Kept here as found, left out of
 * the build.
 */
final class NoteEditSnackbarInternals {
    NoteEditBaseFragment fragment;
    g5.l_2 notificationBlockedSnackBar;

    void build(ViewGroup parentView, CharSequence text, int[] iArr) {
        Context context = parentView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(iArr);
        int actionTextColorAlphaRes = array.getResourceId(0, -1);
        int maxWidthRes = array.getResourceId(1, -1);
        // Both ids are read before recycle; the array must not be used afterwards.
        array.recycle();
        int snackbarLayoutRes;
        // -1 means the attribute is unset. The mtrl layout is used only when both attributes
        // resolve.
        if (actionTextColorAlphaRes != -1 && maxWidthRes != -1) {
            snackbarLayoutRes = R.layout.mtrl_layout_snackbar_include;
        } else {
            snackbarLayoutRes = R.layout.design_layout_snackbar_include;
        }
        SnackbarContentLayout sbl = (SnackbarContentLayout) inflater.inflate(snackbarLayoutRes, parentView, false);

        g5.l_2 sb = new g5.l_2(context, parentView, sbl, sbl);
        ViewGroup snackBarView = sb.i;
        ((SnackbarContentLayout) snackBarView.getChildAt(0)).getMessageView().setText(text);
        // 5000 is later passed as the original timeout in milliseconds to
        // getRecommendedTimeoutMillis.
        sb.k = 5000;

        this.notificationBlockedSnackBar = sb;
        com.google.android.material.datepicker.o_2 o = new com.google.android.material.datepicker.o_2(4, this);
        CharSequence text2 = context.getText(R.string.button_settings);
        Button actionView2 = ((SnackbarContentLayout) snackBarView.getChildAt(0)).getActionView();
        // Empty button text hides the action and clears sb.B. That flag later adds the controls
        // flag to the timeout request.
        if (!TextUtils.isEmpty(text2)) {
            sb.B = true;
            actionView2.setVisibility(0);
            actionView2.setText(text2);
            actionView2.setOnClickListener(new g5.k_2(0, sb, o));
            return;
        }
        actionView2.setVisibility(8);
        actionView2.setOnClickListener(null);
        sb.B = false;
    }


    void show() {
        g5.l_2 snackBar = this.notificationBlockedSnackBar;
        if (snackBar != null) {
            c0.j_2 manager = c0.j_2.o();
            AccessibilityManager accessibilityManager = snackBar.A;
            int result = snackBar.k;
            // -2 is left unchanged. On API 29+, flags 3 (icons and text) plus 4 (controls when
            // there is an action) let accessibility settings lengthen the time. Below 29, an
            // action with touch exploration on switches to -2.
            if (result != -2) {
                if (Build.VERSION.SDK_INT >= 29) {
                    result = accessibilityManager.getRecommendedTimeoutMillis(result, (snackBar.B ? 4 : 0) | 3);
                } else if (snackBar.B && accessibilityManager.isTouchExplorationEnabled()) {
                    result = -2;
                }
            }

            g5.f_2 callback3 = snackBar.t;
            // All record bookkeeping runs under the lock held in manager.o.
            synchronized (manager.o) {
                if (manager.q(callback3)) {
                    g5.n_2 snackbarRecord = (g5.n_2) manager.q;
                    snackbarRecord.b = result;
                    ((Handler) manager.p).removeCallbacksAndMessages(snackbarRecord);
                    manager.w((g5.n_2) manager.q);
                    return;
                }
                boolean g = false;
                g5.n_2 record = (g5.n_2) manager.r;
                // A pending record that already holds callback3 gets the new value, instead of a
                // second record being created.
                if (record != null && record.a.get() == callback3) {
                    g = true;
                }

                if (g) {
                    ((g5.n_2) manager.r).b = result;
                } else {
                    manager.r = new g5.n_2(result, callback3);
                }
                g5.n_2 snackbarRecord2 = (g5.n_2) manager.q;
                if (snackbarRecord2 != null && manager.b(snackbarRecord2, 4)) {
                    return;
                }
                manager.q = null;
                manager.y();
                return;
            }
        }

    }
}
