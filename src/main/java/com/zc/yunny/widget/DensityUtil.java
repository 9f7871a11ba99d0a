package com.zc.yunny.widget;

import android.content.Context;

import com.zc.yunny.utils.Utils;

/**
 * Unit conversions by the screen's density.
 */
public class DensityUtil {

    /**
     * dp to px, rounded: 10 dp at density 1.5 gives 15 px.
     */
    public static int dp2px(Context context, int dp) {
        return Utils.dip2px(context, dp);
    }

    /**
     * sp to px, rounded, by the font scale density.
     */
    public static int sp2px(Context context, int sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
