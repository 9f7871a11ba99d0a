package com.zc.yunny.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app-wide session settings, kept in the default SharedPreferences.
 */
public class ApplicationSettingsActivity {
	/** Minutes after which open sessions are disconnected; 0 (the default) means never. */
	public static final String KEY_DISCONNECT_TIMEOUT = "session_disconnect_timeout";

	public static SharedPreferences get(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getDisconnectTimeout(Context context) {
		return get(context).getInt(KEY_DISCONNECT_TIMEOUT, 0);
	}
}
