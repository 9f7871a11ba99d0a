package com.zc.yunny.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context. init must run first (GlobalApp.onCreate); showToast
 * must be called on the main thread.
 */
public class ToastUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(String text) {
        Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
    }
}
