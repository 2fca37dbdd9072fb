package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

/**
 * Binds the base list wrapper to HomeAlbum items and BaseListInfoMap.
 */
public class HomeCourseWrap extends BaseBeanListWrap<HomeAlbum, BaseListInfoMap> {
}
