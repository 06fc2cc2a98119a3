/*
 * Runs the launch screen. On the first run it shows a three-page guide whose last page reveals an
 * entry button and asks for runtime permissions. Tapping that button records that the guide was
 * seen, then onActionDone opens the main screen and finishes this activity. On later runs it shows
 * one welcome image and asks the presenter for a countdown of 3. Every launch also applies a
 * seven-day sliding login expiry.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.presenter.CountdownPresenter;
import com.seltetix.liaoqu.presenter.contract.SimpleActionContract;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.system.adapter.ViewListPagerAdapter;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.library.glide.GlideUtils;
import com.rd.PageIndicatorView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity<CountdownPresenter> implements SimpleActionContract.View {
    @BindView(R.id.iv_welcome_bg) ImageView bg;
    @BindView(R.id.tv_entry_app) TextView entry;
    @BindView(R.id.vp_welcome) ViewPager viewPager;
    @BindView(R.id.piv_welcome) PageIndicatorView mPageIndicatorView;

    private List<View> guideViews;
    private long launchTime;
    private long loginTime;
    private ViewListPagerAdapter guideAdapter;

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Within this class, only this handler marks the guide as seen, so leaving before tapping
        // it shows the guide again on the next launch.
        com.jakewharton.rxbinding2.view.RxView.clicks(entry)
                .subscribe( this::onGuideFinished);


        if (!Preferences.getBoolean("hasLaunched")) {
            guideViews = new ArrayList<>();
            guideViews.add(LayoutInflater.from(activity).inflate(R.layout.guide_image_first, null));
            guideViews.add(LayoutInflater.from(activity).inflate(R.layout.guide_image_second, null));
            guideViews.add(LayoutInflater.from(activity).inflate(R.layout.guide_image_third, null));

            // The root of each inflated guide page is cast to ImageView, so each guide layout
            // needs an ImageView as its root. The full-screen image variant is used when
            // App.isFullScreen is true.
            GlideUtils.with(activity)
                    .load(App.isFullScreen()?
                            R.mipmap.bg_launch_first_full:
                            R.mipmap.bg_launch_first).applyDefaultOptions().into((ImageView) guideViews.get(0));

            GlideUtils.with(activity)
                    .load(App.isFullScreen()?
                            R.mipmap.bg_launch_second_full:
                            R.mipmap.bg_launch_second).applyDefaultOptions().into((ImageView) guideViews.get(1));

            GlideUtils.with(activity)
                    .load(App.isFullScreen()?
                            R.mipmap.bg_launch_third_full:
                            R.mipmap.bg_launch_third).applyDefaultOptions().into((ImageView) guideViews.get(2));

            mPageIndicatorView.setVisibility(View.VISIBLE);
            guideAdapter = new ViewListPagerAdapter(guideViews);
            viewPager.setAdapter(guideAdapter);
            Preferences.saveInt("limit", 10);

            com.jakewharton.rxbinding2.support.v4.view.RxViewPager.pageSelections(viewPager)
                    .subscribe(this::onPageSelected);
        } else {
            GlideUtils.with(activity)
                    .load(App.isFullScreen()?
                            R.mipmap.bg_welcome_full:
                            R.mipmap.bg_welcome).applyDefaultOptions().into(bg);

            presenter.startCountdown(3);
        }

        initEvents();
    }

    private void onGuideFinished(Object event) {
        Preferences.saveBoolean("hasLaunched", true);
        onActionDone();
    }

    private void onPageSelected(Integer number) throws Exception {
        // Index 2 is the third and last guide page. The entry button is shown only there and
        // hidden on pages 0 and 1. The permission request is repeated each time page 2 is selected
        // again.
        com.jakewharton.rxbinding2.view.RxView.visibility(entry).accept(number == 2);

        if(number == 2) {
            new RxPermissions(activity)
                    .request(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).subscribe(WelcomeActivity::onPermissionResult);
        }
    }

    /**
     * RxPermissions emits one combined result, which is true only when all three permissions are
     * granted. A denial shows a warning toast but does not block entry.
     */
    private static void onPermissionResult(Boolean granted) {
        if(!granted) {
            ToastUtils.show("必要权限被拒绝，部分功能将不可用");
        }
    }

    private void initEvents() {
        launchTime = System.currentTimeMillis();

        loginTime = Preferences.getLoginTime();
        //登录过期
        if (loginTime == 0 || launchTime - loginTime > 7 * 24 * 3600 * 1000) {
            Preferences.saveBoolean("isLogged", false);
        } else {
            Preferences.saveLoginTime(launchTime);
        }
    }

    @Override
    public void onActionDone() {
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
