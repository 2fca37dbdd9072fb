/*
 * Binds one course comment per row. It shows the avatar as a circle with a default head image, the
 * nickname, the creation time formatted as a Chinese year-month-day date, the content and the star
 * level. When the comment has feedback text, a feedback block shows it with the reply name at its
 * start tinted green. Otherwise the block is hidden.
 */
package com.edu.biying.course.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.comment.bean.Comment;
import com.hedgehog.ratingbar.RatingBar;

public class CourseCommentAdapter extends BaseVLayoutAdapter<Comment> {
    @Override
    protected void bind(DefaultViewHolder holder, Comment t, int position) {
        super.bind(holder, t, position);
        GlideUtil.loadImageWithCircle(holder.findView(R.id.img_user_head), t.headImageUrl, R.drawable.ic_head_logo);
        holder.setText(R.id.tv_user_name, t.nickName)
                .setText(R.id.tv_comment_time, HmUtil.formatTime("yyyy年MM月dd日", t.createTime))
                .setText(R.id.tv_comment_content, t.content);
        //星级评价
        RatingBar ratingBar = holder.findView(R.id.rating_bar_comment);
        ratingBar.setStar(t.level);

        final String feedback = t.getFeedback();
        // An empty or null feedback both count as absent here.
        if (!TextUtils.isEmpty(feedback)) {
            holder.setVisiable(R.id.rl_feedback, View.VISIBLE);
            TextView textView = holder.getView(R.id.tv_feedback);
            SpannableString feedbackText = new SpannableString(feedback);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00BDA5"));
            // The span covers characters 0 up to getReplyNameLen, exclusive. For a feedback that
            // starts with a 4-character reply name, only those 4 characters are tinted. The length
            // must not exceed the feedback's length, or setSpan throws.
            feedbackText.setSpan(foregroundColorSpan, 0, t.getReplyNameLen(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(feedbackText);
        } else {
            // Rows are recycled, so the block is hidden explicitly; otherwise a previous comment's
            // feedback would stay visible.
            holder.setVisiable(R.id.rl_feedback, View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_course_comment;
    }

}
