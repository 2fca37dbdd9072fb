package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.BaseInfoMap;

/**
 * Binds the base wrapper to TearchInfo and plain BaseInfoMap.
 */
public class TearchInfoWrap extends BaseBeanWrap<TearchInfo, BaseInfoMap> {
}
