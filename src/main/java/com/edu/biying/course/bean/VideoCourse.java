/*
 * A video course list item with price, special price and study count, plus getters that return
 * each field as is.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBean;

public class VideoCourse extends BaseBean {
    public int courseId;
    public String name;
    public String brief;
    public String publicityImageUrl;
    public int studyPeopleCount;
    public float price;
    public int free;
    public float specialPrice;

    public int getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getPublicityImageUrl() {
        return publicityImageUrl;
    }

    public int getStudyPeopleCount() {
        return studyPeopleCount;
    }

    public float getPrice() {
        return price;
    }

    public int getFree() {
        return free;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    /**
     * Only free equal to 1 counts as free; price is not consulted, so a course with a zero price
     * and free 0 is not free.
     */
    public boolean isFree() {
        return free == 1;
    }
}
