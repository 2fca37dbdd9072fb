// Replaces the badgeview library's BadgeView: a TextView for a small badge (the project only declares a field of this type).
package com.allenliu.badgeview;

import android.content.Context;
import android.widget.TextView;

public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context);
    }
}
