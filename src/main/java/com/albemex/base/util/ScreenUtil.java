/*
 * Screen size and unit conversion read from the display metrics.
 */
package com.albemex.base.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Pixels across the screen in its current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Example: 8 dp at density 3.0 gives 24.0 px, unrounded.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
