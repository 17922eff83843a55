/*
 * Tints drawables with a color, using DrawableCompat.setTint on API 21 and above and a SRC_ATOP
 * color filter on older versions.
 */
package com.wellenex.notemev2.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.wellenex.notemev2.R;

public class DrawableUtil {
    private final static String TAG = DrawableUtil.class.getSimpleName();

    /**
     * Reads colorControlNormal from the current theme. If the attribute can't be resolved, data
     * keeps its default of 0.
     */
    private static int getControlColor(Context context) {
        TypedValue tintColor = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(R.attr.colorControlNormal,
                tintColor, true);

        if (resolved) {
            Log.d(TAG , "Attribute resolved");
        }
        return  tintColor.data;
    }

    /**
     * The resource must resolve to a drawable, since the result is mutated directly. The value
     * passed as colorId is applied as a color value.
     */
    public static Drawable newDrawableWithTint(Context context, int resId, int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return newDrawableWithTint(drawable, colorId, true);
    }

    public static Drawable newDrawableWithTint(Drawable drawable, int colorId) {
        return newDrawableWithTint(drawable, colorId, true);
    }

    /**
     * mutate gives the drawable its own state, so tinting it doesn't change other drawables loaded
     * from the same resource. Both public overloads pass true.
     */
    private static Drawable newDrawableWithTint(Drawable drawable, int colorId, boolean mutate) {
        if (mutate) {
            drawable = drawable.mutate();
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawable, colorId);
        } else {
            drawable.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        }

        return drawable;
    }
}
