// Stands in for GalleryPick's photo picker: there is no gallery or camera here, so open() reports a pick that ends with no photo chosen.
package com.yancy.gallerypick.config;

import android.app.Activity;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig mConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        mConfig = config;
        return this;
    }

    public void open(Activity activity) {
        if (mConfig != null && mConfig.iHandlerCallBack != null) {
            mConfig.iHandlerCallBack.onStart();
            mConfig.iHandlerCallBack.onCancel();
            mConfig.iHandlerCallBack.onFinish();
        }
    }
}
