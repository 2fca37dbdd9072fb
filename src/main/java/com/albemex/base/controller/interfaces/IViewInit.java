/*
 * Hooks a screen provides: layout id, reading its launch Intent, binding views and paged data
 * fetching.
 */
package com.albemex.base.controller.interfaces;

import android.content.Intent;
import android.view.View;

public interface IViewInit {

    int getInflateLayoutId();

    void parseIntent(Intent intent);

    void initView(View mRootView);

    void fetchData(int toPage,boolean needPageLoading);
}
