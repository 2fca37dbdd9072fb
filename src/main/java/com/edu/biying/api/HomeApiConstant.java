/*
 * Relative paths for the home-page recommendation and teacher-info calls.
 */
package com.edu.biying.api;

public class HomeApiConstant {

    //首页推荐课程列表
    public static final String GET_HOME_RECOMMENDED_COURSE_LIST = "/byjy/config/homePage";

    //获取老师信息
    public static final String GET_TEARCH_INFO = "/byjy/teacher/detail";

}
