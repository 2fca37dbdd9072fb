/*
 * Holds one string constant, ANDROID_MD5_TOKEN, for token-related code to read.
 */
package com.albemex.base.token;

public class TokenConstant {
    public static final String ANDROID_MD5_TOKEN = "YOUR_ANDROID_MD5_TOKEN";
}
