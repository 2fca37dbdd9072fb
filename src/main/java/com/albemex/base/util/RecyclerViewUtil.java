/*
 * Halts a RecyclerView's scrolling on request.
 */
package com.albemex.base.util;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtil {

    /**
     * Stops a running fling.
     */
    public static void forceStopRecyclerViewScroll(RecyclerView recyclerView) {
        // Also ends smooth scrolls started from code, not only flings.
        recyclerView.stopScroll();
    }
}
