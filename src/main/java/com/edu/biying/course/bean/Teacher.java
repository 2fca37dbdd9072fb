/*
 * Public teacher fields, with a helper that turns the int licence flag into a boolean.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBean;

/**
 * The teacher shown on the course description tab (CourseDetail.teacherInfo).
 */
public class Teacher extends BaseBean {
    public int teacherId;
    public String name;
    public String brief;
    public String sourceName;
    public String publicityImageUrl;
    public int isSoleLicense; //是否独家授权，1是

    /**
     * The field and this method share a name, which Java allows because fields and methods have
     * separate namespaces.
     */
    public boolean isSoleLicense() {
        return isSoleLicense == 1;
    }
}
