package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;
import com.edu.biying.home.bean.Course;

/**
 * 免费课程列表
 */

public class FreeCourseWrap extends BaseBeanListWrap<Course, BaseListInfoMap> {
}
