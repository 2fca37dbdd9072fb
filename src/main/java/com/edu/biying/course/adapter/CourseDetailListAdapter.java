/*
 * Turns a course's chapters and sections into an expandable list, using the
 * ExpandableRecyclerViewAdapter library with chapters as group rows and sections as child rows.
 * setCourseDetail supplies the course detail that binding relies on. Group rows look up their
 * chapter number and study progress in its courseCellList, and child rows pass it to their view
 * holder along with the section. Expanding or collapsing any group redraws the whole list, and
 * expandAllGroups opens every group still closed.
 */
package com.edu.biying.course.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.edu.biying.R;
import com.edu.biying.course.bean.CourseCell;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseSection;
import com.edu.biying.course.bean.ExpandableCourseGroup;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import java.util.List;

public class CourseDetailListAdapter extends ExpandableRecyclerViewAdapter<CourseGroupDetailViewHolder, CourseDetailViewHolder> {


    private CourseDetail mCourseDetail;

    public void setCourseDetail(CourseDetail mCourseDetail) {
        this.mCourseDetail = mCourseDetail;
    }

    /**
     * Reports the course detail's bought flag, or false while no detail has been set.
     */
    public boolean isBuied() {
        if (this.mCourseDetail != null) {
            return this.mCourseDetail.isBuied();
        }
        return false;
    }

    public CourseDetailListAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
        // notifyDataSetChanged on every expand or collapse rebinds all rows, so arrows, chapter
        // numbers and progress are redrawn along with the children that are added or removed.
        setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group) {
                notifyDataSetChanged();
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public CourseGroupDetailViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_group_detail, parent, false);
        return new CourseGroupDetailViewHolder(view);
    }

    @Override
    public CourseDetailViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_sub_detail, parent, false);
        return new CourseDetailViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(CourseDetailViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {

        final ExpandableCourseGroup expandableCourseGroup = (ExpandableCourseGroup) group;
        // The group is cast to ExpandableCourseGroup, and its items are the chapter's sections,
        // indexed by childIndex.
        CourseSection courseSection = expandableCourseGroup.getItems().get(childIndex);
        holder.bindCourseSection(courseSection, expandableCourseGroup, mCourseDetail);
    }

    @Override
    public void onBindGroupViewHolder(CourseGroupDetailViewHolder holder, int flatPosition, ExpandableGroup group) {

        // The chapter number is the position of the matching cellId in courseCellList, found by a
        // linear scan. For example, a group matching the third cell gets groupIndex 2 and shows
        // "3". If no cell matches, groupIndex ends at the list size, and the get in the progress
        // block throws into the catch.
        int cellId = ((ExpandableCourseGroup) group).cellId;
        int groupIndex = 0;
        for (CourseCell courseCell : mCourseDetail.courseCellList) {
            if (courseCell.cellId == cellId) {
                break;
            }
            groupIndex++;
        }
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(group.getTitle());

        TextView tv_index = holder.itemView.findViewById(R.id.tv_index);
        tv_index.setText("" + (groupIndex + 1));

        ImageView img_arrow = holder.itemView.findViewById(R.id.img_arrow);

        // isGroupExpanded takes the flat position here; the arrow points up while the chapter is
        // open.
        if (isGroupExpanded(flatPosition)) {
            img_arrow.setImageResource(R.drawable.ic_arrow_up);
        } else {
            img_arrow.setImageResource(R.drawable.ic_arrow_down);
        }
        //进度条
        ProgressBar progressBar = holder.itemView.findViewById(R.id.progress_bar);
        TextView tv_progress = holder.itemView.findViewById(R.id.tv_progress);
        //进度
        try {
            CourseCell courseCell = mCourseDetail.courseCellList.get(groupIndex);
            //有学习记录才显示
            boolean hasStudy = false;
            int percent = 0;
            if (courseCell != null && courseCell.sectionList != null) {
                for (CourseSection cs : courseCell.sectionList) {
                    // Progress shows only for the chapter containing the course's
                    // lastStudySectionId, using that section's studyPercent. For example, 40 sets
                    // the bar to 40 and the label to "40%". Other chapters hide both views.
                    if (mCourseDetail.lastStudySectionId == cs.sectionId) {
                        hasStudy = true;
                        percent = cs.studyPercent;
                        break;
                    }
                }
            }
            if (hasStudy) {
                progressBar.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.VISIBLE);
                tv_progress.setText(percent + "%");
                progressBar.setProgress(percent);
            } else {
                progressBar.setVisibility(View.GONE);
                tv_progress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void expandAllGroups(){

        // onGroupClick toggles the group at a flattened position, so only groups not already
        // expanded are clicked; clicking an open one would collapse it.
        for(int i = 0; i<getGroups().size(); i++){
            if(!isGroupExpanded(getGroups().get(i))){
                // Each group index is converted to its flat position before the click, because
                // earlier expanded groups shift later groups down in the flat list.
                onGroupClick(expandableList.getFlattenedGroupIndex(
                        ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, 0, 0)));
            }
        }
    }


}
