/*
 * Adds the access token to the common status block of the token reply.
 */
package com.albemex.base.token.bean;

import com.albemex.base.bean.BaseInfoMap;

/**
 * The infoMap of the token reply.
 */
public class TokenInfoMap extends BaseInfoMap {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
