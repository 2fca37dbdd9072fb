/*
 * Profile and identity-check fields of the logged-in user.
 */
package com.albemex.base.bean.user;

import com.albemex.base.bean.BaseBean;

/**
 * The logged-in user as the login replies send it; an empty userId means logged out.
 */
public class User extends BaseBean {
    /**
     * Only nickName and headImageUrl have setters, so they are the private fields that can be
     * changed after the object is built; the others are read-only here.
     */
    private String userId;
    private String nickName;
    private String headImageUrl;
    private String mobile;
    private String realName;
    /**
     * 1 = verified.
     */
    public int verifyStatus;
    /**
     * Public like verifyStatus, so callers read and write them without accessors.
     */
    public String idCardName;
    public String idCardNumber;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }
}
