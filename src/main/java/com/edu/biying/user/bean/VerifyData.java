/*
 * Holds a verify token plus a business type and id, all as strings.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

public class VerifyData extends BaseBean {

    public String verifyToken,bizType,bizId;

}
