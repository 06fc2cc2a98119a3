package com.seltetix.liaoqu.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.component.RxBus;
import com.seltetix.liaoqu.model.CustomTab;
import com.seltetix.liaoqu.model.bean.im.CustomNotifyBean;
import com.seltetix.liaoqu.model.cache.NimCache;
import com.seltetix.liaoqu.model.event.UpdateDataEvent;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.model.preferences.UserPreferences;
import com.seltetix.liaoqu.presenter.MainPresenter;
import com.seltetix.liaoqu.presenter.contract.EmptyContract;
import com.seltetix.liaoqu.ui.im.fragment.ImFragment;
import com.seltetix.liaoqu.ui.index.fragment.IndexCompereFragment;
import com.seltetix.liaoqu.ui.index.fragment.IndexUserFragment;
import com.seltetix.liaoqu.ui.personal.fragment.PersonalFragment;
import com.seltetix.liaoqu.ui.relation.fragment.FollowFragment;
import com.seltetix.liaoqu.ui.trend.fragment.TrendFragment;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Hosts five tabs (index, follow, trend, message, personal); the fragments array index must match
 * the tab position set by createTabs.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements EmptyContract.View {

    @BindView(R.id.tab_main) CommonTabLayout tabLayout;

    /**
     * Always exactly five slots, one per tab; onResume and the tab listener index it by tab
     * position.
     */
    private SupportFragment[] fragments = new SupportFragment[5];

    private Observer<CustomNotification> customNotificationObserver = notification -> handleCustomNotification(notification);

    private Observer<List<RecentContact>> recentContactsObserver = this::onRecentContactsChanged;

    private Observer<RecentContact> recentContactDeletedObserver = this::onRecentContactDeleted;

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = this::onPreferenceChanged;

    /**
     * Never read or written in the code here.
     */
    String pendingTag = null;

    /**
     * Set when the "isCompere" preference changes, so that the next onResume throws away all five
     * fragments and builds them again, since the index tab type depends on that flag.
     */
    private boolean needsRebuild ;
    private int currentTab = 0;

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    /**
     * Tab 3 is the message tab. True hides its dot; false shows it with -1, which gives a plain
     * dot with no count.
     */
    public void updateMessageDot(Boolean hidden) {
        if (hidden) {
            tabLayout.hideMsg(3);
        } else {
            tabLayout.showMsg(3, -1);
        }
    }

    /**
     * The content is parsed as JSON into CustomNotifyBean. A null or malformed payload fails in
     * the parse or at getType. Only type 300 acts: it sets isCompere, which fires
     * onPreferenceChanged and triggers a rebuild.
     */
    private static void handleCustomNotification(CustomNotification notification) {

        String jsonStr = notification.getContent();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        CustomNotifyBean bean = gson.fromJson(jsonStr, CustomNotifyBean.class);

        switch (bean.getType()) {
            case 110:
                break;
            case 120:
                break;
            case 300:
                Preferences.saveBoolean("isCompere", true);
                RxBus.getInstance().post(new UpdateDataEvent(true));
                break;
            default:
                break;
        }
    }

    /**
     * Both contact observers recompute the total unread count rather than use the event payload,
     * so the dot stays correct after either a change or a deletion.
     */
    private void onRecentContactsChanged(List<RecentContact> recentContacts) {
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        updateMessageDot(unreadNum == 0);
    }

    private void onRecentContactDeleted(RecentContact recentContact) {
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        updateMessageDot(unreadNum == 0);
    }

    /**
     * Only the "isCompere" key matters. If nobody is logged in, the current tab falls back to 0 so
     * the rebuild does not land on a tab that needs a login.
     */
    private void onPreferenceChanged(SharedPreferences sp, String key) {
        if (TextUtils.equals(key, "isCompere")) {
            if (!isLoggedIn()) {
                currentTab = 0;
            }
            needsRebuild = true;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and the observers registered in initData; without this the
        // preference store and the IM service would keep a reference to a destroyed activity.
        Preferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        observeMessages(false);
    }

    @Override
    protected void initData() {
        // Registered before the tabs are built so that a flag change during startup still marks
        // needsRebuild.
        Preferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        presenter.requestPermissions(new com.tbruyelle.rxpermissions2.RxPermissions(this), Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        tabLayout.setTabData(createTabs());
        // Installs all five fragments into the container and shows index 0. This must run after
        // createTabs, which fills the fragments array.
        loadMultipleRootFragment(R.id.fl_main_container, 0, fragments);

        //登录事件
        RxBus.getInstance().subscribe(Boolean.class, this::onLoginEvent);

        // Notification config must be applied before the message observers start.
        configureNotifications();
        observeMessages(true);

        if (!TextUtils.isEmpty(Preferences.getUserId())) {
            CrashReport.setUserId(Preferences.getUserId());
        }

        //设置未读
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // The initial dot state uses the same rule as updateMessageDot: a dot is shown only when
        // the unread count is above 0.
        if (unreadNum > 0) {
            tabLayout.showMsg(3, -1);
        } else {
            tabLayout.hideMsg(3);
        }

        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // currentTab is recorded even when the login page opens instead; onActivityResult
                // then overwrites it with the tab to restore.
                currentTab = position;
                //未登录可浏览首页和动态，其余界面需要登录
                if (MainActivity.this.isLoggedIn() || position == 0 || position == 2) {
                    MainActivity.this.showHideFragment(fragments[position]);
                } else {
                    // 若没有登录，则跳转到登录界面。
                    Intent intent = new Intent(MainActivity.this.activity, LoginActivity.class);
                    // Maps the tab to a request code: 1→106, 3→105, 4→107. onActivityResult
                    // reverses this mapping, so both must change together.
                    int code = position == 1 ? 106 : position == 3 ? 105 : 107;
                    //开启登录页面，如果登录成功，update tab
                    startActivityForResult(intent, code);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Runs after the listener is attached, so any tab change caused by the server data is
        // handled.
        presenter.loadServerData();
    }

    /**
     * The Boolean in the event is ignored; the stored "isLogged" flag decides whether the online
     * status is pushed.
     */
    private void onLoginEvent(Boolean loggedIn) {
        //登陆状态改变
        if (Preferences.getBoolean("isLogged")) {
            presenter.updateOnlineStatus();
        }
    }

    //创建Tab数据
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> createTabs() {
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabs = new ArrayList<>();

        tabs.add(new CustomTab("首页", R.mipmap.ic_main_index, R.mipmap.ic_main_index_checked));
        tabs.add(new CustomTab("关注", R.mipmap.ic_main_follow, R.mipmap.ic_main_follow_checked));
        tabs.add(new CustomTab("动态", R.mipmap.ic_main_trend, R.mipmap.ic_main_trend_checked));
        tabs.add(new CustomTab("消息", R.mipmap.ic_main_message, R.mipmap.ic_main_message_checked));
        tabs.add(new CustomTab("我的", R.mipmap.ic_main_personal, R.mipmap.ic_main_personal_checked));

        //配置Tab对应的Fragment
        fragments = new SupportFragment[5];
        // The index fragment type follows the "isCompere" flag that is current when this runs.
        fragments[0] = (Preferences.getBoolean("isCompere") ? IndexCompereFragment.newInstance() : IndexUserFragment.newInstance());
        fragments[1] = FollowFragment.newInstance();
        fragments[2] = TrendFragment.newInstance();
        fragments[3] = ImFragment.newInstance();
        fragments[4] = PersonalFragment.newInstance();

        return tabs;
    }

    @Override protected void onResume() {
        super.onResume();

        // All old fragments are removed before new instances are created, so the container never
        // holds two sets. The tab is reselected after the new set is installed.
        if (needsRebuild) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragments[0]).remove(fragments[1])
                    .remove(fragments[2]).remove(fragments[3])
                    .remove(fragments[4])
                    .commit();

            fragments[0] = (Preferences.getBoolean("isCompere") ? IndexCompereFragment.newInstance() : IndexUserFragment.newInstance());
            fragments[1] = FollowFragment.newInstance();
            fragments[2] = TrendFragment.newInstance();
            fragments[3] = ImFragment.newInstance();
            fragments[4] = PersonalFragment.newInstance();

            loadMultipleRootFragment(R.id.fl_main_container, currentTab, fragments);

            tabLayout.setCurrentTab(currentTab);

            needsRebuild = false;
        } else {
            tabLayout.setCurrentTab(currentTab);
            // No rebuild is needed, so this only reshows the tab chosen last, possibly set by
            // onActivityResult.
            showHideFragment(fragments[currentTab]);
        }
    }

    /**
     * Passing true registers the three observers and false unregisters them; the exit path and
     * onDestroy call this with false.
     */
    private void observeMessages(boolean observe) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(recentContactDeletedObserver, observe);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactsObserver, observe);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, observe);
    }

    private void configureNotifications() {
        NIMClient.toggleNotification(true);
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // On first use the default config is created and stored, so later launches reuse the saved
        // config.
        if (config == null) {
            config = NimCache.getNotificationConfig();
            UserPreferences.setStatusConfig(config);
        }
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed or cancelled login always returns to tab 0. A fragment's result (its request
        // code carries the fragment's index) leaves the tab where it is.
        if (requestCode < 105 || requestCode > 107) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 105:
                    currentTab = 3;
                    break;
                case 106:
                    currentTab = 1;
                    break;
                case 107:
                    currentTab = 4;
                    break;
                default:
                    currentTab = 0;
                    break;
            }

        } else {
            currentTab = 0;
        }
    }

    /**
     * 判断是否已经登录
     * @return 是否已登录
     */
    private boolean isLoggedIn() {
        return Preferences.getBoolean("isLogged");
    }

    @Override public void onExitRequested() {
        showExitConfirmDialog();
    }

    /**
     *
     * 显示退出确认对话框
     */
    private void showExitConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定退出糖恋视频吗？");
        builder.setNegativeButton("取消", (dialog, which) -> {
            onExitCanceled(dialog, which);
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            onExitConfirmed(dialog, which);
        });
        builder.show();
    }

    private static void onExitCanceled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The observers are detached before the app exits so the SDK holds no references to this
     * activity.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        observeMessages(false);
        App.getInstance().exitApp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
