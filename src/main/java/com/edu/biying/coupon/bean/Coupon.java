/*
 * Coupon bean with public fields and getters. The status getter is named getGetCouponStatus
 * because its field already starts with "get". userCouponId has no getter and is read as a field.
 */
package com.edu.biying.coupon.bean;

import com.albemex.base.bean.BaseBean;

public class Coupon extends BaseBean {

    //优惠券id
    public int couponId;
    //优惠券名称
    public String name;
    //优惠券面值
    public float couponValue;
    //优惠券最大发放数量
    public int quantity;
    //用户限领次数
    public int userLimitCount;
    //消费金额大于该金额时才能使用
    public float consumeAmount;
    //用户领取优惠券的状态
    public int getCouponStatus;
    //用户优惠券ID
    public int userCouponId;

    public float getConsumeAmount() {
        return consumeAmount;
    }

    public int getCouponId() {
        return couponId;
    }

    public float getCouponValue() {
        return couponValue;
    }

    public int getGetCouponStatus() {
        return getCouponStatus;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getUserLimitCount() {
        return userLimitCount;
    }
}
