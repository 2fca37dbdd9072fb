/*
 * Hides the soft keyboard for a view and remembers it so the keyboard can be shown there again;
 * save, restore and show do this through InputMethodManager.
 */
package com.edu.biying.util.fillblank;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ImmFocus {

    protected View mLastFocus;

    public void save(View v) {
        mLastFocus = v;
        // show(false) runs before the TextView check, so the keyboard is hidden for any non-null
        // view even when that view is not kept; a failed hide also discards it.
        if (mLastFocus != null && (!show(false, mLastFocus) || !(mLastFocus instanceof TextView))) {
            mLastFocus = null;
        }
    }

    public void restore() {
        if (mLastFocus != null) {
            // Restoring clears the saved view, so a second restore does nothing until save or
            // setFocus is called again.
            show(true, mLastFocus);
            mLastFocus = null;
        }
    }

    public void setFocus(View v) {
        mLastFocus = v;
    }

    public static boolean show(boolean flag, View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (flag) {
            v.requestFocus();
            return imm.showSoftInput(v, 0);
        } else {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
