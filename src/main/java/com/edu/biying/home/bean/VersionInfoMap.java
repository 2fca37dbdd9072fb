package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseInfoMap;

/**
 * Holds app version check fields; hasUpdate is a String, not a boolean.
 */
public class VersionInfoMap extends BaseInfoMap {

    public String rsappLink;
    public String rsappVersion;
    public String rsappTip;
    public String updateExplain;
    public String hasUpdate;
}
