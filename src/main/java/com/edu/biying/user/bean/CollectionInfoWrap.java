/*
 * List response wrapper of CollectionInfo entries, with BaseListInfoMap.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class CollectionInfoWrap extends BaseBeanListWrap<CollectionInfo,BaseListInfoMap> {
}
