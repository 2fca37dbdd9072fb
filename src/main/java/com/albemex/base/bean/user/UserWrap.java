/*
 * Types the generic reply wrapper for a User payload with the plain status block.
 */
package com.albemex.base.bean.user;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.BaseInfoMap;

public class UserWrap extends BaseBeanWrap<User, BaseInfoMap> {

}
