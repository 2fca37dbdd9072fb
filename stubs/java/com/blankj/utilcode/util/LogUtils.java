// Replaces blankj utilcode's LogUtils: writes its arguments to Android's log at error level.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {

    public static void e(Object... contents) {
        // The tag is always "LogUtils" here, while the library tags with the calling class.
        Log.e("LogUtils", contents.length == 1 ? String.valueOf(contents[0]) : Arrays.toString(contents));
    }
}
