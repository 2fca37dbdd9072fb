/*
 * List response for DeviceInfo entries, built on the compat list wrapper.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBeanListWrapCompat;
import com.albemex.base.bean.BaseListInfoMap;

public class DeviceInfoWrap extends BaseBeanListWrapCompat<DeviceInfo,BaseListInfoMap> {
}
