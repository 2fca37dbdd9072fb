/*
 * Hands an APK download to the system DownloadManager. The URL is normalized and parsed, and a
 * request is set up for mobile or Wi-Fi with an entry in the downloads UI. When external storage
 * is mounted, the file is saved in the public download folder, named after the URL's last path
 * segment.
 */
package com.edu.biying.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class ApkDownloadUtil {
    /**
     * 下载新版本APK
     */
    public static void downloadNewApk(Context context, String downloadUrl) {

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // String.replace changes every uppercase HTTP in the URL, not just the scheme, so HTTPS
        // becomes https and any HTTP in the path is lowercased too.
        downloadUrl = downloadUrl.replace("HTTP", "http");
        Uri uri = Uri.parse(downloadUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 允许在移动网络和WIFI下下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);

        // 在系统下载管理界面中显示
        request.setVisibleInDownloadsUi(true);

        request.setDescription("示例学堂新版本下载中...");
        request.setTitle("示例学堂");
        request.setMimeType("application/com.edu.biying.download.file");

        //文件保存位置
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // For a URL ending in /files/app-v2.apk the saved name is app-v2.apk. When storage is
            // not mounted, no destination is set and DownloadManager uses its default location.
            request.setDestinationInExternalPublicDir("/download/",
                    downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
        }

        downloadManager.enqueue(request);
    }
}
