/*
 * Retrofit interface for the token request. getToken sends the signing values as query parameters,
 * and Jackson maps the reply into TokenBeanWrap.
 */
package com.albemex.base.token;

import com.albemex.base.constant.ApiConstant;
import com.albemex.base.token.bean.TokenBeanWrap;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TokenApiService {

    /**
     * "./" resolves to the base URL itself, so the request goes to the token endpoint with only
     * the query string added.
     */
    @GET("./")
    Call<TokenBeanWrap> getToken(@Query("primarykey") String primarykey, @Query("access_system") String accessSystem,
                                 @Query("version") String version, @Query("access_time") long accessTime,
                                 @Query("sign_type") String signType, @Query("sign") String sign);

    class Factory {
        /**
         * The token service sits at GET_TOKEN, or at auth/api/getToken/ under the backend that the
         * system property biying.api.url names.
         */
        public static TokenApiService create() {
            // A value given here should end with "/" so that the appended path lands under it,
            // because Retrofit needs a base URL ending in "/".
            String apiUrl = System.getProperty("biying.api.url");
            ObjectMapper om = new ObjectMapper();
            // Reply fields that TokenBeanWrap does not declare are skipped instead of failing the
            // parse.
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            return new Retrofit.Builder()
                    .baseUrl(apiUrl == null ? ApiConstant.GET_TOKEN : apiUrl + "auth/api/getToken/")
                    .addConverterFactory(JacksonConverterFactory.create(om))
                    .build()
                    .create(TokenApiService.class);
        }
    }
}
