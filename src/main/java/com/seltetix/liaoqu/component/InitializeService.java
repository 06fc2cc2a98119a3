/*
 * Runs one-time app setup on the IntentService worker thread. start() sends an Intent with the
 * action "initApplication", and onHandleIntent runs initializeApp only for that action.
 * initializeApp sets up the logger and Bugly crash reporting with upgrade checks, loads three
 * native libraries, then configures the share SDK keys. Because startService returns at once,
 * callers cannot rely on any of this being finished when start() returns.
 */
package com.seltetix.liaoqu.component;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.seltetix.liaoqu.model.preferences.Preferences;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 程序初始化
 */

public class InitializeService extends IntentService {

    public InitializeService() {
        // IntentService uses this name for its worker thread.
        super("InitializeService");
    }

    /**
     * 开始初始化应用
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction("initApplication");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents and any other action are ignored.
        if (intent != null && "initApplication".equals(intent.getAction())) {
            initializeApp();
        }
    }

    /**
     * 初始化应用
     */
    private void initializeApp() {
        // 初始化日志
        com.orhanobut.logger.Logger.init(getPackageName()).hideThreadInfo();

        // 初始化腾讯异常收集
        initializeBugly();
        // 加载so
        System.loadLibrary("live-openh264");
        // Libraries load in the listed order; a failed load throws UnsatisfiedLinkError and stops
        // the rest of the setup.
        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");

        // 初始化友盟分享
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareAPI.init(this, "YOUR_UMENG_APP_KEY");

        // 开启日志加密传输
        UMConfigure.setEncryptEnabled(true);
    }

    /**
     * 初始化 Bugly 异常收集
     */
    private void initializeBugly() {
        // The service itself is the Context for all Bugly calls.
        Context context = this;
        // 设置渠道编号
        Bugly.setAppChannel(context, "qh360");
        // 设置用户标识
        Bugly.setUserId(context, Preferences.getUserId());
        // 初始化Bugly
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false);
        // 初始化 Apk 更新
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, so upgrade checks run at most once a day.
        Beta.upgradeCheckPeriod = 24 * 60 * 60 * 1000;
    }
}
