/*
 * Base adapter for one section of a vlayout DelegateAdapter: it holds a list of items of type T
 * and lays them out linearly unless a subclass returns another LayoutHelper. Each view type is
 * inflated as a layout resource id, and onBindViewHolder passes the item at each position to bind,
 * which subclasses override. The list-changing methods replace or extend mDataList and then notify
 * the adapter, except clear and add, which leave notification to the caller.
 */
package com.albemex.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.albemex.base.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Vlayout Adapter
 */
public abstract class BaseVLayoutAdapter<T> extends DelegateAdapter.Adapter<DefaultViewHolder> {
    protected List<T> mDataList = new ArrayList<>();
    /**
     * Set from the parent on each onCreateViewHolder, so it stays null until the first view is
     * created.
     */
    public Context mContext;
    /**
     * Only stored here; BaseGridAdapter reads marginBottom as dp for the grid's bottom margin.
     */
    protected float marginLeft, marginRight, marginTop, marginBottom;
    /**
     * Starts at 0 and can only decrease, to the smallest offsetTotal seen in
     * onBindViewHolderWithOffset; addDataList adds it to the insert position.
     */
    protected int minOffset = 0;
    protected Fragment mFragment;

    public BaseVLayoutAdapter() {
    }

    public BaseVLayoutAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    public void clear() {
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    /**
     * A null list becomes a new empty list; a non-null list is kept by reference, so later changes
     * the caller makes to it show up here.
     */
    public void setDataList(List<T> dataList) {
        if (dataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList = dataList;
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes the whole section instead of a single removal; an out-of-range position throws
     * from List.remove.
     */
    public void remove(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void addDataList(List<T> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The start is the old size plus minOffset: with 4 items and minOffset 0, adding 3 items
        // notifies positions 4 to 6.
        int positionStart = mDataList.size();
        positionStart += minOffset;
        mDataList.addAll(dataList);
        notifyItemRangeInserted(positionStart, dataList.size());
    }

    public void addDataList(List<T> dataList, int position) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyItemRangeInserted(position, dataList.size());
    }

    /**
     * Leaves exactly one item, bean, in the list.
     */
    public void update(T bean) {
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }
        mDataList.add(bean);
        notifyDataSetChanged();
    }

    public void updateDataList(List<T> dataList) {
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying.
     */
    public void add(T bean) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(bean);
    }

    public T getData(int position) {
        return mDataList.get(position);
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * The view type is inflated as a layout resource id, so subclasses must report layout ids from
     * getItemViewType.
     */
    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new DefaultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // Positions past the end of the list are left unbound.
        if (position < mDataList.size()) {
            bind(holder, mDataList.get(position), position);
        }
    }

    /**
     * Does nothing by default; subclasses fill the holder here.
     */
    protected void bind(DefaultViewHolder holder, T data, int position) {

    }

    @Override
    protected void onBindViewHolderWithOffset(DefaultViewHolder holder, int position,
                                              int offsetTotal) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal);
        if (offsetTotal < minOffset) {
            minOffset = offsetTotal;
        }

    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void navigate(Context context, Class<? extends Activity> activityClass) {
        Navigator.DEFAULT.navigate(context, activityClass, false);
    }


}
