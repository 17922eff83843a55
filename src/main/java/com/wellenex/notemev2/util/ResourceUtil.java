/*
 * Reads a color from the context's theme for a given attribute id.
 */
package com.wellenex.notemev2.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public class ResourceUtil {
    private static final String TAG = ResourceUtil.class.getSimpleName();

    public static int getColorAttribute(Context context, int resId) {
        TypedArray colorTypedArray = context.obtainStyledAttributes(new TypedValue().data, new int[]{resId});
        // Gives 0 when the attribute is not set; recycle releases the array, which must not be
        // read afterwards.
        int color = colorTypedArray.getColor(0, 0);
        /* Cleanup event */
        colorTypedArray.recycle();
        return color;
    }
}
