/*
 * Reports the distribution channel for SDK setup.
 */
package com.albemex.base.util;

import android.content.Context;

import com.albemex.base.manager.VersionManager;

public class ChannelUtil {

    /**
     * The distribution channel this build is published under.
     */
    public static String getChannel(Context context) {
        // The value is VersionManager.CHANNEL_CODE; the context does not affect it.
        return VersionManager.CHANNEL_CODE;
    }
}
