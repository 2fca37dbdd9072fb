/*
 * Holds one banner entry: its image URL plus jump type, jump URL and choice type. These fields are
 * returned unchanged by plain getters.
 */
package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBean;

public class HomeBanner extends BaseBean {

    public int advertisementId;
    public String imageUrl;
    public int jumpTypeId;
    public String jumpUrl;
    public int choiceType;

    public int getAdvertisementId() {
        return advertisementId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getJumpTypeId() {
        return jumpTypeId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getChoiceType() {
        return choiceType;
    }
}
