/*
 * Full-screen overlay that shows one of three panels from layout_wrap_common_loading: loading,
 * empty data or network error. showDataEmpty and showNetworkError hide every panel before showing
 * their own. showLoading hides the other two and shows loading, so after any of these calls at
 * most one panel is visible. The empty state can also show a one-row RecyclerView, and its tip
 * text, image and retry listener can be changed. isNoDataOrNetErrorShowing reports whether the
 * empty or error panel is up.
 */
package com.albemex.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albemex.base.R;
import com.albemex.base.adapter.BaseCommonLoadEmptyViewHolder;
import com.albemex.base.animation.FrameAnimation;
import com.albemex.base.widget.view.interfaces.ILoadingView;

public class CommonLoadingView extends RelativeLayout implements ILoadingView {

    private View mLoadingView;
    private View mDataEmptyView;
    private View mNetworkErrorView;

    private RecyclerView mEmptyRecyclerView;

    private ImageView mLoadingImageView;

    private TextView tv_load_empty_tips;//数据为空的提示文字
    private ImageView  base_no_data_img;//数据为空的背景图片
    private View retry_btn;//重试按钮
    public CommonLoadingView(Context context) {
        this(context, null);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attach set to true, inflate adds the layout to this view and returns this view, so
        // every lookup below searches the whole overlay.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wrap_common_loading, this, true);
        mLoadingView = view.findViewById(R.id.layout_common_loading);
        mDataEmptyView = view.findViewById(R.id.layout_common_load_empty);
        mNetworkErrorView = view.findViewById(R.id.layout_common_load_error);
        tv_load_empty_tips = (TextView)view.findViewById(R.id.tv_load_empty_tips);
        base_no_data_img =(ImageView) view.findViewById(R.id.base_no_data_img);
        setupLoadEmptyRecyclerView(view);
        retry_btn = view.findViewById(R.id.btn_retry);

        // An empty click listener makes each panel clickable, so while a panel is visible it takes
        // taps instead of letting them fall through to views behind the overlay.
        mLoadingView.setOnClickListener((v) -> {
            //全屏加载预留事件接口
        });

        mDataEmptyView.setOnClickListener((v) -> {
            //全屏空数据预留事件接口
        });

        mNetworkErrorView.setOnClickListener((v) -> {
            //全屏网络错误预留事件接口
        });

        mLoadingImageView = (ImageView) view.findViewById(R.id.img_indicator_view);
        loadFrameAnim();
    }

    private void setupLoadEmptyRecyclerView(final View view) {
        mEmptyRecyclerView = (RecyclerView) view.findViewById(R.id.empty_recycler_view);
        mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter always reports one item and binds nothing, so the list shows a single static
        // row inflated from list_common_load_empty_item.
        mEmptyRecyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseCommonLoadEmptyViewHolder(
                        LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.list_common_load_empty_item,
                                        parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
    }

    /**
     * 显示recyclerview
     */
    public void showLoadEmptyRecyclerView() {
        if (mEmptyRecyclerView != null) {
            mEmptyRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏recyclerview
     */
    public void hideLoadEmptyRecyclerView() {
        if (mEmptyRecyclerView != null) {
            mEmptyRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载图片资源，开启动画
     */
    private void loadFrameAnim() {
        // Builds a FrameAnimation over the indicator image from the frame ids returned by getRes;
        // every listener callback is empty.
        final FrameAnimation animation = new FrameAnimation(mLoadingImageView, getRes(), 30, true);
        animation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationRepeat() {

            }
        });
    }
    public void setRetryClickListener(OnClickListener listener){
        retry_btn.setOnClickListener(listener);
    }

    private int[] getRes() {
        // Reads R.array.loading_anim as resource ids in order, and an entry that is not a resource
        // becomes -1. The TypedArray must be recycled after use, which happens once all ids are
        // copied.
        TypedArray animActionTypeArray = getResources().obtainTypedArray(R.array.loading_anim);
        int len = animActionTypeArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = animActionTypeArray.getResourceId(i, -1);
        }
        animActionTypeArray.recycle();
        return resId;
    }
    public void setLoadEmptyTips(String tips){
        if(tv_load_empty_tips != null)
            tv_load_empty_tips.setText(tips);
    }

    /**
     * Sets the background, not the image content, of the empty-state ImageView; id is a drawable
     * resource.
     */
    public void setLoadEmptyImage(int id){
        if(base_no_data_img != null)
            base_no_data_img.setBackgroundResource(id);
    }

    @Override
    public void showLoading() {
        // Uses the separate hide calls rather than hideAll, since hideAll would also hide the
        // loading panel that is about to be shown.
        hideDataEmpty();
        hideNetworkError();
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showDataEmpty() {
        hideAll();
        mDataEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDataEmpty() {
        mDataEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        hideAll();
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }
    public TextView getRetryButton(){
        return  (TextView) mLoadingView.findViewById(R.id.btn_retry);
    }

    @Override
    public void hideNetworkError() {
        mNetworkErrorView.setVisibility(View.GONE);
    }

    private void hideAll() {
        hideLoading();
        hideDataEmpty();
        hideNetworkError();
    }

    public boolean isNoDataOrNetErrorShowing() {
        // The loading panel is not counted; true means the empty or the error panel is visible.
        return mDataEmptyView.getVisibility() == VISIBLE
                || mNetworkErrorView.getVisibility() == VISIBLE;
    }
}
