/*
 * Keeps a per-user table of cached-video records in step with the Polyv downloader, and lets
 * screens list, start, pause and delete those downloads. Every query runs through getDonwloadInfo
 * or getAllDownloadInfoList, which filter by the current user id from UserManager. Starting a
 * download attaches a progress listener that writes cur, total and state into that same
 * DownloadInfo row, then posts a DownloadProgressEvent for the item and, on success or failure, a
 * DownloadUpdateEvent for list screens. A row moves from DOWNLOADING to PAUSE on pause or failure
 * and to FINISHED on success, so a failed task stays resumable.
 */
package com.edu.biying.db;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.edu.biying.R;
import com.edu.biying.check.CheckVerifyManager;
import com.edu.biying.db.event.DownloadUpdateEvent;
import com.edu.biying.widget.WifiDownloaderDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * Table: DownloadInfo
 * CurentState: 0: 未开启
 * 1: 下载中
 * 2. 暂停
 * 3： 下载完成
 */
public class VideoDownloadManager {

    /**
     * Looks up the row by section for the current user. An existing unfinished row only gets
     * percent and total overwritten; its state, vid and names are kept. A finished row is returned
     * unchanged after a toast. A new row starts in DOWNLOADING, and its create_time orders every
     * list below, newest first.
     */
    public static DownloadInfo addOrUpdateDownloadTask(int courseId, int sectionId, String vid, String image_url,
                                                       String courseName, String sectionName, long percent, long total) {
        String userId = UserManager.getUserIdStr();

        // One row per section per user is assumed here; a null result is what leads to creating a
        // new row.
        DownloadInfo info = getDonwloadInfo(sectionId);
        if (info != null) {
            if (info.isFinished()) {
                HmUtil.showToast("课程已缓存完成");
                return info;
            }
            info.percent = percent;
            info.total = total;
            info.update();
            return info;
        } else {
            //新建任务
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.courseId = courseId;
            downloadInfo.sectionId = sectionId;
            downloadInfo.vid = vid;
            downloadInfo.user_id = userId;
            downloadInfo.image_url = image_url;
            downloadInfo.courseName = courseName;
            downloadInfo.sectionName = sectionName;
            downloadInfo.percent = percent;
            downloadInfo.total = total;
            downloadInfo.state = DownloadInfo.DOWNLOADING;
            downloadInfo.create_time = System.currentTimeMillis();
            downloadInfo.save();
            return downloadInfo;
        }
    }

    /**
     * Returns null when the current user has no row for this section.
     */
    public static DownloadInfo getDonwloadInfo(int sectionID) {
        String userId = UserManager.getUserIdStr();
        return SQLite.select()
                .from(DownloadInfo.class)
                .where(DownloadInfo_Table.user_id.eq(userId))
                .and(DownloadInfo_Table.sectionId.eq(sectionID))
                .querySingle();
    }

    /**
     * The false argument to orderBy sorts by create_time descending, so the most recently added
     * task comes first.
     */
    public static List<DownloadInfo> getAllDownloadInfoList(){
        String userId = UserManager.getUserIdStr();
        return SQLite.select().
                from(DownloadInfo.class)
                .where(DownloadInfo_Table.user_id.eq(userId))
                .orderBy(DownloadInfo_Table.create_time, false)
                .queryList();
    }

    /**
     * Same user filter plus an exact state match, for example DownloadInfo.PAUSE for paused tasks
     * only.
     */
    public static List<DownloadInfo> getAllDownloadInfoList(int state){
        String userId = UserManager.getUserIdStr();
        return SQLite.select().
                from(DownloadInfo.class)
                .where(DownloadInfo_Table.user_id.eq(userId))
                .and(DownloadInfo_Table.state.eq(state))
                .orderBy(DownloadInfo_Table.create_time, false)
                .queryList();
    }


    /**
     * Unfinished tasks: downloading rows first, then paused rows, each group newest first. The
     * result is a new list and is never null; it is empty when neither group has rows.
     */
    public static List<DownloadInfo> getAllDownloadingList(){
        List<DownloadInfo> downloadList = getAllDownloadInfoList(DownloadInfo.DOWNLOADING);
        List<DownloadInfo> pausedList = getAllDownloadInfoList(DownloadInfo.PAUSE);
        List<DownloadInfo> dataList = new ArrayList<>();
        if(downloadList != null){
            dataList.addAll(downloadList);
        }

        if(pausedList != null){
            dataList.addAll(pausedList);
        }

        return dataList;
    }

