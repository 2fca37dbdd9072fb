// Stands in for Umeng's UMConfigure: init keeps the app's context for Umeng's classes and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        DeviceConfig.context = context.getApplicationContext();
    }
}
