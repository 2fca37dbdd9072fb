/*
 * Renders the header above a course's comment list: a summary of total count and average stars,
 * plus a form to post a new comment. setCourseDetailWrap feeds the summary, and setCourseDetail
 * supplies the course id used when posting, so both are set before binding. On submit, the text
 * and star choice are checked and the comment is sent behind a loading dialog. On success a
 * locally built Comment is broadcast in a RefreshCommentEvent instead of reloading from the
 * server.
 */
package com.edu.biying.course.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.edu.biying.R;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.comment.bean.Comment;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseDetailWrap;
import com.edu.biying.event.RefreshCommentEvent;
import com.hedgehog.ratingbar.RatingBar;

public class CourseCommentHeaderAdapter extends BaseVLayoutAdapter<String> {

    private CourseDetail mCourseDetail;
    private CourseDetailWrap mCourseDetailWrap;
    private int commentCount = 0;

    public void setCourseDetail(CourseDetail courseDetail){
        this.mCourseDetail = courseDetail;
    }

    public void setCourseDetailWrap(CourseDetailWrap courseDetailWrap){
        mCourseDetailWrap = courseDetailWrap;
    }

    @Override
    protected void bind(DefaultViewHolder holder, String t, int position) {
        super.bind(holder, t, position);

        TextView tvCommentNum = holder.findView(R.id.tv_comment_total);
        TextView tv_average_star = holder.findView(R.id.tv_average_star);
        if (mCourseDetailWrap != null&&mCourseDetailWrap.getData()!=null) {
            // The summary is updated only when the wrap and its data are present; otherwise the
            // text views keep what they last showed. The count comes from the wrap's info map,
            // while the average comes from its data.
            commentCount = mCourseDetailWrap.getInfoMap().getTotalRecords();
            tvCommentNum.setText("(共"+commentCount+"条评价)");
            tv_average_star.setText(""+mCourseDetailWrap.getData().avgCommentLevel);
        }

        final EditText et_comment = holder.findView(R.id.et_comment);
        //评论星级
        final RatingBar ratingBar = holder.findView(R.id.rating_bar_comment);
        // Each bind resets both the visible stars and selectRating to 5, so a rebound header
        // starts from a full rating whatever the user chose before.
        ratingBar.setStar(5f);
        selectRating = 5;
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is truncated, so a value such as 3.5 is stored as 3.
                selectRating = (int) RatingCount;
            }
        });
        View tv_commit_comment = holder.findView(R.id.tv_commit_comment);
        RxViewUtil.setClick(tv_commit_comment, aVoid -> {
            final String comment = et_comment.getText().toString();
            // An empty text field stops the submit before any request is made.
            if (TextUtils.isEmpty(comment)) {
                HmUtil.showToast("评论不能为空");
                return;
            }
            // A zero rating is rejected. selectRating reaches 0 only if the rating bar reports a
            // value below 1 through the listener.
            if (selectRating == 0){
                HmUtil.showToast("评分不能为0");
                return;
            }


            //调接口
            new ApiHelper.Builder()
                    .context(mContext)
                    .loadingType(LoadingType.DIALOG_LOADING)
                    .loadingTip("提交评论中...")
                    .build().fetch(ApiServiceFactory.create(CourseApiService.class).addComment(
                    mCourseDetail.courseId, UserManager.getUserIdStr(), comment, selectRating)
                    , "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                        @Override
                        public void onSuccess(BaseBeanWrap baseBeanWrap) {
                            // The Comment's content is the text captured at submit time, while its
                            // level reads selectRating when the reply arrives. The avatar and
                            // nickname come from the current user, and createTime is now in
                            // milliseconds, so receivers can insert it without refetching.
                            HmUtil.showToast("评论成功");
                            Comment mComment = new Comment();
                            mComment.level  = selectRating;
                            mComment.content = comment;
                            mComment.createTime = System.currentTimeMillis();
                            mComment.headImageUrl = UserManager.getUser(mContext).getHeadImageUrl();
                            mComment.nickName = UserManager.getUser(mContext).getNickName();
                            HmUtil.sendEvent(new RefreshCommentEvent(mComment));
                        }

                        @Override
                        public void onError(HttpError e) {
                            // The server's error message is shown as is, and the entered text
                            // stays in the field so it can be resubmitted.
                            HmUtil.showToast(e.getErrorMessage());
                        }
                    });

        });

    }


    /**
     * Shared by the rating listener, the submit check and the success callback. bind sets it to 5,
     * so the initial 0 holds only before the first bind.
     */
    int selectRating = 0;

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_course_comment_header_view;
    }
}
