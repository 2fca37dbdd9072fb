// Replaces fungo banner's BaseBannerHolder: a page's layout, its binding and its click.
package com.fungo.banner.holder;

import android.view.View;

public interface BaseBannerHolder<T> {

    int getHolderResId();

    void onBindData(View view, T data);

    void onPageClick(View view, int position, T data);
}
