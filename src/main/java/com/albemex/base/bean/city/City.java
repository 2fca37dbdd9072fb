/*
 * City record with public id, name and type fields, plus latitude and longitude kept as strings.
 */
package com.albemex.base.bean.city;

import com.albemex.base.bean.BaseBean;

/**
 * A selected or located city of CityManager.
 */
public class City extends BaseBean {
    public int city_id;
    public String city_name;
    public String city_py;
    public boolean istheone;
    public int shop_type_id;
    private String lat;
    private String lon;

    /**
     * Only shop_type_id 1 counts; any other value, including the default 0, does not.
     */
    public boolean isSimpleShop() {
        return shop_type_id == 1;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
