/*
 * Getters only. sex is the numeric code and sexName a separate string, and nothing here keeps the
 * two in step or checks the code's range, so an unfilled sex reads 0.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

/**
 * The personal information page: avatar, nick name, mobile and sex (1 男, 2 女).
 */
public class InforMation extends BaseBean {
    private String headImageUrl;
    private String nickName;
    private String mobile;
    private int sex;
    private String sexName;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public String getSexName() {
        return sexName;
    }
}
