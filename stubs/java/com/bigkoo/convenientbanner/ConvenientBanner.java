// Replaces ConvenientBanner (2.1 API): pages made by holders in a horizontal RecyclerView that snaps page by page.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    private final RecyclerView recyclerView;

    private final LinearLayoutManager layoutManager;

    private OnPageChangeListener onPageChangeListener;

    private int currentPage;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(view, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (onPageChangeListener == null) {
                    return;
                }
                onPageChangeListener.onScrollStateChanged(view, newState);
                int page = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && page != RecyclerView.NO_POSITION && page != currentPage) {
                    currentPage = page;
                    onPageChangeListener.onPageSelected(page);
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike the library's banner, the pages here never loop, and there is no page indicator or
     * automatic turning.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> pages) {
        currentPage = 0;
        recyclerView.setAdapter(new RecyclerView.Adapter<Holder<T>>() {
            @SuppressWarnings("unchecked")
            @Override
            public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
                return holderCreator.createHolder(LayoutInflater.from(parent.getContext())
                        .inflate(holderCreator.getLayoutId(), parent, false));
            }

            @Override
            public void onBindViewHolder(Holder<T> holder, int position) {
                holder.updateUI(pages.get(position));
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }
}
