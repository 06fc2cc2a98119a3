/*
 * Runs the one-to-one video call screen for both sides of a call: the caller picks a peer account
 * and pays for the time, and the callee (inCalling) receives gifts. One of the two static starters
 * records the launch and puts the extras. Then initData checks them, builds a CallManager,
 * registers the SDK observers and asks the presenter for permissions. showLoading or hideLoading
 * then set up the incoming or outgoing screen. From there, SDK callbacks, custom notifications and
 * presenter results drive shared state: callConnected, chatId, the single countDownTimer with its
 * balance and price, the gift list and the beauty-effect fields used by the frame filter.
 */
package com.seltetix.liaoqu.ui.im.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.base.decoration.GridSpacingItemDecoration;
import com.seltetix.liaoqu.model.bean.im.AVChatRecordBean;
import com.seltetix.liaoqu.model.bean.im.CustomNotifyBean;
import com.seltetix.liaoqu.model.bean.im.GiftBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.user.BindUserBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.ChatPresenter;
import com.seltetix.liaoqu.presenter.contract.AVChatContract;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.im.CallType;
import com.seltetix.liaoqu.ui.im.adapter.CompereGiftAdapter;
import com.seltetix.liaoqu.ui.im.adapter.SendGiftAdapter;
import com.seltetix.liaoqu.ui.im.manager.CallManager;
import com.seltetix.liaoqu.ui.im.manager.CallRingManager;
import com.seltetix.liaoqu.ui.im.manager.CallStatusManager;
import com.seltetix.liaoqu.ui.im.manager.ChatTimer;
import com.seltetix.liaoqu.ui.im.receiver.ImMessageReceiver;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CornerImageView;
import com.seltetix.liaoqu.widget.CountDownTextView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, as the CallManager listener and as the AVChat state observer;
 * observeCallEvents registers this instance for the state callbacks.
 */
