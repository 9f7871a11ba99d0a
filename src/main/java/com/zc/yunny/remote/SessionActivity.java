/*
 * onCreate binds the views, registers eventReceiver for GlobalApp's FreeRDP broadcasts, builds a
 * session from the "array" extra, connects it, and then asks for the host's game list.
 * eventReceiver keeps only events for this session's native instance. It updates the status line,
 * and either restarts the disconnect timer or offers to close. onDestroy unwinds the same steps:
 * it drops the game request, unregisters, cancels the timer, and disconnects and frees the native
 * instance. The static instance lets code elsewhere reach the live screen, for example through
 * setGameToolkit.
 */
package com.zc.yunny.remote;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freerdp.freerdpcore.services.LibFreeRDP;
import com.zc.setting1.DragViewGroup;
import com.zc.setting1.fragment.FragmentGame;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.DataCenter;
import com.zc.yunny.GlobalApp;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * The remote session screen. Extras: "array" (the FreeRDP command line from BaseActivity.getList),
 * "id" and "vid" (the member's host and its machine). It connects one session, shows what
 * GlobalApp's ACTION_EVENT_FREERDP broadcasts report for it, and offers the host's preloaded
 * games in a draggable panel. Leaving the screen disconnects and frees the session.
 */
public class SessionActivity extends AppCompatActivity {
    /**
     * Set in onCreate. It is cleared in onDestroy only while it still points at this screen, so an
     * older screen's teardown never erases a newer one.
     */
    private static SessionActivity instance = null;

    private TextView tvStatus;
    private FrameLayout flToolkit;
    private DragViewGroup dragGame;
    private View ivCbhide;
    private View llSmall;

    private SessionState session;
    private String id;
    private String vid;
    private Subscription gameSubscription;

    public static SessionActivity getInstance() {
        return instance;
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread and may touch views
     * directly.
     */
    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Events of other sessions are not ours to show.
            if (session == null || intent.getLongExtra(GlobalApp.EVENT_PARAM, -1) != session.getInstance())
                return;
            // An intent without a type reads as -1 and falls to default, which does nothing.
            switch (intent.getIntExtra(GlobalApp.EVENT_TYPE, -1)) {
                case GlobalApp.FREERDP_EVENT_CONNECTION_SUCCESS:
                    tvStatus.setText("已连接");
                    // The timer runs only when the setting is above 0. It is cancelled first
                    // because starting it does not replace one that is already running.
                    if (ApplicationSettingsActivity.getDisconnectTimeout(SessionActivity.this) > 0) {
                        GlobalApp.cancelDisconnectTimer();
                        ((GlobalApp) getApplication()).startDisconnectTimer();
                    }
                    break;
                case GlobalApp.FREERDP_EVENT_CONNECTION_FAILURE:
                    tvStatus.setText("连接失败");
                    // The status line changes at once; closing is left to the user through
                    // offerClose.
                    offerClose("连接远程主机失败，是否关闭？");
                    break;
                case GlobalApp.FREERDP_EVENT_DISCONNECTED:
                    tvStatus.setText("已断开");
                    offerClose("与远程主机的连接已断开，是否关闭？");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_session);
        tvStatus = (TextView) findViewById(R.id.tv_session_status);
        flToolkit = (FrameLayout) findViewById(R.id.fl_session_toolkit);
        dragGame = (DragViewGroup) findViewById(R.id.drag_session_game);
        ivCbhide = findViewById(R.id.iv_cbhide);
        llSmall = findViewById(R.id.ll_small);
        // The collapsed handle opens the game panel again (a swipe to the left collapses it).
        ivCbhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSmall.setVisibility(View.VISIBLE);
                ivCbhide.setVisibility(View.GONE);
                dragGame.modifyDeltaY();
            }
        });

        // The screen must be started with extras that include "array"; the extras and the list are
        // used without a null check.
        Bundle extras = getIntent().getExtras();
        ArrayList<String> array = extras.getStringArrayList("array");
        id = extras.getString("id");
        vid = extras.getString("vid");

        // Registered before connect, so no outcome broadcast can arrive before anything is
        // listening.
        IntentFilter filter = new IntentFilter(GlobalApp.ACTION_EVENT_FREERDP);
        // Android 13 (API 33) and later take the flag form; RECEIVER_NOT_EXPORTED blocks
        // broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(eventReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(eventReceiver, filter);
        }

        session = GlobalApp.createSession(array.toArray(new String[array.size()]), this);
        tvStatus.setText("正在连接…");
        // LibFreeRDP connects on its own thread; the outcome arrives as a broadcast.
        session.connect();

        // The game list is requested while the connection is still in progress; the two results
        // arrive independently.
        loadGameList();
    }

    private void offerClose(String message) {
        // Shows no dialog once the screen is closing, for example when a disconnect event follows
        // finish() but arrives before onDestroy unregisters the receiver.
        if (isFinishing())
            return;
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() leads to onDestroy, which disconnects and frees the session.
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Loads the preloaded games of this host, keeps them in DataCenter (where the preloaded-games
     * screen reads them) and shows them in the game panel.
     */
    private void loadGameList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("membervhost/get_preloadgame_list"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        // "" + id sends a missing extra as the text "null" instead of failing.
        map.put("id", "" + id);
        map.put("vhid", "" + vid);
        // The subscription is kept so onDestroy can cancel it. Errors and other failure codes are
        // ignored, and the game panel then stays hidden.
        gameSubscription = RetrofitService.getGameList(map).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                if (commonResponse.getSuccess().equals("true")) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) commonResponse.getData();
                    // Null data is treated as an empty list, so DataCenter is given an empty list
                    // rather than null.
                    if (list == null)
                        list = new ArrayList<Map<String, Object>>();
                    DataCenter.getInstance().setGameList(list);
                    // The panel appears only when there is at least one game.
                    if (list.size() > 0)
                        showGames(list);
                } else if (commonResponse.getCode().equals("30011")) {
                    Toast.makeText(SessionActivity.this, "账号在其他设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showGames(List<Map<String, Object>> list) {
        FragmentGame fragment = new FragmentGame();
        Bundle args = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable object; the maps
        // inside travel with it.
        args.putSerializable("data", new ArrayList<Map<String, Object>>(list));
        fragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_game, fragment);
        // The answer can arrive after onSaveInstanceState, where commit() would throw
        // IllegalStateException.
        transaction.commitAllowingStateLoss();
        // The panel opens expanded, with the collapsed handle hidden.
        llSmall.setVisibility(View.VISIBLE);
        ivCbhide.setVisibility(View.GONE);
        dragGame.setVisibility(View.VISIBLE);
    }

    /**
     * Puts a game toolkit view over the session, replacing the one shown before; null removes it.
     */
    public void setGameToolkit(View view) {
        // Clearing first keeps at most one toolkit view in the frame.
        flToolkit.removeAllViews();
        if (view != null) {
            flToolkit.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onDestroy() {
        if (gameSubscription != null)
            gameSubscription.unsubscribe();
        unregisterReceiver(eventReceiver);
        GlobalApp.cancelDisconnectTimer();
        // The handle is read before session is nulled. From then on the receiver ignores any event
        // that still arrives during teardown.
        long inst = session.getInstance();
        session = null;
        // The native connection is disconnected before GlobalApp frees the instance it belongs to.
        LibFreeRDP.disconnect(inst);
        GlobalApp.freeSession(inst);
        if (instance == this)
            instance = null;
        super.onDestroy();
    }
}
