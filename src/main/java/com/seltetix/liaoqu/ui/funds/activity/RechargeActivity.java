/*
 * A screen where the user adds money to their balance. initData reads the launch extras, sets up
 * the list of amounts and asks the presenter for the payment methods and the amounts; the
 * presenter answers through showRechargeType, showRechargeMoneys and showAccount. Tapping an
 * amount opens a bottom dialog of payment methods. Picking one saves its pay_class in payType and
 * submits the order, and showRecharge then hands the returned order to the WeChat or Alipay SDK.
 * Alipay runs on a background thread and posts its status back through messageHandler. The balance
 * reloads on every resume and after Alipay status "9000".
 */
package com.seltetix.liaoqu.ui.funds.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.presenter.RechargePresenter;
import com.seltetix.liaoqu.presenter.contract.RechargeContract;
import com.seltetix.liaoqu.model.bean.funds.AccountBean;
import com.seltetix.liaoqu.model.bean.funds.RechargeBean;
import com.seltetix.liaoqu.model.bean.funds.RechargeMoneyBean;
import com.seltetix.liaoqu.model.bean.main.RechargeTypeBean;
import com.seltetix.liaoqu.ui.funds.adapter.RechargeAdapter;
import com.seltetix.liaoqu.ui.funds.adapter.RechargeTypeAdapter;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeContract.View {

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.rv_recharge)
    RecyclerView recyclerView;
    /**
     * Shows the balance. Both showAccount and showRechargeType write to it.
     */
    @BindView(R.id.tv_recharge_overage)
    TextView overage;

    /**
     * An empty string when the screen was opened with launchWithoutBind. It is passed unchanged to
     * submitRecharge.
     */
    private String friendBindId;

    /**
     * Null when the screen was opened with launchWithoutBind, because that launcher sets no
     * "channelId" extra.
     */
    private String channelId;

    private LinearLayoutManager layoutManager;

    private RechargeAdapter adapter;
    /**
     * RechargeAdapter holds this same list object, so adding to it and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<RechargeMoneyBean> rechargeMoneys;

    /**
     * Refilled in place by showRechargeType and read by position in onPayTypeSelected. Each pay
     * dialog builds its adapter over this same object.
     */
    private List<RechargeTypeBean.ListBean> rechargeTypes;

    /**
     * The pay_class of the last chosen method. showRecharge compares it, case-sensitively, with
     * "alipayApp" and "wxpayAPP"; any other value starts no payment.
     */
    private String payType;

    /**
     * onMoneySelected overwrites this before opening the pay dialog from a tapped amount.
     */
    private String rechargeMoney = "10";

    public static void launch(Context context, String friendBindId, String channelId) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("friendBindId", friendBindId);
        intent.putExtra("channelId", channelId);
        context.startActivity(intent);
    }

    /**
     * Puts an empty friendBindId and no channelId into the intent.
     */
    public static void launchWithoutBind(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("friendBindId", "");
        context.startActivity(intent);
    }

    @Override
    public void showAccount(AccountBean bean) {
        overage.setText(bean.getMoney());
    }

    @Override
    public void showRechargeMoneys(List<RechargeMoneyBean> list) {
        // New amounts are appended after any already in the list.
        rechargeMoneys.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRechargeType(RechargeTypeBean bean) {
        // No adapter is notified here, because the pay dialog builds a fresh adapter over this
        // list each time it opens.
        rechargeTypes.clear();
        rechargeTypes.addAll(bean.getList());
        overage.setText(bean.getMoney());
    }

    @Override
    public void showRecharge(RechargeBean bean) {

        // payType was set in onPayTypeSelected just before the order was submitted, so it names
        // the method the user picked for this order.
        if ("alipayApp".equals(payType)) {
            payWithAlipay(bean);
        } else if ("wxpayAPP".equals(payType)) {
            payWithWechat(bean);

        }
    }

    private void payWithWechat(RechargeBean bean) {
        // The API is created with no app id and then registered with the id carried in the order.
        // If registerApp returns false, the user sees a toast asking for another payment method.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        boolean isPaySupported = api.registerApp(bean.getAppid());
        if (isPaySupported) {
            PayReq req = new PayReq();
            req.appId = bean.getAppid();
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.packageValue = bean.getPackageX();
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = bean.getTimestamp();
            req.sign = bean.getSign();
            // No result is handled here; the balance reload in onResume runs when this screen
            // comes back to the foreground.
            api.sendReq(req);
        } else {
            ToastUtils.show("发起支付失败，请选择其他方式充值");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance every time the screen becomes visible, including on return from a
        // payment app.
        presenter.loadUserAccount();
    }


    private void payWithAlipay(RechargeBean bean) {
        // An empty or missing sign string starts no payment and shows no message.
        if (!TextUtils.isEmpty(bean.getSignStr())) {
            Runnable payRunnable = () -> runAlipayTask(bean);
            // payV2 blocks until the user finishes paying, so it runs on a new thread rather than
            // the main thread.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    private void runAlipayTask(RechargeBean bean) {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(bean.getSignStr(), true);
        Message msg = new Message();
        msg.what = 1;
        // what = 1 selects the Alipay branch in messageHandler. obj carries the SDK's
        // "resultStatus" string.
        msg.obj = result.get("resultStatus");

        // The handler belongs to the main thread, so the toasts and the reload run there.
        messageHandler.sendMessage(msg);
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    String result = msg.obj.toString();
                    switch (result) {
                        // Only "9000" reloads the balance. "6004" shows nothing, and any status
                        // not listed here shows the unknown-error toast.
                        case "9000":
                            presenter.loadUserAccount();
                            ToastUtils.show("支付成功");
                            break;
                        case "8000":
                            ToastUtils.show("正在处理中");
                            break;
                        case "4000":
                            ToastUtils.show("支付失败");
                            break;
                        case "5000":
                            ToastUtils.show("重复请求");
                            break;
                        case "6001":
                            ToastUtils.show("取消支付");
                            break;
                        case "6002":
                            ToastUtils.show("网络连接错误");
                            break;
                        case "6004":
                            break;
                        default:
                            ToastUtils.show("未知错误");
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        buildComponent().inject(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);

        friendBindId = getIntent().getStringExtra("friendBindId");
        channelId = getIntent().getStringExtra("channelId");

        // The lists are created before the adapter and before the presenter calls, so early
        // callbacks find them non-null.
        rechargeMoneys = new ArrayList<>();
        rechargeTypes = new ArrayList<>();
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RechargeAdapter(activity, rechargeMoneys);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onMoneySelected);

        // The two loads are independent requests, and either reply may arrive first.
        presenter.loadRechargeType("2");
        presenter.loadRechargeMoney();
    }

    private void onMoneySelected(int position) {
        // Turns the tapped item's money value into text with String.valueOf. That text is the
        // amount later sent by submitRecharge.
        rechargeMoney = String.valueOf(rechargeMoneys.get(position).getMoney());
        showPayDialog();
    }

    private void onNavigationClick(View view) {
        finish();
    }

    public void showPayDialog() {
        View payView = LayoutInflater.from(this).inflate(R.layout.view_dialog_pay, null);
        RecyclerView recyclerView = payView.findViewById(R.id.rv_recharge_type);
        TextView cancelButton = payView.findViewById(R.id.btn_pay_cancel);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.ActivityDialog);
        dialog.setView(payView);

        // Builds a new adapter over the shared rechargeTypes list each time. If the types have not
        // loaded yet, the dialog shows no methods.
        RechargeTypeAdapter adapter = new RechargeTypeAdapter(activity, rechargeTypes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);

        // The dialog is created before the item listener is set, so the lambda can dismiss it.
        final AlertDialog dia = dialog.create();

        adapter.setItemClickListener(position -> {
            onPayTypeSelected(dia, position);
        });

        //去掉dialog的标题,需要在setContentView()之前
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dia.getWindow();
        window.setWindowAnimations(R.style.alertDialogAnim);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Moves the window down by the screen height. With full width and content height, the
        // dialog appears at the bottom.
        lp.y = App.screenHeight;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dia.onWindowAttributesChanged(lp);
        dia.setCanceledOnTouchOutside(true);
        dia.show();
        // The cancel listener is attached after show. dismissDialog ignores the view it receives.
        cancelButton.setOnClickListener(v -> dismissDialog(dia,v));
    }

    private void onPayTypeSelected(AlertDialog dia, int position) {
        dia.dismiss();
        // payType must be set before submitRecharge, because showRecharge reads it when the order
        // comes back.
        payType = rechargeTypes.get(position).getPay_class();
        // Sends the chosen amount and method id along with friendBindId and channelId, either of
        // which may be empty or null.
        presenter.submitRecharge(rechargeMoney, rechargeTypes.get(position).getId(), friendBindId, channelId);

    }

    private static void dismissDialog(AlertDialog dia ,View v) {
        dia.dismiss();
    }
}
