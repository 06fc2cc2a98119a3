/*
 * Each test signs in as the one wallet user through signIn, then gives the user money or records
 * directly through the backend or the app's RetrofitHelper. It then drives the screens and checks
 * both what they show and the backend state. Recharge orders are read by reflection from the
 * backend's state, because no screen lists them. Tests that repeat a request call laterThanASecond
 * first, so that the request is not dropped.
 */
package com.seltetix.liaoqu.funds;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.im.AVChatRecordRequest;
import com.seltetix.liaoqu.model.http.request.im.SendGiftRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.MoneyRecordPresenter;
import com.seltetix.liaoqu.presenter.contract.RecordContract;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.funds.activity.RecordInfoActivity;
import com.seltetix.liaoqu.ui.funds.activity.RecordsActivity;
import com.seltetix.liaoqu.ui.funds.activity.WithdrawActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet screens against the backend stand-in, as a newly registered user: recharge (an order handed to
 * the pay SDK, never paid), the records with their type menu, paging, clearing and detail, and
 * withdrawing from the balance.
 */
public class WalletJobsTest extends AppTestBase {

    /**
     * The wallet user's mobile. It is also typed in as the Alipay account on the withdraw form.
     */
    private static final String MOBILE = "13714000014";
    /** The wallet's own user, registered by the first test, so that no seeded balance moves. */
    private static String me;

