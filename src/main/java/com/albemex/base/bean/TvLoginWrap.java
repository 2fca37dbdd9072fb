/*
 * Response wrapper with a String payload and the base info map.
 */
package com.albemex.base.bean;

public class TvLoginWrap extends BaseBeanWrap<String, BaseInfoMap> {

}
