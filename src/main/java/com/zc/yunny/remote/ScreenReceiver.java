package com.zc.yunny.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zc.yunny.GlobalApp;

/**
 * Registered by GlobalApp for screen on/off. While the screen is off, open sessions run on the
 * disconnect timer; turning the screen on stops it.
 */
public class ScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			if (GlobalApp.getSessions().size() > 0) {
				// startDisconnectTimer does not stop a timer already running.
				GlobalApp.cancelDisconnectTimer();
				((GlobalApp) context.getApplicationContext()).startDisconnectTimer();
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			GlobalApp.cancelDisconnectTimer();
		}
	}
}