    @Test
    public void rechargeHandsTheOrderToWechatAndStaysUnpaid() throws IOException {
        signIn();
        // A bare Activity acts as the caller, so that the Intent the launch helper starts can be
        // captured and used to build the screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeActivity.launchWithoutBind(from);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView amounts = recharge.findViewById(R.id.rv_recharge);
        TextView balance = recharge.findViewById(R.id.tv_recharge_overage);
        waitUntil(() -> amounts.getAdapter().getItemCount() == 4);
        idle();
        // The balance is kept so that it can be compared after the unpaid order.
        String before = balance.getText().toString();
        // Picks the second amount row and the second pay channel.
        pay(recharge, 1, 1);
        // No WeChat app is installed, so the SDK refuses the request and the screen says so.
        assertEquals("发起支付失败，请选择其他方式充值", toast());
        Object order = lastOrder();
        // The second amount row gives an order of 30.0.
        assertEquals(30.0, (double) ReflectionHelpers.getField(order, "money"), 0);
        assertEquals(false, ReflectionHelpers.getField(order, "paid"));
        // launchWithoutBind sets no friend, so the order carries null here.
        assertEquals(null, ReflectionHelpers.getField(order, "friendBindId"));
        // The reopened screen asks for the same amounts and balance again, which would be dropped
        // within a second.
        laterThanASecond();
        RechargeActivity again = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("friendBindId", "")).setup().get();
        waitUntil(() -> ((RecyclerView) again.findViewById(R.id.rv_recharge)).getAdapter().getItemCount() == 4);
        idle();
        // The order was never paid, so the shown balance must be the same as before.
        assertEquals(before, ((TextView) again.findViewById(R.id.tv_recharge_overage)).getText().toString());
    }

    @Test
    public void rechargeFromACallPassesTheCall() throws IOException {
        signIn();
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        // launch passes the friend and the call channel, and both must reach the order.
        RechargeActivity.launch(call, "lq10002", "call-10002");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(call).getNextStartedActivity()).setup().get();
        RecyclerView amounts = recharge.findViewById(R.id.rv_recharge);
        waitUntil(() -> amounts.getAdapter().getItemCount() == 4);
        idle();
        pay(recharge, 0, 1);
        Object order = lastOrder();
        assertEquals("lq10002", ReflectionHelpers.getField(order, "friendBindId"));
        assertEquals("call-10002", ReflectionHelpers.getField(order, "channelId"));
    }

    @Test
    public void recordsLoadByTypePageOpenAndClear() throws IOException {
        signIn();
        // Twenty-one credits plus the gift give more records than fit on the first page of 20, so
        // scrolling to the end must load more.
        for (int i = 0; i < 21; i++) {
            backend.credit(me, 1);
        }
        sendGift();
        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_swipe_base);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        idle();
        // Scrolling far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() > 20);
        screenshot(records, "wallet-records");

        click(records.findViewById(R.id.ll_records_type));
        // The type menu is a popup window, so its radio button is looked up in the application's
        // latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rb_records_expenses));
        assertEquals("支出", ((TextView) records.findViewById(R.id.tv_records_type)).getText().toString());
        waitUntil(() -> row(list, "礼物：棒棒糖") >= 0);
        // Once filtered to expenses, no credit row may remain on screen.
        assertEquals(-1, row(list, "充值"));
        click(list.findViewHolderForAdapterPosition(row(list, "礼物：棒棒糖")).itemView);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the record's code, and these codes start with R.
        assertTrue(detail.getStringExtra("code").startsWith("R"));

        click(records.findViewById(R.id.tv_records_clear));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The records are cleared only once the confirm dialog's positive button is tapped.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        RecordsActivity reopened = Robolectric.buildActivity(RecordsActivity.class).setup().get();
        // Idles twice so that the reopened screen's request has time to answer before the list is
        // checked empty.
        idle();
        idle();
        assertEquals(0, ((RecyclerView) reopened.findViewById(R.id.rv_swipe_base)).getAdapter().getItemCount());
    }

    @Test
    public void aNextPageOfRecordsThatFailedComesOnTheNextTry() {
        signIn();
        // Clears the records first, so that the backend holds exactly 21: one full page of 20 and
        // one left over.
        charge(helper().clearRecords());
        for (int i = 0; i < 21; i++) {
            backend.credit(me, 1);
        }
        List<List<?>> pages = new ArrayList<>();
        MoneyRecordPresenter presenter = new MoneyRecordPresenter(helper());
        // The presenter gets a proxy view instead of a screen. Any view call whose first argument
        // is a List counts as a delivered page, and every other call returns null.
        presenter.attachView((BaseView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RecordContract.View.class}, (view, method, args) -> {
                    if (args != null && args[0] instanceof List) {
                        pages.add((List<?>) args[0]);
                    }
                    return null;
                }));
        presenter.loadFirstPage("0");
        waitUntil(() -> pages.size() == 1);
        // The network goes away while the second page is asked for, then comes back.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the next-page request fails, so no second page is delivered.
        shadowOf(network).setActiveNetworkInfo(null);
        presenter.loadNextPage("0");
        idle();
        shadowOf(network).setActiveNetworkInfo(online);
        // The retry is the same request as the failed one, so it must come more than a second
        // later or it is dropped.
        laterThanASecond();
        presenter.loadNextPage("0");
        waitUntil(() -> pages.size() == 2);
        // The second page holds the one record left over, which shows the failed page was asked
        // for again and not skipped.
        assertEquals(1, pages.get(1).size());
    }

    @Test
    public void recordDetailShowsMessageCallAndGiftAndHelpOpensStaffChat() throws IOException {
        signIn();
        // A credit of 100 pays for the message, the call and the gift.
        backend.credit(me, 100);
        BaseRequest message = new BaseRequest();
        message.addParam("friendBindId", "lq10002");
        charge(helper().canSendMsg(subscriber(message), message.getBody()));
        // nanoTime makes the channel new on every run, so the call's start and end make one fresh
        // record.
        String channel = "j14-" + System.nanoTime();
        AVChatRecordRequest start =
                new AVChatRecordRequest(channel, "lq10002", "0", "3");
        charge(helper().avchatRecord(subscriber(start), start.getBody()));
        AVChatRecordRequest end =
                new AVChatRecordRequest(channel, "lq10002", "125", "2");
        charge(helper().avchatRecord(subscriber(end), end.getBody()));
        sendGift();

        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_swipe_base);
        waitUntil(() -> row(list, "消息") >= 0 && row(list, "视频通话") >= 0 && row(list, "礼物：棒棒糖") >= 0);
        checkDetail(records, list, row(list, "礼物：棒棒糖"), "礼物个数", "1");
        checkDetail(records, list, row(list, "视频通话"), "通话时长", "2分5秒");
        RecordInfoActivity info = checkDetail(records, list, row(list, "消息"), "消息条数", "1");
        screenshot(info, "wallet-record-info");

        click(info.findViewById(R.id.tv_record_info_help));
        waitUntil(() -> "订单号已复制".equals(toast()));
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) info.findViewById(R.id.tv_record_info_record_id)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Besides copying the record id, help opens a peer chat with the staff account.
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lq10001", chat.getStringExtra("account"));

        // With the staff account logged out, the help says so and opens no chat.
        Preferences.saveBoolean("isLogged", false);
        // isLogged is cleared first so that login waits for this sign-in instead of passing on the
        // old flag. Logging out through the API then marks the staff account offline on the
        // backend.
        login("13800000001", "staff123");
        BaseRequest bye = new BaseRequest();
        charge(helper().logout(subscriber(bye), bye.getBody()));
        // Cleared again so that signIn's login waits for the wallet user's own sign-in.
        Preferences.saveBoolean("isLogged", false);
        signIn();
        // This help request repeats the earlier one, so it must come more than a second later.
        laterThanASecond();
        click(info.findViewById(R.id.tv_record_info_help));
        waitUntil(() -> "当前没有客服在线".equals(toast()));
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void withdrawChecksTheFormSendsTheCodeAndLowersTheBalance() throws IOException {
        signIn();
        // A credit of 150 leaves enough balance to withdraw the minimum of 100.
        backend.credit(me, 150);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        EditText money = withdraw.findViewById(R.id.et_withdraw_money);
        TextView overage = withdraw.findViewById(R.id.tv_withdraw_overage);
        // The hint is set only once the withdraw settings arrive, so waiting on it means the
        // screen has loaded.
        waitUntil(() -> money.getHint() != null && money.getHint().toString().contains("100.00"));
        assertEquals("余额提现", ((TextView) withdraw.findViewById(R.id.tv_page_name)).getText().toString());
        float before = Float.parseFloat(overage.getText().toString());
        click(withdraw.findViewById(R.id.tv_withdraw_all));
        // The "all" button fills in only the whole-number part of the balance.
        assertEquals(String.valueOf((int) before), money.getText().toString());

        ((EditText) withdraw.findViewById(R.id.et_withdraw_name)).setText("张三");
        EditText account = withdraw.findViewById(R.id.et_withdraw_account);
        EditText code = withdraw.findViewById(R.id.et_withdraw_code);
        TextView submit = withdraw.findViewById(R.id.tv_withdraw_submit);
        account.setText(MOBILE);
        // The money field is still empty here, so the form counts as incomplete.
        click(submit);
        assertEquals("请把信息填完整", toast());
        // An amount under 100 is refused before any SMS is sent.
        money.setText("50");
        click(withdraw.findViewById(R.id.tv_withdraw_sms));
        assertEquals("提现金额应为≥100的整数", toast());
        money.setText("100");
        click(withdraw.findViewById(R.id.tv_withdraw_sms));
        waitUntil(() -> "验证码已发送".equals(toast()));
        TextView sms = withdraw.findViewById(R.id.tv_withdraw_sms);
        assertTrue(sms.getText().toString().endsWith("秒"));
        assertNotNull(backend.lastSmsCode(MOBILE));

        // Picks whichever of two codes differs from the one the backend sent, so that the later
        // check surely fails.
        code.setText("000000".equals(backend.lastSmsCode(MOBILE)) ? "111111" : "000000");
        money.setText("50");
        click(submit);
        // The amount is checked again on submit, even after a code was sent.
        assertEquals("金额错误", toast());
        money.setText("100");
        account.setText("alipay");
        click(submit);
        assertEquals("请输入正确的支付宝账户", toast());
        account.setText(MOBILE);
        click(submit);
        // A well-formed form reaches the backend, and the wrong code is rejected there.
        waitUntil(() -> "验证码错误".equals(toast()));

        code.setText(backend.lastSmsCode(MOBILE));
        click(submit);
        waitUntil(withdraw::isFinishing);
        assertEquals("提现申请已提交，请等待处理", toast());
        laterThanASecond();
        WithdrawActivity again = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        TextView left = again.findViewById(R.id.tv_withdraw_overage);
        // The reopened screen must show exactly 100 less than before.
        waitUntil(() -> left.getText().length() > 0 && Float.parseFloat(left.getText().toString()) == before - 100);

        // Type 2 is the commission wallet, with its own title and unit label.
        WithdrawActivity commission = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        assertEquals("佣金提现", ((TextView) commission.findViewById(R.id.tv_page_name)).getText().toString());
        assertEquals("元", ((TextView) commission.findViewById(R.id.tv_withdraw_flag)).getText().toString());
        waitUntil(() -> ((TextView) commission.findViewById(R.id.tv_withdraw_overage)).getText().length() > 0);
    }

    /**
     * me is static, so whichever test runs first registers the user and the rest log in as it.
     * Order does not matter.
     */
    private static void signIn() {
        if (me != null) {
            login(MOBILE, "secret");
            return;
        }
        me = register(MOBILE, "secret");
    }

    /** The adapter position of the laid-out row whose name reads the text, or -1. */
    private static int row(RecyclerView list, String name) {
        // Only rows that are laid out have a view holder, so -1 can also mean the row is off
        // screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && name.equals(((TextView) holder.itemView.findViewById(R.id.tv_records_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps an amount row, then a pay channel in the sheet, and waits for the order's answer. */
    private static void pay(RechargeActivity recharge, int amount, int channel) {
        // The order count before the tap lets the wait tell when a new order has arrived.
        int orders = orders().size();
        ((RecyclerView) recharge.findViewById(R.id.rv_recharge)).findViewHolderForAdapterPosition(amount).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView ways = sheet.findViewById(R.id.rv_recharge_type);
        // The sheet lays out its channel rows later, so their holders start out null.
        waitUntil(() -> ways.findViewHolderForAdapterPosition(channel) != null);
        click(ways.findViewHolderForAdapterPosition(channel).itemView);
        // A new order alone is not enough: the wait also needs a fresh toast that is not the login
        // toast signIn may have left.
        waitUntil(() -> orders().size() > orders && toast() != null && !"登录成功".equals(toast()));
    }

    private static RecordInfoActivity checkDetail(RecordsActivity records, RecyclerView list, int row,
                                                  String description, String count) {
        // Tapping a row starts the detail screen, which is then built from the Intent it started.
        click(list.findViewHolderForAdapterPosition(row).itemView);
        RecordInfoActivity info = Robolectric.buildActivity(RecordInfoActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        TextView countView = info.findViewById(R.id.tv_record_info_count);
        waitUntil(() -> countView.getText().length() > 0);
        assertEquals(description, ((TextView) info.findViewById(R.id.tv_record_info_description)).getText().toString());
        assertEquals(count, countView.getText().toString());
        // Each record checked here is with the same friend account, so the name is fixed.
        assertEquals("小鹿", ((TextView) info.findViewById(R.id.tv_record_info_name)).getText().toString());
        assertEquals("支出", ((TextView) info.findViewById(R.id.tv_record_info_type)).getText().toString());
        return info;
    }

    private static void sendGift() {
        // One gift to the friend account, which later shows as an expense row under the gift's
        // name.
        SendGiftRequest gift = new SendGiftRequest("lq10002", "-1", "1", "1");
        charge(helper().sendGift(subscriber(gift), gift.getBody()));
    }

    private static RetrofitHelper helper() {
        // The app's own helper is used, so these requests go through the app's client and headers.
        return App.getAppComponent().getRetrofitHelper();
    }

    private static String subscriber(BaseRequest request) {
        // The header is built from the stored user id and token and the request's own timestamp.
        return new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp()).getSubscriber();
    }

    /** A charge that the chat and call screens make, sent through the app's own client. */
    private static void charge(Observable<?> call) {
        // blockingFirst waits on the test thread for the first answer, so the charge is done
        // before the next step.
        call.blockingFirst();
    }

    /** The backend's recharge orders, read from its state: the app has no screen that lists them. */
    private static List<?> orders() {
        // Reads the backend's private state field, then its orders list, by reflection.
        return (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "state"), "orders");
    }

    private static Object lastOrder() {
        List<?> orders = orders();
        // The newest order is the last one, and get throws when no order exists yet.
        return orders.get(orders.size() - 1);
    }
}
