/*
 * Getters only, with nothing set or checked here: a field that was never filled in reads 0, null
 * or 0L respectively.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

/**
 * A device bound to the account; createTime in ms.
 */
public class DeviceInfo extends BaseBean {
    private int deviceId;
    private String deviceType;
    private long createTime;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public long getCreateTime() {
        return createTime;
    }
}
