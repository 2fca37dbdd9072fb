package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;
import com.edu.biying.home.bean.Course;

/**
 * 我的课程
 */
public class MyCourseWrap extends BaseBeanListWrap<Course, BaseListInfoMap> {

}
