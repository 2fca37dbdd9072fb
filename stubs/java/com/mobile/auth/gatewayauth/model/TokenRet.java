// Stands in for Aliyun one-key login's TokenRet: a token result read from its JSON.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {

    private String code;

    private String token;

    public static TokenRet fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            TokenRet tokenRet = new TokenRet();
            // Only the code and the token are read, while Aliyun's TokenRet also carries the
            // message and other fields.
            tokenRet.code = object.optString("code", null);
            tokenRet.token = object.optString("token", null);
            return tokenRet;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a token result: " + json, e);
        }
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
