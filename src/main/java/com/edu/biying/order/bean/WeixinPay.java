/*
 * Read-only holder of the same two payment parameters as PayInfoMap: its fields have getters but
 * no setters.
 */
package com.edu.biying.order.bean;

import com.albemex.base.bean.BaseBean;

public class WeixinPay extends BaseBean{
    WxParam wxParam;
    String aliParam;

    public WxParam getWxParam() {
        return wxParam;
    }

    public String getAliParam() {
        return aliParam;
    }
}
