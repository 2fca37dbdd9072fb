/*
 * Typed list wrapper pairing BYDownloadInfo items with BaseListInfoMap data.
 */
package com.edu.biying.db;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class DownLoadInfoWrap extends BaseBeanListWrap<BYDownloadInfo, BaseListInfoMap> {
}
