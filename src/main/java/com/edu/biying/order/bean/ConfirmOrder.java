/*
 * Order-confirmation data: course name, list and activity prices, receiver and address details,
 * image URLs and coupons. PaySuccessActivity receives it as an Intent extra and shows the name,
 * publicityImageUrl, useEndTime, both prices and the receiver fields.
 */
package com.edu.biying.order.bean;

import com.albemex.base.bean.BaseBean;
import com.edu.biying.coupon.bean.Coupon;

import java.util.List;

public class ConfirmOrder extends BaseBean {

    public List<Coupon> couponList;
    public Coupon coupon;
    public int userId;
    public String name;
    public float price;
    public float activityPrice;
    public String address;
    public String cityName;
    public String districtName;
    public String provinceName;
    public String receiverName;
    public String receiverMobile;
    public long useEndTime;
    public int addressId;
    public int courseId;
    public String publicityImageUrl;
    public String appImageUrl;
    public boolean needAddress;
    public boolean isNeedAddress() {
        return false;
    }
}
