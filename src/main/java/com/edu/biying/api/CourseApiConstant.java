/*
 * Holds the relative endpoint paths for course lists, course detail, exercises, collecting,
 * coupons, word lists and comments, which CourseApiService places in its Retrofit annotations.
 */
package com.edu.biying.api;

public class CourseApiConstant {


    public static final String GET_COURSE_LIST = "/byjy/course/list";
    public static final String MY_COURSE_LIST = "/byjy/course/my/";
    public static final String GET_FREE_COURSE_LIST = "/byjy/course/freeCourseList";
    public static final String COURSE_DETAIL = "/byjy/course/detail";
    public static final String GET_EXERCISES_LIST = "/byjy/exercises/list/";
    /**
     * Used as-is by commitExercises, so the trailing slash is part of the request path.
     */
    public static final String COMMIT_EXERCISES = "/byjy/exercises/commit/";
    //点击收藏接口
    public static final String COURSE_COLLECT_OR_NOT = "/byjy/collect";
    //优惠券领取
    public static final String GET_COUPON = "/byjy/coupon/receive/";
    //词汇列表
    public static final String GET_WORD_LIST_BY_SECIONT_ID = "/byjy/course/wordList/";
    //添加评论
    public static final String ADD_COURSE_COMMENT = "/byjy/comment/add/";
}
