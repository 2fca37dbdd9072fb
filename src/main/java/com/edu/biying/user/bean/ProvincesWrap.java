/*
 * List response wrapper of Provinces entries, with BaseListInfoMap.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class ProvincesWrap extends BaseBeanListWrap<Provinces, BaseListInfoMap> {
}
