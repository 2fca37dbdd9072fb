package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

/**
 * Binds the base list wrapper to HomeBanner items and BaseListInfoMap.
 */
public class HomeBannerWrap extends BaseBeanListWrap<HomeBanner, BaseListInfoMap> {
}
