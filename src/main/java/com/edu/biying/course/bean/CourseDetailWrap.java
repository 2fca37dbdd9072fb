/*
 * Wraps a CourseDetail response together with its comments, which sit in resultList beside the
 * wrapped detail and may be null.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.BaseListInfoMap;
import com.edu.biying.comment.bean.Comment;

import java.util.ArrayList;

/**
 * 课程详情 ＋ 评论
 */

public class CourseDetailWrap extends BaseBeanWrap<CourseDetail, BaseListInfoMap> {
    public ArrayList<Comment> resultList;

    public ArrayList<Comment> getResultList() {
        return resultList;
    }
}
