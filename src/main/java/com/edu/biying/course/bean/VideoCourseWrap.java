/*
 * A paged list of Course items built on the compat variant of the list wrapper.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBeanListWrapCompat;
import com.albemex.base.bean.BaseListInfoMap;
import com.edu.biying.home.bean.Course;

public class VideoCourseWrap extends BaseBeanListWrapCompat<Course, BaseListInfoMap> {
}
