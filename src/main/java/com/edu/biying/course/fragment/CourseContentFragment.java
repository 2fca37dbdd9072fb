package com.edu.biying.course.fragment;

/**
 * 课程详情 的目录
 */
public class CourseContentFragment extends CourseDetailListFragment {
}
