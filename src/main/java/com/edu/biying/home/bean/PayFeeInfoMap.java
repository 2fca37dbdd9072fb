package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseInfoMap;

/**
 * Adds no fields to BaseInfoMap; it is the info-map type PayFeeWrap uses.
 */
public class PayFeeInfoMap extends BaseInfoMap {
}
