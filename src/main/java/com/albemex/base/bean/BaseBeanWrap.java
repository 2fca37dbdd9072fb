/*
 * Generic response envelope pairing a payload with an info map that decides success, forced
 * logout, token expiry and the reason text. Every query returns false or an empty string when no
 * info map is set.
 */
package com.albemex.base.bean;

import java.io.Serializable;

public class BaseBeanWrap<E extends Serializable, H extends BaseInfoMap> extends BaseBean {
    private H   infoMap;
    private E         data;

    public H getInfoMap() {
        return infoMap;
    }

    public void setInfoMap(H infoMap) {
        this.infoMap = infoMap;
    }

    public E getData() {
        return data;
    }

    public void setData(E data) {
        this.data = data;
    }

    public boolean isRequestSuccess() {
        // Success means the flag equals the string "1"; any other flag, null included, counts as
        // failure.
        return infoMap != null && "1".equals(infoMap.getFlag());
    }

    public boolean isOtherDeviceLogin() {
        return infoMap != null && infoMap.isLoginOut();
    }

    public String getReason() {
        return infoMap != null ? infoMap.getReason() : "";
    }

    public boolean isTokenExpired() {
        return infoMap != null && infoMap.isTokenExpired();
    }
}
