/*
 * Holds an order id and a paid-course flag, both as strings.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

public class Activation extends BaseBean {
    public String orderId;
    public String isPayCourse;
}
