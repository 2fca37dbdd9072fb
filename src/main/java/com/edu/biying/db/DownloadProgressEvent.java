/*
 * Carries one progress update for a section's video, with current and total amounts and a state.
 * The text is formatted the same way as DownloadInfo's.
 */
package com.edu.biying.db;

/**
 * @description: 下载进度事件
 */

public class DownloadProgressEvent {

    public int sectionId;
    public String vid;
    public long current;
    public long total;
    public int state;

    public DownloadProgressEvent(int sectionId, String vid, long current, long total, int state) {
        this.sectionId = sectionId;
        this.vid = vid;
        this.current = current;
        this.total = total;
        this.state = state;
    }

    /**
     * No unit conversion happens here: current 5 and total 40 give "5/40MB".
     */
    public String getDownloadMB(){
        return current + "/" + total + "MB";

    }
}
