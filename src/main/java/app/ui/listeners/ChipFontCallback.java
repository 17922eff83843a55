/*
 * Handles font callbacks for two kinds of owner, chosen by id. Id 0 holds a Chip: y() ignores it,
 * and z() re-sets the chip's text and requests layout and redraw. Any other id holds an o0_2
 * helper. For that helper, y() and z() with false set helper.b and, if the weakly held drawable is
 * still present, call E() and invalidateSelf().
 */
package app.ui.listeners;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import e2.o0_2;

import java.lang.ref.WeakReference;

import app.ui.listeners.f_2;
import v3.a_2;
import y4.h_2;

public final class ChipFontCallback extends a_2 {
    public final int id;

    public final Object this$0;

    public ChipFontCallback(int id, Object obj) {
        this.id = id;
        this.this$0 = obj;
    }

    private final void noOp(int i) {}

    @Override
    public final void y(int i) {
        int i2 = this.id;
        Object obj = this.this$0;
        switch (i2) {
            case 0:
                return;
            default:
                o0_2 helper = (o0_2) obj;
                helper.b = true;
                // helper.e must hold a WeakReference to an f_2, or a cast throws
                // ClassCastException. If the reference has been cleared, only helper.b changes.
                h_2 delegate = (h_2) ((WeakReference) helper.e).get();
                if (delegate != null) {
                    f_2 chipDrawable = (f_2) delegate;
                    chipDrawable.E();
                    chipDrawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void z(Typeface typeface, boolean z) {
        int i = this.id;
        Object obj = this.this$0;
        switch (i) {
            case 0:
                Chip chip = (Chip) obj;
                f_2 chipDrawable = chip.s;
                // When a1 is set, the text is replaced by the drawable's c0. Otherwise the current
                // text is set again before the chip re-measures and redraws.
                chip.setText(chipDrawable.a1 ? chipDrawable.c0 : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // For a helper owner, a true z is ignored. Only false repeats y()'s update.
                if (!z) {
                    o0_2 helper = (o0_2) obj;
                    helper.b = true;
                    h_2 delegate = (h_2) ((WeakReference) helper.e).get();
                    if (delegate != null) {
                        f_2 drawable = (f_2) delegate;
                        drawable.E();
                        drawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
