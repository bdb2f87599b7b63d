/*
 * Reads three Material theme colors, a boolean attribute and the display density from a Context
 * once, at construction, into final fields.
 */
package app.theme.attrs;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialAttributes;

public final class ThemeAttributes {
  public static final int DEFAULT_SPACING;

  public final boolean darkMode;
  public final int colorPrimary;
  public final int colorAccent;
  public final int colorSurface;

  public final float density;

  public ThemeAttributes(Context context) {
     // Each lookup falls back to its given default (false, or color 0) when the theme does not
     // resolve the attribute.
     boolean darkMode = MaterialAttributes.resolveBoolean(context, com.google.android.material.R.attr.elevationOverlayEnabled, false);
     int colorPrimary = MaterialColors.getColor(context, com.google.android.material.R.attr.elevationOverlayColor, 0);
     int colorAccent = MaterialColors.getColor(context, com.google.android.material.R.attr.elevationOverlayAccentColor, 0);
     int colorSurface = MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0);
     // density is the display scale factor, pixels per dp.
     float density = context.getResources().getDisplayMetrics().density;

    this.darkMode = darkMode;
    this.colorPrimary = colorPrimary;
    this.colorAccent = colorAccent;
    this.colorSurface = colorSurface;
    this.density = density;
  }

  static {
    // Math.round yields 5 as a long, which the cast narrows to int.
    DEFAULT_SPACING = (int) Math.round(5.1000000000000005);
  }
}
