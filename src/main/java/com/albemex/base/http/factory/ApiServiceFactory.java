package com.albemex.base.http.factory;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiServiceFactory {
    /**
     * create you ApiService
     * Create an implementation of the API endpoints defined by the {@code service} interface.
     */
    public static <T> T create(Class<T> tclass) {

        ObjectMapper om = new ObjectMapper();
        // Unknown JSON fields are ignored, so fields added by the server do not fail
        // deserialization.
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JacksonConverterFactory jsonConverterFactory = JacksonConverterFactory.create(om);
        OkHttpClient okHttpClient = OkHttpClientFactory.build();

        // The base URL ends with "/" so that relative endpoint paths resolve under it.
        // The system property biying.api.url points the app at another backend.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("biying.api.url", "https://api.example/byjy/"))
                .addConverterFactory(jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient);
        return builder.build().create(tclass);
    }
}
