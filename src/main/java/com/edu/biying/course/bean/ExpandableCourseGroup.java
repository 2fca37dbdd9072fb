/*
 * Adapts a chapter and its sections to the expandable RecyclerView group model, and keeps the
 * chapter's cellId beside the title and items.
 */
package com.edu.biying.course.bean;

import android.os.Parcel;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class ExpandableCourseGroup extends ExpandableGroup<CourseSection> {
    public int cellId;
    public ExpandableCourseGroup(int cellId, String title, List<CourseSection> items) {
        super(title, items);
        this.cellId = cellId;
    }

    protected ExpandableCourseGroup(Parcel in) {
        super(in);

    }

    /**
     * Returns a new copy of every item, or an empty list when getItems is null, so callers can
     * change the result without touching the group.
     */
    public ArrayList<CourseSection> getAllFreeCourseSectionList() {
        if (getItems() == null) {
            return new ArrayList<>();
        }
        ArrayList<CourseSection> list = new ArrayList<>();
        for (CourseSection item : getItems()) {
            list.add(item);
        }
        return list;
    }
}
