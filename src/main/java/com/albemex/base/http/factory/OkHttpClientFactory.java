/*
 * Builds the HTTP client with fixed timeouts (15 s connect, 20 s read). Its first interceptor
 * stamps the common headers on every request, and TokenInterceptor runs after it.
 */
package com.albemex.base.http.factory;

import com.albemex.base.BaseApp;
import com.albemex.base.http.TokenInterceptor;
import com.albemex.base.manager.ApiHeaderManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpClientFactory {

    /**
     * Every request carries the common headers of ApiHeaderManager; TokenInterceptor replays it
     * once when the reply says the token expired.
     */
    public static OkHttpClient build() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // This interceptor is added before TokenInterceptor, so the token logic sees
                    // requests that already carry the headers.
                    Request.Builder builder = chain.request().newBuilder();
                    // The header map is read again for every request, so changes in
                    // ApiHeaderManager apply from the next call. header() replaces any header of
                    // the same name already on the request.
                    for (Map.Entry<String, String> header : ApiHeaderManager.getInstance().getHeaderHashMap(BaseApp.getApp()).entrySet()) {
                        builder.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(builder.build());
                })
                .addInterceptor(new TokenInterceptor())
                .build();
    }
}
