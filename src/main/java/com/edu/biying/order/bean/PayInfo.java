/*
 * Payment record for an order: id, paid amount, creation time, status, time since creation and a
 * notify URL string. Every field is private, and its getter and setter store or return it
 * unchanged with no validation. It is the bean half of PayInfoWrap, whose info map carries the
 * payment parameters.
 */
package com.edu.biying.order.bean;

import com.albemex.base.bean.BaseBean;

public class PayInfo extends BaseBean {
    private int orderId;
    private double paidMoney;
    private String createTime;
    /**
     * Both accessors keep the underscore: getOrder_status and setOrder_status.
     */
    private int order_status;
    private int timeAfterOrderCreate;
    private String prerogativeAliPayNotifyUrl;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public double getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(double paidMoney) {
        this.paidMoney = paidMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getTimeAfterOrderCreate() {
        return timeAfterOrderCreate;
    }

    public void setTimeAfterOrderCreate(int timeAfterOrderCreate) {
        this.timeAfterOrderCreate = timeAfterOrderCreate;
    }

    public String getPrerogativeAliPayNotifyUrl() {
        return prerogativeAliPayNotifyUrl;
    }

    public void setPrerogativeAliPayNotifyUrl(String prerogativeAliPayNotifyUrl) {
        this.prerogativeAliPayNotifyUrl = prerogativeAliPayNotifyUrl;
    }
}
