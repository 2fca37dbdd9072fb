package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBean;
import com.albemex.base.bean.BaseBeanWrap;

/**
 * Carries the home page data in HomeInfoMap, with a plain BaseBean item type.
 */
public class HomeWrap extends BaseBeanWrap<BaseBean, HomeInfoMap> {
}
