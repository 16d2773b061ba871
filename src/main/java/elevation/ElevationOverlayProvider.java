/*
 * Reads the theme's elevation-overlay switch, overlay and accent colors, and surface color once at
 * construction, and keeps them with the screen density in final fields. Attributes missing from
 * the theme fall back to false or color 0.
 */
package elevation;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import ir.galvolia.basirat.R;

public final class ElevationOverlayProvider {
    /**
     * Math.round gives 5 here, and the cast keeps it as an int.
     */
    public static final int FIXED_ELEVATION = (int) Math.round(5.1000000000000005d);
    public final int elevationOverlayAccentColor;
    public final int elevationOverlayColor;
    public final boolean elevationOverlayEnabled;
    public final float density;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.elevationOverlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
