/*
 * Sets up the app's libraries when the process starts and keeps track of FreeRDP remote-desktop
 * sessions. createSession wraps a new native instance in a SessionState and files it by its handle
 * in a synchronized map, which getSession, getSessions and freeSession look up, copy and release.
 * Native connection callbacks come in through the listener methods and go back out as broadcasts
 * carrying ACTION_EVENT_FREERDP, EVENT_TYPE and EVENT_PARAM. startDisconnectTimer arms a one-shot
 * timer that disconnects every session. The map is only created in onCreate, so the session
 * methods must not be called before that.
 */
package com.zc.yunny;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.freerdp.freerdpcore.services.LibFreeRDP;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.api.RetrofitService1;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.remote.ApplicationSettingsActivity;
import com.zc.yunny.remote.NetworkStateReceiver;
import com.zc.yunny.remote.ScreenReceiver;
import com.zc.yunny.remote.SessionState;
import com.zc.yunny.utils.ToastUtils;
import com.zc.yunny.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GlobalApp extends Application implements LibFreeRDP.EventListener{
	private static Context sContext;
	public static final int FREERDP_EVENT_CONNECTION_SUCCESS = 1;
	public static final int FREERDP_EVENT_CONNECTION_FAILURE = 2;
	public static final int FREERDP_EVENT_DISCONNECTED = 3;

	public static final String ACTION_EVENT_FREERDP = "com.freerdp.freerdp.event.freerdp";
	public static final String EVENT_STATUS = "EVENT_STATUS";
	public static final String EVENT_TYPE = "EVENT_TYPE";
	public static final String EVENT_PARAM = "EVENT_PARAM";
	public static final String EVENT_ERROR = "EVENT_ERROR";

	private static final String TAG = "GlobalApp";
	public static boolean ConnectedTo3G = false;

	/**
	 * Holds the pending auto-disconnect timer, or null when none is armed.
	 */
	private static Timer disconnectTimer = null;
	public void startDisconnectTimer()
	{
		// The timeout is in minutes: 5 becomes 5 * 60 * 1000 = 300000 ms, and zero or a negative
		// value schedules nothing.
		int timeout = ApplicationSettingsActivity.getDisconnectTimeout(this);

		if (timeout > 0)
		{
			disconnectTimer = new Timer();
			disconnectTimer.schedule(new DisconnectTask(), timeout * 60 * 1000);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing MultiDex here, before onCreate, lets classes from the secondary dex files
		// load during startup.
		MultiDex.install(base);
	}

	public static void cancelDisconnectTimer()
	{
		if (disconnectTimer != null)
		{
			disconnectTimer.cancel();
			// cancel stops the pending task and purge drops it from the queue. Resetting the field
			// to null makes a second cancel a no-op.
			disconnectTimer.purge();
			disconnectTimer = null;
		}
	}

	private static class DisconnectTask extends TimerTask
	{
		@Override
		public void run()
		{
			Log.v("DisconnectTask", "Doing action");

			// This runs on the Timer thread. Looping over a copy means the loop is not affected if
			// sessions are added or freed while it runs.
			Collection<SessionState> sessions = GlobalApp.getSessions();

			for (SessionState session : sessions)
				LibFreeRDP.disconnect(session.getInstance());
		}
	}

	/**
	 * Keyed by the native instance handle that LibFreeRDP.newInstance returns; null until onCreate
	 * creates it.
	 */
	private static Map<Long, SessionState> sessionMap;

	public static SessionState createSession(String[] cmdLine, Context context)
	{
		SessionState session = new SessionState(LibFreeRDP.newInstance(context), cmdLine);
		sessionMap.put(session.getInstance(), session);
		return session;
	}

	public static SessionState createSession(Uri openUri, Context context)
	{
		SessionState session = new SessionState(LibFreeRDP.newInstance(context), openUri);
		sessionMap.put(session.getInstance(), session);
		return session;
	}

	public static SessionState getSession(long instance)
	{
		return sessionMap.get(instance);
	}

	public static Collection<SessionState> getSessions()
	{
		return new ArrayList<SessionState>(sessionMap.values());
	}

	public static void freeSession(long inst)
	{
		// The key check makes freeing the same handle twice harmless: the second call finds
		// nothing and does not free the native instance again.
		if (sessionMap.containsKey(inst))
		{
			sessionMap.remove( inst );
			LibFreeRDP.freeInstance(inst);
		}
	}
    public GlobalApp() {
        // This runs before onCreate, so the share platform keys and the debug switch are set
        // before UMShareAPI.get is called.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        Config.DEBUG = false;
    }
	@Override
	public void onCreate()
	{
		super.onCreate();
		sContext = getApplicationContext();
		ApplicationSettingsActivity.get(this);
        UMShareAPI.get(this);
		sessionMap = Collections.synchronizedMap(new HashMap<Long, SessionState>());
		LibFreeRDP.setEventListener(this);
		ConnectedTo3G = NetworkStateReceiver.isConnectedTo3G(this);
		/****  UmengMessage  ***/
		PushAgent mPushAgent;
		mPushAgent = PushAgent.getInstance(this);
		//注册推送服务 每次调用register都会回调该接口
		mPushAgent.setDebugMode(false);
		// register reports back asynchronously. A SecurityException is caught so that a failed
		// push setup does not stop the rest of onCreate.
		try {
			mPushAgent.register(new IUmengRegisterCallback() {
				@Override
				public void onSuccess(String deviceToken) {
					DataCenter.getInstance().setToken(deviceToken);
				}

				@Override
				public void onFailure(String errorCode, String errorMessage) {

				}
			});
		} catch (SecurityException e) {
		}
		UmengMessageHandler messageHandler =new UmengMessageHandler() {
			@Override
			public Notification getNotification(Context context, UMessage uMessage) {
				//uMessage.custom 自定义消息
				//uMessage.extra 额外参数
				if(uMessage!=null&&uMessage.extra!=null) {
					Map<String, String> map = uMessage.extra;
					if (map != null && map.size() > 0) {
						// Adding an empty string turns a missing content value into the text null,
						// so formatId never receives null. Only the value notice opens the notice
						// page, and only if a MainActivity instance already exists.
						String content = Utils.formatId(map.get("content") + "");
						if (content != null && content.equals("notice")) {
							Log.d("notice","notoce");
							//打开通知页面
							if (MainActivity.getInstance() != null) {
								MainActivity.getInstance().shownotice();
							}
						}
					}
				}
				// The default notification is returned in every case, whether or not the message
				// is a notice.
				return super.getNotification(context, uMessage);
			}
		};

		mPushAgent.setMessageHandler(messageHandler);
		String device_token = mPushAgent.getRegistrationId();
		// Stores whatever registration id is available now; the success callback above replaces it
		// once registration completes.
		DataCenter.getInstance().setToken(device_token);
		//检测屏幕是否锁屏
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Screen-on and screen-off broadcasts reach only receivers registered at runtime, so this
		// receiver has to be registered in code and not in the manifest.
		registerReceiver(new ScreenReceiver(), filter);
		RetrofitService.init();
		RetrofitService1.init();
		ToastUtils.init(this.getApplicationContext());
		// Configures the shared ImageLoader with maximum thread priority, newest request first,
		// one cached size per image in memory, and MD5 names for the disk cache files.
		initImageLoader(this.getApplicationContext());
	}
	/**
	* @return android.content.Context
	* @Description 返回上下文
	 */
	public static Context getContext() {
		return sContext;
	}

	/*初始化ImageLoader*/
	public static void initImageLoader(Context context) {
		// 1.配置ImageLoader
		ImageLoaderConfiguration config =
				new ImageLoaderConfiguration.Builder(context)
						.threadPriority(Thread.MAX_PRIORITY)
						.denyCacheImageMultipleSizesInMemory()
						.diskCacheFileNameGenerator(new Md5FileNameGenerator())
						.tasksProcessingOrder(QueueProcessingType.LIFO)
						.build();
		// 2.将配置应用到ImageLoader中
		ImageLoader.getInstance().init(config);
	}


	/**
	 * Receivers tell events apart by EVENT_TYPE and can pass the long in EVENT_PARAM to getSession
	 * to find the session it concerns.
	 */
	private void sendRDPNotification(int type, long param)
	{
		Intent intent = new Intent(ACTION_EVENT_FREERDP);
		intent.putExtra(EVENT_TYPE, type);
		intent.putExtra(EVENT_PARAM, param);
		sendBroadcast(intent);
	}

	@Override
	public void OnPreConnect(long instance)
	{
		Log.v(TAG, "OnPreConnect");
	}

	@Override
	public void OnConnectionSuccess(long instance)
	{
		Log.v(TAG, "OnConnectionSuccess");
		sendRDPNotification(FREERDP_EVENT_CONNECTION_SUCCESS, instance);
	}

	@Override
	public void OnConnectionFailure(long instance)
	{
		Log.v(TAG, "OnConnectionFailure");
		sendRDPNotification(FREERDP_EVENT_CONNECTION_FAILURE, instance);
	}

	@Override
	public void OnDisconnecting(long instance)
	{
		Log.v(TAG, "OnDisconnecting");
	}

	@Override
	public void OnDisconnected(long instance)
	{
		Log.v(TAG, "OnDisconnected");
		sendRDPNotification(FREERDP_EVENT_DISCONNECTED, instance);
	}

}
