/*
 * Status-bar helpers built on StatusBarCompat.
 */
package com.albemex.base.util.statusbar;

import android.app.Activity;

import com.githang.statusbar.StatusBarCompat;

public class Eyes {

    /**
     * Colours the status bar and gives it dark icons.
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        // The true flag asks for dark icons, which suits light colours.
        StatusBarCompat.setStatusBarColor(activity, color, true);
    }
}
