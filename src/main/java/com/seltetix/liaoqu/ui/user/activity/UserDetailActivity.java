/*
 * initData reads a user id or a bind id from the intent and sends both in a UserDetailRequest. The
 * presenter answers in showUserDetail, which stores the bean in detail, replaces userId with the
 * server's value and sets followed. Later actions read that state: follow, unfollow, report, block
 * and the call check use userId, while chat and the call itself use detail's bind id. Action
 * clicks pass checkLogin, which needs a stored login and a loaded detail. Presenter answers return
 * through showResult, showFollowResult, showBlockResult and showCheckIm.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.user.CheckImBean;
import com.seltetix.liaoqu.model.bean.user.UserDetailBean;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.relation.RelationRequest;
import com.seltetix.liaoqu.model.http.request.user.ImRequest;
import com.seltetix.liaoqu.model.http.request.user.UserDetailRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.UserDetailPresenter;
import com.seltetix.liaoqu.presenter.contract.UserDetailContract;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.im.activity.AVChatActivity;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.system.activity.ShareActivity;
import com.seltetix.liaoqu.ui.trend.activity.AllTrendActivity;
import com.seltetix.liaoqu.ui.trend.activity.ImagePreviewActivity;
import com.seltetix.liaoqu.ui.user.adapter.AlbumAdapter;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.util.UrlUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A user's profile, found by user id or by NIM account (bind id): follow, chat, video call,
 * report, block and the user's trends. Your own profile shows no actions.
 */
public class UserDetailActivity extends BaseActivity<UserDetailPresenter> implements UserDetailContract.View {

