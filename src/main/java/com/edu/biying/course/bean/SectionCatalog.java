/*
 * One row of a section catalog, pairing a Course with its parent course, its chapter id and name,
 * and counts of words, finished items and exercises.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBean;
import com.edu.biying.home.bean.Course;

/**
 * 课程目录
 */

public class SectionCatalog extends BaseBean {
    public boolean isFirst = false; // 是否是大章节的第一项，接口没有返回
    public Course course;
    public Course parentCourse;//这个页面为课程节目录页 自己的课程对象
    public int wordCount;//单词数
    public int finishedCount;
    public int exercisesCount;
    public String cellName;
    public int cellId;
    public String serialNumber;

    /**
     * False when course is null; otherwise defers to the course's own isBuied.
     */
    public boolean isBuied() {

        return course != null && course.isBuied();
    }


    public int getCellId() {
        return cellId;
    }

    public String getCellName() {
        return cellName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getExercisesCount() {
        return exercisesCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public boolean isFirst() { return isFirst; }

    public Course getParentCourse() {
        return parentCourse;
    }

    /**
     * Always returns the fixed text Basic Part, whatever the fields hold.
     */
    public String getSectionString() {
        return "Basic Part";
    }
}
