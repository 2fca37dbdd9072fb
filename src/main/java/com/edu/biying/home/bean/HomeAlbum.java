/*
 * Groups courses under one named album, exposing its id, name and course list.
 */
package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBean;

import java.util.List;

public class HomeAlbum extends BaseBean {

    public int id;
    public String name;
    public List<Course> courseList;

    public int id() {
        return id;
    }

    public String name() {
        return name;
    }

    public List<Course> courseList() {
        return courseList;
    }
}
