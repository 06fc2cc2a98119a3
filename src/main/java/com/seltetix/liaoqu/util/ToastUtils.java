/*
 * Shows a short toast centred on the screen using the dialog_toast layout. show uses one lazily
 * created instance bound to the application context. It stores the message first, then builds a
 * new Toast for each call.
 */
package com.seltetix.liaoqu.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;

/**
 * Toast通用提示工具类
 */
public class ToastUtils {
    Context context;
    String message;
    Toast toast;

    static ToastUtils instance;

    /**
     * 显示Toast
     *
     * @param msg 内容
     */
    public static void show(String msg) {
        if (instance == null) {
            instance = new ToastUtils(App.getInstance());
        }
        instance.setMessage(msg);
        // A new Toast replaces the field on every call; earlier toasts are not cancelled.
        instance.createToast().show();
    }

    public ToastUtils(Context context) {
        this.context = context;
    }

    public Toast createToast() {
        View view = View.inflate(context, R.layout.dialog_toast, null);
        TextView tv = view.findViewById(R.id.tv_toast_msg);
        toast = new Toast(this.context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The text comes from the stored message, so setMessage must be called before createToast.
        tv.setText(this.message);
        return toast;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }


}
