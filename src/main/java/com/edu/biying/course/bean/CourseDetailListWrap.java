package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;
import com.edu.biying.comment.bean.Comment;

/**
 * 课程评论
 */

public class CourseDetailListWrap extends BaseBeanListWrap<Comment, BaseListInfoMap> {
}
