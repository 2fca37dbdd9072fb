/*
 * Carries WeChat's pay result code and message from the pay callback activity to subscribers on
 * the event bus.
 */
package com.edu.biying.wxapi;

/**
 * WeChat's pay answer (BaseResp errCode, 0 = paid, and errStr), posted by WXPayEntryActivity.
 */
public class UpdateWxpayEvent {
    public int errCode;
    public String errStr;

    public UpdateWxpayEvent(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }
}
