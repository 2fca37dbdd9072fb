/*
 * Holds one shipping address with getters only: the region ids for province, city and district
 * beside their names, the receiver, the detail line and the isDefault flag. Nothing here sets or
 * checks a field, so an unfilled int reads 0 and an unfilled String reads null.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

/**
 * A shipping address: region ids and names, receiver and detail; isDefault 1 = the default address.
 */
public class Address extends BaseBean {
    private int addressId;
    private String receiverName;
    private String receiverMobile;
    /**
     * Each region id and its name are separate fields, and nothing here keeps them in step.
     */
    private int province;
    private int city;
    private int district;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String address;
    private int isDefault;

    public int getAddressId() {
        return addressId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
