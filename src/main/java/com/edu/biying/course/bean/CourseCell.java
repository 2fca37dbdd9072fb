/*
 * A chapter with its id, name and the sections inside it; the accessor methods return those fields
 * unchanged.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBean;

import java.util.List;

/**
 * 课程大章节
 */

public class CourseCell extends BaseBean {
    public int cellId;
    public String name;
    public List<CourseSection> sectionList;

    public int id() { return cellId; }
    public String name() { return name; }
    public List<CourseSection > subCourceList() { return sectionList; }
}
