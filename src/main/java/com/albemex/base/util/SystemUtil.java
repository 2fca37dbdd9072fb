/*
 * Reads telephony details from the system.
 */
package com.albemex.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SystemUtil {

    /**
     * The SIM operator code (MCC+MNC, e.g. "46000"), "" without a SIM.
     */
    public static String getSimOperatorInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager is treated like a missing SIM, so the method returns ""
        // instead of throwing.
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }
}