    /**
     * Copies into a new ArrayList so callers always get a non-null list they can change.
     */
    public static List<DownloadInfo> getAllFinishedInfoList(){
        List<DownloadInfo> finishedList = getAllDownloadInfoList(DownloadInfo.FINISHED);
        List<DownloadInfo> dataList = new ArrayList<>();
        if(finishedList != null){
            dataList.addAll(finishedList);
        }
        return dataList;
    }

    /**
     * Same grouping as getAllDownloadingList with finished rows appended last, giving downloading,
     * paused, finished.
     */
    public static List<DownloadInfo> getAllDownloadInfoListInDownloadPage(){
        List<DownloadInfo> downloadList = getAllDownloadInfoList(DownloadInfo.DOWNLOADING);
        List<DownloadInfo> pausedList = getAllDownloadInfoList(DownloadInfo.PAUSE);
        List<DownloadInfo> finishedList = getAllDownloadInfoList(DownloadInfo.FINISHED);
        List<DownloadInfo> dataList = new ArrayList<>();
        if(downloadList != null){
            dataList.addAll(downloadList);
        }

        if(pausedList != null){
            dataList.addAll(pausedList);
        }

        if(finishedList != null){
            dataList.addAll(finishedList);
        }

        return dataList;
    }

    /**
     * Counts unfinished tasks only; for example 2 downloading and 1 paused rows give 3, while
     * finished rows add nothing.
     */
    public static int getInfoSize(){
        List<DownloadInfo> downloadList = getAllDownloadInfoList(DownloadInfo.DOWNLOADING);
        List<DownloadInfo> pausedList = getAllDownloadInfoList(DownloadInfo.PAUSE);
        int size = 0;

        if(downloadList != null){
            size = size + downloadList.size();
        }

        if(pausedList != null){
            size = size + pausedList.size();
        }
        return size;
    }



    /**
     * Builds a list where one placeholder entry stands for all unfinished tasks, followed by the
     * finished rows. Example: 1 downloading, 0 paused and 2 finished rows give 3 entries, the
     * placeholder then the two finished. With no unfinished tasks there is no placeholder.
     */
    public static List<DownloadInfo> getAllDownloadInfoListAndOne(){
        List<DownloadInfo> downloadList = getAllDownloadInfoList(DownloadInfo.DOWNLOADING);
        List<DownloadInfo> pausedList = getAllDownloadInfoList(DownloadInfo.PAUSE);
        int size = 0;
        if(downloadList != null){
            size = size + downloadList.size();
        }

        if(pausedList != null){
            size = size + pausedList.size();
        }

        List<DownloadInfo> finishedList = getAllDownloadInfoList(DownloadInfo.FINISHED);
        List<DownloadInfo> dataList = new ArrayList<>();
        if(size > 0){
            // The placeholder is never saved and only its state is set to NONE; its other fields
            // keep their defaults.
            DownloadInfo info = new DownloadInfo();
            info.state = DownloadInfo.NONE;
            dataList.add(info);
        }
        if(finishedList != null){
            dataList.addAll(finishedList);
        }

        return dataList;
    }

