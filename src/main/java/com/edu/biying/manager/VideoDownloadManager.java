/*
 * Records which video ids each user has downloaded, as a map from user id string to a map of vid
 * to true. The map is loaded from and saved to ACacheManager under one key. initVideoCache must
 * run before the other methods, since both read the static map directly.
 */
package com.edu.biying.manager;

import com.albemex.base.manager.ACacheManager;
import com.albemex.base.manager.UserManager;

import java.util.HashMap;

public class VideoDownloadManager {
    private static HashMap<String, HashMap<String, Boolean>> sVideoCacheRecoardMap;

    public static void initVideoCache(){
        sVideoCacheRecoardMap = ACacheManager.getCacheSync("VIDEO_DOWNLOAD_MANGER");
        if (sVideoCacheRecoardMap == null){
            sVideoCacheRecoardMap = new HashMap<>();
        }
    }

    public static boolean isDownloaded(String vid){
        // Logged-out users always get false, and setDownloadByVid does nothing for them.
        if (!UserManager.isLoginIn()){
            return false;
        }
        String userIdStr = UserManager.getUserIdStr();
        HashMap<String, Boolean> userRecoard = sVideoCacheRecoardMap.get(userIdStr);
        if (userRecoard != null && userRecoard.containsKey(vid)){
            return userRecoard.get(vid);
        }
        return false;
    }

    public static void setDownloadByVid(String vid){
        if (!UserManager.isLoginIn()){
            return;
        }
        String userIdStr = UserManager.getUserIdStr();
        HashMap<String, Boolean> userRecoard = sVideoCacheRecoardMap.get(userIdStr);
        if (userRecoard != null){
            userRecoard.put(vid, true);
        }else{
            userRecoard = new HashMap<>();
            userRecoard.put(vid, true);
            sVideoCacheRecoardMap.put(userIdStr, userRecoard);
        }
        // The whole map is written back synchronously on every call. For example, user "7" marking
        // "v1" stores {"7": {"v1": true}} alongside all other users' entries.
        ACacheManager.cacheSync("VIDEO_DOWNLOAD_MANGER", sVideoCacheRecoardMap);
    }
}
