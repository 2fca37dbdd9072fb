// Stands in for GalleryPick's photo picker: there is no gallery or camera here, so open() reports a pick that ends with no photo chosen, unless a test handed it a file.
package com.yancy.gallerypick.config;

import android.app.Activity;

import java.util.Collections;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig mConfig;
    private static String pickedForTest;

    /**
     * Test hook: the next open() picks this file.
     */
    public static void setPickedForTest(String path) {
        pickedForTest = path;
    }

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        mConfig = config;
        return this;
    }

    /**
     * The callbacks run synchronously inside open(), while GalleryPick's open starts its gallery
     * activity and reports later.
     */
    public void open(Activity activity) {
        if (mConfig != null && mConfig.iHandlerCallBack != null) {
            mConfig.iHandlerCallBack.onStart();
            String picked = pickedForTest;
            pickedForTest = null;
            if (picked != null) {
                mConfig.iHandlerCallBack.onSuccess(Collections.singletonList(picked));
            } else {
                mConfig.iHandlerCallBack.onCancel();
            }
            mConfig.iHandlerCallBack.onFinish();
        }
    }
}
