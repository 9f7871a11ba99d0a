/*
 * Robolectric tests that drive host operations through the real screens against the test backend.
 * They cover connecting, restarting, resetting and deleting a host, the in-session game toolkit,
 * and connecting straight after a purchase. Most tests log a member in with `mainOf`, wait for the
 * host pager and click connect, confirming the mobile-data prompt in `clickConnect`. They then
 * build the `SessionActivity` that the app started with `session` and poll its status text. The
 * `remote` field is shared with `closeRemote`: `remoteComputer` must run before any connect so the
 * backend's host address points at the local listener.
 */
package com.zc.yunny;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zc.yunny.module.main.HostSettingActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.module.main.preloadgame.PreloadedGameActivity;
import com.zc.yunny.module.payprocess.PayConfigActivity;
import com.zc.yunny.module.payprocess.product.ProductSelectActivity;
import com.zc.yunny.module.products.RechargeActivity;
import com.zc.yunny.remote.SessionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.RemoteListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connect, restart, reset, delete, the in-session game toolkit, connect after buying. */
public class HostOperationsTest extends AppTestBase {

    /**
     * Set only by `remoteComputer`; tests that never call it leave it null, which is why
     * `closeRemote` checks for null first.
     */
    private RemoteListener remote;

    /**
     * Runs after every test, including one that failed partway, so a listener opened by one test
     * is never left open for the next.
     */
    @After
    public void closeRemote() {
        if (remote != null) {
            remote.close();
        }
    }

    /** The remote computers: a socket listening on this machine at every host's gwurl. */
    private void remoteComputer() throws Exception {
        // The listener's address is read back through `address()` rather than fixed, and handed to
        // the backend so later connects reach this socket.
        remote = RemoteListener.open(0);
        backend.setRemoteAddress(remote.address());
    }

