/*
 * Response wrapper with a single String payload and the base info map.
 */
package com.albemex.base.bean;

public class FilePathBeanWrap extends BaseBeanWrap<String, BaseInfoMap> {

}
