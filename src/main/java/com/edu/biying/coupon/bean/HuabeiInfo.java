/*
 * Per-period instalment figures held as plain double fields; none is computed from another here.
 */
package com.edu.biying.coupon.bean;

import com.albemex.base.bean.BaseBean;

public class HuabeiInfo extends BaseBean{

    public double eachFee; //每期免息服务费
    public double eachPrin;  // 每期本金
    public double eachPrinAndFee; //每期固定还款金额
}
