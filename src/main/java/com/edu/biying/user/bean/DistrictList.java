/*
 * Last level of the Provinces, City, DistrictList chain, with no list below it;
 * getPickerViewText() returns name unchanged.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

/**
 * One district of the address picker; the picker shows getPickerViewText().
 */
public class DistrictList extends BaseBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }
}
