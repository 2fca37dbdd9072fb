/*
 * Shows one image URL per row, loaded at its actual size into the adapter_course_info_image
 * layout, with a rectangular default image as the placeholder.
 */
package com.edu.biying.course.adapter;

import com.albemex.base.adapter.BaseAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;

public class CourseInfoImageAdapter extends BaseAdapter<String> {
    @Override
    protected void bind(DefaultViewHolder vHolder, String item, int position) {
        vHolder.loadImageWithActualSize(R.id.img_content,item, R.drawable.default_img_rectangle);
    }

    @Override
    protected int getInflateLayoutId(int viewType) {
        return R.layout.adapter_course_info_image;
    }
}