    /**
     * For each record the downloader for its vid deletes the video files, and the row is deleted
     * only when deleteVideo returns true, so a record whose files could not be removed stays
     * listed. No event is posted here.
     */
    public static void deleteCachedVideoList(List<DownloadInfo> list){
        for(DownloadInfo downloadInfo : list){
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.vid, 2);
            boolean result = downloader.deleteVideo();
            if(result){
                downloadInfo.delete();
            }
        }
    }

    /**
     * 暂停正在缓存的任务
     */
    public static void pauseAllVideo(){
        // Only DOWNLOADING rows are touched; paused and finished rows keep their state.
        List<DownloadInfo> list = getAllDownloadInfoList(DownloadInfo.DOWNLOADING);
        if(list == null || list.size() <= 0){
            return;
        }

        for(DownloadInfo info : list){
            //暂停当前任务
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.vid, 2);
            // The transfer is stopped before the row is marked PAUSE, so the stored state matches
            // the downloader.
            downloader.stop(false);
            info.state = DownloadInfo.PAUSE;
            info.update();
        }
        // A single list event is posted after all rows are updated, and none at all when the early
        // return above is taken.
        HmUtil.sendEvent(new DownloadUpdateEvent());
    }

    /**
     * Resumes one stored task. The downloader is looked up by the record's stored vid, and nothing
     * happens when the current user has no row for the section.
     */
    public static void startFromPause(Context context, int sectionId, String vid) {
        DownloadInfo downloadInfo = getDonwloadInfo(sectionId);
        if (downloadInfo == null) {
            return;
        }
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.vid, 2);
        // The listener is set before start, so every callback of this run updates this row.
        downloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
            @Override
            public void onDownload(long cur, long total) {
                LogUtils.e("download: cur:" + cur + "/total:" + total);
                // Each progress callback stores cur and total and re-asserts DOWNLOADING; these
                // stored values are what a later failure event reports.
                downloadInfo.percent = cur;
                downloadInfo.total = total;
                downloadInfo.state = DownloadInfo.DOWNLOADING;
                downloadInfo.update();
                HmUtil.sendEvent(new DownloadProgressEvent(downloadInfo.sectionId, downloadInfo.vid, cur, total, DownloadInfo.DOWNLOADING));
            }

            @Override
            public void onDownloadSuccess() {
                LogUtils.e("download: success");
                downloadInfo.state = DownloadInfo.FINISHED;
                downloadInfo.update();
                // The finished event carries 0 and 0 as progress, so the FINISHED state, not the
                // numbers, marks completion.
                HmUtil.sendEvent(new DownloadProgressEvent(downloadInfo.sectionId, downloadInfo.vid, 0, 0, DownloadInfo.FINISHED));

                // A second event tells list screens to regroup, since the row moved from the
                // unfinished group to the finished one.
                HmUtil.sendEvent(new DownloadUpdateEvent());
            }

            @Override
            public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
                // A failed download is kept as paused, so it can be started again.
                downloadInfo.state = DownloadInfo.PAUSE;
                downloadInfo.update();
                HmUtil.showToast("视频缓存失败");
                // Reports the last stored percent and total, so the progress shown stays at the
                // point where the download stopped.
                HmUtil.sendEvent(new DownloadProgressEvent(downloadInfo.sectionId, downloadInfo.vid, downloadInfo.percent, downloadInfo.total, DownloadInfo.PAUSE));
                HmUtil.sendEvent(new DownloadUpdateEvent());
            }
        });
        downloader.start(context);
        // The row is marked DOWNLOADING as soon as start is requested, before any callback, and
        // the event with stored progress lets the UI switch at once.
        downloadInfo.state = DownloadInfo.DOWNLOADING;
        downloadInfo.update();
        HmUtil.sendEvent(new DownloadProgressEvent(downloadInfo.sectionId, downloadInfo.vid, downloadInfo.percent, downloadInfo.total, DownloadInfo.DOWNLOADING));
    }

    /**
     * Unlike pauseAllVideo, stops no downloader and posts no event; only the stored state changes.
     */
    public static void updateAllDownloadingToPause(){
        List<DownloadInfo> downloadingList = getAllDownloadInfoList(DownloadInfo.DOWNLOADING);
        if(downloadingList == null){
            return;
        }
        for(DownloadInfo info : downloadingList){
            info.state = DownloadInfo.PAUSE;
            info.update();
        }
    }

    /**
     * Pauses one task by stopping its downloader and storing PAUSE. Only a per-item event is
     * posted, no list update event.
     */
    public static void pauseFromStart(Context context, int sectionId, String vid) {
        DownloadInfo downloadInfo = getDonwloadInfo(sectionId);
        if (downloadInfo == null) {
            return;
        }
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.vid, 2);
        downloader.stop(false);
        downloadInfo.state = DownloadInfo.PAUSE;
        downloadInfo.update();
        HmUtil.sendEvent(new DownloadProgressEvent(downloadInfo.sectionId, downloadInfo.vid, downloadInfo.percent, downloadInfo.total, DownloadInfo.PAUSE));
    }

    /**
     * 开始全部暂停的任务
     * @param context
     */
    public static void startAllVideo(Context context) {
        // Every paused row of the current user is resumed, including rows left paused by a failed
        // download.
        List<DownloadInfo> pausedList = getAllDownloadInfoList(DownloadInfo.PAUSE);
        for(DownloadInfo info : pausedList){
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.vid, 2);
            // Each listener captures the row of its own loop iteration, so callbacks from
            // different downloads update the matching rows.
            downloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
                @Override
                public void onDownload(long cur, long total) {
                    LogUtils.e("download: cur:" + cur + "/total:" + total);
                    info.percent = cur;
                    info.total = total;
                    info.state = DownloadInfo.DOWNLOADING;
                    info.update();
                    HmUtil.sendEvent(new DownloadProgressEvent(info.sectionId, info.vid, cur, total, DownloadInfo.DOWNLOADING));
                }

                @Override
                public void onDownloadSuccess() {
                    LogUtils.e("download: success");
                    info.state = DownloadInfo.FINISHED;
                    info.update();
                    HmUtil.sendEvent(new DownloadProgressEvent(info.sectionId, info.vid, 0, 0, DownloadInfo.FINISHED));
                    HmUtil.sendEvent(new DownloadUpdateEvent());
                }

                @Override
                public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
                    info.state = DownloadInfo.PAUSE;
                    info.update();
                    HmUtil.showToast("视频缓存失败");
                    HmUtil.sendEvent(new DownloadProgressEvent(info.sectionId, info.vid, info.percent, info.total, DownloadInfo.PAUSE));
                    HmUtil.sendEvent(new DownloadUpdateEvent());
                }
            });

            downloader.start(context);
            // Unlike startFromPause, no per-item event is posted here; the list is refreshed by
            // the single event after the loop.
            info.state = DownloadInfo.DOWNLOADING;
            info.update();
        }

        HmUtil.sendEvent(new DownloadUpdateEvent());
    }

    /**
     * Logged-out users get false before any query runs; otherwise true only when the current
     * user's row for this section is finished.
     */
    public static boolean isCached(int sectionId){
        if(!UserManager.isLoginIn()) {
            return false;
        }

        DownloadInfo downloadInfo = VideoDownloadManager.getDonwloadInfo(sectionId);
        return downloadInfo != null && downloadInfo.isFinished();
    }

    /**
     * Creates the row when missing with percent 0 and total 100, and posts that as 0% progress. An
     * existing row, in any state, is reused without changing its stored values.
     */
    private static void reallyDoDownload(Context context, int courseId, int sectionId, String vid,
                                         String image, String courseName, String sectionName) {
        DownloadInfo downloadInfo = getDonwloadInfo(sectionId);
        if (downloadInfo == null) {
            downloadInfo = addOrUpdateDownloadTask(courseId, sectionId, vid, image, courseName, sectionName, 0, 100);
            HmUtil.sendEvent(new DownloadProgressEvent(sectionId, vid, 0, 100, DownloadInfo.DOWNLOADING));
        }
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, 2);
        HmUtil.showToast("视频开始缓存");
        // The copy exists because downloadInfo is reassigned above and the anonymous listener can
        // only capture effectively final locals.
        DownloadInfo finalInfo = downloadInfo;
        downloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
            @Override
            public void onDownload(long cur, long total) {
                LogUtils.e("download: cur:" + cur + "/total:" + total);
                finalInfo.percent = cur;
                finalInfo.total = total;
                finalInfo.state = DownloadInfo.DOWNLOADING;
                finalInfo.update();
                // Events here use the sectionId and vid arguments rather than the row's fields.
                HmUtil.sendEvent(new DownloadProgressEvent(sectionId, vid, cur, total, DownloadInfo.DOWNLOADING));
            }

            @Override
            public void onDownloadSuccess() {
                LogUtils.e("download: success");
                finalInfo.state = DownloadInfo.FINISHED;
                finalInfo.update();
                HmUtil.sendEvent(new DownloadProgressEvent(sectionId, vid, 0, 0, DownloadInfo.FINISHED));
                HmUtil.sendEvent(new DownloadUpdateEvent());
            }

            @Override
            public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
                finalInfo.state = DownloadInfo.PAUSE;
                finalInfo.update();
                HmUtil.showToast("视频缓存失败");
                HmUtil.sendEvent(new DownloadProgressEvent(sectionId, vid, finalInfo.percent, finalInfo.total, DownloadInfo.PAUSE));
                HmUtil.sendEvent(new DownloadUpdateEvent());
            }
        });
        // No state is written after start: a new row is already DOWNLOADING, while a reused row
        // keeps its stored state until the first callback arrives.
        downloader.start(context);
    }

    /**
     * On Wi-Fi the download starts at once. Otherwise CheckVerifyManager.check must pass first,
     * and the download begins only when the dialog's OK is pressed; without that no row is
     * created.
     */
    public static void startDownloadVideo(Context context, int courseId, int sectionId, String vid,
                                          String image, String courseName, String sectionName) {
        if (NetworkUtils.isWifiConnected()) {
            reallyDoDownload(context, courseId, sectionId, vid, image, courseName, sectionName);
        } else {
            if(!CheckVerifyManager.check(context, true)){
                return;
            }

            WifiDownloaderDialog dialog = new WifiDownloaderDialog(context);
            // The dialog content comes from the confirm_buy_dialog layout, inflated without a
            // parent.
            View view = LayoutInflater.from(context).inflate(R.layout.confirm_buy_dialog, null);
            dialog.setView(view);
            dialog.setOnOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reallyDoDownload(context, courseId, sectionId, vid, image, courseName, sectionName);
                }
            });
            dialog.show();
        }
    }
}
