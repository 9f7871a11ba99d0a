package com.zc.yunny.widget;

import android.content.Context;

/**
 * Unit conversions by the screen's density.
 */
public class DensityUtil {

    /**
     * dp to px, rounded: 10 dp at density 1.5 gives 15 px.
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * sp to px, rounded, by the font scale density.
     */
    public static int sp2px(Context context, int sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
