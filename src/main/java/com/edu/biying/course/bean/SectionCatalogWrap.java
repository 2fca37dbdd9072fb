/*
 * A paged list response whose items are SectionCatalog rows.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class SectionCatalogWrap extends BaseBeanListWrap<SectionCatalog, BaseListInfoMap> {

}
