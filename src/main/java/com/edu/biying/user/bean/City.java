/*
 * Middle level of the Provinces, City, DistrictList chain. getPickerViewText() returns the same
 * name as getName(), and getDistrictList() is null when no list was filled in.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

import java.util.List;

/**
 * A city of the address picker with its districts; the picker shows getPickerViewText().
 */
public class City extends BaseBean {
    private int id;
    private String name;
    private List<DistrictList> districtList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }

    public List<DistrictList> getDistrictList() {
        return districtList;
    }
}
