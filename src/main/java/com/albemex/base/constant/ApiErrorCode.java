/*
 * Holds numeric error codes the API may return that need special handling.
 */
package com.albemex.base.constant;

public class ApiErrorCode {

    //购物车异常
    public static final int NEED_REFRESH_SHOPCART = 101;
}
