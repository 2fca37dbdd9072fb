/*
 * Binds the generic BaseBeanWrap to BaseBean and TokenInfoMap, giving token data a concrete
 * wrapper type.
 */
package com.albemex.base.token.bean;

import com.albemex.base.bean.BaseBean;
import com.albemex.base.bean.BaseBeanWrap;

public class TokenBeanWrap extends BaseBeanWrap<BaseBean, TokenInfoMap> {
}
