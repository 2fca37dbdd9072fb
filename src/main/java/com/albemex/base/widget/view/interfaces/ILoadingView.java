/*
 * Contract for screens that switch among loading, empty and network-error layers, each shown and
 * hidden by its own pair of calls.
 */
package com.albemex.base.widget.view.interfaces;

/**
 * A view with a loading, an empty-data and a network-error layer.
 */
public interface ILoadingView {
    void showLoading();

    void hideLoading();

    void showDataEmpty();

    void hideDataEmpty();

    void showNetworkError();

    void hideNetworkError();
}
