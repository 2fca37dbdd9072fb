/*
 * Uploads a batch of Photo objects one at a time on a single background thread and reports the
 * batch result to a listener. Callers set the photos and listener through the chained setters,
 * then call upload. Photos already marked uploaded are skipped. Each successful response stores
 * the returned URL and size on its Photo, then checkShouldSave tests whether the whole batch is
 * done. A rejected response is passed on to onUploadFailure, and so is a transport failure.
 * shutdown stops the executor.
 */
package com.edu.biying.util;

import android.content.Context;

import com.albemex.base.util.HmUtil;
import com.edu.biying.user.bean.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageUtil {
    private JobExecutor jobExecutor;
    private ArrayList<Photo> photos;
    private OnUploadImageFinishListener loadFinishListener;
    /**
     * A single-thread executor, so tasks run in list order and never in parallel; after shutdown
     * it rejects further tasks.
     */
    private ExecutorService mSingleExecutorService;

    public interface OnUploadImageFinishListener {
        void onUploadFinished(ArrayList<Photo> photos);

        void onUploadFailure(String errorInfo);
    }

    public UploadImageUtil() {
        jobExecutor = new JobExecutor();
        mSingleExecutorService = Executors.newSingleThreadExecutor();
    }

    public UploadImageUtil setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
        return this;
    }

    public UploadImageUtil setUploadImageFinishedListener(OnUploadImageFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
        return this;
    }

    public void shutdown() {
        if (mSingleExecutorService != null && !mSingleExecutorService.isShutdown()) {
            // shutdownNow interrupts the running upload and drops queued ones, whose photos keep
            // isUploadSuccess false.
            mSingleExecutorService.shutdownNow();
        }
    }

    public void upload(final Context context) {
        // A null or empty list ends here without queuing any task.
        if (this.photos == null || this.photos.isEmpty()) {
            finishUploadOnUiThread(context);
            return;
        }
        for (final Photo finalPhoto : this.photos) {
            // Skipping photos already uploaded lets a second call to upload resend only the ones
            // that failed.
            if (finalPhoto.isUploadSuccess()) {
                continue;
            }
            UploadImageTask uploadImageTask = new UploadImageTask(context,
                    finalPhoto.getImagePath(),
                    new UploadImageCallback() {
                        @Override
                        public void uploadSuccess(String uploadInfo) {
                            try {
                                // The response must be JSON; a parse error is only printed, so
                                // neither listener method is called for that photo.
                                JSONObject response = new JSONObject(uploadInfo);
                                if (HmUtil.isRequestSuccess(response)) {
                                    HashMap<String, Object> info = HmUtil.getInfoMap(response);
                                    finalPhoto.setUploadSuccess(true);
                                    // Both the full and the thumbnail URL take the same access_url
                                    // value; height and width are kept as strings.
                                    finalPhoto.setCloudImageUrl(HmUtil.getStr(info.get("access_url")));
                                    finalPhoto.setCloudThumbImageUrl(HmUtil.getStr(info.get("access_url")));
                                    finalPhoto.setHeight(HmUtil.getStr(info.get("height")));
                                    finalPhoto.setWidth(HmUtil.getStr(info.get("width")));

                                    // Reports finished once every photo has its cloud URL.
                                    checkShouldSave();
                                } else {
                                    // Each rejected photo reports on its own, so one batch can
                                    // call onUploadFailure several times.
                                    if (loadFinishListener != null) {
                                        loadFinishListener.onUploadFailure(uploadInfo);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void uploadFalied(String response) {
                            try {
                                if (loadFinishListener != null) {
                                    loadFinishListener.onUploadFailure(response);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            mSingleExecutorService.execute(uploadImageTask);
        }
    }

    /**
     * Synchronized so that success callbacks check the flags one at a time. The listener fires
     * only when every photo's flag is true; with three photos, that is after the third success,
     * whatever order they finish in.
     */
    private synchronized void checkShouldSave() {
        boolean shouldSave = true;
        if (this.photos != null && !this.photos.isEmpty()) {
            for (Photo photo : this.photos) {
                if (!photo.isUploadSuccess()) {
                    shouldSave = false;
                    break;
                }
            }
        }

        if (shouldSave && loadFinishListener != null) {
            loadFinishListener.onUploadFinished(photos);
        }
    }

    private void finishUploadOnUiThread(final Context context) {
    }
}
