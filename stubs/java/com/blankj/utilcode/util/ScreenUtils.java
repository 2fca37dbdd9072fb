// Replaces blankj utilcode's ScreenUtils: the screen width from the app's display metrics.
package com.blankj.utilcode.util;

public final class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
