// Stands in for JPush's JPushInterface: there is no push service here, so no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * Empty: the device was never registered.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
