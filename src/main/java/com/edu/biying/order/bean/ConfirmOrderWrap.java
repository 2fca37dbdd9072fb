/*
 * Pairs ConfirmOrder with BaseInfoMap as the type arguments of BaseBeanWrap.
 */
package com.edu.biying.order.bean;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.BaseInfoMap;

public class ConfirmOrderWrap extends BaseBeanWrap<ConfirmOrder, BaseInfoMap> {

}
