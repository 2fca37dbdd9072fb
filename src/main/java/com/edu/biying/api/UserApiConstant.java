/*
 * Relative endpoint paths for login and registration, TV authorization, account deletion,
 * addresses, orders, devices, profile, collections, feedback, share logs, the error list,
 * activation codes and push-id binding, all used in UserApiService's annotations.
 */
package com.edu.biying.api;

/**
 * getTvLoginCode writes its path inline instead of using TV_GET_LOGIN_CODE, so a path change here
 * must also be made there. UPDATA_COLLECTION holds the same path as
 * CourseApiConstant.COURSE_COLLECT_OR_NOT, so both services reach one endpoint. UserApiService
 * sends a form body to it, while CourseApiService sends query parameters.
 */
public class UserApiConstant {

    //获取电视端的登录码
    public static final String TV_GET_LOGIN_CODE = "/byjy/user/tvCode";

    // 用户手机号验证码获取
    public static final String USER_GET_VERIFICATION_CODE = "/byjy/captcha/send";

    // 用户注册
    public static final String USER_REGISTER = "/byjy/user/regist";

    // 用户密码登录
    public static final String USER_LOGIN_BY_PASS = "/byjy/user/loginByPwd";

    // 用户验证码登录
    public static final String USER_LOGIN_BY_MOBIL_AND_CODE = "/byjy/user/loginByCaptcha";

    // 忘记密码
    public static final String USER_FORGET_PASS = "/byjy/user/findPwd";

    // 一键登录
    public static final String USER_ONE_KEY_LOGIN = "/byjy/user/loginByOneClick";

    //手机授权电视登录
    public static final String  USER_TV_LOGIN = "/byjy/user/authorizeTvCode";

    //删除账号
    public static final String USER_DELETE_ACCOUNT = "/byjy/user/deleteAccount";

    //该地址已开通服务
    public static final String CONFIG_ADDRESS = "/byjy/config/region/serverOpened";

    //获取我的订单信息
    public static final String GET_MY_ORDERLIST = "/byjy/order/list";

    //获取订单详情
    public static final String GET_ORDER_DETAILS = "/byjy/order/detail";

    //保存地址
    public static final String SAVE_ADDRESS = "/byjy/address/add";

    //删除地址
    public static final String DELETE_ADDRESS = "/byjy/address/delete";

    //修改地址
    public static final String UPDATA_ADDRESS = "/byjy/address/update";

    //获取我的地址列表信息
    public static final String GET_MY_ADDRESS_LIST = "/byjy/address/list";

    //添加绑定设备
    public static final String ADD_DEVICE="/byjy/device/add";
    //获取对应学生绑定设备列表
    public static final String GET_DEVICE="/byjy/device/list";
    //解绑定设备
    public static final String DELETE_DEVICE="/byjy/device/unbind";

    //修改保存个人信息
    public static final String SAVA_USER_INFO="/byjy/personal/updateUserInfo";

    //获取个人信息
    public static final String GET_INFORMATION="/byjy/personal/information";

    //添加收藏
    public static final String UPDATA_COLLECTION="/byjy/collect";



    //获取我的收藏列表
    public static final String GET_MY_COLLECTION="/byjy/collectList";

    //保存意见反馈
    public static final String SAVA_FEEDBACK="/byjy/user/feedback";

    //保存分享日志
    public static final String SAVA_SHARE_LOG="/byjy/saveShareCourseLog";

    /**
     * Error-list path; getErrorLsit appends the user id to it as a further path segment.
     */
    public static final String GET_MY_ERRORLIST="/byjy/exercises/errorList";

    //通过激活码获取课程信息
    public static final String GET_ACTIVATE="/byjy/order/activate";

    //绑定极光
    public static final String BIND_JPUSH = "/byjy/user/registrationid/bind";

}
