/*
 * Token envelope; expiry holds only when the info map exists and need_refresh_token equals 1.
 */
package com.albemex.base.bean;

public class TokenWrap {
    public TokenInfoMap infoMap;

    public boolean isTokenExpired() {
        return infoMap != null && infoMap.need_refresh_token == 1;
    }
}
