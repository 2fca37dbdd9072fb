/*
 * Holds one navigation grid item. HomeGridAdapter reads configId to choose where a tap goes and
 * loads url as the cell image.
 */
package com.edu.biying.home.bean;

import android.text.TextUtils;

import com.albemex.base.bean.BaseBean;

public class HomeGridBean extends BaseBean {

    public int configId;
    public String name;
    public String url;
    public String content;

    public int getConfigId() {
        return configId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getWeb_url() {
        // Never returns null: null or empty content becomes "", so callers get a usable string.
        return TextUtils.isEmpty(content) ? "" : content;
    }
}
