/*
 * Immutable error value for failed requests.
 */
package com.albemex.base.http;

import com.albemex.base.bean.BaseBeanWrap;

/**
 * What ApiHelper hands to OnFetchListener.onError: the kind of failure, the message to show and,
 * for a business error, the reply itself.
 */
public class HttpError {
    private final ErrorCode errorCode;
    private final String errorMessage;
    private final BaseBeanWrap result;

    public HttpError(ErrorCode errorCode, String errorMessage) {
        // For failures with no reply to attach; result stays null.
        this(errorCode, errorMessage, null);
    }

    public HttpError(ErrorCode errorCode, String errorMessage, BaseBeanWrap result) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Returning the message lets the error be logged or shown directly as text.
        return errorMessage;
    }
}
