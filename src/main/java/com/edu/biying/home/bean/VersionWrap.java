package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBean;
import com.albemex.base.bean.BaseBeanWrap;

/**
 * Carries version data in VersionInfoMap, with a plain BaseBean item type.
 */
public class VersionWrap extends BaseBeanWrap<BaseBean, VersionInfoMap> {
}
