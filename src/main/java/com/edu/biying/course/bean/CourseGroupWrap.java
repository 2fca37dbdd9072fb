package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

/**
 * 获取课程章节列表
 */

public class CourseGroupWrap extends BaseBeanListWrap<CourseCell, BaseListInfoMap> {
}
