/*
 * Retries an OkHttp request once with a fresh token when the JSON reply says the token has
 * expired. The interceptor reads the whole body as UTF-8 without consuming it and parses it into
 * TokenWrap with Gson. On expiry it fetches a new token synchronously through TokenManager. It
 * then rebuilds the request with the current ApiHeaderManager headers plus that access_token and
 * proceeds again. If parsing or the refresh throws, the exception is logged and the response held
 * at that point is returned.
 */
package com.albemex.base.http;

import com.albemex.base.BaseApp;
import com.albemex.base.bean.TokenWrap;
import com.albemex.base.manager.ApiHeaderManager;
import com.albemex.base.manager.TokenManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * <p>描述：TokenInterceptor</p>
 */

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        //Buffer()缓存拷贝 Charset编码格式
        // The whole body is read into the source's buffer first, so the copy below holds all of it.
        response.body().source().request(Long.MAX_VALUE);
        Buffer restBuffer = response.body().source().buffer();
        Charset charset = Charset.forName("UTF-8");
        // Reading from a clone leaves the original buffer intact, so downstream code can still
        // read the body from response.
        String rstString = restBuffer.clone().readString(charset);
        try {
            if(rstString != null){
                // A body that is not JSON makes Gson throw, and the catch below absorbs it, so
                // such replies pass through unchanged.
                TokenWrap tokenWrap = new Gson().fromJson(rstString,TokenWrap.class);
                if(tokenWrap != null && tokenWrap.isTokenExpired()){
                    // Token过期，重新获取Token
                    String tokenFromCloudSync = TokenManager.getTokenFromCloudSync();
                    // 用新的请求头和token重新发起请求
                    Request.Builder builder = request.newBuilder();
                    HashMap<String, String> headerHashMap = ApiHeaderManager.getInstance().getHeaderHashMap(BaseApp.getApp());
                    if(headerHashMap != null && !headerHashMap.isEmpty()){
                        Set<String> keys = headerHashMap.keySet();
                        for (String key : keys) {
                            builder.header(key, headerHashMap.get(key));
                        }
                    }
                    // This is set after the loop, so it replaces any access_token in the header
                    // map. If the refresh returned null, header() throws and the first response is
                    // kept.
                    builder.header("access_token", tokenFromCloudSync);
                    // Only one retry is made. The retried response is returned even if it also
                    // reports an expired token.
                    response = chain.proceed(builder.build());
                    response = response.newBuilder().build();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }
}
