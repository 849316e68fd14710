/*
 * Shows short toasts from any thread, replacing one still on screen. Calls off the main thread are
 * posted to the main looper, so the single static toast is only read and replaced there.
 */
package com.evlavik.xiaozhao.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.evlavik.xiaozhao.CustomApplication;

/**
 * 全局Toast：任意线程调用，同一时间只显示一条
 */
public class ToastView {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private ToastView() {
    }

    public static void show(final CharSequence text) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        if (toast != null) {
            toast.cancel();
        }
        // Built on the application context, so no activity is held by the stored toast.
        toast = Toast.makeText(CustomApplication.getCustomApplication(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
