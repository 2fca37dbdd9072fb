/*
 * Carries one order, with getters for its private fields. The four amounts are strings, so a
 * caller must parse them before any arithmetic, and nothing here relates coursePrice,
 * courseActivityPrice, totalAmount and paidAmount to each other. expressName, trackingNumber and
 * the three HuabeiInfo values are public without getters, are read directly, and may be null.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;
import com.edu.biying.coupon.bean.HuabeiInfo;

/**
 * One order in detail; the amounts come as numeric strings, times in ms.
 */
public class OrderDetails extends BaseBean {
    private int orderId;
    private String orderNumber;
    private long orderTime;
    private int courseId;
    private String courseName;
    private String courseImageUrl;
    private String coursePrice;
    private String courseActivityPrice;
    private String totalAmount;
    private String paidAmount;
    private long useEndTime;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    /**
     * delivered reads false when it was never filled in, whatever the express fields hold.
     */
    private boolean delivered;
    public String expressName;
    public String trackingNumber;
    /**
     * hbFqInfo3, hbFqInfo6 and hbFqInfo12 are three independent HuabeiInfo values, and any of them
     * may be null on its own.
     */
    public HuabeiInfo hbFqInfo3;
    public HuabeiInfo hbFqInfo6;
    public HuabeiInfo hbFqInfo12;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public long getOrderTime() {
        return orderTime;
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

    public String getCoursePrice() {
        return coursePrice;
    }

    public String getCourseActivityPrice() {
        return courseActivityPrice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public long getUseEndTime() {
        return useEndTime;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public boolean isDelivered() {
        return delivered;
    }
}
