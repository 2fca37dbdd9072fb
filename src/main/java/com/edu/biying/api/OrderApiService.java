/*
 * Declares the order and payment HTTP calls through Retrofit, each returning an RxJava Observable
 * of a parsed wrapper bean. Confirming, submitting and checking a purchase take a numeric course
 * id. Deletion and the payment calls take the order id as a String. All data travels as query
 * parameters.
 */
package com.edu.biying.api;

import com.albemex.base.bean.BaseBeanWrap;
import com.edu.biying.order.bean.CheckOrderWrap;
import com.edu.biying.order.bean.ConfirmOrderWrap;
import com.edu.biying.order.bean.CreateOrderWrap;
import com.edu.biying.order.bean.PayInfoWrap;
import com.edu.biying.order.bean.WeixinPayWrap;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * alipay, weixinpay and aliFenqipay all request the same PAY path. They differ in the payType they
 * send, the extra hbFqNum query of aliFenqipay, and the wrapper the response is parsed into;
 * aliFenqipay reuses WeixinPayWrap. userCouponId in submitOrder is a boxed Integer, so passing
 * null leaves it out of the URL entirely. The primitive addressId is always sent, even as 0.
 */
public interface OrderApiService {

    /**
     * 确认订单信息
     */
    @POST(OrderApiConstant.GET_ORDER_RELATED_INFO)
    Observable<ConfirmOrderWrap> getConfirmOrderInfo(@Query("courseId") int courseId, @Query("userId") String userId);


    /**
     * 提交订单
     */
    @POST(OrderApiConstant.SUBMIT_ORDER)
    Observable<CreateOrderWrap> submitOrder(@Query("userId") String userId,
                                            @Query("courseId") int courseId,
                                            @Query("addressId") int addressId,
                                            @Query("userCouponId") Integer  userCouponId,
                                            @Query("fromClient") String fromClient);

    /**
     * 删除订单信息
     * @param orderId
     * @return
     */
    @POST("/byjy/order/delete")
    Observable<BaseBeanWrap> deleteOrder(@Query("orderId") String orderId, @Query("userId") String userId);

    /**
     * 支付宝支付
     *
     * @param orderId
     * @param userId
     * @return
     */
    @GET(OrderApiConstant.PAY)
    Observable<PayInfoWrap> alipay(@Query("orderId") String orderId, @Query("userId") String userId, @Query("payType") int payType);


    /**
     * 微信支付
     *
     * @param orderId
     * @param userId
     * @return
     */
    @GET(OrderApiConstant.PAY)
    Observable<WeixinPayWrap> weixinpay(@Query("orderId") String orderId, @Query("userId") String userId, @Query("payType") int payType);


    /**
     * 阿里分期付
     *
     * @param orderId
     * @param userId
     * @return
     */
    @GET(OrderApiConstant.PAY)
    Observable<WeixinPayWrap> aliFenqipay(@Query("orderId") String orderId, @Query("userId") String userId, @Query("payType") int payType, @Query("hbFqNum") int hbFqNum);



    /**
     * 检测用户是否购买此课程
     *
     * @param userId   用户ID
     * @param courseId 课程Id
     * @return
     */
    @GET("/byjy/order/getUserIsBuyCourse")
    Observable<CheckOrderWrap> getUserIsBuyCourse(@Query("courseId") int courseId, @Query("userId") String userId);

}
