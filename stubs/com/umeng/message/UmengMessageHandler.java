// Stand-in for the Umeng push message handler (no push service here), written from the app's calls.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Turns a delivered message into the notification to show; by default a plain one. */
public class UmengMessageHandler {

    public Notification getNotification(Context context, UMessage message) {
        return new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .build();
    }
}
