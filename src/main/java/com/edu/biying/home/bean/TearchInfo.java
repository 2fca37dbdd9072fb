/*
 * Holds a teacher's profile: name, images, tags, rating, student count and courses. hasTag lets
 * callers test the tag list without checking for null first.
 */
package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBean;

import java.util.List;

public class TearchInfo extends BaseBean {

    public int teacherId;
    public String name;
    public String brief;
    public String appImageUrl;
    public String publicityImageUrl; // 宣传图片路径
    public List<String> tagList;
    public String sourceName;
    public String brightSpot;
    public String brightSpotBrief;
    public int avgCommentLevel;
    public int studyPeopleCount;
    public int isSoleLicense;

    public List<Course> courseList;

    /**
     * False for both a null and an empty tagList.
     */
    public boolean hasTag() {
        return tagList != null && tagList.size() > 0;
    }
}
