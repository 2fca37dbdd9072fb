// Stands in for the Polyv demo's PolyvErrorMessageUtils: the text shown for a playback error.
package com.easefun.polyvsdk.util;

public class PolyvErrorMessageUtils {

    /**
     * Ignores errorType, unlike the demo's utility, which picks a message per error code.
     */
    public static String getPlayErrorMessage(int errorType) {
        return "视频播放失败";
    }
}
