/*
 * Starts process-wide services when the application is created. It records itself as the
 * singleton, measures the real display, builds the dependency component, prepares a one-shot
 * location client, initialises the IM SDK with any stored credentials, watches for incoming calls,
 * and starts InitializeService. It also tracks live activities through its own lifecycle callbacks
 * so that exitApp can finish them before killing the process. The static getters return null, zero
 * or false until onCreate has run.
 */
package com.seltetix.liaoqu.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.seltetix.liaoqu.component.InitializeService;
import com.seltetix.liaoqu.component.activity.AppComponent;
import com.seltetix.liaoqu.component.activity.AppComponentImpl;
import com.seltetix.liaoqu.di.network.AppModule;
import com.seltetix.liaoqu.di.network.NetworkModule;
import com.seltetix.liaoqu.model.cache.NimCache;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.im.activity.AVChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app-wide component, screen size and location client, and starts the
 * IM SDK, the incoming-call screen and the background initialisation.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * AppConstants reads this in a static initialiser, so that class must not load before onCreate
     * assigns it.
     */
    private static App instance;

    private static AppComponent appComponent;

    public static int screenWidth;

    public static int screenHeight;

    private static boolean fullScreen;

    /**
     * Shared by every screen that locates the user.
     */
    public AMapLocationClient locationClient;

    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * True on screens taller than 16:9, which get the full-height launch images.
     */
    public static boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before everything else so that code reached from the later steps can already
        // call getInstance.
        instance = this;
        // Preferences open their file through this context, so it comes before any of them.
        NimCache.setContext(this);
        // The same config object is passed to NimCache and to the SDK options below, so both refer
        // to one instance.
        StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();
        NimCache.setNotificationConfig(notificationConfig);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Compares aspect ratios using integers only. For 1080×2340, 21060 > 17280 gives true. For
        // 1080×1920, 17280 equals 17280 and gives false. In landscape the width is larger, so the
        // result is false.
        fullScreen = screenHeight * 9 > screenWidth * 16;

        // BaseActivity builds each screen's component on top of this one, so it must exist before
        // any activity is created.
        appComponent = AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .httpModule(new NetworkModule())
                .build();

        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Each screen asks for one position at a time.
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);

        // The stored account logs in to the IM service at once.
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = notificationConfig;
        // getLoginInfo returns null when the stored account or token is missing.
        NIMClient.init(this, getLoginInfo(), options);
        NimUIKit.init(this);
        // Registers the observer, as the true flag requests. Each incoming call opens
        // AVChatActivity with the call data and 0 as its third argument.
        AVChatManager.getInstance().observeIncomingCall(this::onIncomingCall, true);

        // Registered once setup is done, so the activity list records the first screen created
        // afterwards.
        registerActivityLifecycleCallbacks(this);
        InitializeService.start(this);
    }

    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Both values must be non-empty. If either is null or "", no login info is produced.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        }
        return null;
    }

    private void onIncomingCall(AVChatData data) {
        AVChatActivity.startIncomingCall(this, data, 0);
    }

    /**
     * Finishes every open screen and ends the process.
     */
    public void exitApp() {
        // Iterates over a copy, because finishing an activity can lead to onActivityDestroyed
        // removing it from the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The process is killed right after the finish requests, so activities may never reach
        // onDestroy.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Kept in creation order. The list holds strong references until the matching destroy
        // callback removes each one.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
