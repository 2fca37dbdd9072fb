/*
 * Holds one entry of the user's course list in snake_case fields; short accessors such as name()
 * and desc() return those fields unchanged.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBean;

public class MyCourse extends BaseBean {
    public int id;
    public String image;
    public String course_name;
    public String course_desc;
    public int learn_count;
    public long valid_time;

    public int id() {return id;}
    public String image() {return image;}
    public String name() {return course_name;}
    public String desc() {return course_desc;}
    public int learnCount() {return learn_count;}
    public long validTime() {return valid_time;}
}
