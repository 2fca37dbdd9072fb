// Replaces blankj utilcode's Utils: holds the Application the other util classes work on.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    /**
     * Null before init here, unlike the library, which finds the application itself.
     */
    public static Application getApp() {
        return sApp;
    }
}
