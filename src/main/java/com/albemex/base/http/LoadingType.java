package com.albemex.base.http;

/**
 * <p>描述：LoadingType</p>
 * <p>Loading的界面样式</p>
 */

public enum LoadingType {
    /**
     * <p></p>
     * 没有loading
     */
    NO_LOADING,

    /**
     * <p></p>
     * 圆圈旋转loading
     */
    DIALOG_LOADING,

    /**
     * <p></p>
     * 进度条loading
     */
    DIALOG_LOADING_PROGRESS,

    /**
     * <p></p>
     * 整个页面居中loading
     */
    PAGE_LOADING,

    /**
     * <p></p>
     * ios风格的loading
     */
    IOS_LOADING_TYPE
}
