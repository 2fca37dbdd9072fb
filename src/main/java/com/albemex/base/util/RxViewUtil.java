/*
 * Attaches a click listener that ignores repeat clicks for one second after each accepted click,
 * and does nothing for a null view.
 */
package com.albemex.base.util;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * RxView的工具类
 *
 */

public class RxViewUtil {
    public static void setClick(final View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }

        RxView.clicks(view).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(o -> listener.onClick(view));
    }
}
