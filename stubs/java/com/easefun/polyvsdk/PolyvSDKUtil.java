// Stands in for Polyv's PolyvSDKUtil: here only its exception formatting.
package com.easefun.polyvsdk;

import android.util.Log;

public class PolyvSDKUtil {

    /**
     * The exception with its stack trace; the code is put in front when it is not -1.
     */
    public static String getExceptionFullMessage(Throwable e, int code) {
        return (code == -1 ? "" : code + " ") + Log.getStackTraceString(e);
    }
}
