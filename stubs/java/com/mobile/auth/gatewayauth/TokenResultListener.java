// Stands in for Aliyun one-key login's TokenResultListener: the JSON result of a token request.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
