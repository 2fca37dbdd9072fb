/*
 * Shows a payment-success screen for one order. navigate puts a ConfirmOrder into the launching
 * Intent, and parseIntent reads it back into mConfirmOrder. initView then sets up the toolbar and
 * status bar and fills the course card and the receiver block from that one object. setupCell and
 * setupAddress read mConfirmOrder without null checks, so they rely on parseIntent having stored
 * it first. The see-all-courses view opens the order list.
 */
package com.edu.biying.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.edu.biying.R;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.order.bean.ConfirmOrder;
import com.edu.biying.user.activity.MyOrderListActivity;

public class PaySuccessActivity extends BaseButterKnifeActivity {

    /**
     * Intent extra key shared by navigate and parseIntent; both must use it for the order to
     * arrive.
     */
    public static final String CONFIRM_ORDER_FLAG = "CONFIRM_ORDER_FLAG";
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_valid_time)
    TextView tv_valid_time;
    @BindView(R.id.tv_special_price)
    TextView tv_special_price;
    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_final_pay)
    TextView tv_final_pay;
    @BindView(R.id.tv_see_all_course)
    View tv_see_all_course;
    /**
     * Set in parseIntent and read by setupCell and setupAddress; it is null if the extra was
     * missing, and both methods then throw on their first field access.
     */
    private ConfirmOrder mConfirmOrder;

    public static void navigate(Context context, ConfirmOrder confirmOrder) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(CONFIRM_ORDER_FLAG, confirmOrder);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mConfirmOrder = (ConfirmOrder) intent.getSerializableExtra(CONFIRM_ORDER_FLAG);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mToolbar.setMainTitle("支付成功");
        mToolbar.showLeftImage();

        setupStatusBar(R.color.white);

        setupCell();
        setupAddress();
    }

    private void setupCell() {
        GlideUtil.loadImage(this.imageView, mConfirmOrder.publicityImageUrl, R.drawable.default_img_rectangle);

        this.tv_course_name.setText(mConfirmOrder.name);

        this.tv_valid_time.setText(HmUtil.formatTime(null, mConfirmOrder.useEndTime));

        this.tv_special_price.setText(HmUtil.formatPriceString(mConfirmOrder.activityPrice, true));

        // The base price is formatted by the same HmUtil call as activityPrice above, and then
        // HmUtil applies its middle-line styling to this TextView.
        this.tv_price.setText(HmUtil.formatPriceString(mConfirmOrder.price, true));
        HmUtil.addMiddleLineToTextView(this.tv_price);
    }

    public void setupAddress() {
        // Concatenating with an empty string turns each value into text, so a null field shows as
        // the word null instead of failing.
        this.tv_person.setText("" + mConfirmOrder.receiverName);
        this.tv_phone_number.setText("" + mConfirmOrder.receiverMobile);
        this.tv_address.setText("" + mConfirmOrder.address);
        // The final amount shown is activityPrice, the same value as the special price on the
        // card, not price.
        this.tv_final_pay.setText(HmUtil.formatPriceString(mConfirmOrder.activityPrice, true));

        RxViewUtil.setClick(tv_see_all_course, v -> {
            Navigator.DEFAULT.navigate(mContext, MyOrderListActivity.class, true);
        });
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
