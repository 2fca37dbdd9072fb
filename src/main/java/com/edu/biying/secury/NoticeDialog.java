/*
 * Adds nothing of its own: construction and both buttons behave exactly as in SecuryDialog.
 */
package com.edu.biying.secury;

import android.content.Context;

/**
 * A notice with tv_ok, which closes it and runs the OK callback, and tv_no (hidden unless the
 * caller shows it), which only closes it: the consent dialog's two buttons.
 */
public class NoticeDialog extends SecuryDialog {

    public NoticeDialog(Context context) {
        super(context);
    }
}
