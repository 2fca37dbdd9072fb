/*
 * Wraps a DownloadInfo as a BaseBean so DownLoadInfoWrap can list it.
 */
package com.edu.biying.db;

import com.albemex.base.bean.BaseBean;

public class BYDownloadInfo extends BaseBean {

    public DownloadInfo downloadInfo;

    public BYDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
