/*
 * Describes one course in a collection list: its id, learner count, name, short brief and image
 * URLs.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

public class CollectionInfo extends BaseBean {

    private int courseId;
    private int studyPeopleCount;
    private String name;
    private String publicityImageUrl;
    private String brief;
    /**
     * Unlike the other fields, appImageUrl is public and has no getter or setter, so callers read
     * and write it directly.
     */
    public String appImageUrl;
    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getStudyPeopleCount() {
        return studyPeopleCount;
    }

    public void setStudyPeopleCount(int studyPeopleCount) {
        this.studyPeopleCount = studyPeopleCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublicityImageUrl() {
        return publicityImageUrl;
    }

    public void setPublicityImageUrl(String publicityImageUrl) {
        this.publicityImageUrl = publicityImageUrl;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
