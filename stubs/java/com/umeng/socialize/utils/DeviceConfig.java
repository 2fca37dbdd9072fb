// Stands in for Umeng's DeviceConfig: the app's context, which UMConfigure.init sets.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}
