/*
 * Group header holder for the expandable course outline; it adds nothing to the library's
 * GroupViewHolder.
 */
package com.edu.biying.course.adapter;

import android.view.View;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class CourseGroupDetailViewHolder extends GroupViewHolder {
    public CourseGroupDetailViewHolder(View itemView) {
        super(itemView);
    }
}
