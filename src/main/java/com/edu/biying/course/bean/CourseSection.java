/*
 * A course section that can pass between Android components as a Parcelable; writeToParcel and the
 * Parcel constructor move the same seven fields in the same order. Equality depends on sectionId
 * alone.
 */
package com.edu.biying.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albemex.base.bean.BaseBean;
import com.albemex.base.util.HmUtil;

/**
 * 课程小章节
 */

public class CourseSection extends BaseBean implements Parcelable {
    public int sectionId;
    public String name;
    public int isTrySee; // 1 可分享试看，2 可试看
    public String audioSource;
    public int duration;
    public int studyTime;
    public int studyPercent;//视频学习进度，

    /**
     * Only isTrySee 2 allows a trial view and only 1 allows a shared trial, so 0 allows neither.
     */
    public boolean canTrySee() {
        return isTrySee == 2;
    }
    public boolean canShareTrySee() {
        return isTrySee == 1;
    }


    @Override
    public boolean equals(Object obj) {

        // Two sections with the same sectionId are equal even when their names or progress differ.
        if (obj != null) {
            if (obj instanceof CourseSection) {
                CourseSection other = (CourseSection)obj;
                return this.sectionId == other.sectionId;
            }
        }
        return false;
    }

    public CourseSection() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other scrambles the values.
     */
    protected CourseSection(Parcel in) {
        sectionId = in.readInt();
        name = in.readString();
        isTrySee = in.readInt();
        audioSource = in.readString();
        duration = in.readInt();
        studyTime = in.readInt();
        studyPercent = in.readInt();


    }


    public String title() {
        return name;
    }
    public String timeLong() {
        // A zero duration gives an empty string instead of a formatted time.
        if (duration == 0){
            return "";
        }
        return HmUtil.convertTimeToString(duration);
    }


    public static final Creator<CourseSection> CREATOR = new Creator<CourseSection>() {
        @Override
        public CourseSection createFromParcel(Parcel in) {
            return new CourseSection(in);
        }

        @Override
        public CourseSection[] newArray(int size) {
            return new CourseSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sectionId);
        dest.writeString(name);
        dest.writeInt(isTrySee);
        dest.writeString(audioSource);
        dest.writeInt(duration);
        dest.writeInt(studyTime);
        dest.writeInt(studyPercent);

    }
}
