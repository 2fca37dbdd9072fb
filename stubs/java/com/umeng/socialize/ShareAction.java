// Stands in for Umeng share's ShareAction: opens nothing and reports the share done to its listener on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private SHARE_MEDIA platform;

    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Umeng's ShareAction opens the target app; here onStart and onResult simply follow in one
     * posted task.
     */
    public void share() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onStart(platform);
                listener.onResult(platform);
            });
        }
    }
}
