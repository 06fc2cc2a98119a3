/*
 * Clicks on the version row and the logout row become presenter calls, and their answers come back
 * through showVersion and showResult. The update check compares the server's version number with
 * the installed versionCode; the row only shows the versionName. Logout runs as confirm dialog,
 * then presenter.logout with a header built from the stored user id, token and the request's
 * timestamp, then showResult, which clears the stored session only on code 200.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.component.RxBus;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.VersionBean;
import com.seltetix.liaoqu.model.event.LoginEvent;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.SystemPresenter;
import com.seltetix.liaoqu.presenter.contract.VersionContract;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

/**
 * Settings: the installed version with an update check, and logging out.
 */
public class SettingActivity extends BaseActivity<SystemPresenter> implements VersionContract.View {

    /**
     * These three views are assigned by SettingActivityUnbinder from the same ids and set back to
     * null on unbind.
     */
    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.tv_setting_version)
    TextView version;
    @BindView(R.id.tv_setting_logout)
    TextView logout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // The injection supplies the presenter that the click handlers wired in initData call.
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        // For a versionName of "1.2.0" the row reads "检查更新（当前版本 1.2.0）"; a failed package lookup
        // leaves the version part empty.
        version.setText(String.format("检查更新（当前版本 %s）", getVersionName()));
        // Every click starts its own check, and each answer arrives in showVersion.
        RxView.clicks(version).subscribe(o -> presenter.checkVersion());
        RxView.clicks(logout).subscribe(o -> confirmLogout());
    }

    /**
     * Used only for display, and an empty string stands in when the package cannot be found.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Used for the comparison in showVersion; the fallback 0 makes any positive server version
     * count as newer.
     */
    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A newer version offers its download page; a forced one cannot be dismissed.
     */
    @Override
    public void showVersion(VersionBean bean) {
        // Equal counts as current: server 12 against installed 12 only shows the toast, while 13
        // opens the dialog.
        if (bean.getVersion() <= getVersionCode()) {
            ToastUtils.show("已是最新版本");
            return;
        }
        // The content lines are joined one per line, so ["a", "b"] becomes "a\nb"; a null list
        // gives an empty message.
        String content = bean.getContent() == null ? "" : TextUtils.join("\n", bean.getContent());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(content)
                .setCancelable(!bean.isForce())
                // The url comes without a scheme ("//host/path").
                .setPositiveButton("立即更新", (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https:" + bean.getUrl()))));
        // A forced update gets no dismiss button, so the update button is its only choice.
        if (!bean.isForce()) {
            builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    private void confirmLogout() {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出登录吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    // The same request object supplies the header's timestamp and the body, so
                    // both carry one timestamp.
                    BaseRequest request = new BaseRequest();
                    BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
                    // The answer comes back in showResult.
                    presenter.logout(header.getSubscriber(), request.getBody());
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The logout answer: the session is cleared, NIM logged out, the login state posted, and the
     * main screen starts over on its first tab.
     */
    @Override
    public void showResult(BaseBean baseBean) {
        ToastUtils.show(baseBean.getMsg());
        if (baseBean.getCode() != 200) {
            // On any code other than 200 the server message is still shown, but the session is
            // kept.
            return;
        }
        // The stored flags and credentials are cleared first, so anything that reads Preferences
        // after the posts below sees the logged-out values.
        Preferences.saveBoolean("isLogged", false);
        Preferences.saveBoolean("isCompere", false);
        Preferences.saveUserId("");
        Preferences.saveUserToken("");
        // The NIM session is ended too, so that IM is not left logged in.
        NIMClient.getService(AuthService.class).logout();

        RxBus.getInstance().post(false);
        RxBus.getInstance().post(new LoginEvent(false));
        // With FLAG_ACTIVITY_CLEAR_TOP, a MainActivity already in the back stack has the
        // activities above it closed; finish() also closes this screen in any case.
        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
