/*
 * Renders the description tab of a course detail: name, brief, prices, learner count, content
 * counts, one coupon row, the teacher card and a vertical list of introduction images. The detail
 * may arrive before or after the views are ready. setCourseDetail stores it and refreshes at once
 * only when isViewInitiated is set, and initView otherwise renders the stored detail, so either
 * order leads to a refresh. refreshCourseDetail hands the detail to four setup methods, each
 * writing its own views. Claiming a coupon checks login, sends a network request and, on success,
 * updates the coupon object and its button text in place.
 */
package com.edu.biying.course.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.edu.biying.R;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.common.BaseButterKnifeFragment;
import com.edu.biying.coupon.bean.Coupon;
import com.edu.biying.course.adapter.CourseInfoImageAdapter;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseDetailImage;
import com.edu.biying.course.bean.Teacher;
import com.edu.biying.user.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseDescFragment extends BaseButterKnifeFragment {

    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_course_desc)
    TextView tv_course_desc;
    @BindView(R.id.tv_activity_price)
    TextView tv_activity_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_learn_count)
    TextView tv_learn_count;

    @BindView(R.id.tv_name_sp)
    TextView tv_name_sp;
    @BindView(R.id.tv_name_jc)
    TextView tv_name_jc;


    @BindView(R.id.tv_name_yxq)
    TextView tv_name_yxq;

    @BindView(R.id.ll_coupon_list_root)
    LinearLayout ll_coupon_list_root;


    //授权view
    @BindView(R.id.tv_dujia_shouquan)
    View tv_dujia_shouquan;

    //教师信息
    @BindView(R.id.img_teacher_head)
    ImageView img_teacher_head;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tv_teacher_source)
    TextView tv_teacher_source;
    @BindView(R.id.tv_teacher_desc)
    TextView tv_teacher_desc;


    @BindView(R.id.tv_course_count)
    TextView tv_course_count;
    @BindView(R.id.tv_use_day)
    TextView tv_use_day;
    @BindView(R.id.tv_book_count)
    TextView tv_book_count;


    @BindView(R.id.list_course_info)
    RecyclerView list_course_info;

    /**
     * Created on the first refresh together with the layout manager, then reused so later
     * refreshes only pass new data to it.
     */
    CourseInfoImageAdapter mCourseInfoImageAdapter;

    /**
     * Last detail given to setCourseDetail; null until then. setupCourseInfoList reads this field
     * directly.
     */
    private CourseDetail mCourseDetail;

    /**
     * Safe to call before the view exists: the detail is then only stored, and initView renders it
     * later.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
        if (isViewInitiated) {
            refreshCourseDetail(mCourseDetail);
        }
    }

    /**
     * Called from both setCourseDetail and initView, whichever finds the detail and the views
     * ready together.
     */
    private void refreshCourseDetail(CourseDetail courseDetail) {
        setupBaseInfo(courseDetail);
        setupCouponList(courseDetail);
        setupTeacherInfo(courseDetail);
        setupCourseInfoList(courseDetail);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_course_desc_layout;
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Covers the case where setCourseDetail ran before the view was ready and only stored the
        // detail.
        if (mCourseDetail != null) {
            refreshCourseDetail(mCourseDetail);
        }
    }

    /**
     * Each label pair is hidden when its gate count is 0.
     */
    private void setupBaseInfo(CourseDetail courseDetail) {
        // Prefixing with "" converts the value to a String, so a null name or brief shows as the
        // text null.
        tv_course_name.setText("" + courseDetail.name);
        tv_course_desc.setText("" + courseDetail.brief);
        // Both prices use the same formatter and flag; the original price is then struck through
        // so the two can be told apart.
        tv_activity_price.setText(HmUtil.formatPriceString(courseDetail.activityPrice, true));
        tv_original_price.setText(HmUtil.formatPriceString(courseDetail.price, true));
        // Appends a fixed suffix to the count, e.g. 120 becomes "120人在学".
        tv_learn_count.setText(courseDetail.studyPeopleCount + "人在学");
        HmUtil.addMiddleLineToTextView(tv_original_price);

        //商品都是数据为0,则不显示对于的标签
        if (courseDetail.videoCount == 0) {
            tv_name_sp.setVisibility(View.GONE);
            tv_course_count.setVisibility(View.GONE);
        } else {
            tv_name_sp.setVisibility(View.VISIBLE);
            tv_course_count.setVisibility(View.VISIBLE);
            tv_course_count.setText("" + courseDetail.videoCount);
        }

        // Visibility depends on useDay while the number shown comes from courseUseDay; for example
        // useDay 0 hides both views whatever courseUseDay holds.
        if (courseDetail.useDay == 0) {
            tv_use_day.setVisibility(View.GONE);
            tv_name_yxq.setVisibility(View.GONE);
        } else {
            tv_use_day.setVisibility(View.VISIBLE);
            tv_name_yxq.setVisibility(View.VISIBLE);
            tv_use_day.setText("" + courseDetail.courseUseDay);
        }

        // Visibility depends on textbookCount while the number shown comes from
        // matchingTextbookCount.
        if (courseDetail.textbookCount == 0) {
            tv_name_jc.setVisibility(View.GONE);
            tv_book_count.setVisibility(View.GONE);
        } else {
            tv_name_jc.setVisibility(View.VISIBLE);
            tv_book_count.setVisibility(View.VISIBLE);
            tv_book_count.setText("" + courseDetail.matchingTextbookCount);
        }
    }

    private void setupCouponList(CourseDetail courseDetail) {
        // Removes rows from an earlier refresh so setting the detail again does not stack
        // duplicate coupon rows.
        ll_coupon_list_root.removeAllViews();

        // The detail holds a single coupon field, so this list has zero or one entry; with none,
        // the container stays empty.
        List<Coupon> couponList = new ArrayList<>();
        if (courseDetail.coupon != null) {
            couponList.add(courseDetail.coupon);
        }

        if (couponList.size() > 0) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            // Each row fills the container width and wraps its own height.
            LinearLayout.LayoutParams proParams = new LinearLayout.
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);

            for (Object obj : couponList) {
                // attachToRoot is false so the row gets parent-based layout params without being
                // attached; it is added explicitly with proParams just below.
                View itemView = inflater.inflate(R.layout.item_course_detail_coupon,
                        ll_coupon_list_root, false);

                ll_coupon_list_root.addView(itemView, proParams);

                //赋值优惠券对象
                Coupon coupon = (Coupon) obj;

                TextView tv_coupon_name = itemView.findViewById(R.id.tv_coupon_name);
                tv_coupon_name.setText(coupon.name);

                TextView tv_coupon_value = itemView.findViewById(R.id.tv_coupon_value);
                tv_coupon_value.setText(HmUtil.formatPriceString(coupon.couponValue, true));

                final TextView tv_get_coupon = itemView.findViewById(R.id.tv_get_coupon);

                // 0 shows the claim button and any other value shows the claimed label.
                int getCouponStatus = coupon.getGetCouponStatus();

                if (getCouponStatus == 0) {
                    tv_get_coupon.setText("立即领取");
                    // Login and status are checked again at click time, since both can change
                    // after the row was built.
                    RxViewUtil.setClick(tv_get_coupon, o -> {
                        //领取
                        if (!UserManager.isLoginIn()) {
                            // Not logged in: opens the login screen and stops without sending a
                            // request.
                            Navigator.DEFAULT.navigate(mContext, LoginActivity.class);
                            return;
                        }
                        // Once a success has set the status to 1, further taps return here without
                        // a request.
                        if (coupon.getCouponStatus != 0) {
                            return;
                        }

                        // Shows a loading dialog while the claim request for this coupon id and
                        // the current user id runs.
                        new ApiHelper.Builder()
                                .context(mContext)
                                .loadingType(LoadingType.DIALOG_LOADING)
                                .loadingTip("优惠券领取中...")
                                .build()
                                .fetch(ApiServiceFactory.create(CourseApiService.class)
                                        .getCoupon(coupon.couponId, UserManager.getUserIdStr()), ""
                                        , new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                            @Override
                                            public void onSuccess(BaseBeanWrap baseBeanWrap) {
                                                HmUtil.showToast("领取成功");
                                                // Status and label change locally on the same coupon
                                                // object; the detail is not reloaded.
                                                coupon.getCouponStatus = 1;
                                                tv_get_coupon.setText("已领取");

                                            }

                                            @Override
                                            public void onError(HttpError error) {
                                                // On failure the status stays 0, so the button can
                                                // be tapped again.
                                                HmUtil.showToast(error.getErrorMessage());
                                            }
                                        });
                    });
                } else {
                    // Any non-zero status shows the claimed label and attaches no click handler.
                    tv_get_coupon.setText("已领取");
                }
            }
        }
    }

    private void setupTeacherInfo(CourseDetail courseDetail) {
        Teacher teacherInfo = courseDetail.teacherInfo;
        // Without teacher info the teacher views are left as they were.
        if (teacherInfo != null) {
            //独家授权
            if (teacherInfo.isSoleLicense()) {
                tv_dujia_shouquan.setVisibility(View.VISIBLE);
            } else {
                tv_dujia_shouquan.setVisibility(View.GONE);
            }
            // Loads the teacher image cropped to a circle.
            GlideUtil.loadImageWithCircle(img_teacher_head, teacherInfo.publicityImageUrl);
            tv_teacher_name.setText(teacherInfo.name);
            tv_teacher_source.setText(teacherInfo.sourceName);
            tv_teacher_desc.setText(teacherInfo.brief);
        }
    }


    private void setupCourseInfoList(CourseDetail courseDetail) {
        // Layout manager, scrolling flags and adapter are configured once; later calls reuse them
        // and only replace the data.
        if (mCourseInfoImageAdapter == null) {
            mCourseInfoImageAdapter = new CourseInfoImageAdapter();
            // Vertical scrolling and nested scrolling are turned off so this list does not scroll
            // on its own inside the page.
            list_course_info.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            list_course_info.setNestedScrollingEnabled(false);
            list_course_info.setFocusable(false);
            list_course_info.setAdapter(mCourseInfoImageAdapter);
        }

        // Flattens the image URL lists of all introduction entries, skipping null lists and null
        // or empty URLs; for example entries [[a, ""], null, [b]] give [a, b].
        List<String> imageList = new ArrayList<>();

        // Reads mCourseDetail instead of the parameter; both callers pass mCourseDetail, so they
        // are the same object.
        List<CourseDetailImage> courseDetailImageList = mCourseDetail.introductionList;
        if (courseDetailImageList != null) {
            for (CourseDetailImage image : courseDetailImageList) {
                if (image.imageUrlList != null) {
                    for (String url : image.imageUrlList) {
                        if (!TextUtils.isEmpty(url)) {
                            imageList.add(url);
                        }
                    }
                }
            }
        }

        // An empty list is passed when the detail has no usable images.
        mCourseInfoImageAdapter.setDataList(imageList);
    }

}
