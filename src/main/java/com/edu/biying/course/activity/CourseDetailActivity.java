/*
 * Shows one course. The intent supplies the course id, the purchase flag and a previous course
 * name. initView builds three tabs (introduction, video catalogue, reviews), then
 * fetchCourseDetail loads the detail and hands it to every tab, the top image, the banner and the
 * bottom bar. Login, payment-success and refresh events rerun the same fetch, rebuilding those
 * views from the newest data. isBuied is the shared state: it is seeded from the intent, replaced
 * by each fetch result, and decides the bottom button's text, its click and the tab-switch
 * behaviour.
 */
package com.edu.biying.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.adapter.CommonTabPagerAdapter;
import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.callback.ICallback;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.util.ScreenUtil;
import com.albemex.base.widget.view.ScaleImageView;
import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.edu.biying.R;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.check.CheckVerifyManager;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.bean.CourseCell;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseDetailWrap;
import com.edu.biying.course.fragment.CourseCommentFragment;
import com.edu.biying.course.fragment.CourseContentFragment;
import com.edu.biying.course.fragment.CourseDescFragment;
import com.edu.biying.event.LogingUpDataEvent;
import com.edu.biying.event.RefreshCourseDetailEvent;
import com.edu.biying.order.activity.ConfirmOrderActivity;
import com.edu.biying.user.activity.LoginActivity;
import com.edu.biying.widget.BannerIndicatorView;
import com.edu.biying.wxapi.PaySuccessEvent;
import com.m7.imkfsdk.fragment.IMActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the tab adapter's listener, so the adapter obtains each page from getFragment.
 */
public class CourseDetailActivity extends BaseButterKnifeActivity implements CommonTabPagerAdapter.TabPagerListener {

    /**
     * Intent extra keys written by navigate and read back in parseIntent.
     */
    public static final String COURSE_ID = "COURSE_ID";
    public static final String IS_PAIED = "IS_PAIED";
    public static final String PRE_COURSE_NAME = "PRE_COURSE_NAME";

    @BindView(R.id.toolbar_layout)
    View toolbar_layout;

