/*
 * Shows the signed-in user's profile, wallet, level gauge and anchor-verification state, and
 * routes taps to the matching screens. Loading starts when the fragment becomes visible or on
 * pull-to-refresh. requestPersonalInfo builds a header from the stored user id and token and asks
 * the presenter, which answers through showPersonal or showMessage. showPersonal fills the views,
 * stores the bean in personalBean and only then wires the RxView click handlers, so those handlers
 * always run against a loaded bean. The do-not-disturb switch sends its own update request, and
 * showResult reports how it went.
 */
package com.seltetix.liaoqu.ui.personal.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.presenter.PersonalInfoPresenter;
import com.seltetix.liaoqu.presenter.contract.PersonalContract;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.PersonalBean;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.user.DisturbRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.funds.activity.RecordsActivity;
import com.seltetix.liaoqu.ui.funds.activity.WithdrawActivity;
import com.seltetix.liaoqu.ui.personal.activity.AlbumActivity;
import com.seltetix.liaoqu.ui.personal.activity.ModifyInfoActivity;
import com.seltetix.liaoqu.ui.relation.activity.BlacklistActivity;
import com.seltetix.liaoqu.ui.relation.activity.FansActivity;
import com.seltetix.liaoqu.ui.system.activity.FeedbackActivity;
import com.seltetix.liaoqu.ui.system.activity.ShareActivity;
import com.seltetix.liaoqu.ui.user.activity.CompereApplyActivity;
import com.seltetix.liaoqu.ui.user.activity.SettingActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.seltetix.liaoqu.widget.CornerImageView;
import com.seltetix.library.glide.GlideUtils;
import com.evvebex.widgets.ScArcGauge;

/**
 * 个人中心界面
 */
public class PersonalFragment extends BaseFragment<PersonalInfoPresenter> implements PersonalContract.View {

