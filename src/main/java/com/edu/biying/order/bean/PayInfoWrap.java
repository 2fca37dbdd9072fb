/*
 * Pairs PayInfo as the bean with PayInfoMap as the info map in BaseBeanWrap.
 */
package com.edu.biying.order.bean;

import com.albemex.base.bean.BaseBeanWrap;

public class PayInfoWrap extends BaseBeanWrap<PayInfo, PayInfoMap> {
}
