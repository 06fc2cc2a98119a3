/*
 * Static Android helpers that check whether a network is present, copy text to the clipboard with
 * a toast, convert dp to pixels, and find the current process name. Some of them take a Context,
 * and the others use App.getInstance() instead.
 */
package com.seltetix.liaoqu.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.seltetix.liaoqu.app.App;

/**
 * Android相关工具包
 */
public class AppUtils {
    /**
     * 获取网络状态
     *
     * @return true 已连接 false 未连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The result only shows whether an active network record exists.
        return network != null;
    }

    public static void copyToClipboard(Context context, String url) {
        // The clip label is "url", and the text is the given string.
        ClipData clipData = ClipData.newPlainText("url", url);
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clipData);
        ToastUtils.show("已复制到剪贴板");
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel; for
        // example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same rounding as dpToPx, but it takes the density from the application instance.
     */
    public static int appDpToPx(float dp) {
        Context context = App.getInstance();
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取当前进程 name
     *
     * @param context 上下文
     * @return 进程name
     */
    public static String getCurrentProcessName(Context context) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The running-process list is scanned again every 100 ms until an entry with this pid is
        // found; there is no retry limit, so the call blocks until it is found.
        while (TextUtils.isEmpty(processName)) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            // Leaves the loop as soon as a name is found, without sleeping.
            if (!TextUtils.isEmpty(processName)) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }
}
