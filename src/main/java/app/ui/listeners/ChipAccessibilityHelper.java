/*
 * Presents a chip's close icon as a separate accessibility child of the chip. l() lists child 0
 * always and child 1 only under the chip's conditions. o() fills the node for each listed child,
 * and p() stores a flag for child 1 in chip.A and refreshes the drawable.
 */
package app.ui.listeners;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;
import com.quicknotes.views.R;

import java.util.ArrayList;

import r0.c_2;
import r0.d_2;
import app.ui.listeners.f_2;
import x0.b_2;

public final class ChipAccessibilityHelper extends b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void l(ArrayList arrayList) {
        arrayList.add(0);
        Rect rect = Chip.K;
        Chip chip = this.chip;
        if (chip.c()) {
            f_2 chipDrawable = chip.s;
            // Child 1 is added only if c() holds, the drawable exists with i0_3 set, and chip.v is
            // non-null. Otherwise the list stays at the single child 0.
            if (!(chipDrawable == null || !chipDrawable.i0_3 || chip.v == null)) {
                arrayList.add(1);
                return;
            }
        }
    }

    @Override
    public final void o(int i, d_2 info) {
        CharSequence charSequence;
        AccessibilityNodeInfo accessibilityNodeInfo = info.a;
        if (i == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                int i2 = R.string.mtrl_chip_close_icon_content_description;
                // If the chip has no text, an empty argument is formatted into the resource
                // string. trim() then drops the whitespace this leaves around the gap.
                if (TextUtils.isEmpty(text)) {
                    charSequence = "";
                } else {
                    charSequence = text;
                }
                accessibilityNodeInfo.setContentDescription(context.getString(i2, new Object[]{charSequence}).trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            info.b(c_2.e);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            info.i(Button.class.getName());
            return;
        }
        // Any child other than 1 gets an empty description and the Chip.K bounds.
        accessibilityNodeInfo.setContentDescription("");
        accessibilityNodeInfo.setBoundsInParent(Chip.K);
    }

    @Override
    public final void p(int i, boolean z) {
        Chip chip = this.chip;
        if (i == 1) {
            chip.A = z;
        }
        f_2 chipDrawable = chip.s;
        // Runs for every child id, so a call for another id still re-applies the current chip.A.
        // The pressed-and-enabled array is used when chip.A is set, and f_2.d1 otherwise. The chip
        // refreshes its drawable state only when V() returns true.
        if (chipDrawable.j0 != null && chipDrawable.V(chip.A ? new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled} : f_2.d1)) {
            chip.refreshDrawableState();
        }
    }
}
