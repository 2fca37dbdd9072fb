/*
 * Binds the activity's view fields to views looked up by id, and clears them again on unbind. The
 * field names and ids mirror the activity's 17 @BindView annotations one for one.
 */
package com.edu.biying.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    private OrderDetailsActivity target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // quoted field name is put into that error message.
        target.tv_receiver_name = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'tv_receiver_name'", TextView.class);
        target.tv_receiver_address = Utils.findRequiredViewAsType(source, R.id.receiver_address_tv, "field 'tv_receiver_address'", TextView.class);
        target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'tv_order_title'", TextView.class);
        target.iv_order = Utils.findRequiredViewAsType(source, R.id.order_iv, "field 'iv_order'", ImageView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.class_time_tv, "field 'tv_order_time'", TextView.class);
        target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.class_price_tv, "field 'tv_order_price'", TextView.class);
        target.tv_order_price_small = Utils.findRequiredViewAsType(source, R.id.class_price_small_tv, "field 'tv_order_price_small'", TextView.class);
        target.tv_order_totalprice = Utils.findRequiredViewAsType(source, R.id.order_totalprice_tv, "field 'tv_order_totalprice'", TextView.class);
        target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'tv_order_num'", TextView.class);
        target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.order_create_tv, "field 'tv_create_time'", TextView.class);
        // Fields declared as plain View use findRequiredView, which does no type check.
        target.ll_express_root = Utils.findRequiredView(source, R.id.ll_express_root, "field 'll_express_root'");
        target.tv_express_name = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tv_express_name'", TextView.class);
        target.tv_track_no = Utils.findRequiredViewAsType(source, R.id.tv_track_no, "field 'tv_track_no'", TextView.class);
        target.bottom_divider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottom_divider'");
        target.ll_bottom_bar = Utils.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
        target.tv_final_pay = Utils.findRequiredViewAsType(source, R.id.tv_final_pay, "field 'tv_final_pay'", TextView.class);
        target.tv_submit_order = Utils.findRequiredView(source, R.id.tv_submit_order, "field 'tv_submit_order'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // The target reference doubles as the bound flag. It is cleared first, so a second unbind
        // throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, the activity's view fields are null, so any access after unbind sees null.
        target.tv_receiver_name = null;
        target.tv_receiver_address = null;
        target.tv_order_title = null;
        target.iv_order = null;
        target.tv_order_time = null;
        target.tv_order_price = null;
        target.tv_order_price_small = null;
        target.tv_order_totalprice = null;
        target.tv_order_num = null;
        target.tv_create_time = null;
        target.ll_express_root = null;
        target.tv_express_name = null;
        target.tv_track_no = null;
        target.bottom_divider = null;
        target.ll_bottom_bar = null;
        target.tv_final_pay = null;
        target.tv_submit_order = null;
    }
}