public class AVChatActivity extends BaseActivity<ChatPresenter>
        implements AVChatContract.View, CallManager.Listener, AVChatStateObserver {

    // constant
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    /**
     * Intent extra keys shared by the static starters and by readIntentExtras and initData; the
     * "source", "nick", "avatar" and "isFollow" extras use plain literals instead.
     */
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    /**
     * Static, so it is shared by every instance: initData finishes at once while it is true, so
     * any launch that did not pass through startCallByAccount or startIncomingCall since the last
     * onDestroy closes immediately.
     */
    private static boolean firstLaunch = true; // cleared by the start methods, set again on destroy
    /**
     * Current follow relation with the peer; showBindUser and the intent set it, and each
     * successful showResult flips it and swaps the follow icon.
     */
    private boolean followed = false;
    /**
     * Gift id sent by the submit button; stays "1" until selectGift changes it, and
     * showChatRecordSaved reads it to know which amount to add.
     */
    private String selectedGiftId = "1";
    private String avatarUrl;
    private String nick;
    /**
     * Stays -1 until onCallEstablished, so presenter calls made before connecting send the string
     * "-1".
     */
    private long chatId = -1;
    @BindView(R.id.tv_avchat_gift_money)
    TextView giftMoney;
    @BindView(R.id.tv_avchat_gift_recharge)
    TextView recharge;
    @BindView(R.id.tv_avchat_gift_submit)
    TextView giftSubmit;
    @BindView(R.id.rv_avchat_gift)
    RecyclerView giftView;
    @BindView(R.id.view_avchat_out_bottom)
    View outBottom;
    @BindView(R.id.view_send_gift)
    View sendGiftView;
    @BindView(R.id.view_outgoing)
    View outgoingView;
    @BindView(R.id.view_incoming)
    View incomingView;
    @BindView(R.id.view_outgoing_operation)
    View operationView;

    @BindView(R.id.iv_avchat_compere_follow)
    ImageView compereFollow;
    @BindView(R.id.iv_avchat_compere_hangup)
    ImageView compereHangup;
    @BindView(R.id.iv_avchat_compere_change_camera)
    ImageView compereChange;
    @BindView(R.id.iv_avchat_compere_gift)
    ImageView showGift;
    @BindView(R.id.iv_outgoing_cancel)
    ImageView cancelCall;
    @BindView(R.id.iv_outgoing_close_mike)
    ImageView closeMike;
    @BindView(R.id.iv_incoming_avatar)
    CornerImageView userAvatar;
    @BindView(R.id.tv_incoming_nick)
    TextView userNick;
    @BindView(R.id.tv_incoming_level)
    TextView userLevel;
    @BindView(R.id.iv_outgoing_switch_camera)
    ImageView switchCamera;
    @BindView(R.id.iv_avchat_incoming_accept)
    ImageView acceptBtn;
    @BindView(R.id.iv_avchat_incoming_refuse)
    ImageView refuseBtn;

    @BindView(R.id.tv_outgoing_name)
    TextView compereNick;
    @BindView(R.id.iv_outgoing_avatar)
    ImageView compereAvatar;

    @BindView(R.id.view_outgoing_top_before)
    View outgoingTopBefore;
    @BindView(R.id.view_outgoing_top_after)
    View outgoingTopAfter;
    @BindView(R.id.iv_operation_switch_camera)
    ImageView operationSwitch;
    @BindView(R.id.iv_operation_send_gift)
    ImageView operationSendGift;
    @BindView(R.id.iv_operation_close_camera)
    ImageView operationCloseCamera;
    @BindView(R.id.iv_operation_follow)
    ImageView operationFollow;

    @BindView(R.id.view_incoming_success)
    View compereView;
    @BindView(R.id.rl_compere_gift)
    RelativeLayout compereGift;
    @BindView(R.id.iv_compere_gift_type)
    ImageView compereGiftType;
    @BindView(R.id.tv_avchat_compere_money)
    TextView compereGiftMoney;
    @BindView(R.id.rl_user_gift)
    RelativeLayout userGift;
    @BindView(R.id.iv_user_gift_type)
    ImageView userGiftType;
    /**
     * Call clock shown to the caller; showOutgoingConnected starts it and endCall or the hang-up
     * observer stops it.
     */
    @BindView(R.id.tv_avchat_user_time)
    CountDownTextView userTime;
    @BindView(R.id.tv_avchat_user_overage)
    TextView userOverage;
    /**
     * Call clock shown to the callee; showCompereConnected starts it.
     */
    @BindView(R.id.tv_avchat_compere_time)
    CountDownTextView compereTime;
    @BindView(R.id.tv_avchat_user_send)
    TextView userGiftMoney;

    /**
     * Only the outgoing side gets a listener for this switch, in initData.
     */
    @BindView(R.id.switch_outgoing_blur)
    SwitchCompat switchBlur;

    @BindView(R.id.avchat_surface_layout)
    View surfaceView;

    private GridLayoutManager gridLayoutManager;
    /**
     * Built in initGiftPopup over giftList; showGiftAnimation bumps the received count of one item
     * and notifies this adapter.
     */
    CompereGiftAdapter compereGiftAdapter;
    private SendGiftAdapter sendGiftAdapter;
    private CallManager callManager;
    /**
     * Created only in showCompereConnected, so the callee's gift button has a popup only after the
     * call connects.
     */
    PopupWindow giftPopup;

    /**
     * Read from KEY_IN_CALLING; nearly every branch uses it to pick the callee views and
     * callData.getAccount(), or the caller views and account.
     */
    private boolean inCalling = false;  // true for an incoming call
    /**
     * Set in onCallEstablished and cleared by endCall and the hang-up observer; it decides whether
     * avchatEnd is reported and whether timers and notifications hang up.
     */
    private boolean callConnected = false;
    /**
     * Filled only when the source extra is 0; every inCalling branch dereferences it.
     */
    private AVChatData callData;
    private String account;
    private String callerAccount;
    /**
     * Set by finish() so that pauseCall leaves chatTimer running while the activity is closing.
     */
    private boolean finishing = false;  // 正在结束Activity
    private boolean paused = false;

    /**
     * Stays -1 until showChatRecord stores the server price; the balance timers subtract it once
     * per tick.
     */
    private int pricePerMinute = -1;
    private float balance;
    /**
     * The only countdown for the call; every method that starts one cancels the previous timer
     * first, so at most one runs at a time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Hides the gift animation when it ends; each showGiftAnimation replaces it and onDestroy
     * disposes the latest one.
     */
    private Disposable subscription;

    /**
     * Shared by the callee popup (initGiftPopup) and the caller panel (initSendGiftList);
     * whichever ran last owns it, and positions 0 to 5 match gift ids "1" to "6".
     */
    private List<GiftBean> giftList;
    private ChatTimer chatTimer; // 通话计时器
    /**
     * Set when the incoming or outgoing screen is shown; recordCall measures the elapsed time from
     * here.
     */
    private long startTime;

    private VideoEffect videoEffect;
    private int frameWidth;
    private int frameHeight;
    /**
     * False until the first frame that goes through the RGBA path after the effect is built; that
     * frame passes through unchanged.
     */
    private boolean effectInitialized = false;
    /**
     * Once onDisconnectServer sets it, onVideoFrameFilter no longer builds the effect and passes
     * frames through unchanged.
     */
    private boolean effectFailed = false;
    /**
     * Frames still to hold back after a size change; resetFrameCounter sets it and
     * onVideoFrameFilter counts it down.
     */
    private int skipFrames = 0;
    /**
     * No code in this class assigns these three flags, so all stay false and the frame filter
     * always takes its RGBA branch.
     */
    private boolean beautyDisabled = false;
    private boolean filterEnabled = false;
    private boolean mirrorEnabled = false;

    /**
     * 发起呼叫
     * @param account  被叫方帐号
     */
    public static void startCallByAccount(Context context, String account, String nick,
                                          String avatar, boolean isFollow, int source) {
        // Clears the static guard so initData accepts this launch.
        firstLaunch = false;

        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        // readIntentExtras loads the account, nick, avatar and follow extras only when source is
        // 1; any other value leaves them unread or finishes the screen.
        intent.putExtra("source", source);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra("nick", nick);
        intent.putExtra("avatar", avatar);
        intent.putExtra("isFollow", isFollow);
        context.startActivity(intent);
    }

    /**
     * incoming call
     */
    public static void startIncomingCall(Context context, AVChatData config, int source) {
        firstLaunch = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        // NEW_TASK allows starting from a non-activity context, and SINGLE_TOP reuses an instance
        // already on top of the task instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Stored as a Serializable extra; readIntentExtras reads it back with getSerializableExtra
        // when source is 0.
        intent.putExtra(KEY_CALL_CONFIG, config);
        intent.putExtra(KEY_IN_CALLING, true);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * The source extra, not KEY_IN_CALLING, decides what is loaded: 0 loads callData, 1 loads the
     * peer account and display extras, and anything else, including the missing default -1,
     * returns false so initData finishes.
     */
    private boolean readIntentExtras() {
        int source = getIntent().getIntExtra("source", -1);
        switch (source) {
            case 0:
                callData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
                return true;
            case 1:
                account = getIntent().getStringExtra(KEY_ACCOUNT);
                nick = getIntent().getStringExtra("nick");
                avatarUrl = getIntent().getStringExtra("avatar");
                followed = getIntent().getBooleanExtra("isFollow", false);
                return true;
        }

        return false;
    }

    @Override
    public void finish() {
        // Set before super.finish() so that the onPause which follows sees it and pauseCall leaves
        // chatTimer running.
        finishing = true;
        super.finish();
    }

    @Override
    public void closeActivity() {
        // Contract hook that lets the presenter close the screen through the normal finish path.
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only on the caller side with the gift panel open: a touch outside the panel closes it,
        // restores the bottom bar and consumes the event, while a touch inside returns false.
        if (!inCalling && sendGiftView.getVisibility() == View.VISIBLE) {
            // touches inside the gift panel are not consumed here
            if (getViewRect(sendGiftView).contains(event.getRawX(), event.getRawY())) {
                return false;
            }
            sendGiftView.setVisibility(View.GONE);
            outBottom.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 通话记录
     * <p>
     * type
     * 1 已取消
     * 2 被拒绝
     * 3 已接听
     */
    private void recordCall(String type) {
        long totalTime = System.currentTimeMillis() - startTime;
        long second;
        // Rounds the elapsed milliseconds up to whole seconds, e.g. 14001 ms gives 15 s and 14000
        // ms gives 14 s, so a cancel after 14.0 s is not recorded.
        if (totalTime % 1000 > 0) {
            second = (totalTime / 1000) + 1L;
        } else {
            second = totalTime / 1000;
        }
        // 取消时通话时长小于15s不记录
        if (type.equals("1") && second < 15L) return;
        // Types follow the javadoc: "1" from a cancel or timeout, "2" from a callee reject, "3"
        // from onCallEstablished; for "3" the duration is the time from showing the screen until
        // the connection.
        presenter.avchatRecord(
                "" + chatId,
                inCalling ? callData.getAccount() : account,
                String.valueOf(second),
                type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avchat;
    }

    @Override
    protected void initViews() {
        // Runs the component injection for this activity before any data is set up.
        buildComponent().inject(this);
    }

    @Override
    public void endCall() {
        // Only a connected call stops its on-screen clock and the countdown and reports avchatEnd;
        // the flag is then cleared, so a second call reports nothing.
        if (callConnected) {
            //If call is connected, stop time and request consume.
            if (inCalling && compereTime != null) {
                compereTime.stop();
            } else if (!inCalling && userTime != null) {
                userTime.stop();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            presenter.avchatEnd(inCalling ? callData.getAccount() : account, "" + chatId);
        }
        callConnected = false;
    }

    @Override
    public void initEvents() {
        // Shows the permission-denied notice; its only button rejects an incoming call or hangs up
        // an outgoing one, then closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("视频通话必要权限被拒绝，该功能不能使用," +
                "如果需要继续使用本功能，请到系统设置中打开相关权限");
        builder.setPositiveButton("知道了", (dialog, which) -> {
            if (inCalling) {
                callManager.reject();  // 拒绝
            } else {
                callManager.hangup();
            }
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    protected void initData() {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and
        // KEEP_SCREEN_ON stops the display from sleeping during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The guard runs before anything is built, so an early exit here leaves callManager null
        // for onDestroy.
        if (firstLaunch || !readIntentExtras()) {
            finish();
            return;
        }

        // Read separately from source, so the two extras must agree: an incoming call needs
        // callData, which only source 0 loads.
        inCalling = getIntent().getBooleanExtra(KEY_IN_CALLING, false);
        callManager = new CallManager(this, getWindow().getDecorView().getRootView(), this);
        callConnected = false;
        // Without an initialised CallManager nothing else can run, so the screen closes before any
        // observer is registered.
        if (!callManager.init()) {
            ToastUtils.show("视频组件初始化失败，请稍后再试");
            finish();
            return;
        }
        // Registers every call observer; onDestroy removes them through the same method with
        // false.
        observeCallEvents(true);

        presenter.requestAVPermissions(new RxPermissions(this), inCalling);
        // The timer is keyed by the peer account, taken from callData when incoming and from the
        // extra when outgoing.
        chatTimer = new ChatTimer(activity);
        chatTimer.init(inCalling ? callData.getAccount() : account);

        // statusObserver finishes the screen on a login status that will not reconnect by itself;
        // onDestroy unregisters it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);

        if (!inCalling) {
            // When checked, this mutes the local video for the caller.
            switchBlur.setOnCheckedChangeListener((button, checked) ->
                    AVChatManager.getInstance().muteLocalVideo(checked));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Releases any pause that pauseCall put on chatTimer.
        resumeCall();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        paused = true;
        // Pauses chatTimer unless finish() has already been called.
        pauseCall();
    }

    @Override
    protected void onDestroy() {
        // Clean-up runs in a fixed order: stop watching login status, clear the global in-call
        // flag, end the call for its state, stop the timers, remove the call observers, unpause
        // chatTimer and re-arm the launch guard.
        super.onDestroy();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        CallStatusManager.getInstance().setInCall(false);
        // A connected call is hung up, an unanswered incoming call is rejected and an outgoing
        // call is hung up in any state; for a connected outgoing call the first and third branches
        // both run.
        if (callManager != null && callConnected) {
            callManager.hangup();
        }
        if (inCalling && !callConnected) {
            callManager.reject();
        }
        if (callManager != null && !inCalling) {
            callManager.hangup();
        }
        if (subscription != null) {
            subscription.dispose();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        observeCallEvents(false);
        resumeCall();
        // Re-arms the guard so a later launch must again go through a static starter.
        firstLaunch = true;
    }

    @Override
    public void showResult(BaseBean bean) {
        // Assumes the result belongs to a follow or unfollow request: every code 200 flips
        // followed and swaps the icon on the side in use, and any other code shows the server
        // message.
        if (bean.getCode() == 200) {
            if (followed) {
                followed = false;
                // 取消关注
                if (inCalling) {
                    compereFollow.setImageResource(R.mipmap.ic_avchat_follow);
                } else {
                    operationFollow.setImageResource(R.mipmap.ic_avchat_follow);
                }
            } else {
                followed = true;
                // 关注
                if (inCalling) {
                    compereFollow.setImageResource(R.mipmap.ic_avchat_followed);
                } else {
                    operationFollow.setImageResource(R.mipmap.ic_avchat_followed);
                }
            }
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

    @Override
    public void showLoading() {
        // Sets up the incoming side: starts the duration clock, takes the caller account from
        // callData, shows the incoming view and fetches the caller profile; the call itself is set
        // up later in showBindUser.
        startTime = System.currentTimeMillis();
        callerAccount = callData.getAccount();
        incomingView.setVisibility(View.VISIBLE);
        presenter.fetchUserDetailByBind("", callerAccount);
    }

    @Override
    public void showBindUser(BindUserBean bean) {
        GlideUtils.with(activity)
                .load(bean.getHead_img())
                .placeholder(R.drawable.ic_avatar_round_60)
                .into(userAvatar);
        userLevel.setText(bean.getLevel());
        userNick.setText(bean.getNickname());
        followed = bean.getRelation() != 0;

        callManager.initIncoming(callData);
    }

    /**
     * 离开确认弹窗
     */
    @Override
    public void showLeaveDialog() {
        // Leaving uses the same three branches as onDestroy: hang up when connected, reject an
        // unanswered incoming call and hang up an outgoing one.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("离开本页面将终止视频通话，是否确定退出？");
        builder.setPositiveButton("离开", (dialog, which) -> {
            dialog.dismiss();
            // hang up.
            if (callManager != null && callConnected) {
                callManager.hangup();
            }
            if (inCalling && !callConnected) {
                callManager.reject();
            }
            if (callManager != null && !inCalling) {
                callManager.hangup();
            }
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void hideLoading() {
        // Sets up the outgoing side: starts the duration clock, shows the peer's nick and avatar
        // from the extras and places the call through callManager.
        startTime = System.currentTimeMillis();
        outgoingView.setVisibility(View.VISIBLE);
        compereNick.setText(nick);
        GlideUtils.with(activity)
                .load(avatarUrl)
                .into(compereAvatar);
        callManager.initOutgoing(account);
    }

    /**
     * 挂断通知
     */
    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(final AVChatCommonEvent event) {
            handleCallEnd(event);
        }

        /**
         * 通话结束
         * @param event
         */
        public void handleCallEnd(AVChatCommonEvent event) {
            // Same reporting as endCall, but it leaves the countdown running; it then stops the
            // ring, marks the peer hang-up state and unpauses chatTimer.
            CallRingManager.getInstance().stop();
            if (callConnected) {
                if (inCalling && compereTime != null) {
                    compereTime.stop();
                } else if (!inCalling && userTime != null) {
                    userTime.stop();
                }
                presenter.avchatEnd(inCalling ? callData.getAccount() : account, "" + chatId);
            }
            callConnected = false;
            callManager.setCallState(CallManager.STATE_PEER_HANGUP);
            resumeCall();
            // callConnected was cleared just above, so this test reduces to inCalling: the callee
            // side stops chatTimer on every peer hang-up.
            if (inCalling && !callConnected) {
                stopCallTiming();
            }
        }
    };

    /**
     * 接收/拒绝/繁忙 对方(被叫方)响应事件通知
     */
    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            handleCalleeAck(ackInfo);
        }

        public void handleCalleeAck(AVChatCalleeAckEvent ackInfo) {
            // Busy moves to STATE_BUSY and reject records type "2" before STATE_REJECTED; agree
            // only sets the accepted flag, and the connected state comes later through
            // onCallEstablished.
            CallRingManager.getInstance().stop();
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                callManager.setCallState(CallManager.STATE_BUSY);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                recordCall("2");  // 拒绝
                callManager.setCallState(CallManager.STATE_REJECTED);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                // 对方接收电话
                callManager.accepted = true;
            }
        }
    };

    /**
     * 控制命令通知
     */
    Observer<AVChatControlEvent> controlObserver = event -> onControlEvent(event);

    /**
     * 被叫方在线时接听/拒绝通知
     */
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            handleOnlineAck(ackInfo);
        }

        public void handleOnlineAck(AVChatOnlineAckEvent ackInfo) {
            // Another client of the callee answered or rejected; client types 1, 2, 4 and 16 map
            // to a label for the toast, and any other type shows no toast but still moves to
            // STATE_OTHER_CLIENT.
            CallRingManager.getInstance().stop();
            String client = null;
            switch (ackInfo.getClientType()) {
                case 1:
                    client = "Android";
                    break;
                case 2:
                    client = "iOS";
                    break;
                case 4:
                    client = "Windows";
                    break;
                case 16:
                    client = "Web";
                    break;
                default:
                    break;
            }
            if (client != null) {
                // Any event other than the online-agree one is reported as a rejection.
                ToastUtils.show("通话已在" + client + "端被"
                        + (ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "接听！" :
                        "拒绝！"));
            }
            callManager.setCallState(CallManager.STATE_OTHER_CLIENT);
        }
    };

    /**
     * 通话超时通知
     */
    Observer<Long> timeoutObserver = new Observer<Long>() {
        @Override
        public void onEvent(Long chatId) {
            handleTimeout(chatId);
        }

        public void handleTimeout(Long chatId) {
            // Reacts only when the timed-out id matches the current call: the caller records a
            // cancel (type "1", subject to the 15 s rule) and the callee pauses chatTimer, then
            // both move to STATE_TIMEOUT.
            AVChatData data = callManager.getCallData();
            if (data != null && data.getChatId() == chatId) {
                if (!inCalling) {
                    recordCall("1");
                } else {
                    pauseCall();
                }
                callManager.setCallState(CallManager.STATE_TIMEOUT);
            }
        }
    };

    /**
     * 来自消息接收器的挂断通知
     */
    Observer<Integer> dismissObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer uid) {
            handleDismiss(uid);
        }

        public void handleDismiss(Integer uid) {
            // Hangs up whatever the connection state is; the message receiver is the source of
            // this event.
            CallRingManager.getInstance().stop();
            callManager.hangup();
        }
    };

    /**
     * Registered in initData and removed in onDestroy; handleStatusCode finishes the screen.
     */
    Observer<StatusCode> statusObserver = code -> handleStatusCode(code);

    /**
     * Receives the join code from onJoinedChannel: 200 turns on the SDK video frame filter so
     * frames reach onVideoFrameFilter, 101, 401 and 417 map to the timeout, error and invalid
     * states, and any other code counts as an error.
     */
    protected void onCallEvent(int event) {
        if (event == 200) {
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        } else if (event == 101) {
            callManager.setCallState(CallManager.STATE_TIMEOUT);
        } else if (event == 401) {
            callManager.setCallState(CallManager.STATE_ERROR);
        } else if (event == 417) {
            callManager.setCallState(CallManager.STATE_INVALID);
        } else {
            callManager.setCallState(CallManager.STATE_ERROR);
        }
    }

    private void onControlEvent(AVChatControlEvent netCallControlNotification) {
        // Commands 3 and 4 switch the remote camera view through callManager, 1 and 2 only show a
        // microphone toast, and any other command goes to the empty handler.
        switch (netCallControlNotification.getControlCommand()) {
            case 3:
                callManager.onRemoteCameraOn();
                break;
            case 4:
                callManager.onRemoteCameraOff();
                break;
            case 1:
                ToastUtils.show("对方打开了麦克风");
                break;
            case 2:
                ToastUtils.show("对方关闭了麦克风");
                break;
            default:
                onOtherControlCommand(netCallControlNotification.getControlCommand());
                break;
        }
    }

    // Other control commands are ignored.
    private void onOtherControlCommand(byte command) {
    }

    /**
     * 网络通话控制
     */
    private void observeCallEvents(boolean isRegister) {
        // One flag registers or removes all eight listeners together: this state observer, five
        // SDK call observers, the custom notification observer and the receiver's dismiss
        // observer; statusObserver is handled separately.
        AVChatManager.getInstance().observeAVChatState(this, isRegister);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, isRegister);
        AVChatManager.getInstance().observeControlNotification(controlObserver, isRegister);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, isRegister);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, isRegister);
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, isRegister);
        // 自定义通知
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(customNotifyObserver, isRegister);
        ImMessageReceiver.getInstance().observeDismiss(dismissObserver, isRegister);
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        // The join result code decides the next call state in onCallEvent.
        onCallEvent(code);
    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onUserJoined(String account) {
        // The member is added first, then the unchanged current state is applied again.
        callManager.addMember(account);
        callManager.setCallState(callManager.getCallState());
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDisconnectServer(int event) {
        // Below Lollipop nothing is released. Otherwise the effect is torn down under the same
        // lock as the frame filter, and effectFailed keeps it from being built again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Locks the same monitor as onVideoFrameFilter and resetFrameCounter. effectFailed stops
        // onVideoFrameFilter from building the effect again after this release.
        synchronized (this) {
            if (videoEffect != null) {
                effectFailed = true;
                effectInitialized = false;
                videoEffect.unInit();
                videoEffect = null;
            }
        }
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
        // Only quality level 3 shows a toast; the text depends on whether the reported account is
        // the user's own bound account.
        if(quality == 3){
            if (account.equals(Preferences.getBindAccount())) {
                ToastUtils.show("网络质量差");
            } else {
                ToastUtils.show("对方网络状态差");
            }
        }
    }

    @Override
    public void onCallEstablished() {
        // The order matters: chatId must be set before recordCall and any presenter call, and
        // callConnected is set before the UI, so timers and notifications that arrive later treat
        // the call as live.
        callManager.markConnected();
        chatId = inCalling ? callData.getChatId() : callManager.getCallData().getChatId();
        callManager.connected.set(true);
        callConnected = true;
        callManager.setCallType(CallType.VIDEO);
        // The callee gets the gift popup and its clock, while the caller gets the operation bar,
        // its clock and the gift panel list.
        if (inCalling) {
            showCompereConnected();
        } else {
            showOutgoingConnected();
            // show send gift list.
            initSendGiftList();
        }
        recordCall("3");
    }

    @Override
    public void onAudioDeviceChanged(int device) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long progress, long total) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }

    @Override
    public void onLiveEvent(int result) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long spaceSize) {

    }

    @Override

    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    @Override
    public synchronized boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // synchronized on the activity, the same lock as onDisconnectServer and resetFrameCounter;
        // a null frame is passed on untouched.
        if (frame == null) {
            return true;
        }
        // The effect is built lazily on the first frame and never again once effectFailed is set;
        // frames are then passed on untouched.
        if (videoEffect == null && !effectFailed) {
            // Built lazily on the first frame; the beauty and filter levels and the nature filter
            // are fixed settings.
            videoEffect = VideoEffectFactory.getVCloudEffect();
            videoEffect.init(activity, true, false);
            videoEffect.setBeautyLevel(5);
            videoEffect.setFilterLevel(0.5f);
            videoEffect.setFilterType(VideoEffect.FilterType.nature);
        } else if (videoEffect == null) {
            return true;
        }

        // Any change of width or height resets the skip counter, so the output of the next frames
        // is held back.
        if (frameWidth != frame.width || frameHeight != frame.height) {
            frameWidth = frame.width;
            frameHeight = frame.height;
            resetFrameCounter();
        }
        VideoEffect.YUVData[] buffers;
        // Input format 1 is read as YUV420 and any other value as NV21; the output is always
        // written back as format 1.
        VideoEffect.DataFormat dataFormat = frame.format == 1
                ? VideoEffect.DataFormat.YUV420 : VideoEffect.DataFormat.NV21;
        // With all three flags false, this first branch is always taken: the frame is filtered to
        // RGBA and then converted back to YUV420.
        if ((!mirrorEnabled && !beautyDisabled) ||
                (mirrorEnabled && !filterEnabled)) {
            byte[] bytes = videoEffect.filterBufferToRGBA(dataFormat, frame.data, frame.width, frame.height);
            // The first frame after the effect is built only sets the filter type again and passes
            // through unchanged.
            if (!effectInitialized) {
                effectInitialized = true;
                videoEffect.setFilterType(VideoEffect.FilterType.nature);
                return true;
            } else {
                buffers = videoEffect.TOYUV420(bytes, VideoEffect.DataFormat.RGBA, frame.width, frame.height,
                        frame.rotation, 90, frame.width, frame.height, false, true);
            }
        } else {
            buffers = videoEffect.TOYUV420(frame.data, dataFormat, frame.width, frame.height, frame.rotation,
                    90, frame.width, frame.height, false, true);
        }
        // Post-decrement: after a reset to 2 the next two frames return false with their data
        // untouched (2 then 1), the third is written (0) and the counter keeps falling below zero.
        if (skipFrames-- > 0) {
            return false;
        }
        // Writes the converted planes over the frame's own buffer and updates its size, length,
        // rotation and format to match the converted data.
        System.arraycopy(buffers[0].data, 0, frame.data, 0, buffers[0].data.length);
        frame.width = buffers[0].width;
        frame.height = buffers[0].height;
        frame.dataLen = buffers[0].data.length;
        frame.rotation = 0;
        frame.dualInput = false;
        frame.format = 1;

        return true;
    }

    // skip the next frames after the frame size has changed
    protected synchronized void resetFrameCounter() {
        // Two frames are held back after each size change.
        skipFrames = 2;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        // Audio frames are left unfiltered.
        return false;
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    private void handleStatusCode(StatusCode code) {
        // Finishes the screen only for status codes that will not log in again by themselves.
        if (code.wontAutoLogin()) {
            finish();
        }
    }

    /**
     * 接收到自定义消息通知
     */
    Observer<CustomNotification> customNotifyObserver = new Observer<CustomNotification>() {

        @Override
        public void onEvent(CustomNotification notification) {
            handleNotification(notification);
        }
        public void handleNotification(CustomNotification notification) {
            // The notification content is parsed as JSON: 110 forces a hang-up when connected, 120
            // restarts the balance timer, 200 restarts the countdown and plays the gift, 300
            // stores the new flag and hangs up when connected, and any other type is ignored.
            CustomNotifyBean bean = new Gson().fromJson(notification.getContent(), CustomNotifyBean.class);
            switch (bean.getType()) {
                case 110:  // 强制挂断当前通话
                    if (callConnected) {
                        callManager.hangup();
                    }
                    break;
                case 120:  // 余额更新
                    startBalanceTimer(bean.getMoney(), bean.getSecond());
                    break;
                case 200:  // 收到礼物
                    startCountDown(bean.getSecond());
                    showGiftAnimation(bean.getGiftId());
                    break;
                case 300:
                    // 成功成为主播
                    Preferences.saveBoolean("isCompere", true);
                    ToastUtils.show("您的播主申请已通过审核,将退出本次通话");
                    if (callConnected) {
                        callManager.hangup();
                    }
                    break;
            }
        }
    };

    /**
     * Replaces the shared timer with a plain deadline: ticks do nothing, and it hangs up at the
     * end, e.g. 90 gives 90000 ms and a hang-up after 90 s.
     */
    private void startCountDown(int second) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(second * 1000, 60000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                callManager.hangup();
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts from balance plus the price because CountDownTimer ticks as soon as it starts, and
     * each tick subtracts the price. For example, a balance of 100 with a price of 5 stores 105
     * and shows 100 after the first tick.
     */
    private void startBalanceTimer(float balance, int second) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.balance = balance + pricePerMinute;
        countDownTimer = new CountDownTimer(second * 1000, 60000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The callee skips the tick work, so for it only onFinish's hang-up applies.
                if (inCalling) {
                    return;
                }
                AVChatActivity.this.balance = AVChatActivity.this.balance - pricePerMinute;
                // Whole minutes left, rounded down: 150000 ms gives 2, which shows the
                // three-minute dialog, and 90000 ms gives 1, which shows the one-minute dialog.
                long minutesLeft = millisUntilFinished / 1000 / 60;
                if (minutesLeft <= 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("余额提醒");
                    builder.setMessage("当前可用通话时间不足一分钟,是否立即进行充值?");
                    builder.setPositiveButton("充值", (dialog, which) -> {
                        dialog.dismiss();
                        RechargeActivity.launch(activity, account, "" + chatId);
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.setCancelable(false);
                    builder.show();
                } else if (minutesLeft < 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("余额提醒");
                    builder.setMessage("当前可用通话时间不足3分钟,是否立即充值?");
                    builder.setPositiveButton("充值", (dialog, which) -> {
                        dialog.dismiss();
                        RechargeActivity.launch(activity, account, "" + chatId);
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.setCancelable(false);
                    builder.show();
                }
                userOverage.setText(String.format("%.2f", AVChatActivity.this.balance));
                giftMoney.setText(String.format("%.2f", AVChatActivity.this.balance));
            }

            @Override
            public void onFinish() {
                callManager.hangup();
            }
        };
        countDownTimer.start();
    }

    /********************************* 礼物系统 **********************************/
    private void showGiftAnimation(String giftId) {
        String giftMoneyStr;
        float giftOriginalMoney;
        // The callee's running total is parsed from the shown text after dropping its last
        // character; the caller's total starts at 0 and is not shown.
        if (inCalling) {
            giftMoneyStr = compereGiftMoney.getText().toString().trim();
            giftOriginalMoney = Float.valueOf(giftMoneyStr.substring(0, giftMoneyStr.length() - 1));
        } else {
            giftOriginalMoney = 0;
        }
        ImageView iconType = inCalling ? compereGiftType : userGiftType;
        RelativeLayout relativeLayout = inCalling ? compereGift : userGift;
        int pos = -1;
        // Maps gift ids "1" to "6" to list positions 0 to 5, their bean amounts (1, 6, 19, 52, 99,
        // 199) and animation drawables; an unknown id is treated like "1".
        switch (giftId) {
            case "1":
                pos = 0;
                giftMoneyStr = String.format("%.2f", (giftOriginalMoney + 1.0));
                iconType.setImageResource(R.drawable.anim_gift_lolipop);
                break;
            case "2":
                pos = 1;
                giftMoneyStr = String.format("%.2f", (giftOriginalMoney + 6.0));
                iconType.setImageResource(R.drawable.anim_gift_rose);
                break;
            case "3":
                pos = 2;
                giftMoneyStr = String.format("%.2f", (giftOriginalMoney + 19.0));
                iconType.setImageResource(R.drawable.anim_gift_kiss);
                break;
            case "4":
                pos = 3;
                giftMoneyStr = String.format("%.2f", (giftOriginalMoney + 52.0));
                iconType.setImageResource(R.drawable.anim_gift_driver);
                break;
            case "5":
                pos = 4;
                giftMoneyStr = String.format("%.2f", (giftOriginalMoney + 99.0));
                iconType.setImageResource(R.drawable.anim_gift_ring);
                break;
            case "6":
                pos = 5;
                giftMoneyStr = String.format("%.2f", (giftOriginalMoney + 199.0));
                iconType.setImageResource(R.drawable.anim_gift_love);
                break;
            default:
                pos = 0;
                giftMoneyStr = String.format("%.2f", (giftOriginalMoney + 1.0));
                iconType.setImageResource(R.drawable.anim_gift_lolipop);
                break;
        }

        // The cast relies on each gift resource set above being an animation drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) iconType.getDrawable();

        if (inCalling) {
            compereGiftMoney.setText(giftMoneyStr);

            // The received count in the callee's popup list grows by one for this gift.
            giftList.get(pos).setNumber(giftList.get(pos).getNumber() + 1);
            compereGiftAdapter.notifyItemChanged(pos);
        }
        relativeLayout.setVisibility(View.VISIBLE);
        animationDrawable.start();
        // hide the gift once the animation has played through
        subscription = Flowable.timer(animationDrawable.getNumberOfFrames() * 50, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(aLong -> {
                    // Runs after the frame count × 50 ms, e.g. 20 frames gives 1000 ms; it hides
                    // the gift and re-enables the submit button that was disabled when the gift
                    // was sent.
                    relativeLayout.setVisibility(View.INVISIBLE);
                    giftSubmit.setEnabled(true);
                });
    }

    /**
     * Screen coordinates of the view's measured bounds, which onTouchEvent compares with the
     * event's raw coordinates.
     */
    private RectF getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1],
                location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
    }

    private void pauseCall() {
        // Once finish() has been called, the timer is not paused.
        if (chatTimer != null && !finishing) {
            chatTimer.setPaused(true);
        }
    }

    private void resumeCall() {
        if (chatTimer != null) {
            chatTimer.setPaused(false);
        }
    }

    private void stopCallTiming() {
        if (chatTimer != null) {
            // Ends chatTimer's timing; the hang-up observer calls this for the callee.
            chatTimer.stopTiming(true);
        }
    }

    /**
     * 呼出方接通后的展示
     */
    private void showOutgoingConnected() {
        // Shows the caller's connected layout: the follow icon from the current relation, the
        // after-connect top bar, the operation bar and the running clock.
        if (followed) {
            operationFollow.setImageResource(R.mipmap.ic_avchat_followed);
        } else {
            operationFollow.setImageResource(R.mipmap.ic_avchat_follow);
        }
        outgoingTopAfter.setVisibility(View.VISIBLE);
        outgoingTopBefore.setVisibility(View.GONE);
        operationView.setVisibility(View.VISIBLE);
        userTime.start();
    }

    /**
     * 主播展示
     */
    private void showCompereConnected() {
        // Swaps the incoming view for the connected callee view and builds the gift popup before
        // setting the follow icon and starting the clock.
        incomingView.setVisibility(View.GONE);
        compereView.setVisibility(View.VISIBLE);
        initGiftPopup();
        if (followed) {
            compereFollow.setImageResource(R.mipmap.ic_avchat_followed);
        } else {
            compereFollow.setImageResource(R.mipmap.ic_avchat_follow);
        }
        compereTime.start();
    }

    private void initGiftPopup() {
        // Focusable and outside-touchable with a transparent background, so a tap outside
        // dismisses the popup.
        giftPopup = new PopupWindow(activity);
        giftPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        giftPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        giftPopup.setFocusable(true);
        giftPopup.setTouchable(true);
        giftPopup.setOutsideTouchable(true);
        giftPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View popupView = LayoutInflater.from(activity).inflate(R.layout.view_compere_gift, null);
        RecyclerView giftRecycler = popupView.findViewById(R.id.rv_compere_gift);
        giftList = new ArrayList<GiftBean>();
        // Six gifts with ids "1" to "6" in order, so list positions match the ones used in
        // showGiftAnimation; three columns give two rows.
        giftList.add(new GiftBean("1", "棒棒糖", "1豆", 0, false));
        giftList.add(new GiftBean("2", "玫瑰花", "6豆", 0, false));
        giftList.add(new GiftBean("3", "么么哒", "19豆", 0, false));
        giftList.add(new GiftBean("4", "老司机", "52豆", 0, false));
        giftList.add(new GiftBean("5", "钻戒", "99豆", 0, false));
        giftList.add(new GiftBean("6", "我爱你", "199豆", 0, false));
        compereGiftAdapter = new CompereGiftAdapter(activity, giftList);
        gridLayoutManager = new GridLayoutManager(activity, 3);
        giftRecycler.addItemDecoration(GridSpacingItemDecoration.builder()
                .setHorizontalSpacing(AppUtils.dpToPx(activity, 12f))
                .setVerticalSpacing(AppUtils.dpToPx(activity, 16f))
                .build());
        giftRecycler.setLayoutManager(gridLayoutManager);
        giftRecycler.setAdapter(compereGiftAdapter);
        giftPopup.setContentView(popupView);
    }

    @OnClick({
            R.id.tv_avchat_gift_submit, R.id.tv_avchat_gift_recharge,
            R.id.iv_outgoing_cancel, R.id.iv_outgoing_switch_camera,
            R.id.ll_operation_send_gift, R.id.ll_operation_switch_camera, R.id.ll_operation_close_camera,
            R.id.iv_avchat_incoming_accept, R.id.iv_avchat_incoming_refuse,
            R.id.iv_avchat_compere_change_camera, R.id.iv_avchat_compere_hangup, R.id.iv_avchat_compere_follow,
            R.id.iv_avchat_compere_gift, R.id.ll_operation_follow, R.id.iv_outgoing_close_mike
    })
    public void onclick(View v) {
        // The two follow buttons differ only in the target: the callee side uses callData's
        // account and the caller side uses the account extra.
        switch (v.getId()) {
            case R.id.iv_avchat_compere_change_camera:
                callManager.switchCamera();
                break;
            case R.id.ll_operation_close_camera:
                callManager.toggleCamera();
                // The icon follows the mute state read back after toggling, not a local flag.
                if (AVChatManager.getInstance().isLocalVideoMuted()) {
                    operationCloseCamera.setImageResource(R.mipmap.ic_avchat_close_camera_checked);
                } else {
                    operationCloseCamera.setImageResource(R.mipmap.ic_avchat_close_camera_normal);
                }
                break;
            case R.id.iv_outgoing_close_mike:
                callManager.toggleMike();
                if (AVChatManager.getInstance().isLocalAudioMuted()) {
                    closeMike.setImageResource(R.mipmap.ic_close_mike_checked);
                } else {
                    closeMike.setImageResource(R.mipmap.ic_close_mike_normal);
                }
                break;
            case R.id.iv_avchat_compere_follow:
                if (followed) {
                    presenter.cancelFollow(callData.getAccount());
                } else {
                    presenter.doFollow(callData.getAccount());
                }
                break;
            case R.id.ll_operation_follow:
                if (followed) {
                    presenter.cancelFollow(account);
                } else {
                    presenter.doFollow(account);
                }
                break;
            case R.id.iv_avchat_compere_hangup:
                callManager.hangup();
                break;
            case R.id.iv_avchat_compere_gift:
                PopupWindowCompat.showAsDropDown(giftPopup, showGift,
                        -AppUtils.appDpToPx(8f), AppUtils.appDpToPx(8f), Gravity.LEFT);
                break;
            case R.id.iv_outgoing_cancel:
                // A cancel before connecting is also recorded as type "1", subject to recordCall's
                // 15 s rule.
                callManager.hangup();
                if (!callConnected) {
                    recordCall("1");
                }
                break;
            case R.id.iv_outgoing_switch_camera:
                if (callManager.canSwitchCamera()) {
                    callManager.switchCamera();
                }
                break;
            case R.id.ll_operation_switch_camera:
                if (callManager.canSwitchCamera()) {
                    callManager.switchCamera();
                }
                break;
            case R.id.iv_avchat_incoming_accept:
                // The accept button is disabled first, so a second tap cannot accept twice.
                acceptBtn.setClickable(false);
                callManager.accept();
                break;
            case R.id.iv_avchat_incoming_refuse:
                callManager.reject();
                break;
            case R.id.ll_operation_send_gift:
                outBottom.setVisibility(View.GONE);
                sendGiftView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_avchat_gift_recharge:
                RechargeActivity.launch(activity, account, "" + chatId);
                break;
            case R.id.tv_avchat_gift_submit:
                // The submit button stays disabled until the gift animation ends or another gift
                // is selected; each submit sends one unit of the selected gift.
                giftSubmit.setEnabled(false);
                presenter.sendGift(account, "" + chatId, selectedGiftId, "1");
                break;
        }
    }

    private void initSendGiftList() {
        // Builds the caller's send panel over a fresh giftList with the same six gifts and ids as
        // the callee popup.
        giftList = new ArrayList<GiftBean>();
        giftList.add(new GiftBean("1", "棒棒糖", "1豆", 0, false));
        giftList.add(new GiftBean("2", "玫瑰花", "6豆", 0, false));
        giftList.add(new GiftBean("3", "么么哒", "19豆", 0, false));
        giftList.add(new GiftBean("4", "老司机", "52豆", 0, false));
        giftList.add(new GiftBean("5", "钻戒", "99豆", 0, false));
        giftList.add(new GiftBean("6", "我爱你", "199豆", 0, false));
        sendGiftAdapter = new SendGiftAdapter(activity, giftList);
        gridLayoutManager = new GridLayoutManager(activity, 3);
        giftView.setLayoutManager(gridLayoutManager);
        giftView.setAdapter(sendGiftAdapter);
        giftView.addItemDecoration(GridSpacingItemDecoration.builder()
                .setVerticalSpacing(AppUtils.dpToPx(activity, 8f))
                .setHorizontalSpacing(AppUtils.dpToPx(activity, 32f))
                .build());
        // A selection stores the gift id and re-enables submit.
        sendGiftAdapter.setOnGiftSelectListener(pos -> selectGift(pos));
    }

    private void selectGift(int pos) {
        selectedGiftId = giftList.get(pos).getGiftId();
        giftSubmit.setEnabled(true);
    }

    /********************************* 返回数据 **********************************/
    @Override
    public void showChatRecord(AVChatRecordBean bean) {
        // Stores the server price and starts from balance plus price, because the first tick runs
        // at once and subtracts it. For example, money 30 with price 10 stores 40 and shows 30
        // after the first tick.
        pricePerMinute = bean.getPrice();
        balance = bean.getMoney();
        balance = (balance + pricePerMinute);
        userOverage.setText(String.format("%.2f", balance) + "豆");
        giftMoney.setText(String.format("%.2f", balance) + "豆");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(1000L * bean.getSecond(), 60000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (inCalling) {
                    return;
                }
                balance = balance - pricePerMinute;
                // Whole minutes left: 1 or less shows the one-minute dialog and 2 or 3 shows the
                // three-minute one; unlike startBalanceTimer, these dialogs can be cancelled.
                long minutesLeft = millisUntilFinished / 1000 / 60;
                if (minutesLeft <= 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("余额提醒");
                    builder.setMessage("当前可用通话时间不足一分钟,是否立即进行充值?");
                    builder.setPositiveButton("充值", (dialog, which) -> {
                        dialog.dismiss();
                        RechargeActivity.launch(activity, account, "" + chatId);
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else if (minutesLeft <= 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("余额提醒");
                    builder.setMessage("当前可用通话时间不足3分钟,是否立即充值?");
                    builder.setPositiveButton("充值", (dialog, which) -> {
                        dialog.dismiss();
                        RechargeActivity.launch(activity, account, "" + chatId);
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.show();
                }
                userOverage.setText(String.format("%.2f", balance) + "豆");
                giftMoney.setText(String.format("%.2f", balance) + "豆");
            }

            @Override
            public void onFinish() {
                // Hangs up when time runs out, but only if the call is still connected.
                if (callConnected) {
                    callManager.hangup();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showChatRecordSaved(AVChatRecordBean bean) {
        // Parses the caller's sent-gift total by dropping the trailing unit, e.g. "12.00豆" gives
        // 12.00; sending gift "2" then shows "18.00豆".
        String giftMoneyStr = userGiftMoney.getText().toString().trim();
        float giftOriginalMoney = Float.valueOf(giftMoneyStr.substring(0, giftMoneyStr.length() - 1));
        // The server balance is stored without adding the price, so the first tick right after
        // start shows it one price lower.
        balance = bean.getMoney();
        userOverage.setText(String.format("%.2f", balance) + "豆");
        giftMoney.setText(String.format("%.2f", balance) + "豆");
        showGiftAnimation(selectedGiftId);
        // Unknown ids add nothing to the sent total here, although showGiftAnimation still plays
        // the lollipop for them.
        switch (selectedGiftId) {
            case "1":
                giftOriginalMoney += 1;
                break;
            case "2":
                giftOriginalMoney += 6;
                break;
            case "3":
                giftOriginalMoney += 19;
                break;
            case "4":
                giftOriginalMoney += 52;
                break;
            case "5":
                giftOriginalMoney += 99;
                break;
            case "6":
                giftOriginalMoney += 199;
                break;
        }
        userGiftMoney.setText(String.format("%.2f", giftOriginalMoney) + "豆");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(1000L * bean.getSecond(), 60000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This timer has no inCalling check, so it always subtracts the price and may show
                // dialogs on each tick.
                balance = balance - pricePerMinute;
                long second = millisUntilFinished / 1000;
                // Thresholds in seconds: 60 or less shows the one-minute dialog, and 61 to 180 the
                // three-minute one, e.g. 170000 ms gives 170 s.
                if (second <= 60) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("余额提醒");
                    builder.setMessage("当前可用通话时间不足一分钟,是否立即进行充值?");
                    builder.setPositiveButton("充值", (dialog, which) -> {
                        dialog.dismiss();
                        RechargeActivity.launch(activity, account, "" + chatId);
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else if (second > 60 && second <= 180) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("余额提醒");
                    builder.setMessage("当前可用通话时间不足3分钟,是否立即充值?");
                    builder.setPositiveButton("充值", (dialog, which) -> {
                        dialog.dismiss();
                        RechargeActivity.launch(activity, account, "" + chatId);
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.show();
                }
                // The views are null-checked before writing, since ticks can arrive after the
                // screen is gone.
                if (userOverage != null && giftMoney != null) {
                    userOverage.setText(String.format("%.2f", balance) + "豆");
                    giftMoney.setText(String.format("%.2f", balance) + "豆");
                }
            }

            @Override
            public void onFinish() {
                if (callConnected) {
                    callManager.hangup();
                }
            }
        };
        countDownTimer.start();
    }
}
