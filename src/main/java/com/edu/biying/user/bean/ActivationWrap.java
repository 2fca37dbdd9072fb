/*
 * Response wrapper carrying a single Activation with a BaseInfoMap.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.BaseInfoMap;

public class ActivationWrap extends BaseBeanWrap<Activation, BaseInfoMap> {
}
