/*
 * Holds one course as public fields and exposes them through short accessor names. It also builds
 * display strings by totalling over sectionCatalogList. A null list is treated as zero chapters,
 * zero words and zero exercises rather than throwing.
 */
package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBean;
import com.edu.biying.course.bean.SectionCatalog;

import java.util.List;

public class Course extends BaseBean {

    public int courseId;
    public long createTime;
    public String name;
    public String brief;
    public String appImageUrl;
    public String publicityImageUrl;
    public int studyPeopleCount;
    public float price;
    public float activityPrice;
    /**
     * -1 marks the course as free, and isFree tests for exactly that value.
     */
    public int isPay; // -1(免费)
    public int isBuy;

    // 使用截止时间
    public long useEndTime;

    // 课程章节
    public List<SectionCatalog> sectionCatalogList;

    public int id() {
        return courseId;
    }

    public String name() {
        return name;
    }

    public String desc() {
        return brief;
    }

    public String image() {
        return appImageUrl;
    }

    public long last_update_time() {
        return createTime;
    }

    public int learn_count() {
        return studyPeopleCount;
    }

    public float getPrice() {
        return price;
    }

    public float getActivityPrice() {
        return activityPrice;
    }

    public boolean isFree() {
        return isPay == -1;
    }

    public boolean isBuied() {
        // Only the value 1 counts as bought; 0 or any other value reads as not bought.
        return isBuy == 1;
    }

    public List<SectionCatalog> getSectionCatalogList() {
        return sectionCatalogList;
    }

    public String getChapterDesc() {
        // Counts list entries, so three sections give "共3章".
        return sectionCatalogList != null ? "共" + sectionCatalogList.size() + "章" : "共0章";
    }

    public String getWordCount() {
        if (sectionCatalogList != null) {
            int wordCount = 0;
            for (SectionCatalog sectionCatalog : sectionCatalogList) {
                // Sums each section's wordCount; sections with 120 and 80 words give "单词总数：200".
                wordCount += sectionCatalog.wordCount;
            }
            return "单词总数：" + wordCount;
        } else {
            return "单词总数：0";
        }
    }

    public String getPracticeChapterDesc() {
        // Counts chapters and exercises separately: two sections with 5 and 7 exercises give "共2章,
        // 12道练习题".
        int chapterCount = sectionCatalogList != null ? sectionCatalogList.size() : 0;
        int practiceCount = 0;
        if (sectionCatalogList != null) {
            for (SectionCatalog catalog : sectionCatalogList) {
                practiceCount += catalog.exercisesCount;
            }
        }
        return "共" + chapterCount + "章, " + practiceCount + "道练习题";
    }
}
