/*
 * Token status fields read by TokenWrap to decide whether the token expired.
 */
package com.albemex.base.bean;

public class TokenInfoMap {
    int     need_refresh_token;//1: token需要刷新
    String  reason; //result message for invalid token
}
