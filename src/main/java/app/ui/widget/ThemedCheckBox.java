/*
 * Check box that can tint its button from the current theme's Material color attributes, building
 * the tint list once and caching it.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;

import compat.CompatCheckBox;

import ir.galvolia.basirat.R;

/** A check box that can tint itself from the theme's color attributes. */
public final class ThemedCheckBox extends CompatCheckBox {
  /**
   * The row order sets the color index: enabled checked, enabled unchecked, disabled checked,
   * disabled unchecked; a negative attribute means that state must be absent.
   */
  public static final int[][] stateList =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
      };
  
  public boolean useMaterialThemeColors;
  public ColorStateList tintList;
  
  public ThemedCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  private ColorStateList getMaterialThemeColorsTintList() {
    // Built on first use and reused afterwards, so the theme colors are read only once per
    // instance.
    if (tintList == null) {
      int[] colors = new int[4];
      int colorControlActivated =
          MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorOnSurface =
          MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
      // Each color is the attribute overlaid on colorSurface at the given alpha: checked uses the
      // full activated color, unchecked uses onSurface at 0.54, and both disabled rows use
      // onSurface at 0.38.
      colors[0] =
          MaterialColors.layer(colorSurface, colorControlActivated, 1f);
      colors[1] =
          MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] =
          MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] =
          MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      tintList = new ColorStateList(stateList, colors);
    }
    return tintList;
  }
  
  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Reapplies the theme tint on attach only when the flag is set and no button tint exists yet,
    // so any tint already set stays in place.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }
  
  /**
   * Sets whether to use the theme's Material color attributes to tint the check box in different
   * states.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      setButtonTintList(getMaterialThemeColorsTintList());
    } else {
      // Clearing the flag removes any button tint, not only one this class applied.
      setButtonTintList(null);
    }
  }
}
