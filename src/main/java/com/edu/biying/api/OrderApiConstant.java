/*
 * Order endpoint paths used by OrderApiService.
 */
package com.edu.biying.api;

public class OrderApiConstant {

    //提交订单
    public static final String SUBMIT_ORDER = "/byjy/order/submit/";

    //确认订单信息
    public static final String GET_ORDER_RELATED_INFO = "/byjy/order/getOrderRelatedInfo";


    /**
     * Shared by all three payment calls, which differ in the payType they send.
     */
    public static final String PAY = "/byjy/order/payInfo";

}
