/*
 * View contract for toggling loading, network error and empty-data states; getContext returns null
 * unless an implementer overrides it.
 */
package com.albemex.base.controller;

import android.content.Context;

public interface IBaseNormalView {
    default Context getContext() {
        return null;
    }

    void hideLoading();

    void showLoading();

    void showNetError();

    void hideNetError();

    void showDataEmpty();

    void hideDateEmpty();
}
