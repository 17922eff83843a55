/*
 * A checkbox that can tint its button from theme colors. setUseMaterialThemeColors(true) applies a
 * ColorStateList built from colorControlActivated, colorOnSurface and colorSurface, and false
 * clears the tint. onAttachedToWindow reapplies the tint when the flag is set but no button tint
 * is present. The list is cached in tintList and reused once built, so later calls do not re-read
 * the theme.
 */
package ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;
import com.quicknotes.views.R;

public final class MaterialCheckBox extends AppCompatCheckBox {
  /**
   * Rows pair with the colors array by index: enabled+checked, enabled+unchecked, disabled+checked
   * and disabled+unchecked. A negated attribute means that state must be absent.
   */
  public static final int[][] CHECKED_STATES = {
    {android.R.attr.state_enabled, android.R.attr.state_checked},
    {android.R.attr.state_enabled, -android.R.attr.state_checked},
    {-android.R.attr.state_enabled, android.R.attr.state_checked},
    {-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };

  public ColorStateList tintList;
  public boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Fills in a tint only when none is set, so a button tint applied elsewhere is kept.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      setButtonTintList(getMaterialThemeColorsTintList());
    } else {
      setButtonTintList(null);
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      int[] colors = new int[4];
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
      // layer blends the second color over colorSurface at the given alpha. At 1.0 enabled-checked
      // gets the full activated color, enabled-unchecked gets onSurface at 0.54, and both disabled
      // states get onSurface at 0.38.
      colors[0] =
          MaterialColors.layer(
            colorSurface,
            colorControlActivated,
            1.0f);
      colors[1] =
          MaterialColors.layer(
            colorSurface,
            colorOnSurface,
            0.54f);
      colors[2] =
          MaterialColors.layer(
            colorSurface,
            colorOnSurface,
            0.38f);
      colors[3] =
          MaterialColors.layer(
            colorSurface,
            colorOnSurface,
            0.38f);

      tintList = new ColorStateList(CHECKED_STATES, colors);
    }
    return tintList;
  }

}
