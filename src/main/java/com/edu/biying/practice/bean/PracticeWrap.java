/*
 * Binds the generic list wrapper to Practice items with BaseListInfoMap info and adds nothing
 * else.
 */
package com.edu.biying.practice.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class PracticeWrap extends BaseBeanListWrap<Practice, BaseListInfoMap> {
}
