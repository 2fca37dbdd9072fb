/*
 * Runnable that uploads one image file by handing the context, image path, endpoint URL and
 * callback to UpLoadUtil.uploadFile when an executor runs it.
 */
package com.edu.biying.util;

import android.content.Context;

public class UploadImageTask implements Task {

    // The system property biying.api.url points the upload at another backend.
    public static final String UPLOAD_IMAGE = System.getProperty("biying.api.url", "https://upload.example/") + "file/upload";
    private Context context;
    private String imagePath;
    private UploadImageCallback uploadListener;

    public UploadImageTask(Context context, String imagePath, UploadImageCallback uploadListener) {
        this.context = context;
        this.imagePath = imagePath;
        this.uploadListener = uploadListener;
    }

    @Override
    public void run() {
        UpLoadUtil.uploadFile(context, imagePath, UPLOAD_IMAGE, uploadListener);
    }

}
