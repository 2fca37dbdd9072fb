/*
 * Declares the user-side HTTP calls as a Retrofit interface. These cover login and registration,
 * password recovery, TV-code authorization, account deletion, addresses, orders, devices, profile,
 * collections, feedback, share logs, the error book, activation codes, push-id binding and
 * verify-token lookups. Each method returns an RxJava Observable of a wrapper bean, and the
 * request is sent only when the caller subscribes. Methods carry data in three ways: @Path
 * segments appended to a constant, @Query values in the URL, and @Field values in a form-encoded
 * body. These annotations fix per method what goes in the URL and what goes in the body, so moving
 * one changes what the server receives.
 */
package com.edu.biying.api;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.TvLoginWrap;
import com.albemex.base.bean.user.UserWrap;
import com.edu.biying.user.bean.ActivationWrap;
import com.edu.biying.user.bean.AddressInfoWrap;
import com.edu.biying.user.bean.CollectionInfoWrap;
import com.edu.biying.user.bean.DeviceInfoWrap;
import com.edu.biying.user.bean.ErrorWrap;
import com.edu.biying.user.bean.InforMationWrap;
import com.edu.biying.user.bean.OrderDetailsWrap;
import com.edu.biying.user.bean.OrderInfoWrap;
import com.edu.biying.user.bean.ProvincesWrap;
import com.edu.biying.user.bean.VerifyDataWrap;
import com.edu.biying.user.bean.VerifyStatusWrap;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApiService {

    /**
     * Takes no arguments and writes its path inline instead of using
     * UserApiConstant.TV_GET_LOGIN_CODE, which holds the same string, so keep the two in step if
     * the path changes.
     */
    @GET("/byjy/user/tvCode")
    Observable<BaseBeanWrap> getTvLoginCode();

    @FormUrlEncoded
    @POST(UserApiConstant.USER_GET_VERIFICATION_CODE)
    Observable<BaseBeanWrap> getVerificationCode(@Query("deviceNumber") String deviceNumber,@Query("fromClient") String fromClient, @Field("mobile") String mobile, @Field("type") int type);

    /**
     * 用户注册
     *
     * @param mobile     用户手机号
     * @param captcha    验证码
     * @param pwd        用户密码
     * @param rePwd      再次输入密码
     * @param fromClient 来源
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST(UserApiConstant.USER_REGISTER)
    Observable<UserWrap> doRegisterUser(@Query("deviceNumber") String deviceNumber, @Query("mobile") String mobile, @Query("captcha") String captcha, @Field("pwd") String pwd, @Field("rePwd") String rePwd, @Query("fromClient") String fromClient);

    /**
     * 密码登录
     *
     * @param account    登录账号
     * @param pwd        密码
     * @param fromClient 来源
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST(UserApiConstant.USER_LOGIN_BY_PASS)
    Observable<UserWrap> loginByPass(@Query("deviceNumber") String deviceNumber, @Query("fromClient") String fromClient, @Query("account") String account, @Field("pwd") String pwd, @Query("activationCode") String activationCode);

    /**
     * 验证码方式登录
     *
     * @param mobile     手机号
     * @param captcha    验证码
     * @param fromClient 来源
     * @return 用户信息
     */
    @GET(UserApiConstant.USER_LOGIN_BY_MOBIL_AND_CODE)
    Observable<UserWrap> loginByMobileCode(@Query("deviceNumber") String deviceNumber, @Query("fromClient") String fromClient, @Query("mobile") String mobile, @Query("captcha") String captcha, @Query("activationCode") String activationCode);

    /**
     * 忘记密码
     *
     * @param deviceNumber
     * @param fromClient
     * @param mobile
     * @param captcha
     * @param pwd
     * @param rePwd
     * @return
     */
    @FormUrlEncoded
    @POST(UserApiConstant.USER_FORGET_PASS)
    Observable<UserWrap> getForgetPassword(@Query("deviceNumber") String deviceNumber, @Query("fromClient") String fromClient, @Query("mobile") String mobile, @Query("captcha") String captcha, @Field("pwd") String pwd, @Field("rePwd") String rePwd);


    /**
     * 一键登录
     *
     * @param deviceNumber
     * @param getMobileToken
     * @param fromClient
     * @return
     */
    @GET(UserApiConstant.USER_ONE_KEY_LOGIN)
    Observable<UserWrap> oneKeyLogin(@Query("deviceNumber") String deviceNumber, @Query("getMobileToken") String getMobileToken, @Query("fromClient") String fromClient);

    /**
     * 电视端免登录授权
     *
     * @param userId
     * @param tvCode
     * @return
     */
    @POST(UserApiConstant.USER_TV_LOGIN)
    Observable<TvLoginWrap> tvLogin(@Query("userId") String userId, @Query("tvCode") String tvCode, @Query("deviceNumber") String deviceNumber);

    /**
     * 删除账号
     *
     * @param userId
     * @return
     */
    @POST(UserApiConstant.USER_DELETE_ACCOUNT)
    Observable<BaseBeanWrap> deleteAccount(@Query("userId") String userId);


    /**
     * 获取服务地址
     *
     * @return
     */
    @GET(UserApiConstant.CONFIG_ADDRESS)
    Observable<ProvincesWrap> getConfigAddress();



    /**
     * 获取地址列表
     *
     * @param userId
     * @return
     */
    @GET(UserApiConstant.GET_MY_ADDRESS_LIST + "/{userId}")
    Observable<AddressInfoWrap> getAddressList(@Path("userId") String userId);


    /**
     * 删除地址
     *
     * @param userId
     * @param addressId
     * @return
     */
    @POST(UserApiConstant.DELETE_ADDRESS)
    Observable<BaseBeanWrap> deleteAddress(@Query("userId") String userId, @Query("addressId") int addressId);


    /**
     * 修改地址
     *
     * @param userId
     * @param addressId
     * @return
     */
    @POST(UserApiConstant.UPDATA_ADDRESS)
    Observable<BaseBeanWrap> updataAddress(@Query("userId") String userId, @Query("addressId") int addressId, @Query("receiverName") String receiverName, @Query("receiverMobile") String receiverMobile,
                                           @Query("province") int provinceId, @Query("city") int cityId, @Query("district") int districtId,@Query("address") String address);

    /**
     * 保存地址
     *
     * @param userId
     * @param receiverName
     * @param receiverMobile
     * @param provinceId
     * @param cityId
     * @param districtId
     * @param address
     * @param isDefault
     * @return
     */
    @POST(UserApiConstant.SAVE_ADDRESS)
    Observable<BaseBeanWrap> doSaveAddressInfo(@Query("userId") String userId, @Query("receiverName") String receiverName, @Query("receiverMobile") String receiverMobile,
                                               @Query("province") int provinceId, @Query("city") int cityId, @Query("district") int districtId, @Query("address") String address, @Query("isDefault") int isDefault);



    /**
     * 获取订单信息
     *
     * @param userId
     * @return
     */
    @GET(UserApiConstant.GET_MY_ORDERLIST + "/{userId}")
    Observable<OrderInfoWrap> getOrderList(@Path("userId") String userId);



    /**
     * 获取订单详情
     *
     * @return
     */
    @GET(UserApiConstant.GET_ORDER_DETAILS + "/{orderId}")
    Observable<OrderDetailsWrap> getOrderDetails(@Path("orderId") int orderId);

    /**
     * 绑定极光
     * @param userId
     * @param registrationid
     * @return
     */
    @POST(UserApiConstant.BIND_JPUSH)
    Observable<BaseBeanWrap> bindJpush(@Query("userId") String userId,@Query("registrationid") String registrationid);

    //特殊信息  获取状态
    @GET("/byjy/describe/ali/getVerifyResult")
    Observable<VerifyStatusWrap> getVerifyResult(@Query("bizType") String bizType, @Query("bizId") String bizId);

    /**
     * 获取VerifyToken
     *
     * @return
     */
    @GET("/byjy/describe/ali/getVerifyToken")
    Observable<VerifyDataWrap> getVerifyToken();

    /**
     * 添加设备
     */
    @FormUrlEncoded
    @POST(UserApiConstant.ADD_DEVICE)
    Observable<BaseBeanWrap> addDevice(@Field("userId") String userId,@Field("macAddress") String macAddress,@Field("deviceType") String deviceType,@Field("deviceNumber") String deviceNumber);

    /**
     * 该用户绑定设备列表
     * @return
     */
    @GET(UserApiConstant.GET_DEVICE+"/{userId}")
    Observable<DeviceInfoWrap> getDeviceList(@Path("userId") String userId);
    /**
     * 解绑该设备
     */
    @FormUrlEncoded
    @POST(UserApiConstant.DELETE_DEVICE)
    Observable<BaseBeanWrap> deleteDevice(@Field("userId") String userId,@Field("deviceId") int deviceId);


    /**
     * 保存会员信息修改
     *
     * @param userId
     * @param headImageUrl
     * @param nickName
     * @param sex
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST(UserApiConstant.SAVA_USER_INFO)
    Observable<BaseBeanWrap> savaInformation(@Field("userId") String userId,@Field("headImageUrl") String headImageUrl,@Field("nickName") String nickName,@Field("sex") int sex, @Field("mobile") String mobile);



    /**
     * 获取个人信息
     * @param userId
     * @return
     */
    @GET(UserApiConstant.GET_INFORMATION)
    Observable<InforMationWrap> getInformation(@Query("userId") String userId);

    /**
     * 添加课程收藏
     */

    @FormUrlEncoded
    @POST(UserApiConstant.UPDATA_COLLECTION)
    Observable<BaseBeanWrap> upDataCollection(@Field("userId") String userId,@Field("sourceId") String sourceId);

    /**
     * 获取我的课程收藏列表
     * @param userId
     * @return
     */
    @GET(UserApiConstant.GET_MY_COLLECTION + "/{userId}")
    Observable<CollectionInfoWrap> getMyCollection(@Path("userId") String userId);


    /**
     * 保存意见反馈
     */
    @FormUrlEncoded
    @POST(UserApiConstant.SAVA_FEEDBACK)
    Observable<BaseBeanWrap> savaOpinion(@Field("userId") String userId,@Field("content") String content);

    /**
     * 保存分享日志
     */
    @FormUrlEncoded
    @POST(UserApiConstant.SAVA_SHARE_LOG)
    Observable<BaseBeanWrap> savaShareLog(@Field("sourceId") int sourceId, @Field("userId") String userId);

    /**
     * 获取自己的错题本
     * @param userId
     * @return
     */
    @GET(UserApiConstant.GET_MY_ERRORLIST + "/{userId}")
    Observable<ErrorWrap> getErrorLsit(@Path("userId") String userId);

    /**
     * 通过激活码
     */
    @FormUrlEncoded
    @POST(UserApiConstant.GET_ACTIVATE)
    Observable<ActivationWrap> getActivateByCouponCode(@Field("userId") String userId, @Field("activateCode") String activateCode, @Field("fromClient")  String fromClient);
}
