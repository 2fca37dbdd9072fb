/*
 * Holds build and app identity constants. VERSION_CODE prefixes "0", so "260" becomes "0260";
 * VERSION_FOR_CHECK_UPDATE reuses "2.6.0". The last three fields are mutable statics.
 */
package com.albemex.base.manager;

public class VersionManager {
    public static final String CURRENT_VERSION_NUMBER = "260";
    public static final String CURRENT_VERSION = "2.6.0";
    public static final String CHANNEL_CODE = "DEFAULT";

    public static final String VERSION_FOR_CHECK_UPDATE = CURRENT_VERSION;
    public static final String VERSION_CODE = "0" + CURRENT_VERSION_NUMBER;

    public static String APP_NAME = "StlApp";
    public static String APP_CLIENT_TYPE = "A";
    public static String PROJECT_CODE = "JB";
}
