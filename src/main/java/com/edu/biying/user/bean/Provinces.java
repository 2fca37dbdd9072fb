package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

import java.util.List;

/**
 * A province of the address picker with its cities; the picker shows getPickerViewText().
 */
public class Provinces extends BaseBean {
    private int id;
    private String name;
    private List<City> cityList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }

    public List<City> getCityList() {
        return cityList;
    }
}
