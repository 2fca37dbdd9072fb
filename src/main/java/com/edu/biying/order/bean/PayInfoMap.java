/*
 * Extends BaseListInfoMap with two payment parameters, an aliParam string and a WxParam object,
 * each behind a plain getter and setter. PayInfoWrap uses it as its info map.
 */
package com.edu.biying.order.bean;

import com.albemex.base.bean.BaseListInfoMap;

public class PayInfoMap extends BaseListInfoMap {
    private String aliParam;
    private WxParam wxParam;

    public String getAliParam() {
        return aliParam;
    }

    public void setAliParam(String aliParam) {
        this.aliParam = aliParam;
    }

    public WxParam getWxParam() {
        return wxParam;
    }

    public void setWxParam(WxParam wxParam) {
        this.wxParam = wxParam;
    }
}
