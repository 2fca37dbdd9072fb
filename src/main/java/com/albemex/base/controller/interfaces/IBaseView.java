/*
 * Contract for a screen that toggles loading, empty-data and network-error states; getContext
 * defaults to null.
 */
package com.albemex.base.controller.interfaces;

import android.content.Context;

public interface IBaseView {

    void showLoading();

    void hideLoading();

    void showDataEmpty();

    void hideDateEmpty();

    void showNetError();

    void hideNetError();

    default Context getContext() {
        return null;
    }

}
