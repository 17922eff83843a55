/*
 * Static one-call wrappers over newer Android platform APIs: window insets builders, shortcut
 * info, font families with custom fallbacks, window bar contrast, and saving CoordinatorLayout
 * attribute data. Each method forwards its arguments to a single platform call, and a few fix a
 * boolean or an attribute in place. None checks Build.VERSION, so a caller must confirm the
 * device's API level supports the wrapped call before using it.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quicknotes.views.R;

public abstract class PlatformApiCompat {
    /**
     * Both no-op methods have empty bodies, so calling them changes nothing.
     */
    public static void noOpFirst() {
    }

    public static void noOpSecond() {
    }

    /**
     * Returns a new, empty builder on each call. The setters below change it in place and return
     * nothing, so the caller keeps this reference and builds from it.
     */
    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setSystemWindowInsetsCompat(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsetsCompat(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsetsCompat(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsetsCompat(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsetsCompat(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setLongLivedCompat(ShortcutInfo.Builder builder) {
        // Always passes false, whatever value the builder held before.
        builder.setLongLived(false);
    }

    public static FontFamily.Builder createFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static void addCustomFallbackCompat(Typeface.CustomFallbackBuilder customFallbackBuilder, FontFamily fontFamily) {
        customFallbackBuilder.addCustomFallback(fontFamily);
    }

    /**
     * familyName names the system font family used after all custom fallbacks.
     */
    public static void setSystemFallbackCompat(Typeface.CustomFallbackBuilder customFallbackBuilder, String familyName) {
        customFallbackBuilder.setSystemFallback(familyName);
    }

    public static void disableStatusBarContrast(Window window) {
        // The values are fixed: status bar contrast is turned off here, and navigation bar
        // contrast is turned on in the next method.
        window.setStatusBarContrastEnforced(false);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void saveCoordinatorLayoutAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // Uses R.attr.coordinatorLayoutStyle as the default style attribute and 0 as the default
        // style resource when recording the attribute data.
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }
}
