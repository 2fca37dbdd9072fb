/*
 * Pairs a course name with its Catalog list; both getters return null for a value that was never
 * filled in.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

import java.util.List;

/**
 * One course of the wrong-exercise list with its catalog cells.
 */
public class CatalogBase extends BaseBean {
    private String courseName;
    private List<Catalog> catalogList;

    public String getCourseName() {
        return courseName;
    }

    public List<Catalog> getCatalogList() {
        return catalogList;
    }
}
