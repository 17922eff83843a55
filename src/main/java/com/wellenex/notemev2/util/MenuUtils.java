/*
 * Menu item helpers that tint an icon or set visibility, doing nothing when the icon or item is
 * null.
 */
package com.wellenex.notemev2.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public class MenuUtils {
    private MenuUtils() {}

    public static void tintMenuItem(MenuItem mi, int color) {
        Drawable icon = mi.getIcon();
        if (icon != null) {
            // mutate keeps the tint off other uses of the same icon drawable.
            icon = icon.mutate();
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            mi.setIcon(icon);
        }
    }

    public static void setVisible(MenuItem mi, boolean isVisible) {
        if (mi != null) {
            mi.setVisible(isVisible);
        }
    }

}
