/*
 * Shows a teacher's profile screen. initView sets up a green toolbar and status bar, then starts
 * the single network fetch. On success, the result is stored in mTearchInfo and written into the
 * bound views. One course card is then inflated per course, and tapping a card opens the course
 * detail screen. The screen's own loading view is shown before the request and hidden in both the
 * success and error callbacks.
 */
package com.edu.biying.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.cache.CachePloy;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.ScaleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.edu.biying.R;
import com.edu.biying.api.HomeApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.home.bean.Course;
import com.edu.biying.home.bean.TearchInfo;
import com.edu.biying.home.bean.TearchInfoWrap;

import java.util.List;

public class TearchInfoActivity extends BaseButterKnifeActivity {

    @BindView(R.id.img_top) ScaleImageView img_top;
    @BindView(R.id.img_dujia) View img_dujia;
    @BindView(R.id.tv_tearch_name) TextView tv_tearch_name;
    @BindView(R.id.tv_brief) TextView tv_brief;
    @BindView(R.id.tv_bright_spot) TextView tv_bright_spot;
    @BindView(R.id.tv_bright_spot_brief) TextView tv_bright_spot_brief;
    @BindView(R.id.tv_learn_count) TextView tv_learn_count;

    @BindView(R.id.ll_course_root) LinearLayout ll_course_root;

    /**
     * Holds the last fetched teacher data. It stays null until a successful response carries data.
     */
    private TearchInfo mTearchInfo;

    @Override public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("教师资质");
        mToolbar.showLeftImage();
        setupToolbarToGreen();
        setupStatusBar(R.color.colorStandard, false);
        // The fetch runs last, after the toolbar and status bar are configured.
        fetchDetail();
    }

    private void setupTearchInfo() {
        // Guards against a response whose getData() returned null, leaving every view untouched.
        if (mTearchInfo == null) return;
        GlideUtil.loadImageWithActualSize(img_top, mTearchInfo.appImageUrl,
            R.drawable.default_img_rectangle);
        // Only the value 1 shows the badge view. Any other value, such as 0, hides it with GONE so
        // it takes no space.
        if (mTearchInfo.isSoleLicense == 1) {
            img_dujia.setVisibility(View.VISIBLE);
        } else {
            img_dujia.setVisibility(View.GONE);
        }
        tv_tearch_name.setText(mTearchInfo.name);
        tv_brief.setText(mTearchInfo.brief);
        tv_bright_spot.setText(mTearchInfo.brightSpot);
        tv_bright_spot_brief.setText(mTearchInfo.brightSpotBrief);
        // The count is concatenated with the suffix, so studyPeopleCount 25 displays as "25人正在学习".
        tv_learn_count.setText(mTearchInfo.studyPeopleCount + "人正在学习");
        // The course list is iterated directly by setupCourses, so courseList is expected to be
        // non-null here.
        setupCourses(mTearchInfo.courseList);
    }

    private void fetchDetail() {
        // The request is built with LoadingType.NO_LOADING while mLoadingView is shown here and
        // hidden in each callback.
        mLoadingView.showLoading();
        new ApiHelper.Builder().context(mContext).cachePloy(CachePloy.FORCE_UPDAE)
            .loadingType(LoadingType.NO_LOADING).build().fetch(
            ApiServiceFactory.create(HomeApiService.class).getTearchInfo(), "tearch_info=9",
            new ApiHelper.OnFetchListener<TearchInfoWrap>() {
                // On error, only the loading view is hidden; previously shown data stays as it
                // was.
                @Override public void onError(HttpError e) {
                    hideLoading();
                }

                @Override public void onSuccess(TearchInfoWrap result) {
                    // A null result leaves mTearchInfo unchanged but still falls through to hide
                    // the loading view.
                    if (result != null) {
                        mTearchInfo = result.getData();
                        setupTearchInfo();
                    }
                    hideLoading();
                }
            });
    }

    /**
     * Appends one card per course to ll_course_root without clearing it first. This matches
     * fetchDetail running once from initView.
     */
    private void setupCourses(List<Course> list) {
        int i = 0;
        for (Course item : list) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 10dp spacing is converted to pixels for the current screen density.
            int dp = SizeUtils.dp2px(10);
            params.topMargin = dp;
            params.bottomMargin = dp;
            // Every card gets 10dp on the left, top and bottom, and only the last card gets a 10dp
            // right margin. For three courses, i=0 and i=1 get right 0 and i=2 gets right 10dp. A
            // single course takes the i==0 branch, so it gets right margin 0.
            if (i == 0) {
                params.leftMargin = dp;
                params.rightMargin = 0;
            } else if (i == list.size() - 1) {
                params.leftMargin = dp;
                params.rightMargin = dp;
            } else {
                params.leftMargin = dp;
                params.rightMargin = 0;
            }
            i++;

            View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_tearch_course_info, ll_course_root, false);
            ll_course_root.addView(itemView, params);
            ImageView imgIcon = itemView.findViewById(R.id.imageView);
            GlideUtil.loadImageWithRound(imgIcon, item.image());

            // The lambda captures this iteration's item, so each card opens its own course by name
            // and id.
            RxViewUtil.setClick(itemView, v -> CourseDetailActivity.navigate(mContext,
                item.name(), item.id(), false));
        }
    }

    @Override public int getInflateLayoutId() {
        return R.layout.activity_tearch_info;
    }

    /**
     * Both flags return true; this screen's code calls mToolbar in initView and mLoadingView in
     * fetchDetail.
     */
    @Override protected boolean needToolbar() {
        return true;
    }

    @Override protected boolean needLoading() {
        return true;
    }
}
