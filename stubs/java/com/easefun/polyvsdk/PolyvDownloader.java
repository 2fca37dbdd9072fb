// Stands in for Polyv's PolyvDownloader: fetches nothing; once started it reports progress for its vid on the main looper, then writes a placeholder file for it in the download folder and reports the download done.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PolyvDownloader {

    private static final long STEP_MS = 1000;

    private final String vid;

    private final int bitRate;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private IPolyvDownloaderProgressListener listener;

    private boolean downloading;

    PolyvDownloader(String vid, int bitRate) {
        this.vid = vid;
        this.bitRate = bitRate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Half the file is reported after a second, the whole file and the end after two.
     */
    public void start(Context context) {
        if (downloading) {
            return;
        }
        downloading = true;
        PolyvDownloaderManager.startAll(context);
        byte[] content = ("placeholder video " + vid + "\n").getBytes();
        long total = content.length;
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onDownload(total / 2, total);
            }
        }, STEP_MS);
        handler.postDelayed(() -> {
            downloading = false;
            File file = getVideoFile();
            try {
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(content);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onDownloadFail(new PolyvDownloaderErrorReason());
                }
                return;
            }
            if (listener != null) {
                listener.onDownload(total, total);
                listener.onDownloadSuccess();
            }
        }, 2 * STEP_MS);
    }

    /**
     * Stops reporting; the stand-in ignores the flag.
     */
    public void stop(boolean flag) {
        handler.removeCallbacksAndMessages(null);
        downloading = false;
    }

    /**
     * Stops and deletes the file; true when no file of this video is left.
     */
    public boolean deleteVideo() {
        stop(false);
        File file = getVideoFile();
        return file == null || !file.exists() || file.delete();
    }

    /**
     * The video's file in the download folder, or null before any start.
     */
    public File getVideoFile() {
        File dir = PolyvDownloaderManager.getDownloadDir();
        return dir == null ? null : new File(dir, String.valueOf(vid).replaceAll("[^A-Za-z0-9._-]", "_") + "_" + bitRate + ".mp4");
    }
}
