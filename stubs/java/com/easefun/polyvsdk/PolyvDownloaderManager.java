// Stands in for Polyv's PolyvDownloaderManager: one downloader per vid and bit rate, writing to the app's download folder.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();

    private static Context context;

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitRate) {
        String key = vid + "_" + bitRate;
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitRate);
            downloaders.put(key, downloader);
        }
        return downloader;
    }

    /**
     * Takes the app whose download folder is used. No download was queued by an earlier run, so
     * none starts.
     */
    public static synchronized void startAll(Context context) {
        PolyvDownloaderManager.context = context.getApplicationContext();
    }

    /**
     * The download folder, or null before any start.
     */
    static synchronized File getDownloadDir() {
        if (context == null) {
            return null;
        }
        File external = context.getExternalFilesDir(null);
        return new File(external != null ? external : context.getFilesDir(), "polyvdownload");
    }
}