    @BindView(R.id.banner_root)
    View banner_root;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.banner_indicator)
    BannerIndicatorView banner_indicator;
    @BindView(R.id.img_top)
    ScaleImageView img_top;
    @BindView(R.id.tabs)
    XTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ll_bottom_bar)
    View ll_bottom_bar;
    @BindView(R.id.ll_bottom_collect)
    View ll_bottom_collect;
    @BindView(R.id.img_collect)
    ImageView img_collect;
    @BindView(R.id.ll_bottom_ask)
    View ll_bottom_ask;
    @BindView(R.id.btn_buy_now)
    TextView btn_buy_now;

    CourseContentFragment mCourseContentFragment;
    CourseDescFragment mCourseDescFragment;
    CourseCommentFragment mCourseCommentFragment;

    private CommonTabPagerAdapter mTabAdapter;
    private List<Fragment> mFragments;
    private int mCourseId;
    /**
     * Read at click and page-change time, so its latest value decides what the button does.
     */
    private boolean isBuied;  //是否购买

    /**
     * Null until the first successful fetch. The bottom bar is only set up after that point, since
     * setupBottomBar reads it.
     */
    private CourseDetail mCourseDetail;
    private CourseDetailWrap mCourseDetailWrap;

    /**
     * Starts this screen. isPaied only seeds the button text until the fetched detail overrides
     * it.
     */
    public static void navigate(Context context, String preCourseName, int courseId, boolean isPaied) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(IS_PAIED, isPaied); //是否购买了
        intent.putExtra(PRE_COURSE_NAME, preCourseName);
        context.startActivity(intent);
    }

    private String pre_course_name;

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mCourseId = intent.getIntExtra(COURSE_ID,0);
        if(mCourseId <= 0){
            HmUtil.showToast("查询不到相关课程");
            finishSelf();
        }

        isBuied = intent.getBooleanExtra(IS_PAIED, false);
        pre_course_name = intent.getStringExtra(PRE_COURSE_NAME);
    }

    /**
     * Static, so it is shared by every instance. onCreate sets it false and onDestroy sets it
     * true.
     */
    public static boolean bCourseDetailFinished = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bCourseDetailFinished = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bCourseDetailFinished = true;
    }

    /**
     * Sets only the text; click handling lives in setupBottomBar and the page-change listener.
     */
    private void refreshBtnByPayState(){
        if(isBuied){
            btn_buy_now.setText("播放");
        }
        else {
            btn_buy_now.setText("立即购买");
        }
    }

    @Override
    public void onEvent(Object event) {
        if(event !=null){
            if(event instanceof LogingUpDataEvent){
                fetchCourseDetail();
            }else if(event instanceof PaySuccessEvent){
                fetchCourseDetail();
            }else if(event instanceof RefreshCourseDetailEvent){
                fetchCourseDetail();
            }
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mToolbar.showLeftImage();
        mToolbar.setMainTitle("课程详情");
        setupStatusBar(R.color.white, true);
        // The tabs must exist before fetchCourseDetail, because its success handler writes the
        // detail into these fragments.
        setupViewPager();

        // Shows the text for the intent's purchase flag until the fetch returns.
        refreshBtnByPayState();

        fetchCourseDetail();

        // Runs once before the first frame: it removes itself, then sets the banner height to 0.66
        // of the screen width, truncated. For example, a 1080 px wide screen gives 712 px.
        // Returning false cancels that drawing pass, so the next pass uses the new height.
        toolbar_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                toolbar_layout.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
                    layoutParams.height = (int) (ScreenUtil.getScreenWidth(mContext) * 0.66f);
                convenientBanner.setLayoutParams(layoutParams);
                return false;
            }
        });
    }

    /**
     * Loads the course behind a loading dialog with no cache. The request key joins the class
     * name, course id and user id. On success the detail is normalised, stored and spread to the
     * views. On error the handler does nothing, so the screen keeps what it already showed.
     */
    private void fetchCourseDetail() {

        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .cachePloy(CachePloy.NONE_CACHE)
                .build()
                .fetch(ApiServiceFactory.create(CourseApiService.class)
                                .getCourseDetail(mCourseId, UserManager.getUserIdStr(), 1, 10),
                        CourseDetailActivity.class.getCanonicalName() + mCourseId + UserManager.getUserIdStr() ,
                        new ApiHelper.OnFetchListener<CourseDetailWrap>() {
                            @Override
                            public void onSuccess(CourseDetailWrap courseDetailWrap) {
                                if (courseDetailWrap != null) {
                                    mCourseDetailWrap = courseDetailWrap;

                                    CourseDetail courseDetail = courseDetailWrap.getData();
                                    // A wrap without data stops here, though the wrap itself has
                                    // already been stored.
                                    if (courseDetail == null)
                                        return;
                                    courseDetail.pre_course_name = pre_course_name;
                                    // A missing or empty cell list is replaced by a single cell
                                    // with id 0, so the catalogue tab always has one entry.
                                    if (courseDetail.courseCellList == null ||
                                            courseDetail.courseCellList.size() == 0) {
                                        courseDetail.courseCellList = new ArrayList<>();
                                        CourseCell courseCell= new CourseCell();
                                        courseCell.cellId = 0;
                                        courseCell.name = "章节";
                                        courseDetail.courseCellList.add(courseCell);
                                    }
                                    // Stored before refreshDataWithCourseDetail and
                                    // setupTopBanner, which read this field.
                                    mCourseDetail = courseDetail;

                                    refreshDataWithCourseDetail();

                                    GlideUtil.loadImage(img_top,
                                            courseDetail.publicityImageUrl,
                                            R.drawable.default_img_square_big);

                                    setupTopBanner(mCourseDetail.getDetailImagesList());

                                    // The server's purchase state replaces the intent flag before
                                    // setupBottomBar reads it.
                                    isBuied = mCourseDetail.isBuied();

                                    setupBottomBar();
                                }
                            }

                            @Override
                            public void onError(HttpError error) {

                            }
                        });
    }

    /**
     * A null or empty list hides the whole banner area. Otherwise each URL becomes one page built
     * by LocalImageHolder.
     */
    private void setupTopBanner(List<String> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            banner_root.setVisibility(View.GONE);
            return;
        }
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_course_desc_banner;
            }
        }, bannerList);

        // With one image the indicator is hidden; with two it is shown with the flag true; with
        // three or more it is shown with the flag false.
        if (bannerList.size() == 1) {
            banner_indicator.setVisibility(View.GONE);
            banner_indicator.setBannerCount(bannerList.size(), false);
        } else if (bannerList.size() == 2) {
            banner_indicator.setVisibility(View.VISIBLE);
            banner_indicator.setBannerCount(bannerList.size(), true);
        } else {
            banner_indicator.setVisibility(View.VISIBLE);
            banner_indicator.setBannerCount(bannerList.size(), false);
        }
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator on the same position as the visible page.
                banner_indicator.setSelectedIndex(position);
            }
        });
    }

    /**
     * Loads one banner URL into ivPost, showing a placeholder image until it arrives.
     */
    public class LocalImageHolder extends Holder<String> {

        private ImageView imageView;

        public LocalImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(String data) {
            GlideUtil.loadImage(imageView, data, R.drawable.default_img_rectangle);
        }
    }

    /**
     * Runs after each successful fetch, so the three click handlers are installed again each time
     * against the current detail.
     */
    private void setupBottomBar() {
        refreshBtnByPayState();

        if(mCourseDetail.isCollected()){
            img_collect.setImageResource(R.drawable.ic_collection_red);
        }
        else {
            img_collect.setImageResource(R.drawable.ic_collect_flag);
        }

        //点击收藏
        RxViewUtil.setClick(ll_bottom_collect, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests are sent to the login screen and no request is made.
                if(!UserManager.isLoginIn()){
                    Navigator.DEFAULT.navigate(mContext, LoginActivity.class);
                    return;
                }

                new ApiHelper.Builder()
                        .context(mContext)
                        .build()
                        .fetch(ApiServiceFactory.create(CourseApiService.class).collect(
                                mCourseId,
                                UserManager.getUserIdStr()
                                ),
                                "",
                                new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                    @Override
                                    public void onSuccess(BaseBeanWrap baseBeanWrap) {

                                        // The response body is not read; the local flag is simply
                                        // toggled between 0 and 1. For example, 1 becomes 0, and
                                        // the outline icon and the cancel toast follow. The next
                                        // fetch brings back the server's value.
                                        if (mCourseDetail.isCollected()) {
                                            mCourseDetail.isCollect = 0;
                                        } else {
                                            mCourseDetail.isCollect = 1;
                                        }
                                        if(mCourseDetail.isCollected()){
                                            HmUtil.showToast("收藏成功");
                                            img_collect.setImageResource(R.drawable.ic_collection_red);
                                        }
                                        else {
                                            HmUtil.showToast("取消收藏");
                                            img_collect.setImageResource(R.drawable.ic_collect_flag);
                                        }
                                    }

                                    @Override
                                    public void onError(HttpError error) {
                                        // Shows the error text and leaves the collect state
                                        // unchanged.
                                        HmUtil.showToast(error.toString());
                                    }
                                });
            }
        });

        //点击购买
        RxViewUtil.setClick(btn_buy_now, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For a bought course the button jumps to the catalogue tab (index 1) instead of
                // buying.
                if(isBuied) {
                    if (mViewPager != null && mViewPager.getCurrentItem() != 1 ) {
                        mViewPager.setCurrentItem(1);
                    }
                } else {
                    if(UserManager.isLoginIn()) {
                        // check shows its dialog and returns false for an unverified user, so only
                        // verified users reach the order screen. The course's needAddress value is
                        // passed along to it.
                        if(CheckVerifyManager.check(mContext,false))
                            ConfirmOrderActivity.navigate(mContext, mCourseId,mCourseDetail.needAddress());

                    } else {
                        Navigator.DEFAULT.navigate(mContext, LoginActivity.class);
                    }
                }
            }
        });

        //点击发消息 不用判断支付了
        RxViewUtil.setClick(ll_bottom_ask, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chat screen opens through navigateNeedLogin, which is also handed
                // LoginActivity.
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        Navigator.DEFAULT.navigate(mContext, IMActivity.class);
                    }
                }, LoginActivity.class);
            }
        });
    }

    /**
     * Titles and fragments are added in the same order: index 0 is the introduction, 1 the video
     * catalogue and 2 the reviews. The button handlers rely on index 1 being the catalogue.
     */
    private void setupViewPager() {
        List<String> viewPagerTitles = new ArrayList<>();
        viewPagerTitles.add("介绍");
        viewPagerTitles.add("视频目录");
        viewPagerTitles.add("评价");

        mFragments = new ArrayList<>();
        mCourseDescFragment = new CourseDescFragment();
        mCourseContentFragment = new CourseContentFragment();
        mCourseCommentFragment = new CourseCommentFragment();
        // The review tab receives the id now; the other tabs get data only after the fetch.
        mCourseCommentFragment.setCourseId(mCourseId);

        mFragments.add(mCourseDescFragment);
        mFragments.add(mCourseContentFragment);
        mFragments.add(mCourseCommentFragment);


        mTabAdapter = new CommonTabPagerAdapter(
                getSupportFragmentManager(), mFragments.size(), viewPagerTitles, mContext);

        mTabAdapter.setListener(this);
        mViewPager.setAdapter(mTabAdapter);
        // A limit of 3 with three pages keeps every tab's fragment alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageSelected(int i) {
                // Only a bought course changes the button here. For an unbought course the button
                // keeps its buy text and handler.
                if(isBuied) {
                    // On the catalogue tab the button is disabled and loses its handler. On the
                    // other tabs it is re-enabled with a plain handler that jumps to the
                    // catalogue, replacing the one set in setupBottomBar.
                    if (i == 1) { //章节
                        btn_buy_now.setText("请选择小节");
                        btn_buy_now.setOnClickListener(null);
                        btn_buy_now.setEnabled(false);
                    } else {
                        btn_buy_now.setText("播放");
                        btn_buy_now.setEnabled(true);
                        btn_buy_now.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mViewPager.setCurrentItem(1);
                            }
                        });
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Pushes the stored detail into the three tabs; the review tab also receives the wrap.
     */
    private void refreshDataWithCourseDetail() {
        mCourseDescFragment.setCourseDetail(mCourseDetail);
        mCourseContentFragment.setCourseDetail(mCourseDetail);
        mCourseCommentFragment.setCourseDetail(mCourseDetail,mCourseDetailWrap);
    }

    /**
     * Called by the tab adapter with an index from 0 to 2.
     */
    @Override
    public Fragment getFragment(int index) {
        return mFragments.get(index);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
