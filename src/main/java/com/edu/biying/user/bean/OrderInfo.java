/*
 * A summary order record with getters for its private fields; the three HuabeiInfo values are
 * public, have no getters and may be null.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;
import com.edu.biying.coupon.bean.HuabeiInfo;

/**
 * An order of My Orders; payStatus 1 未支付, 2 已支付, 3 取消, 4 关闭, 5 已取消; times in ms.
 */
public class OrderInfo extends BaseBean {
    private int orderId;
    private String orderNumber;
    /**
     * payStatus stays the raw int and nothing here maps it to a label; an unfilled value reads 0,
     * which matches none of the listed codes.
     */
    private int payStatus;
    private int courseId;
    private String courseName;
    private String courseImageUrl;
    /**
     * paidAmount is a float here, not a string as in OrderDetails, so it carries float rounding.
     */
    private float paidAmount;
    private long useEndTime;
    private long orderTime;
    public HuabeiInfo hbFqInfo3;
    public HuabeiInfo hbFqInfo6;
    public HuabeiInfo hbFqInfo12;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public long getUseEndTime() {
        return useEndTime;
    }

    public long getOrderTime() {
        return orderTime;
    }
}
