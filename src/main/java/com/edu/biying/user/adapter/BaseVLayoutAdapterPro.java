/*
 * Generic base for vlayout list adapters that keeps rows in the inherited mDataList and pairs each
 * change to that list with the RecyclerView notification it needs. Replacing, appending, updating
 * and removing rows all go through here. A single LinearLayoutHelper lays the rows out, and
 * margins and a fragment are stored for subclasses to read. Subclasses supply the row layout and
 * must return their own view holder type VH from onCreateViewHolder, as MyDownloadAdapter does.
 */
package com.edu.biying.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVLayoutAdapterPro<T, VH extends DefaultViewHolder> extends BaseVLayoutAdapter<T> {

    /**
     * Plain stored values; the methods here only set and return them and apply none of them.
     */
    protected float marginLeft, marginRight, marginTop, marginBottom;
    protected Context mContext;
    protected Fragment mFragment;

    public BaseVLayoutAdapterPro() {
    }

    public BaseVLayoutAdapterPro(List<T> dataList) {
        // The given list is kept by reference, not copied, so later edits made through this
        // adapter also change the caller's list.
        mDataList = dataList;
    }

    @Override
    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    public void clear() {
        // No notification is sent here, so the caller must refresh the view after clearing.
        if (mDataList != null)
            mDataList.clear();
    }

    @Override
    public void setDataList(List<T> dataList) {
        // A null argument becomes an empty list, so getItemCount and later appends never meet a
        // null list.
        mDataList = (dataList == null ? new ArrayList<>() : dataList);
        notifyDataSetChanged();
    }
    @Override
    public void remove(int  pos) {
        mDataList.remove(pos);
        notifyDataSetChanged();
    }
    @Override
    public void addDataList(List<T> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        int size = mDataList.size();
        mDataList.addAll(dataList);
        // Reported positions are offset by minOffset plus the old size; with minOffset 1, three
        // existing rows and two new ones, positions 4 and 5 are reported as inserted.
        notifyItemRangeInserted(minOffset + size, dataList.size());
    }

    @Override
    public void addDataList(List<T> dataList, int itemInsertedPos) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        mDataList.addAll(dataList);
        // Here the caller chooses the reported start position instead of it being derived from the
        // old size.
        notifyItemRangeInserted(itemInsertedPos, dataList.size());
    }

    @Override
    public void update(T data) {
        // Replaces the whole content with exactly one item.
        if (mDataList != null)
            mDataList.clear();
        else
            mDataList = new ArrayList<>();

        mDataList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public void updateDataList(List<T> data) {
        if (mDataList != null)
            mDataList.clear();
        else
            mDataList = new ArrayList<>();

        mDataList.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public void add(T data) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        // Unlike the other mutators this does not notify, so the caller must refresh after one or
        // more adds.
        mDataList.add(data);
    }

    @Override
    public T getData(int position) {
        return mDataList.get(position);
    }

    @Override
    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // Every row of this adapter is placed by one LinearLayoutHelper in a single column.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public float getMarginLeft() {
        return marginLeft;
    }

    @Override
    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    @Override
    public float getMarginRight() {
        return marginRight;
    }

    @Override
    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    @Override
    public float getMarginTop() {
        return marginTop;
    }

    @Override
    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    @Override
    public float getMarginBottom() {
        return marginBottom;
    }

    @Override
    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    @Override
    public void navigate(Context context, Class<? extends Activity> cls) {
        Navigator.DEFAULT.navigate(context, cls, false);
    }

    /**
     * Redeclared abstract so each subclass returns its concrete holder type VH.
     */
    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
}
