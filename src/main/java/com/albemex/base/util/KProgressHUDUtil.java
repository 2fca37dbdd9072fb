/*
 * Creates KProgressHUD indicators in the indeterminate spinner style, with or without a label.
 * Neither method calls show, so the caller must.
 */
package com.albemex.base.util;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class KProgressHUDUtil {

    public static KProgressHUD create(Context context) {
        return KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    public static KProgressHUD create(Context context, String label) {
        return KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(label);
    }
}
