// Stand-in for the Umeng push agent: no push service exists here, so registration always fails.
package com.umeng.message;

import android.content.Context;

/**
 * One agent per process. register() reports failure at once (no push service can be reached), so
 * getRegistrationId() stays "". The handler set by the app is kept and returned by
 * getMessageHandler(), through which a test can deliver a message.
 */
public class PushAgent {

    private static PushAgent sInstance;

    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push service available");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    /** The device token; "" since registration never succeeds. */
    public String getRegistrationId() {
        return "";
    }

    /** Marks an app start; nothing is reported anywhere. */
    public void onAppStart() {
    }
}
