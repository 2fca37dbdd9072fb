/*
 * List response wrapper of OrderInfo entries, with BaseListInfoMap.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class OrderInfoWrap extends BaseBeanListWrap<OrderInfo,BaseListInfoMap> {
}
