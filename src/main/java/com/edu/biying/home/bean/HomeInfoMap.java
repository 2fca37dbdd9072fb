/*
 * Gathers the home page sections: banners, navigation menu, free courses, notice and recommended
 * courses. Its getters return the lists unchanged, so any may be null.
 */
package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseInfoMap;

import java.util.List;

public class HomeInfoMap extends BaseInfoMap {

    // 轮播图
    public List<HomeBanner> sowingMapList;
    // 导航菜单
    public List<HomeGridBean> navigationTagList;
    // 免费课程
    public List<Course> freeCourseList;
    // 公告
    public Notice notice;
    // 推荐课程
    public List<Course> recommendedCourseList;

    public List<HomeBanner> getSowingMapList() {
        return sowingMapList;
    }

    public List<HomeGridBean> getNavigationTagList() {
        return navigationTagList;
    }

    public List<Course> getFreeCourseList() {
        return freeCourseList;
    }

    public List<Course> getRecommendedCourseList() {
        return recommendedCourseList;
    }
}
