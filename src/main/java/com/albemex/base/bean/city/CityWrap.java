/*
 * List response wrapper whose result list holds City items.
 */
package com.albemex.base.bean.city;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class CityWrap extends BaseBeanListWrap<City, BaseListInfoMap> {

}
