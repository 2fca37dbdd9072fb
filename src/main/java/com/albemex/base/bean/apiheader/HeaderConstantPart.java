/*
 * Serializable bean holding the fixed request header values and turning them into a header map.
 * Callers fill the fields through the setters, then call convertToMap, which copies each non-empty
 * value under its header name. The map therefore only holds keys whose values were actually set.
 * The primary key is stored here but never copied into the map, so it reaches callers only through
 * its getter.
 */
package com.albemex.base.bean.apiheader;

import android.text.TextUtils;

import com.albemex.base.bean.BaseBean;

import java.util.HashMap;

public class HeaderConstantPart extends BaseBean {

    private String macaddr;
    private String version;
    private String devicetype;
    private String appid;
    private String chanel;
    private String nettype;
    private String primarykey;

    public java.lang.String getMacaddr() {
        return macaddr;
    }

    public void setMacaddr(java.lang.String macaddr) {
        this.macaddr = macaddr;
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String version) {
        this.version = version;
    }

    public java.lang.String getPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(java.lang.String primarykey) {
        this.primarykey = primarykey;
    }

    public java.lang.String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(java.lang.String devicetype) {
        this.devicetype = devicetype;
    }

    public java.lang.String getAppid() {
        return appid;
    }

    public void setAppid(java.lang.String appid) {
        this.appid = appid;
    }

    public java.lang.String getChanel() {
        return chanel;
    }

    public void setChanel(java.lang.String chanel) {
        this.chanel = chanel;
    }

    public java.lang.String getNettype() {
        return nettype;
    }

    public void setNettype(java.lang.String nettype) {
        this.nettype = nettype;
    }

    /**
     * Builds a new map on every call, so later edits to it do not change this bean.
     * TextUtils.isEmpty skips both null and zero-length values. Example: with only version set to
     * "2.0" and nettype to "wifi", the result has exactly two entries, version and nettype.
     */
    public HashMap<String, String> convertToMap() {
        HashMap<String,String> headerMap=new HashMap<>();
        String macaddr=getMacaddr();
        if(!TextUtils.isEmpty(macaddr)) {
            // The header key differs from the field name: macaddr is sent as macAddress.
            headerMap.put("macAddress",macaddr);
        }
        String nettype=getNettype();
        if(!TextUtils.isEmpty(nettype)){
            headerMap.put("nettype",nettype);
        }

        String version=getVersion();
        if(!TextUtils.isEmpty(version)){
            headerMap.put("version",version);
        }

        String devicetype=getDevicetype();
        if(!TextUtils.isEmpty(devicetype)){
            // Keys keep exactly the spelling given here, such as deviceType in camel case and
            // APPID in upper case, which does not match the field names.
            headerMap.put("deviceType",devicetype);
        }

        String appid=getAppid();
        if(!TextUtils.isEmpty(appid)){
            headerMap.put("APPID",appid);
        }

        String chanel=getChanel();
        if(!TextUtils.isEmpty(chanel)){
            headerMap.put("chanel",chanel);
        }
        // primarykey is never placed in the map; callers needing it must read getPrimarykey.
        return headerMap;
    }
}
