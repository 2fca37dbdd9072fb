/*
 * Holds course detail data as received, with a few helpers that turn integer flags into booleans
 * and keep callers from getting null lists. A flag counts as set only when it equals 1.
 */
package com.edu.biying.course.bean;

import com.albemex.base.bean.BaseBean;
import com.edu.biying.coupon.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CourseDetail extends BaseBean {

    public int courseId;
    public String name;
    public String brief;
    public String details;
    public float price;
    public float activityPrice;
    public int collectCount;
    public float avgCommentLevel;
    public String pre_course_name;
    public String matchingTextbookCount;
    public String courseUseDay;
    public String textbookLessonCount;
    public String publicityImageUrl;
    public List<String> publicityImageUrlList;

    // 我的课程 使用
    public int isPay; // 是否已支付，0否，1是
    public int videoCount; //视频数
    public int textbookCount; //教材数
    public int useDay; // 使用天数 "学习期限(天)"
    public int isBuy;

    public int studyPriv; // 观看视频权限，1 为开启

    public List<CourseDetailImage> introductionList;

    public  List<CourseCell> courseCellList;
    public int lastStudySectionId;//最近学习的小节id
    public int isCollect;//是否收藏 0 未收藏 1收藏
    public int studyPeopleCount;//课程学习人数

    public Coupon coupon;
    public List<Coupon> couponList;

    public int isShipments; //是否为实物课程 [0：否，1：是]
    public Teacher teacherInfo;

    public boolean isCollected() {
        return isCollect == 1;
    }

    /**
     * The course counts as bought when isBuy is 1 or the price is zero or negative, so a course
     * priced 0 reads as bought even when isBuy is 0.
     */
    public boolean isBuied() {
        return isBuy == 1 || price <= 0;
    }

    public boolean isPaied() {
        return isPay == 1;
    }

    /**
     * Any studyPriv other than 1, including the default 0, means viewing is closed.
     */
    public boolean isWatchVideoPermissionClosed() { return studyPriv != 1; }

    /**
     * Builds a new list that holds only the single coupon field, and returns it empty when that
     * field is null; the couponList field is not read here.
     */
    public List<Coupon> getCouponList() {
        List<Coupon> list = new ArrayList<Coupon>();
        if (coupon != null) {
            list.add(coupon);
        }
        return list;
    }

    /**
     * Never returns null: falls back to a new empty list.
     */
    public List<String> getDetailImagesList() {
        if (publicityImageUrlList!=null) {
            return publicityImageUrlList;
        }

        return new ArrayList<>();
    }

    public boolean needAddress() {
        return isShipments == 1;
    }
}
