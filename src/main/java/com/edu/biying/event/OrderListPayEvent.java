/*
 * Carries an order id, a course id and three HuabeiInfo values (hbFqInfo3, hbFqInfo6, hbFqInfo12).
 * The constructor sets all of them into public mutable fields.
 */
package com.edu.biying.event;

import com.edu.biying.coupon.bean.HuabeiInfo;

public class OrderListPayEvent {

    public String orderId;

    public int courseId;

    public HuabeiInfo hbFqInfo3, hbFqInfo6, hbFqInfo12;

    public OrderListPayEvent(String orderId, int courseId, HuabeiInfo hbFqInfo3, HuabeiInfo hbFqInfo6, HuabeiInfo hbFqInfo12) {
        this.orderId = orderId;
        this.courseId = courseId;
        this.hbFqInfo3 = hbFqInfo3;
        this.hbFqInfo6 = hbFqInfo6;
        this.hbFqInfo12 = hbFqInfo12;
    }
}
