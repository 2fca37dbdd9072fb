/*
 * Drives the order screens end to end against the in-process Backend that AppRule supplies. Each
 * test seeds backend state, starts a real activity from the plain host activity, clicks views,
 * then waits for toasts, dialogs and the next activity before checking both the screen and the
 * backend's records. The helpers share two pieces of state. host is started in setup and serves as
 * the launch context. listScreen is set by orders() and read by the order-list row lookups, so
 * orders() must run before row(int). Every click is followed by an idle pass and every wait goes
 * through app.idleUntil, so assertions see what the click caused rather than the state before it.
 */
package com.edu.biying.order;

import static com.edu.biying.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albemex.base.bean.user.User;
import com.albemex.base.manager.UserManager;
import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.order.activity.ConfirmOrderActivity;
import com.edu.biying.order.activity.PaySuccessActivity;
import com.edu.biying.order.dialog.SelectedPayTypeDialog;
import com.edu.biying.user.activity.MyAddressListActivity;
import com.edu.biying.user.activity.MyOrderListActivity;
import com.edu.biying.user.activity.OrderDetailsActivity;
import com.edu.biying.wxapi.WXPayEntryActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import server.Backend;

/** Confirm an order, pay it (unpaid here unless a test's own call pays), free courses, my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; the rule supplies
     * the backend, the activity launcher and the idling used throughout.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * The same id links the backend user, the login JSON, the seeded address and the submitted
     * orders, so they all refer to one user.
     */
    private static final String USER = "900";
    /**
     * A bare Activity started in setup. It is used as the Context for the navigate and jump
     * helpers and as the target package for the WeChat answer.
     */
    private Activity host;
    /**
     * Decor view of the latest order list. It is null until orders() runs; row(int) and the
     * deletion wait both read it.
     */
    private View listScreen;

    @Before
    public void verifiedUserWithAnAddress() throws Exception {
        // Registers the user on the backend and marks it verified there; the login below gives the
        // app the same user with verifyStatus 1, so both sides agree the user is verified.
        Backend.User u = new Backend.User();
        u.userId = USER;
        u.mobile = "13800000000";
        app.backend.users.put(USER, u);
        app.backend.markUserVerified(USER);
        UserManager.getInstance(RuntimeEnvironment.getApplication()).login(RuntimeEnvironment.getApplication(),
                new ObjectMapper().readValue("{\"userId\":\"900\",\"mobile\":\"13800000000\",\"verifyStatus\":1}", User.class));
        // Address 77 belongs to this user. The confirm test expects this id to travel into the
        // order, and order(3, 77) reuses it.
        Backend.Address a = new Backend.Address();
        a.addressId = 77;
        a.userId = USER;
        a.receiverName = "李四";
        a.receiverMobile = "13900000000";
        a.provinceName = "北京";
        a.cityName = "北京市";
        a.districtName = "朝阳区";
        a.address = "建国路1号";
        app.backend.addresses.add(a);
        host = app.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
    }

    // ---------------------------------------------------------------- confirm and pay

    @Test
    public void confirmAsksForAnAddressAndTakesTheOnePickedFromTheList() {
        // Course 3 ships goods, so the address block shows, and both of the course's prices
        // appear.
        ConfirmOrderActivity confirm = confirm(3);
        View screen = confirm.getWindow().getDecorView();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.address_rootview).getVisibility());
        assertTrue(AppRule.texts(screen).containsAll(List.of(course(3).name, "¥ 299.00", "¥ 399.00")));

        // Submitting before an address is picked is refused with a toast and creates no backend
        // order.
        click(confirm.findViewById(R.id.tv_submit_order));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(app.backend.orders.isEmpty());

        // Editing the address opens the address list in pick mode. Tapping the seeded receiver's
        // row finishes the list and fills the confirm screen as mobile,name and
        // province,city,district.
        click(confirm.findViewById(R.id.img_modify));
        MyAddressListActivity list = app.next();
        app.idleUntil(() -> find(list.getWindow().getDecorView(), "李四") != null);
        assertTrue(AppRule.texts(list.getWindow().getDecorView()).contains("选择地址"));
        click(row(find(list.getWindow().getDecorView(), "李四")));
        assertTrue(list.isFinishing());
        assertEquals("13900000000,李四", text(confirm, R.id.tv_person_and_phone));
        assertEquals("北京,北京市,朝阳区", text(confirm, R.id.tv_address));

        // The submit button was already clicked earlier in this test, so the rule's throttle wait
        // comes first to let this second click count.
        app.waitPastClickThrottle();
        click(confirm.findViewById(R.id.tv_submit_order));
        toast("提交订单成功");
        // The order carries the picked address id 77 and its receiver.
        assertEquals(77, app.backend.orders.get(0).addressId);
        assertEquals("李四", app.backend.orders.get(0).receiverName);
    }

    @Test
    public void submitWithTheCouponOffersThreeWaysAndAlipayLeavesTheOrderUnpaid() {
        // Receipt 55 of coupon 1 makes the confirm screen list the coupon. Course 2 ships nothing,
        // so the address block is gone.
        Backend.CouponReceipt coupon = new Backend.CouponReceipt();
        coupon.userCouponId = 55;
        coupon.couponId = 1;
        coupon.userId = USER;
        app.backend.couponReceipts.add(coupon);
        ConfirmOrderActivity confirm = confirm(2);
        assertEquals(View.GONE, confirm.findViewById(R.id.address_rootview).getVisibility());
        View couponRow = row(find(confirm.getWindow().getDecorView(), "新人立减券"));
        assertEquals("¥ 20.00", ((TextView) couponRow.findViewById(R.id.tv_coupon_value)).getText().toString());
        assertEquals("¥ 99.00", text(confirm, R.id.tv_final_pay));
        // Picking the coupon lowers the final price from 99.00 by the coupon's 20.00 to 79.00, and
        // 79 is what the backend order stores as paidAmount.
        click(couponRow);
        assertEquals("¥ 79.00", text(confirm, R.id.tv_final_pay));

        click(confirm.findViewById(R.id.tv_submit_order));
        SelectedPayTypeDialog sheet = sheet();
        assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
        Backend.Order order = app.backend.orders.get(0);
        assertEquals(79.0, order.paidAmount, 0.001);
        // Submitting ties the coupon receipt to the new order.
        assertEquals(order.orderId, coupon.orderId);
        List<String> ways = AppRule.texts(sheet.getWindow().getDecorView());
        // Besides WeChat and Alipay, the sheet lists the 3, 6 and 12 period instalment plans, each
        // with its per-period amount.
        assertTrue(ways.toString(), ways.containsAll(List.of("微信支付", "支付宝支付", "花呗分期",
                "花呗3期", "¥26.94x3期", "花呗6期", "¥13.76x6期", "花呗12期", "¥7.07x12期")));

        // Choosing Alipay and confirming records payType 1. The payment reports failure, so
        // payStatus stays 1, the sheet closes and the confirm screen stays open.
        click(sheet.findViewById(R.id.rl_ali_root));
        click(sheet.findViewById(R.id.tv_confirm_pay));
        toast("支付失败");
        assertFalse(sheet.isShowing());
        assertEquals(1, order.payType);
        assertEquals(1, order.payStatus);
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void weChatsAnswerForAnOrderTheNotificationPaidOpensTheReceipt() {
        // No pay row is tapped, so confirming uses the sheet's default choice, which stores
        // payType 2.
        ConfirmOrderActivity confirm = confirm(2);
        click(confirm.findViewById(R.id.tv_submit_order));
        SelectedPayTypeDialog sheet = sheet();
        click(sheet.findViewById(R.id.tv_confirm_pay));
        toast("正在打开微信...");
        Backend.Order order = app.backend.orders.get(0);
        assertEquals(2, order.payType);
        // Opening WeChat starts no activity that the shadow application records.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The backend order is marked paid before the answer arrives, so the backend state matches
        // the successful answer built below.
        app.backend.markOrderPaid(order.orderId);
        // Builds the answer WeChat sends back. It is a PayResp with errCode 0 (success) flattened
        // into a Bundle together with the SDK's token entry, and it is addressed to this app's
        // WXPayEntryActivity.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = host.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = answer;
        MMessageActV2.send(host, args);
        // The entry activity handles the answer and finishes at once. The receipt activity comes
        // next, and the confirm screen is finished.
        assertTrue(app.next().isFinishing());

        PaySuccessActivity receipt = app.next();
        assertTrue(confirm.isFinishing());
        List<String> shown = AppRule.texts(receipt.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("支付成功", course(2).name, "¥ 99.00")));
        // The payment enrols the user in course 2.
        assertTrue(app.backend.enrollments.stream().anyMatch(e -> e.userId.equals(USER) && e.courseId == 2));
    }

    @Test
    public void aFreeCourseGoesStraightToOneReceipt() {
        // Course 4 is free: submitting skips the pay sheet and opens the receipt directly.
        ConfirmOrderActivity confirm = confirm(4);
        click(confirm.findViewById(R.id.tv_submit_order));
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        PaySuccessActivity receipt = app.next();
        // Only one receipt is started; nothing else is queued behind it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(confirm.isFinishing());
        assertTrue(AppRule.texts(receipt.getWindow().getDecorView()).containsAll(List.of(course(4).name, "¥ 0.00")));
        // The free order is stored with payStatus 2, the same value markOrderPaid leaves, and the
        // receipt shows 0.00.
        assertEquals(2, app.backend.orders.get(0).payStatus);
        assertTrue(app.backend.enrollments.stream().anyMatch(e -> e.userId.equals(USER) && e.courseId == 4));
    }

    // ---------------------------------------------------------------- my orders

    @Test
    public void myOrdersShowEachStateAndARowOpensItsDetailsAndCourse() throws Exception {
        // order(2, 0) submits without an address and is then marked paid, while the course 3 order
        // with address 77 stays unpaid.
        int paid = order(2, 0);
        app.backend.markOrderPaid(paid);
        int unpaid = order(3, 77);
        orders();
        View paidRow = row(paid);
        View unpaidRow = row(unpaid);
        assertEquals("已支付", ((TextView) paidRow.findViewById(R.id.item_order_statu)).getText().toString());
        // A paid row hides its pay area, while an unpaid row shows the amount of course 3, 299.00.
        assertEquals(View.GONE, paidRow.findViewById(R.id.rl_pay).getVisibility());
        assertEquals("未支付", ((TextView) unpaidRow.findViewById(R.id.item_order_statu)).getText().toString());
        assertEquals("订单金额:¥ 299.00", ((TextView) unpaidRow.findViewById(R.id.tv_pay_money)).getText().toString());

        click(paidRow);
        OrderDetailsActivity details = app.next();
        // Waiting for this order's number makes sure the detail fields belong to this order before
        // they are read.
        app.idleUntil(() -> text(details, R.id.order_num_tv).equals(number(paid)));
        assertEquals(course(2).name, text(details, R.id.class_name_tv));
        assertEquals("¥99", text(details, R.id.class_price_tv));
        assertEquals("¥199", text(details, R.id.class_price_small_tv));
        // The details of a paid order hide the bottom bar. Tapping the course cell opens the
        // course page with COURSE_ID 2.
        assertEquals(View.GONE, details.findViewById(R.id.ll_bottom_bar).getVisibility());

        details.findViewById(R.id.root_cell).performClick();
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra(CourseDetailActivity.COURSE_ID, 0));
    }

    @Test
    public void payLaterFromTheListChecksTheCourseIsNotBoughtThenPays() throws Exception {
        // There are two orders for course 2. Once the first is paid, paying the second is refused
        // as a repeated purchase and no pay sheet opens.
        int paid = order(2, 0);
        int again = order(2, 0);
        app.backend.markOrderPaid(paid);
        int unpaid = order(3, 77);
        orders();

        click(row(again).findViewById(R.id.tv_pay));
        toast("课程已购买，请勿重复购买!");
        assertFalse(ShadowDialog.getLatestDialog() instanceof SelectedPayTypeDialog);

        // The unpaid course 3 order does reach the sheet. Alipay then records payType 1, and
        // payStatus stays 1 after the failed payment.
        click(row(unpaid).findViewById(R.id.tv_pay));
        SelectedPayTypeDialog sheet = sheet();
        click(sheet.findViewById(R.id.rl_ali_root));
        click(sheet.findViewById(R.id.tv_confirm_pay));
        toast("支付失败");
        assertEquals(1, backendOrder(unpaid).payType);
        assertEquals(1, backendOrder(unpaid).payStatus);
    }

    @Test
    public void payLaterFromTheDetailsChecksTheOrdersCourseThenPaysInInstalments() throws Exception {
        int paid = order(2, 0);
        int again = order(2, 0);
        app.backend.markOrderPaid(paid);
        int unpaid = order(3, 77);
        orders();

        click(row(again));
        OrderDetailsActivity bought = app.next();
        app.idleUntil(() -> text(bought, R.id.order_num_tv).equals(number(again)));
        // The same repeated-purchase check runs from the details screen's pay button.
        click(bought.findViewById(R.id.tv_submit_order));
        toast("课程已购买，请勿重复购买!");

        click(row(unpaid));
        OrderDetailsActivity details = app.next();
        app.idleUntil(() -> text(details, R.id.order_num_tv).equals(number(unpaid)));
        // The details show the receiver as name,mobile, the reverse of the confirm screen's
        // mobile,name.
        assertEquals("李四,13900000000", text(details, R.id.receiver_name_tv));
        click(details.findViewById(R.id.tv_submit_order));
        SelectedPayTypeDialog sheet = sheet();
        // Picking the 12-period instalment row stores payType 5 and hbFqNum 12.
        click(row(find(sheet.getWindow().getDecorView(), "花呗12期")));
        click(sheet.findViewById(R.id.tv_confirm_pay));
        toast("支付失败");
        assertEquals(5, backendOrder(unpaid).payType);
        assertEquals(12, backendOrder(unpaid).hbFqNum);
        assertEquals(1, backendOrder(unpaid).payStatus);
    }

    @Test
    public void deleteAnUnpaidOrderAfterConfirmingAndARefusalSaysSo() throws Exception {
        int first = order(2, 0);
        int second = order(3, 77);
        orders();
        // The number is read now because number() looks the order up in the backend, which no
        // longer holds it after the deletion.
        String deleted = "订单编号  " + number(first);

        // Deleting asks for confirmation first. Confirming removes the order from the backend, and
        // the list redraws without its row.
        click(row(first).findViewById(R.id.tv_cancel));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRule.texts(ask.getWindow().getDecorView()).contains("确认删除当前订单?"));
        click(find(ask.getWindow().getDecorView(), "确认"));
        toast("订单删除成功");
        assertNull(backendOrder(first));
        app.idleUntil(() -> find(listScreen, "订单编号  " + number(second)) != null
                && find(listScreen, deleted) == null);

        // Once the second order is paid, the same confirmation ends in a refusal toast and the
        // order stays paid.
        app.backend.markOrderPaid(second);
        click(row(second).findViewById(R.id.tv_cancel));
        Dialog refused = ShadowDialog.getLatestDialog();
        click(find(refused.getWindow().getDecorView(), "确认"));
        toast("删除失败，请再试一次");
        assertEquals(2, backendOrder(second).payStatus);
    }

    // ---------------------------------------------------------------- helpers

    /** What the course page's buy button does for a verified user (CourseDetail.needAddress() as the flag). */
    private ConfirmOrderActivity confirm(int courseId) {
        // The flag says whether the course ships goods (isShipments == 1). It decides whether the
        // confirm screen asks for an address, as courses 3 and 2 show.
        ConfirmOrderActivity.navigate(host, courseId, course(courseId).isShipments == 1);
        ConfirmOrderActivity confirm = app.next();
        // The course name fills in once the screen's data has loaded, so waiting on it keeps
        // callers from reading empty fields.
        app.idleUntil(() -> text(confirm, R.id.tv_course_name).length() > 0);
        return confirm;
    }

    private MyOrderListActivity orders() {
        // Sets listScreen as a side effect and waits until every backend order's number is on
        // screen, so it must be called after the orders are created.
        MyOrderListActivity.jumpToOrderList(host, 0);
        MyOrderListActivity list = app.next();
        listScreen = list.getWindow().getDecorView();
        app.idleUntil(() -> app.backend.orders.stream().allMatch(o -> find(listScreen, "订单编号  " + o.orderNumber) != null));
        return list;
    }

    /** Submits an order for the user as the app does, through the backend's own route. */
    private int order(int courseId, int addressId) throws Exception {
        // Posts straight to the backend's submit route; addressId 0 is how these tests submit
        // without an address.
        HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + "byjy/order/submit?userId=" + USER
                + "&courseId=" + courseId + "&addressId=" + addressId + "&fromClient=APP").openConnection();
        c.setRequestMethod("POST");
        // Reads data.orderId from the JSON reply. Jackson's path() gives a missing node for an
        // absent field, and its asInt() is 0.
        return new ObjectMapper().readTree(c.getInputStream()).path("data").path("orderId").asInt();
    }

    private Backend.Order backendOrder(int orderId) {
        // Returns null when no order has the id, which the deletion test relies on.
        return app.backend.orders.stream().filter(o -> o.orderId == orderId).findFirst().orElse(null);
    }

    private String number(int orderId) {
        // Needs the order to still exist in the backend; for a deleted order backendOrder returns
        // null, and this call then throws.
        return backendOrder(orderId).orderNumber;
    }

    /** The row of the order list that shows this order. */
    private View row(int orderId) {
        // Finds the list text showing this order's number, written with two spaces after the
        // label, and climbs to its row.
        return row(find(listScreen, "订单编号  " + number(orderId)));
    }

    private Backend.Course course(int courseId) {
        // Courses come from the backend's seed; get() throws if the id is not seeded.
        return app.backend.seed.courses.stream().filter(c -> c.courseId == courseId).findFirst().get();
    }

    private SelectedPayTypeDialog sheet() {
        // Both checks are needed because the sheet can be the latest dialog before it is showing.
        app.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectedPayTypeDialog && ShadowDialog.getLatestDialog().isShowing());
        return (SelectedPayTypeDialog) ShadowDialog.getLatestDialog();
    }

    private void toast(String text) {
        // Waits rather than asserts, because the toast may only appear after further idle passes.
        app.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void click(View view) {
        // The idle pass after performClick lets work posted by the click run before the caller
        // asserts.
        view.performClick();
        app.idleUntil(() -> true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list row (or inflated item) that holds the view. */
    private static View row(View view) {
        // Climbs until the parent is a RecyclerView, is not a ViewGroup, or is the container the
        // coupon rows or instalment rows are added to, so rows outside a RecyclerView also count.
        while (!(view.getParent() instanceof RecyclerView) && view.getParent() instanceof ViewGroup
                && ((View) view.getParent()).getId() != R.id.ll_coupon_list_root && ((View) view.getParent()).getId() != R.id.ll_huabei_parts_root) {
            view = (View) view.getParent();
        }
        return view;
    }
}
