/*
 * Shows the user's collected courses, each row with a study count, a rounded cover image, a name,
 * a brief and a fixed validity line. Tapping a row opens CourseDetailActivity for that course.
 */
package com.edu.biying.user.adapter;

import android.view.View;

import com.albemex.base.adapter.BaseAdapterPro;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.user.bean.CollectionInfo;

public class CollectionAdapter extends BaseAdapterPro<CollectionInfo> {
    @Override
    protected void bind(DefaultViewHolder holder, CollectionInfo data, int position) {
        // Concatenating an empty string turns the numeric count into text.
        holder.setText(R.id.item_study_tv,data.getStudyPeopleCount()+"");
        // The default square image is the placeholder for the cover.
        holder.loadImageRound(R.id.item_class_iv,data.appImageUrl,R.drawable.default_img_square_big);
        holder.setText(R.id.item_clss_title_tv,data.getName());
        holder.setText(R.id.item_class_biref,data.getBrief());
        holder.setText(R.id.item_clsss_endtime_tv,"有效期至2019 1月1日");
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.navigate(holder.getContext(),data.getName(),data.getCourseId(),false);
            }
        });
    }

    @Override
    protected int getInflateLayoutId(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.item_my_collection;
    }
}
