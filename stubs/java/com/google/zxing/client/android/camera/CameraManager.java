// Stands in for the camera of zxing's Android client (CameraManager): there is no camera here, so there is a frame only when a test hands one in; decoding stays with zxing.
package com.google.zxing.client.android.camera;

import android.graphics.Bitmap;

public final class CameraManager {

    private static Bitmap frame;

    /**
     * zxing's CameraManager is built from a Context and opens the device camera, but this one
     * cannot be created at all.
     */
    private CameraManager() {
    }

    /**
     * Test hook: the image the camera sees next. It is given once.
     */
    public static synchronized void handFrame(Bitmap image) {
        frame = image;
    }

    /**
     * The image a test handed in, once; null when there is none.
     */
    public static synchronized Bitmap takeFrame() {
        Bitmap image = frame;
        frame = null;
        return image;
    }
}
