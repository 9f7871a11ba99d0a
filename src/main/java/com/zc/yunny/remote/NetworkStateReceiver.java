package com.zc.yunny.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zc.yunny.GlobalApp;

/**
 * Keeps GlobalApp.ConnectedTo3G up to date when the connectivity changes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	/**
	 * True when the active network is mobile data.
	 */
	public static boolean isConnectedTo3G(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		GlobalApp.ConnectedTo3G = isConnectedTo3G(context);
	}
}
