/*
 * Keeps the API access token in static fields and fetches new tokens from the token endpoint.
 * saveToken records the token and the time it was stored. getToken hands the token out until a day
 * has passed since then; after that it clears the token and returns null. Both fetch methods build
 * the same signed request. Four parameters are joined in insertion order as key=value pairs
 * separated by &, the sign key is appended, and the text is passed through MD5Util.textToMD5L32 to
 * make the signature. getTokenFromCloudSync blocks until the reply arrives, while
 * getTokenFromCloud enqueues the call and stores only a non-empty token.
 */
package com.albemex.base.manager;

import android.text.TextUtils;

import com.albemex.base.token.TokenApiService;
import com.albemex.base.token.bean.TokenBeanWrap;
import com.albemex.base.util.MD5Util;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：TokenManager</p>
 */

public class TokenManager {

    /**
     * access_token的缓存key
     */
    public static final String ACCESS_TOKEN_CACHE_KEY = "sentuli_access_token_cache_key";
    /**
     * Empty until a token is saved. clearInvalidToken and an expired getToken set it to null
     * instead, and getToken treats both "" and null as no token.
     */
    private static String sAccessToken = "";
    /**
     * Zero before the first save, so isCacheTimeInvalid reports true until a token has been
     * stored.
     */
    private static long mLastTokenFetchSuccessTimstamp;
    private static final long TOKEN_CACHE_TIME = 1000L * 60 * 60 * 24 * 2;


    public static void saveToken(String accessToken) {
        mLastTokenFetchSuccessTimstamp = System.currentTimeMillis();
        sAccessToken = accessToken;
    }

    /**
     * 清除token缓存
     */
    public static void clearInvalidToken() {
        sAccessToken = null;
    }

    /**
     * 验证Token是否超过1天，超过需要重新向服务器获取
     */
    public static boolean isCacheTimeInvalid() {
        // 86400000 ms is 24 hours. A token saved at time t and checked at t + 86400001 counts as
        // invalid.
        return (System.currentTimeMillis() - mLastTokenFetchSuccessTimstamp) > 86400000L;
    }

    /**
     * 获取Token
     */
    public static String getToken() {
        if (!TextUtils.isEmpty(sAccessToken)) {
            if (isCacheTimeInvalid()) {
                //access_token超过一天失效，置空access_token
                sAccessToken = null;
            }
            // After expiry this returns the null just assigned, so callers see no token.
            return sAccessToken;
        }
        return null;
    }

    /**
     * 同步获取Token
     */
    public static String getTokenFromCloudSync() {

        long accessTime = System.currentTimeMillis();
        // primarykey here comes from UuidManager, not from the device id that ApiHeaderManager
        // sends under the same header name.
        String primarykey = UuidManager.getUUID();
        String signKey = "YOUR_SIGN_KEY";
        String version = "260";

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("access_system", "ANDROID");
        linkedHashMap.put("access_time", accessTime + "");
        linkedHashMap.put("primarykey", primarykey);
        linkedHashMap.put("version", version);

        // LinkedHashMap keeps insertion order, so the signed text is always
        // access_system=ANDROID&access_time=<ms>&primarykey=<uuid>&version=260. The sign key
        // follows directly, with no & before it.
        Iterator<Map.Entry<String, String>> iterator = linkedHashMap.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            if (iterator.hasNext()) {
                sb.append("&");
            }
        }
        sb.append(signKey);
        // This digest is sent as the signature, with the sign type given as MD5.
        String signKey_ = MD5Util.textToMD5L32(sb.toString());

        Call<TokenBeanWrap> tokenCall = TokenApiService.Factory.create().getToken(primarykey, "ANDROID",
                version, accessTime, "MD5", signKey_);

        try {
            // execute blocks the calling thread until the reply arrives. TokenInterceptor calls
            // this method from inside an interceptor, so it runs on OkHttp's request thread there.
            Response<TokenBeanWrap> tokenBeanWrapResponse = tokenCall.execute();
            if (tokenBeanWrapResponse != null) {
                TokenBeanWrap body = tokenBeanWrapResponse.body();
                // Unlike the async path, an empty token string is still saved and returned here.
                if (body != null && body.getInfoMap() != null) {
                    // 存储token
                    saveToken(body.getInfoMap().getAccess_token());
                    return body.getInfoMap().getAccess_token();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // When the call fails or the body holds no info map, this falls back to the cached token,
        // which may be null.
        return getToken();
    }


    /**
     * 向服务端获取Token
     */
    public static void getTokenFromCloud() {
        // 准备参数
        long accessTime = System.currentTimeMillis();
        String primarykey = UuidManager.getUUID();
        String signKey = "YOUR_SIGN_KEY";
        String version = "260";

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("access_system", "ANDROID");
        linkedHashMap.put("access_time", accessTime + "");
        linkedHashMap.put("primarykey", primarykey);
        linkedHashMap.put("version", version);

        Iterator<Map.Entry<String, String>> iterator = linkedHashMap.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            if (iterator.hasNext()) {
                sb.append("&");
            }
        }
        sb.append(signKey);

        String signKey_ = MD5Util.textToMD5L32(sb.toString());

        Call<TokenBeanWrap> tokenCall = TokenApiService.Factory.create().getToken(primarykey, "ANDROID",
                version, accessTime, "MD5", signKey_);
        // enqueue returns at once, and the token is stored only when the response arrives.
        // getToken called right after this may still return the old value.
        tokenCall.enqueue(new Callback<TokenBeanWrap>() {
            @Override
            public void onResponse(Call<TokenBeanWrap> call, Response<TokenBeanWrap> response) {
                TokenBeanWrap result = response.body();
                if (result != null && result.getInfoMap() != null && !TextUtils.isEmpty(result.getInfoMap().getAccess_token())) {
                    // 存储token
                    saveToken(result.getInfoMap().getAccess_token());
                }
            }

            // A failed request leaves the current token unchanged.
            @Override
            public void onFailure(Call<TokenBeanWrap> call, Throwable t) {
            }
        });
    }

}
