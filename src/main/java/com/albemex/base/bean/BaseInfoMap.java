/*
 * Status block shared by every API reply, with helpers that read its login and token flags.
 */
package com.albemex.base.bean;

import java.io.Serializable;

/**
 * The infoMap of every reply: flag "1" is success, reason the server's message, loginOut an
 * account signed in on another device, need_refresh_token 1 an expired token.
 */
public class BaseInfoMap implements Serializable {
    /**
     * Fixed so that serialized copies, such as cached replies, stay readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a string, so success checks compare it with "1" using equals.
     */
    private String flag;
    private String reason;
    private boolean loginOut;
    private int need_refresh_token;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getReason() {
        return reason;
    }

    public boolean isLoginOut() {
        return loginOut;
    }

    public int getNeed_refresh_token() {
        return need_refresh_token;
    }

    /**
     * Any other value, including the default 0, counts as not expired.
     */
    public boolean isTokenExpired() {
        return need_refresh_token == 1;
    }
}
