/*
 * Shows a course's sections as an expandable list built from the detail's course cells. The detail
 * can arrive before or after the view is created: initView builds the adapter if a detail is
 * already stored, and setCourseDetail builds it at once when the view exists. A finished video
 * download redraws the current adapter, an UnExpandEvent rebuilds groups and adapter from scratch,
 * and getCourseSections exposes the first group's free sections.
 */
package com.edu.biying.course.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albemex.base.controller.fragment.BaseNormalFragment;
import com.edu.biying.R;
import com.edu.biying.course.adapter.CourseDetailListAdapter;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseSection;
import com.edu.biying.course.bean.ExpandableCourseGroup;
import com.edu.biying.event.UnExpandEvent;
import com.edu.biying.event.VideoDownLoadFinishEvent;
import com.edu.biying.util.CourseUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailListFragment extends BaseNormalFragment {

    protected RecyclerView mRecyclerView;
    protected CourseDetailListAdapter mCourseDetailListAdapter;
    private CourseDetail mCourseDetail;

    /**
     * Groups from the last build; null until then, which getCourseSections checks.
     */
    List<ExpandableCourseGroup> expandableCourseGroups;

    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_course_detail_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The detail may have arrived before the view existed.
        if (mCourseDetail != null) {
            expandableCourseGroups = CourseUtil.convertGroupToExpandable(mCourseDetail.courseCellList);
            mCourseDetailListAdapter = new CourseDetailListAdapter(expandableCourseGroups);
            mCourseDetailListAdapter.setCourseDetail(mCourseDetail);
            mRecyclerView.setAdapter(mCourseDetailListAdapter);
        }
    }

    @Override
    protected boolean needregEvent() {
        return true;
    }

    /**
     * Each call builds a new group list and adapter rather than updating the old ones.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
        if (isViewInitiated) {
            expandableCourseGroups = CourseUtil.convertGroupToExpandable(mCourseDetail.courseCellList);
            mCourseDetailListAdapter = new CourseDetailListAdapter(expandableCourseGroups);
            mCourseDetailListAdapter.setCourseDetail(courseDetail);
            mRecyclerView.setAdapter(mCourseDetailListAdapter);
        }
    }

    public ArrayList<CourseSection> getCourseSections() {
        if (expandableCourseGroups != null) {
            // Only the first group is consulted; with groups A and B, only A's free sections are
            // returned.
            return expandableCourseGroups.get(0).getAllFreeCourseSectionList();
        }
        // Before any build, callers get an empty list instead of null.
        return new ArrayList<>();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof VideoDownLoadFinishEvent) {
            // There is no adapter until the course detail is set.
            if (mCourseDetailListAdapter != null) {
                mCourseDetailListAdapter.notifyDataSetChanged();
            }

        } else if (event instanceof UnExpandEvent) {
            // Repeats the build steps of setCourseDetail on the stored detail, so the list returns
            // to a freshly built state.
            expandableCourseGroups = CourseUtil.convertGroupToExpandable(mCourseDetail.courseCellList);
            mCourseDetailListAdapter = new CourseDetailListAdapter(expandableCourseGroups);
            mCourseDetailListAdapter.setCourseDetail(mCourseDetail);
            mRecyclerView.setAdapter(mCourseDetailListAdapter);
        }
    }
}
