/*
 * A named group of image URLs for a course detail page.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBean;

import java.util.List;

/**
 * 适用于
 * 课程详情图片列表
 */

public class CourseDetailImage extends BaseBean {
    public String name;
    public List<String> imageUrlList;
}
