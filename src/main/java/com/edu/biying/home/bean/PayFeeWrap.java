package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBeanWrap;

/**
 * Binds the base wrapper to PayFeeData and PayFeeInfoMap types.
 */
public class PayFeeWrap extends BaseBeanWrap<PayFeeData, PayFeeInfoMap> {
}
