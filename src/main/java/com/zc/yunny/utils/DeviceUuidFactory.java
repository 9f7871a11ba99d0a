package com.zc.yunny.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * An id for this install, sent as "uuid". It is made once (from ANDROID_ID when there is one,
 * otherwise at random) and kept in the SharedPreferences file "device_id", so every instance
 * returns the same value until the app data is cleared.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static String uuid;

    public DeviceUuidFactory(Context context) {
        synchronized (DeviceUuidFactory.class) {
            if (uuid == null) {
                SharedPreferences prefs = context.getApplicationContext()
                        .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                String id = prefs.getString(PREFS_DEVICE_ID, null);
                if (id == null) {
                    String androidId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    try {
                        if (androidId != null && androidId.length() > 0) {
                            id = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8")).toString();
                        } else {
                            id = UUID.randomUUID().toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                    prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
                }
                uuid = id;
            }
        }
    }

    public String getTZSMKDeviceUuidString() {
        return uuid;
    }
}