    @BindView(R.id.gauge)
    ScArcGauge scArcGauge;
    @BindView(R.id.srl_personal)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_personal_avatar)
    CornerImageView avatar;
    @BindView(R.id.tv_personal_name)
    TextView nickName;
    @BindView(R.id.tv_personal_id)
    TextView id;
    @BindView(R.id.tv_personal_introduction)
    TextView introduction;
    @BindView(R.id.tv_personal_exp)
    TextView totalExp;
    @BindView(R.id.tv_personal_need)
    TextView needExp;
    @BindView(R.id.tv_personal_level)
    TextView level;
    @BindView(R.id.tv_personal_fans)
    TextView fansCount;
    @BindView(R.id.tv_personal_balance)
    TextView balance;
    /**
     * Reflects and toggles do-not-disturb; its change listener is attached only inside
     * showPersonal, after the server value is set.
     */
    @BindView(R.id.switch_disturb)
    SwitchCompat switchDisturb;
    @BindView(R.id.tv_personal_compere_status)
    TextView status;
    @BindView(R.id.ll_personal_show)
    LinearLayout show;//个人主页
    @BindView(R.id.ll_personal_modify)
    LinearLayout btnModify;//修改资料
    @BindView(R.id.ll_personal_fans)
    LinearLayout btnFans;//粉丝列表
    @BindView(R.id.ll_personal_wallet)
    LinearLayout walletView;//查看钱包明细
    /**
     * Its label and its action both follow isCompere: withdraw for anchors, recharge for everyone
     * else.
     */
    @BindView(R.id.tv_personal_recharge)
    TextView btnRecharge;//充值/提现
    @BindView(R.id.tv_personal_album)
    TextView btnAlbum;//我的相册
    @BindView(R.id.ll_personal_auth)
    LinearLayout btnAuth;//主播认证
    @BindView(R.id.tv_personal_share)
    TextView btnShare;//分享
    @BindView(R.id.tv_personal_blacklist)
    TextView btnBlackList;//黑名单
    @BindView(R.id.tv_personal_feedback)
    TextView btnFeedback;//意见反馈
    @BindView(R.id.tv_personal_setting)
    TextView btnSetting;//设置

    /**
     * Latest profile from showPersonal; null until the first load. The album and auth handlers
     * read it, and they are bound only after that load.
     */
    private PersonalBean personalBean;

    /**
     * The Bundle stays empty; nothing is put into it before it is set as arguments.
     */
    public static PersonalFragment newInstance() {
        Bundle bundle = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initData() {
        // Injects the presenter that requestPersonalInfo and the switch handler call into, so it
        // must run before any request is sent.
        buildComponent().inject(this);
    }

    @Override
    protected void initViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRefresh));
        // Pull-to-refresh reloads the whole profile; the spinner is stopped again in showPersonal
        // or showMessage.
        refreshLayout.setOnRefreshListener(()-> requestPersonalInfo());
        initGauge();
    }

    @Override
    public void loadOnVisible() {
        super.loadOnVisible();
        // Reloads each time the fragment becomes visible, so changes made on other screens appear
        // when the user comes back.
        requestPersonalInfo();
    }

    private void initGauge() {
        // Both the base track and the progress arc get rounded ends.
        scArcGauge.findFeature("ScGauge_Base").getPainter().setStrokeCap(Paint.Cap.ROUND);
        scArcGauge.findFeature("ScGauge_Progress").getPainter().setStrokeCap(Paint.Cap.ROUND);
        // Starting high value of 60, kept until showPersonal replaces it with the level progress.
        scArcGauge.setHighValue(60f);
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // A message also ends a pull-to-refresh, so the spinner does not keep running after a
        // reply that shows text instead of data.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @OnClick(R.id.ll_personal_fans)
    public void jumpToFans() {
        startActivity(new Intent(context, FansActivity.class));
    }

    @Override
    public void onRefreshDone() {
        activity.startActivity(new Intent(activity, WithdrawActivity.class).putExtra("type", "1"));
    }

    public void requestPersonalInfo() {
        BaseRequest request = new BaseRequest();
        // The header uses the same timestamp as the request body, so both parts of the call carry
        // one time.
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        presenter.fetchPersonalInfo(header.getSubscriber(), request.getBody());
    }

    @Override
    public void showResult(BaseBean data) {
        // Code 200 counts as success. The toast then reads the switch's current state to say
        // whether do-not-disturb was turned on or off; any other code shows the server's message.
        if (data.getCode() == 200) {
            ToastUtils.show(switchDisturb.isChecked() ? "已开启勿扰模式" : "已关闭勿扰模式");
        } else {
            ToastUtils.show(data.getMsg());
        }
    }

    @Override
    public void showPersonal(PersonalBean data) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        personalBean = data;
        // The state is set while no listener is attached (the one of an earlier load is taken off
        // first), so filling in server data does not send an update back to the server.
        switchDisturb.setOnCheckedChangeListener(null);
        switchDisturb.setChecked(data.isDisturb());
        switchDisturb.setOnCheckedChangeListener((compoundButton, checked) -> onDisturbChanged(compoundButton, checked));
        btnRecharge.setText(data.isCompere() ? "提现" : "充值");
        nickName.setText(data.getNickname());
        // For example, user id 1024 is shown as "ID:1024".
        id.setText(String.format("ID:%s", data.getUserId()));
        introduction.setText(data.getIntroduce());
        totalExp.setText(data.getScore());
        needExp.setText(data.getNeedExp());
        fansCount.setText(data.getConcern());
        level.setText(data.getLevel());
        balance.setText(data.getMoney());
        GlideUtils.with(activity).load(data.getAvatar()).placeholder(R.drawable.ic_avatar_round_60).into(avatar);
        // Three cases. Anchor or ident "1" counts as verified and saves isCompere as true, which
        // is never set back to false here. Ident "0" means the application is under review. Any
        // other ident, null included, offers to start verification.
        if (data.isCompere() || "1".equals(data.getIdent())) {
            Preferences.saveBoolean("isCompere", true);
            status.setTextColor(Color.parseColor("#91dc44"));
            status.setText("已认证");
        } else if ("0".equals(data.getIdent())) {
            status.setTextColor(Color.parseColor("#999999"));
            status.setText("审核中");
        } else {
            status.setTextColor(Color.parseColor("#FDD23A"));
            status.setText("去认证");
        }
        // The server value is stored under isDisturb on every load.
        Preferences.saveBoolean("isDisturb", data.isDisturb());
        // The gauge's high value is the level fraction scaled to 100; for example, 0.35 gives 35.
        scArcGauge.setHighValue(data.getLevelEndPer() * 100f);
        // Handlers are bound after personalBean is stored, so every handler below sees loaded
        // data.
        bindClickEvents(data);
    }

    private void onDisturbChanged(CompoundButton compoundButton, boolean checked) {
        // Every toggle by the user sends a request (showPersonal sets the state with no listener
        // attached); the result comes back through showResult.
        DisturbRequest request = new DisturbRequest(checked);
        BaseHeader header = new BaseHeader(Preferences.getUserId(),
                Preferences.getUserToken(), request.getTimestamp());
        presenter.updateDisturb(header.getSubscriber(), request.getBody());
    }

    @Override
    protected void initEvents() {

    }

    private void bindClickEvents(PersonalBean personalBean) {
        RxView.clicks(btnModify).subscribe(o -> onModifyInfoClick(o));
        RxView.clicks(fansCount).subscribe(o -> onFansClick(o));
        RxView.clicks(walletView).subscribe(o -> onWalletClick(o));
        // At click time the handler reads isCompere from the bean of the load that bound it, and
        // that value chooses withdraw or recharge.
        RxView.clicks(btnRecharge)
                .map(o -> Boolean.valueOf(personalBean.isCompere()))
                .subscribe(isCompere -> onRechargeClick(isCompere));
        RxView.clicks(btnAlbum).subscribe(o -> onAlbumClick(o));
        RxView.clicks(btnAuth).subscribe(o -> onAuthClick(o));
        RxView.clicks(btnShare).subscribe(o -> onShareClick(o));
        RxView.clicks(btnBlackList).subscribe(o -> onBlacklistClick(o));
        RxView.clicks(btnFeedback).subscribe(o -> onFeedbackClick(o));
        // Passes the bean captured at binding time, so the detail screen gets that load's
        // background.
        RxView.clicks(show).subscribe(o -> onShowClick(personalBean, o));
        RxView.clicks(btnSetting).subscribe(o -> onSettingClick(o));
    }

    //修改个人资料
    private void onModifyInfoClick(Object o) {
        startActivity(new Intent(context, ModifyInfoActivity.class));
    }

    //粉丝列表
    private void onFansClick(Object o) {
        startActivity(new Intent(context, FansActivity.class));
    }

    //钱包明细
    private void onWalletClick(Object o) {
        startActivity(new Intent(context, RecordsActivity.class));
    }

    //充值/提现
    private void onRechargeClick(Boolean isCompere) {
        // Anchors go through checkFetchAccount with type "1"; everyone else opens recharge
        // directly.
        if (isCompere) {
            presenter.checkFetchAccount("1");
        } else {
            RechargeActivity.launchWithoutBind(activity);
        }
    }

    //我的相册
    private void onAlbumClick(Object o) {
        // Hands the photo data from the latest profile to the album screen.
        startActivity(new Intent(context, AlbumActivity.class).putExtra("photos", personalBean.getPhoto()));
    }

    //主播认证
    private void onAuthClick(Object o) {
        // Same cases as the status label in showPersonal. Verified and pending users only get a
        // toast; only the remaining users can open the application form.
        if (personalBean.isCompere()) {
            ToastUtils.show("目前暂不支持修改认证资料");
        } else if ("1".equals(personalBean.getIdent())) {
            ToastUtils.show("目前暂不支持修改认证资料");
        } else if ("0".equals(personalBean.getIdent())) {
            ToastUtils.show("你的资料已经在审核中不能修改");
        } else {
            activity.startActivity(new Intent(activity, CompereApplyActivity.class));
        }
    }

    //分享
    private void onShareClick(Object o) {
        startActivity(new Intent(context, ShareActivity.class));
    }

    //黑名单
    private void onBlacklistClick(Object o) {
        startActivity(new Intent(context, BlacklistActivity.class));
    }

    //意见反馈
    private void onFeedbackClick(Object o) {
        startActivity(new Intent(context, FeedbackActivity.class));
    }

    //个人主页
    private void onShowClick(PersonalBean personalBean, Object o) {
        // Opens the user's own detail page by the stored user id, along with the profile
        // background.
        UserDetailActivity.launchByUserId(activity, Preferences.getUserId(), personalBean.getBackground());
    }

    //设置
    private void onSettingClick(Object o) {
        startActivity(new Intent(context, SettingActivity.class));
    }
}