    /** Logs the member in and waits for the host pages. */
    private static MainActivity mainOf(String mobile) {
        final MainActivity main = login(mobile, "secret1");
        // Polled because the host list arrives asynchronously; a null adapter or zero pages means
        // the list has not been shown yet.
        waitFor("the host pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PagerAdapter pages = ((ViewPager) main.findViewById(R.id.container)).getAdapter();
                return pages != null && pages.getCount() > 0;
            }
        });
        return main;
    }

    /** A new member with a monthly host, on the main screen. */
    private MainActivity mainWithHost() {
        String mobile = newMember("secret1");
        // A host of type "1" with 30 as its length, which the main-screen tests show as the
        // monthly host with just under thirty days left.
        backend.addHost(mobile, "1", 30);
        return mainOf(mobile);
    }

    /** Connect on the current page; the phone is on mobile data, so the app asks first. */
    private static void clickConnect(MainActivity main) {
        click(main, R.id.iv_connect);
        // Asserted without waiting, so the mobile-data prompt must appear at once on the click;
        // `nifty_button2` is the button that goes ahead.
        assertEquals("正在使用流量连接，是否继续", dialogMessage());
        dialogButton(R.id.nifty_button2);
    }

    /** Waits for the session screen the app opens and runs it, keeping its controller. */
    private static ActivityController<SessionActivity> session() {
        waitFor("the session screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the started intent queued, so `nextStarted` can still take it on
                // the next line.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // `setup()` takes the screen through create, start and resume so it begins connecting; the
        // controller is returned so a test can destroy the session later.
        return Robolectric.buildActivity(SessionActivity.class, nextStarted(SessionActivity.class)).setup();
    }

    private static void waitForStatus(final SessionActivity session, final String status) {
        waitFor("session " + status, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled because the status text changes as the connection progresses in the
                // background.
                return status.equals(text(session, R.id.tv_session_status));
            }
        });
    }

    private static String dialogMessage() {
        // Assumes the latest dialog is one of the app's dialogs with a `nifty_message` view; on
        // any other dialog, `findViewById` returns null and this throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nifty_message)).getText().toString();
    }

    private static void dialogButton(int id) {
        // Idles after the click so that work the click posts runs before the caller asserts.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private static void waitForDialog(final String message) {
        waitFor("dialog " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Each condition is checked before `dialogMessage` is called, so polling never
                // reads a dialog that is absent, closed or lacks the message view.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.nifty_message) != null
                        && message.equals(dialogMessage());
            }
        });
    }

    /** Drags the thumb of a slide-to-unlock bar to its far end and lets go. */
    private static void slide(View bar) {
        View thumb = bar.findViewById(R.id.iv_slide);
        // The drag starts 5 px inside the bar and ends 5 px past its right edge, so the thumb is
        // pushed beyond the far end.
        float x = 5, y = 5, end = bar.getWidth() + 5;
        long t = SystemClock.uptimeMillis();
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each a tenth of the way: for a bar 200 px wide, `end` is 205,
            // so the first move goes to x = 25 and the tenth to x = 205.
            thumb.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + (end - x) * i / 10, y, 0));
        }
        // Released 10 ms after the last move, at the far end.
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, end, y, 0));
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // A single event whose down time and event time are both now; the idle lets the view react
        // before the next call.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        idle();
    }

    /** Clicks a row of a list once it is laid out. */
    private static void clickRow(final RecyclerView rows, final int position) {
        waitFor("row " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A row's holder exists only once the RecyclerView has laid it out; before that,
                // this returns null and the click below would fail.
                return rows.findViewHolderForAdapterPosition(position) != null;
            }
        });
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void connectReachesTheConnectedStateThenShowsTheDisconnect() throws Exception {
        remoteComputer();
        MainActivity main = mainWithHost();
        clickConnect(main);
        ActivityController<SessionActivity> controller = session();
        SessionActivity session = controller.get();
        // The session is opened with the host type given to `addHost`.
        assertEquals("1", session.getIntent().getStringExtra("type"));
        waitForStatus(session, "已连接");
        // The listener counts sockets it accepted; exactly one means the session opened exactly
        // one connection.
        assertEquals(1, remote.connections());

        // Closing the listener drops the live connection, which the session must report as
        // disconnected.
        remote.close();
        waitForStatus(session, "已断开");
        // After the disconnect, the latest dialog is an `AlertDialog`; its positive button
        // finishes the session.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(session.isFinishing());
        // The session is destroyed before the global session list is checked, so its teardown has
        // run.
        controller.destroy();
        assertTrue(GlobalApp.getSessions().isEmpty());
    }

    @Test
    public void connectingWhereNothingListensReachesTheFailedState() throws Exception {
        // Opened and closed at once, so the address is real but nothing listens there and the
        // connect is refused.
        RemoteListener nobody = RemoteListener.open(0);
        nobody.close();
        backend.setRemoteAddress(nobody.address());
        // This phone has no mobile radio and is on Wi-Fi, so connect goes ahead without asking.
        ConnectivityManager networks = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A plain click is used instead of `clickConnect`, because on Wi-Fi no prompt appears.
        click(mainWithHost(), R.id.iv_connect);
        waitForStatus(session().get(), "连接失败");
    }

    @Test
    public void connectIsRefusedForAnExpiredADeletedOrAnUnpaidHost() {
        String mobile = newMember("secret1");
        // `-1` makes this host already expired; its id is kept to check the renewal screen's
        // intent. The second host (type "2") with a zero balance is the unpaid case.
        String expired = backend.addHost(mobile, "1", -1);
        backend.addHost(mobile, "2", 0);
        backend.setBalance(mobile, "0");
        MainActivity main = mainOf(mobile);

        clickConnect(main);
        // Waited for because the refusal depends on the backend's answer; `nifty_button2` then
        // leads on to renewal.
        waitForDialog("您的主机已经进入续费保留期，请续费后在访问");
        dialogButton(R.id.nifty_button2);
        Intent renew = nextStarted(ProductSelectActivity.class);
        // The renew screen is opened with `isnew` set to "0" and the expired host's id.
        assertEquals("0", renew.getStringExtra("isnew"));
        assertEquals(expired, renew.getStringExtra("id"));

        // Moves to the second page, the type "2" host, whose connect fails on the zero balance.
        click(main, R.id.btn_right);
        clickConnect(main);
        waitForDialog("您的水晶余额不足，请充值");
        dialogButton(R.id.nifty_button2);
        nextStarted(RechargeActivity.class);

        // Bought again elsewhere: the host on the page was deleted meanwhile.
        backend.addHost(mobile, "1", 30);
        click(main, R.id.btn_left);
        clickConnect(main);
        // For the deleted host, the app shows a toast rather than a dialog.
        waitForToast("远程主机已删除,请重新购买");
    }

    @Test
    public void slidingTheRestartBarRestartsTheHost() {
        MainActivity main = mainWithHost();
        click(main, R.id.iv_restart);
        View bar = main.findViewById(R.id.slide_to_unlock);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A drag to the left, however far, springs back and restarts nothing.
        View thumb = bar.findViewById(R.id.iv_slide);
        // Pressed at the right end and dragged to x = 5, so the thumb only moves leftwards.
        touch(thumb, MotionEvent.ACTION_DOWN, bar.getWidth(), 5);
        touch(thumb, MotionEvent.ACTION_MOVE, 5, 5);
        touch(thumb, MotionEvent.ACTION_UP, 5, 5);
        // A second of main-looper time lets any delayed spring-back run before the bar's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A restart lost on the network leaves the next one possible.
        backend.setDown("membervhost/restart_vhost", true);
        try {
            slide(bar);
            waitFor("the restart to fail", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Dialog loading = ShadowDialog.getLatestDialog();
                    TextView tip = loading == null ? null : (TextView) loading.findViewById(R.id.tipTextView);
                    // The restart has ended once the loading dialog titled 重启中 exists but is no
                    // longer showing; the null checks cover polls before any dialog was created.
                    return tip != null && "重启中".equals(tip.getText().toString()) && !loading.isShowing();
                }
            });
        } finally {
            backend.setDown("membervhost/restart_vhost", false);
        }
        click(main, R.id.iv_restart);
        assertEquals(View.VISIBLE, bar.getVisibility());
        slide(bar);
        waitForToast("主机“月卡主机”重启成功");
        // Only a successful restart hides the bar.
        assertEquals(View.GONE, bar.getVisibility());

        // The restart button opens the bar again for the next restart.
        click(main, R.id.iv_restart);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void slidingTheResetBarResetsTheHostAndCountsTheReset() {
        MainActivity main = mainWithHost();
        click(main, R.id.iv_setting);
        HostSettingActivity settings = follow(HostSettingActivity.class);
        // A new host starts with three resets; after one reset, reopening the settings shows two.
        assertEquals("3", text(settings, R.id.tv_number));
        click(settings, R.id.reset_progress);
        slide(settings.findViewById(R.id.slide_to_unlock));
        waitForToast("重置成功，剩余重置次数2次");
        // A successful reset also finishes the settings screen.
        assertTrue(settings.isFinishing());

        click(main, R.id.iv_setting);
        assertEquals("2", text(follow(HostSettingActivity.class), R.id.tv_number));
    }

    @Test
    public void noResetWhenNoneAreLeft() {
        String mobile = newMember("secret1");
        backend.addHost(mobile, "1", 30);
        backend.setResets(mobile, 0);
        click(mainOf(mobile), R.id.iv_setting);
        HostSettingActivity settings = follow(HostSettingActivity.class);
        assertEquals("0", text(settings, R.id.tv_number));
        click(settings, R.id.reset_progress);
        // Checked right after the click; the refusal also keeps the slide bar hidden.
        assertEquals("您的重置次数已用完，如有疑问请联系客服", lastToast());
        assertEquals(View.GONE, settings.findViewById(R.id.slide_to_unlock).getVisibility());
    }

    @Test
    public void deletingAfterBothConfirmationsEmptiesTheSlot() {
        String mobile = newMember("secret1");
        backend.addHost(mobile, "1", 30);
        backend.addHost(mobile, "2", 0);
        final MainActivity main = mainOf(mobile);
        // The old adapter is kept so the reload can be detected by the pager getting a different
        // adapter object.
        final PagerAdapter before = ((ViewPager) main.findViewById(R.id.container)).getAdapter();
        click(main, R.id.iv_setting);
        HostSettingActivity settings = follow(HostSettingActivity.class);
        click(settings, R.id.deletvm);
        // The first prompt appears because the host has not expired; in both delete prompts,
        // `nifty_button1` is the confirming button.
        waitForDialog("主机尚未到期，删除后主机数据将被清空，剩余时长可在“我的主机”中新增主机时领回，是否删除？");
        dialogButton(R.id.nifty_button1);
        // Read without waiting: the second confirmation replaces the first straight away.
        assertEquals("删除主机后，该主机所有数据将被清空，是否继续删除？", dialogMessage());
        dialogButton(R.id.nifty_button1);
        waitForFinish(settings);

        // The main screen reloads; the slot has no host any more.
        waitFor("the main screen to reload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) main.findViewById(R.id.container)).getAdapter() != before;
            }
        });
        click(main, R.id.iv_setting);
        assertEquals("请先购买远程电脑", lastToast());
        // Cleared so that `lastToast` below reads the restart button's toast, not the settings
        // button's identical one.
        ShadowToast.reset();
        click(main, R.id.iv_restart);
        assertEquals("请先购买远程电脑", lastToast());
        assertEquals(View.GONE, main.findViewById(R.id.slide_to_unlock).getVisibility());
    }

    @Test
    public void pickingAGameInTheSessionPutsTheToolkitOnIt() throws Exception {
        remoteComputer();
        clickConnect(mainWithHost());
        ActivityController<SessionActivity> controller = session();
        final SessionActivity session = controller.get();
        waitForStatus(session, "已连接");
        // The game grid fills only after the connection is up, so its children are polled for.
        waitFor("the game panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView games = (GridView) session.findViewById(R.id.gv);
                return games != null && games.getChildCount() > 0;
            }
        });
        assertEquals(View.VISIBLE, session.findViewById(R.id.ll_small).getVisibility());
        GridView games = (GridView) session.findViewById(R.id.gv);
        // Four games are offered; picking the first puts exactly one view into the toolkit
        // container.
        assertEquals(4, games.getAdapter().getCount());
        games.performItemClick(games.getChildAt(0), 0, 0);
        ViewGroup toolkit = (ViewGroup) session.findViewById(R.id.fl_session_toolkit);
        assertEquals(1, toolkit.getChildCount());

        // A swipe to the left folds the panel to its handle; tapping the handle opens it again.
        View panel = session.findViewById(R.id.drag_session_game);
        int[] at = new int[2], gridAt = new int[2];
        panel.getLocationInWindow(at);
        games.getLocationInWindow(gridAt);
        // Converts the grid's centre into panel coordinates. For example, a panel at (0,100) and a
        // 200x100 grid at (20,160) give x = 20 + 100 = 120 and y = 60 + 50 = 110.
        float x = gridAt[0] - at[0] + games.getWidth() / 2, y = gridAt[1] - at[1] + games.getHeight() / 2;
        touch(panel, MotionEvent.ACTION_DOWN, x, y);
        // A 40 px move to the left counts as the folding swipe.
        touch(panel, MotionEvent.ACTION_MOVE, x - 40, y);
        touch(panel, MotionEvent.ACTION_UP, x - 40, y);
        assertEquals(View.VISIBLE, session.findViewById(R.id.iv_cbhide).getVisibility());
        assertEquals(View.GONE, session.findViewById(R.id.ll_small).getVisibility());
        // A tap at the panel's top-left corner reopens it.
        touch(panel, MotionEvent.ACTION_DOWN, 5, 5);
        touch(panel, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, session.findViewById(R.id.ll_small).getVisibility());

        // The preloaded-games screen lists the same games.
        PreloadedGameActivity preloaded = start(PreloadedGameActivity.class, new Intent());
        assertEquals(4, ((RecyclerView) preloaded.findViewById(R.id.rv_news_list)).getAdapter().getItemCount());

        // Leaving the session through the toolkit ends the connection.
        click(session, R.id.btn_toolkit_exit);
        assertTrue(session.isFinishing());
        controller.destroy();
        waitFor("the connection to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return remote.connections() == 0;
            }
        });
    }

    @Test
    public void connectNowAfterBuyingOpensTheSessionOfTheNewHost() throws Exception {
        remoteComputer();
        String mobile = newMember("secret1");
        backend.setBalance(mobile, "100");
        MainActivity main = login(mobile, "secret1");
        // With no host yet, the first row of the host-type grid opens its panel, whose `btn_getvm`
        // starts the purchase.
        clickRow((RecyclerView) main.findViewById(R.id.recyclerview), 0);
        click(main, R.id.btn_getvm);
        ProductSelectActivity products = follow(ProductSelectActivity.class);
        clickRow((RecyclerView) products.findViewById(R.id.rv_news_list), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayConfigActivity done = follow(PayConfigActivity.class);
        // Connecting from the purchase result screen goes straight to the session without the
        // mobile-data prompt.
        click(done, R.id.btn_connet);
        SessionActivity session = session().get();
        waitForStatus(session, "已连接");
        assertEquals(1, remote.connections());
    }
}
