/*
 * Pairs WeixinPay with BaseInfoMap as the type arguments of BaseBeanWrap.
 */
package com.edu.biying.order.bean;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.BaseInfoMap;

public class WeixinPayWrap extends BaseBeanWrap<WeixinPay, BaseInfoMap> {
}
