/*
 * Holds a verification status as an int, plus the ID card number and name as strings.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

public class VerifyStatusData extends BaseBean {

    public int verifyStatus;
    public String idCardNumber,idCardName;

}
