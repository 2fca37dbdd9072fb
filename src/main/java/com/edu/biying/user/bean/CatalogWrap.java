/*
 * List response wrapper of Catalog entries, with BaseListInfoMap info.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class CatalogWrap extends BaseBeanListWrap<Catalog, BaseListInfoMap> {
}
