/*
 * Retrofit interface for home-screen data: recommended courses, the app-version check, fee
 * configuration and teacher info, each returned as an RxJava Observable of a wrapper bean.
 */
package com.edu.biying.api;

import com.edu.biying.home.bean.HomeWrap;
import com.edu.biying.home.bean.PayFeeWrap;
import com.edu.biying.home.bean.TearchInfoWrap;
import com.edu.biying.home.bean.VersionWrap;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Only two of these paths come from HomeApiConstant, and the version and platform-info paths are
 * inline. payFeeConfig and getTearchInfo send no parameters.
 */
public interface HomeApiService {
    /**
     * 获取首页推荐课程列表
     */
    @GET(HomeApiConstant.GET_HOME_RECOMMENDED_COURSE_LIST)
    Observable<HomeWrap> getHomeRecommendCourseList(@Query("userId") String userId, @Query("fromClient") String fromClient);

    /**
     * 检查版本
     * @param typeId
     * @param appVersion
     * @return
     */
    @GET("/byjy/config/checkAppVersion")
    Observable<VersionWrap> checkAppVersion(@Query("typeId") String typeId, @Query("appVersion") String appVersion);


    /**
     * 支付费用配置
     * @return
     */
    @GET("/byjy/config/platformInfo")
    Observable<PayFeeWrap> payFeeConfig();


    /**
     * 获取老师信息
     * @return
     */
    @GET(HomeApiConstant.GET_TEARCH_INFO)
    Observable<TearchInfoWrap> getTearchInfo();




}