    /**
     * Every view field is assigned by UserDetailActivityUnbinder and is nulled on unbind.
     */
    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.tv_detail_more)
    TextView more;
    @BindView(R.id.iv_detail_background)
    ImageView background;
    @BindView(R.id.iv_detail_avatar)
    ImageView avatar;
    @BindView(R.id.tv_detail_nickname)
    TextView nickname;
    @BindView(R.id.tv_detail_info)
    TextView info;
    @BindView(R.id.tv_detail_fans)
    TextView fans;
    @BindView(R.id.tv_detail_introduce)
    TextView introduce;
    @BindView(R.id.tv_detail_label)
    TextView label;
    @BindView(R.id.rv_detail_album)
    RecyclerView album;
    @BindView(R.id.tv_detail_trend)
    TextView trend;
    /**
     * This one container holds the follow, chat and video call buttons, so hiding it hides all
     * three.
     */
    @BindView(R.id.ll_detail_action)
    View actions;
    @BindView(R.id.tv_detail_follow)
    TextView follow;
    @BindView(R.id.tv_detail_chat)
    TextView chat;
    @BindView(R.id.tv_detail_avchat)
    TextView avchat;

    /**
     * The value comes from the intent and is null when the screen opens by bind id; showUserDetail
     * then overwrites it with the server's id.
     */
    private String userId;
    /**
     * Read only from the intent and used only for the first request.
     */
    private String bindId;
    /**
     * Null until the profile arrives; the click filters test it so that no action reads a missing
     * profile.
     */
    private UserDetailBean detail;
    /**
     * Seeded from the bean and then set only by the follow and unfollow answers on code 200.
     */
    private boolean followed;

    /**
     * Only "userId" is put here, so bindId reads as null in initData.
     */
    public static void launchByUserId(Context context, String userId, String background) {
        context.startActivity(new Intent(context, UserDetailActivity.class)
                .putExtra("userId", userId)
                .putExtra("background", background));
    }

    /**
     * Only "bindId" is put here, so userId stays null until the profile loads.
     */
    public static void launchByBindId(Context context, String bindId, String background) {
        context.startActivity(new Intent(context, UserDetailActivity.class)
                .putExtra("bindId", bindId)
                .putExtra("background", background));
    }

    /**
     * A NIM account is the user's bind id.
     */
    public static void start(Context context, String account, String background) {
        launchByBindId(context, account, background);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        // One of these two is null, depending on which launcher opened the screen; the request
        // carries both.
        userId = getIntent().getStringExtra("userId");
        bindId = getIntent().getStringExtra("bindId");
        // The caller's background shows until the profile arrives.
        GlideUtils.with(activity).load(UrlUtils.completeUrl(getIntent().getStringExtra("background"))).centerCrop().into(background);
        // The album is a grid of four columns.
        album.setLayoutManager(new GridLayoutManager(activity, 4));
        // The actions stay hidden until showUserDetail knows whether the profile is your own.
        actions.setVisibility(View.GONE);
        more.setVisibility(View.GONE);

        mToolbar.setNavigationOnClickListener(v -> finish());
        // Each filter runs before its handler. When no one is logged in, checkLogin opens the
        // login screen as a side effect and drops the click.
        RxView.clicks(more).filter(o -> checkLogin()).subscribe(o -> showMoreDialog());
        RxView.clicks(follow).filter(o -> checkLogin()).subscribe(o -> onFollowClick());
        // The chat opens with the bind id from the loaded profile, not with the intent's value.
        RxView.clicks(chat).filter(o -> checkLogin()).subscribe(o -> MessageActivity.start(activity, detail.getBindId(), null));
        RxView.clicks(avchat).filter(o -> checkLogin()).subscribe(o -> onAvChatClick());
        // Trends need only a loaded profile, not a login.
        RxView.clicks(trend).filter(o -> detail != null).subscribe(o -> startActivity(
                new Intent(activity, AllTrendActivity.class).putExtra("userId", detail.getUserId())));

        UserDetailRequest request = new UserDetailRequest(userId, bindId);
        // The answer arrives in showUserDetail.
        presenter.loadUserDetail(getSubscriber(request), request.getBody());
    }

    /**
     * A header is built for each request, so every call signs with that request's own timestamp.
     */
    private static String getSubscriber(BaseRequest request) {
        return new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp()).getSubscriber();
    }

    /**
     * Actions need a login; without one the login screen opens instead.
     */
    private boolean checkLogin() {
        if (!Preferences.getBoolean("isLogged")) {
            startActivity(new Intent(activity, LoginActivity.class));
            return false;
        }
        // When logged in but the profile has not loaded yet, the click is dropped without any
        // message.
        return detail != null;
    }

    @Override
    public void showUserDetail(UserDetailBean bean) {
        detail = bean;
        // Overwritten so that follow, report, block and the call check use the server's id, even
        // when the screen opened by bind id.
        userId = bean.getUserId();
        followed = bean.isFollowed();

        mToolbar.setTitle(bean.getNickname());
        // The caller's background is replaced only when the server has one. Note that this url is
        // loaded as given, while the caller's went through completeUrl.
        if (!TextUtils.isEmpty(bean.getBackground())) {
            GlideUtils.with(activity).load(bean.getBackground()).centerCrop().into(background);
        }
        GlideUtils.with(activity).load(bean.getAvatar()).placeholder(R.drawable.ic_avatar_round_60).circleCrop().into(avatar);
        nickname.setText(bean.getNickname());
        // For id "1001", sex "M", age 22, level 3 and a null locality, this reads "ID:1001  M  22岁
        // Lv.3  " with trailing spaces.
        info.setText(String.format("ID:%s  %s  %s岁  Lv.%s  %s", bean.getUserId(), bean.getSex(), bean.getAge(),
                bean.getLevel(), bean.getLocality() == null ? "" : bean.getLocality()));
        fans.setText(String.format("粉丝 %s", bean.getFans()));
        introduce.setText(bean.getIntroduce());
        label.setText(bean.getLabel());

        // The album comes as "url|url|..."; a tap opens the photos full screen.
        if (!TextUtils.isEmpty(bean.getPhoto())) {
            // split takes a regex, so the bar is escaped; "a.jpg|b.jpg" gives two entries. An
            // empty or null photo string sets no adapter.
            ArrayList<String> photos = new ArrayList<>(Arrays.asList(bean.getPhoto().split("\\|")));
            AlbumAdapter adapter = new AlbumAdapter(activity, photos);
            adapter.setActionListener(new AlbumAdapter.OnAlbumActionListener() {
                @Override
                public void onPhotoClick(int position) {
                    // The urls are completed at click time in the list's own order, so position
                    // still points at the tapped photo.
                    ArrayList<String> urls = new ArrayList<>();
                    for (String photo : photos) {
                        urls.add(UrlUtils.completeUrl(photo));
                    }
                    ImagePreviewActivity.start(activity, urls, position);
                }

                // Left empty because the profile album shows no add tile unless an entry is the
                // literal "add".
                @Override
                public void onAddClick() {
                }
            });
            album.setAdapter(adapter);
        }

        // The profile counts as your own when its id equals the stored user id; an empty stored id
        // never matches a real id.
        boolean self = TextUtils.equals(bean.getUserId(), Preferences.getUserId());
        actions.setVisibility(self ? View.GONE : View.VISIBLE);
        more.setVisibility(self ? View.GONE : View.VISIBLE);
        updateFollow();
    }

    private void updateFollow() {
        follow.setText(followed ? "已关注" : "关注");
    }

    private void onFollowClick() {
        // This uses userId, which by now holds the server's id from the loaded profile.
        RelationRequest request = new RelationRequest(userId);
        if (followed) {
            presenter.cancelFollow(getSubscriber(request), request.getBody());
        } else {
            presenter.followUser(getSubscriber(request), request.getBody());
        }
    }

    /**
     * The follow answer.
     */
    @Override
    public void showResult(BaseBean baseBean) {
        ToastUtils.show(baseBean.getMsg());
        if (baseBean.getCode() == 200) {
            // The state flips only on code 200; any other code just shows the message.
            followed = true;
            updateFollow();
        }
    }

    /**
     * The unfollow answer.
     */
    @Override
    public void showFollowResult(BaseBean baseBean) {
        ToastUtils.show(baseBean.getMsg());
        if (baseBean.getCode() == 200) {
            followed = false;
            updateFollow();
        }
    }

    private void showMoreDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"举报", "拉黑"}, (dialog, which) -> {
                    // Item 0 opens the report screen with userId passed as "friendId"; item 1 asks
                    // before blocking.
                    if (which == 0) {
                        startActivity(new Intent(activity, ReportActivity.class).putExtra("friendId", userId));
                    } else {
                        confirmBlock();
                    }
                })
                .show();
    }

    private void confirmBlock() {
        new AlertDialog.Builder(activity)
                .setTitle("拉黑")
                .setMessage("拉黑后将不再看到对方，确定拉黑吗？")
                .setPositiveButton("确定", (dialog, which) -> presenter.shieldUser(userId))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * A blocked user's profile closes.
     */
    @Override
    public void showBlockResult(BaseBean baseBean) {
        ToastUtils.show(baseBean.getMsg());
        if (baseBean.getCode() == 200) {
            // The screen closes only when blocking succeeds.
            finish();
        }
    }

    private void onAvChatClick() {
        ImRequest request = new ImRequest(userId);
        // The answer comes back in showCheckIm.
        presenter.checkAvChat(getSubscriber(request), request.getBody());
    }

    /**
     * Code 200 allows the call (after the tariff note until "不再提醒"), 330 means the balance is
     * too low, and any other code shows the server message.
     */
    @Override
    public void showCheckIm(CheckImBean checkImBean) {
        if (checkImBean.getCode() == 200) {
            // The follow flag passed to the call comes from this answer, not from the local
            // followed field.
            boolean isFollow = checkImBean.getData().isFollowed();
            // The flag stays false until "不再提醒" is chosen. The dialog cannot be cancelled, so the
            // user must pick one of its buttons.
            if (!Preferences.getBoolean("avchatTip")) {
                new AlertDialog.Builder(activity)
                        .setTitle("资费说明")
                        .setMessage(String.format("视频聊天计费标准为%s豆/分钟,不足一分钟按一分钟计算", detail.getPrice()))
                        .setPositiveButton("知道了", (dialog, which) -> startCall(isFollow))
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .setNeutralButton("不再提醒", (dialog, which) -> {
                            // The flag is saved before the call starts, so later calls skip the
                            // note.
                            Preferences.saveBoolean("avchatTip", true);
                            startCall(isFollow);
                        })
                        .setCancelable(false)
                        .show();
            } else {
                startCall(isFollow);
            }
        } else if (checkImBean.getCode() == 330) {
            // Code 330 offers sharing or recharging and does not start the call.
            new AlertDialog.Builder(activity)
                    .setTitle("余额不足")
                    .setMessage("为了保证正常的使用视频功能，请进行充值或点击分享赚钱查看相关活动")
                    .setNeutralButton("分享赚钱", (dialog, which) -> startActivity(new Intent(activity, ShareActivity.class)))
                    .setPositiveButton("去充值", (dialog, which) -> RechargeActivity.launchWithoutBind(activity))
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            ToastUtils.show(checkImBean.getMsg());
        }
    }

    private void startCall(boolean isFollow) {
        // The call uses the loaded profile's bind id, nickname and avatar.
        AVChatActivity.startCallByAccount(activity, detail.getBindId(), detail.getNickname(), detail.getAvatar(), isFollow, 1);
    }
}
