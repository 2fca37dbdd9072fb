/*
 * Classifies fetch failures: offline, failed request, or unsuccessful business reply.
 */
package com.albemex.base.http;

/**
 * 网络异常错误码
 * 可以用来做二次判定
 */
public enum ErrorCode {

    NETWORK_OFFLINE,
    HTTP_REQUEST_FAILED,
    BIZ_ERROR
}
