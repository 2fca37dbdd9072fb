/*
 * Bean holding one int flag, isBuy, with no logic of its own.
 */
package com.edu.biying.order.bean;

import com.albemex.base.bean.BaseBean;

public class CheckOrder extends BaseBean {
    public int isBuy;

}
