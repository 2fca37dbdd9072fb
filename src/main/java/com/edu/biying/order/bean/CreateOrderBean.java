/*
 * Created-order result; isNeedPay is true for any isPayCourse except -1, so both 0 and 1 mean
 * payment follows.
 */
package com.edu.biying.order.bean;

import com.albemex.base.bean.BaseBean;

public class CreateOrderBean extends BaseBean {
    public int orderId;
    public int isPayCourse;// -1 means no payment is needed

    public int getOrderId() {
        return orderId;
    }

    public boolean isNeedPay(){
        return this.isPayCourse != -1;
    }
}
