/*
 * List response wrapper whose entries are CatalogBase items.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class ErrorWrap extends BaseBeanListWrap<CatalogBase, BaseListInfoMap> {
}
