/*
 * Carries a single integer fee value, antCreditPayFee, in one public field.
 */
package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBean;

public class PayFeeData extends BaseBean {

    public int antCreditPayFee;
}
