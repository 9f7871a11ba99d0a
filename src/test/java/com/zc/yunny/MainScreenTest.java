/*
 * Robolectric tests of the main screen after login, run against the test backend. They cover the
 * host pager and its arrows, the balance and drawer header, the empty-state type grid and detail
 * panel, the notice badge, the update download, the five-minute refresh, logging out, forced
 * re-login and the drawer links. Helpers find views inside the pager's fragment pages and poll
 * until asynchronous state appears. Tests that change shared backend settings, such as the app
 * version, restore them in `finally`.
 */
package com.zc.yunny;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.about.AboutActivity;
import com.zc.yunny.module.apply.ApplyGameActivity;
import com.zc.yunny.module.home.StarActivity;
import com.zc.yunny.module.login.LogInActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.module.notice.NoticeActivity;
import com.zc.yunny.module.personal.account.AccountActivity;
import com.zc.yunny.module.personal.host.PersonalHostActivity;
import com.zc.yunny.module.products.RechargeActivity;
import com.zc.yunny.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's host pager, host types and panel, notice badge, update check, log out. */
public class MainScreenTest extends AppTestBase {

    /** Logs in from the app's start and waits until the host list has been shown or refused. */
    private MainActivity mainOf(String mobile) {
        // Either outcome ends the wait: an adapter for members with hosts, or the empty view for
        // members without.
        final MainActivity main = login(mobile, "secret1");
        waitFor("the host list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager(main).getAdapter() != null || shown(main, R.id.host_empty);
            }
        });
        return main;
    }

    private static ViewPager pager(MainActivity main) {
        return (ViewPager) main.findViewById(R.id.container);
    }

    private static String pageText(MainActivity main, int position, int id) {
        return ((TextView) pageView(main, position, id)).getText().toString();
    }

    /** A view of the host page at this position that the pager shows (it keeps the pages next to the current one). */
    private static View pageView(MainActivity main, int position, int id) {
        // Each page fragment carries its position in `EXTRA_POSITION`; requiring its view to hang
        // directly under the pager skips fragments that are not attached to it.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("EXTRA_POSITION") == position && page.getView() != null
                    && page.getView().getParent() == pager(main)) {
                return page.getView().findViewById(id);
            }
        }
        // An `AssertionError` rather than a null, so a missing page fails the test at this point.
        throw new AssertionError("no page " + position);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void waitForPage(final MainActivity main, final int position) {
        waitFor("page " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager(main).getCurrentItem() == position;
            }
        });
    }

    @Test
    public void theHostsShowWithTheBalanceAndTheDrawerHeader() {
        String mobile = newMember("secret1");
        backend.addHost(mobile, "1", 30);
        backend.setBalance(mobile, "250");
        MainActivity main = mainOf(mobile);

        // One monthly host gives two pages: the host itself, then a crystal-balance page that
        // shows the balance.
        assertEquals(2, pager(main).getAdapter().getCount());
        assertEquals("250", text(main, R.id.tv_count));
        assertEquals(mobile, text(main, R.id.tvtel));
        // The nickname is 用户 plus the mobile number from index 7 on; for an eleven-digit number,
        // that is the last four digits.
        assertEquals("用户" + mobile.substring(7), text(main, R.id.tv_nick));
        assertEquals("月卡主机", pageText(main, 0, R.id.host_name));
        assertEquals("剩余时长", pageText(main, 0, R.id.typename));
        // A thirty-day host reads one minute short of thirty days.
        assertEquals("29天23小时59分", pageText(main, 0, R.id.time_remaining));
        assertEquals("水晶余额", pageText(main, 1, R.id.typename));
        assertEquals("250", pageText(main, 1, R.id.time_remaining));
    }

    @Test
    public void theArrowsStopAtTheFirstAndLastPageAndTheRefreshKeepsThePage() {
        String mobile = newMember("secret1");
        backend.addHost(mobile, "1", 30);
        backend.addHost(mobile, "2", 0);
        final MainActivity main = mainOf(mobile);
        // On the first page, only the right arrow shows.
        assertFalse(shown(main, R.id.btn_left));
        assertTrue(shown(main, R.id.btn_right));

        click(main, R.id.btn_right);
        waitForPage(main, 1);
        assertTrue(shown(main, R.id.btn_left));
        assertFalse(shown(main, R.id.btn_right));

        // The five-minute refresh, armed by the login, reloads the list and stays on the last page.
        backend.setBalance(mobile, "77");
        // Advancing the main looper five minutes runs the refresh that the login scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor("the refreshed balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_count).equals("77");
            }
        });
        assertEquals(1, pager(main).getCurrentItem());
        assertEquals("77", pageText(main, 1, R.id.time_remaining));
        // The pages of the old list are gone with it.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main, R.id.btn_left));
        assertFalse(shown(main, R.id.btn_right));

        click(main, R.id.btn_left);
        waitForPage(main, 0);
        assertFalse(shown(main, R.id.btn_left));
        assertTrue(shown(main, R.id.btn_right));
    }

    @Test
    public void startedWithAStoredUserTheMainScreenRefreshesToo() throws Exception {
        String mobile = newMember("secret1");
        login(mobile, "secret1");
        // A one-element array, so the anonymous `Callable` can hand the intent back.
        final Intent[] next = new Intent[1];
        waitFor("the stored user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll starts a fresh launch screen; the user may not be stored yet, so it
                // repeats until the launch opens `MainActivity`. `getNextStartedActivity` removes
                // the intent it returns.
                Robolectric.buildActivity(StarActivity.class).setup();
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0].getComponent().getClassName().equals(MainActivity.class.getName());
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        final MainActivity main = controller.get();
        waitFor("the first host list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This member has no hosts, so the first load ends on the empty view.
                return shown(main, R.id.host_empty);
            }
        });
        backend.setBalance(mobile, "55");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor("the refreshed balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_count).equals("55");
            }
        });

        // Closing the screen stops its refresh.
        Field handler = MainActivity.class.getDeclaredField("mainHander");
        Field refresh = MainActivity.class.getDeclaredField("mainRunnable");
        handler.setAccessible(true);
        refresh.setAccessible(true);
        assertTrue(((Handler) handler.get(main)).hasCallbacks((Runnable) refresh.get(main)));
        controller.destroy();
        assertFalse(((Handler) handler.get(main)).hasCallbacks((Runnable) refresh.get(main)));
    }

    @Test
    public void withNothingBoughtTheTypeGridShowsAndATypeOpensItsPanel() {
        final MainActivity main = mainOf(newMember("secret1"));
        assertTrue(shown(main, R.id.host_empty));
        assertFalse(shown(main, R.id.container));
        assertFalse(shown(main, R.id.btn_left));
        assertFalse(shown(main, R.id.btn_right));

        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerview);
        waitFor("the host types", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two host types are expected once the grid is laid out.
                return grid.getChildCount() == 2;
            }
        });
        // The second type is the crystal host, whose panel texts follow.
        grid.getChildAt(1).performClick();
        idle();
        assertTrue(shown(main, R.id.ll_detials));
        assertEquals("水晶主机", text(main, R.id.tvname));
        assertEquals("即开即用，用水晶购买游戏畅玩卡", text(main, R.id.tvcontent));
        assertEquals("水晶余额为0时无法连接", text(main, R.id.tv_bec_content));
        assertEquals("畅玩卡10水晶/小时", text(main, R.id.tv_p_content));
        assertEquals("购买", text(main, R.id.btn_getvm));

        click(main, R.id.iv_down);
        assertFalse(shown(main, R.id.ll_detials));
    }

    @Test
    public void tappingAHostOpensItsTypePanelAsOpenedOrToBuy() {
        String mobile = newMember("secret1");
        backend.addHost(mobile, "1", 30);
        final MainActivity main = mainOf(mobile);

        // Tapping the centre of a page opens its type's panel: 已开启 for a type the member owns, 购买
        // for one not bought.
        pageView(main, 0, R.id.iv_center).performClick();
        waitFor("the panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(main, R.id.ll_detials);
            }
        });
        assertEquals("月卡主机", text(main, R.id.tvname));
        assertEquals("已开启", text(main, R.id.btn_getvm));

        click(main, R.id.iv_down);
        pageView(main, 1, R.id.iv_center).performClick();
        waitFor("the crystal host's panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(main, R.id.ll_detials) && text(main, R.id.tvname).equals("水晶主机");
            }
        });
        assertEquals("购买", text(main, R.id.btn_getvm));
    }

    @Test
    public void theBadgeShowsTheUnreadNotices() {
        String mobile = newMember("secret1");
        backend.addNotice(mobile, "维护通知", "今晚维护");
        backend.addNotice(mobile, "活动通知", "充值有礼");
        final MainActivity main = mainOf(mobile);
        waitFor("the badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The badge appears only after the notices load, so it is waited for.
                return shown(main, R.id.default_label);
            }
        });
        // The welcome notice of the registration and the two above.
        assertEquals("3", text(main, R.id.default_label));
    }

    @Test
    public void aNewerVersionIsOfferedAndItsFileFetched() throws Exception {
        // A higher version triggers the prompt; the `finally` resets it so other tests see no
        // update.
        backend.setAppVersion("1.0.1", "修复若干问题");
        try {
            mainOf(newMember("secret1"));
            waitFor("the update prompt", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Polled until the latest dialog is an `AlertDialog`, which is the update
                    // prompt.
                    return ShadowDialog.getLatestDialog() instanceof AlertDialog;
                }
            });
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("发现新版本 1.0.1", ((TextView) prompt.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals("修复若干问题", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor("the download", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // `String.valueOf` turns a missing toast into "null", so the check is safe
                    // before any toast appears.
                    return String.valueOf(lastToast()).startsWith("下载");
                }
            });
            String toast = lastToast();
            assertTrue(toast, toast.startsWith("下载完成，文件已保存到: "));
            // The path is everything after ": "; adding 2 skips the colon and the space.
            File file = new File(toast.substring(toast.indexOf(": ") + 2));
            assertEquals("app.apk", file.getName());
            assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("version 1.0.1"));
        } finally {
            backend.setAppVersion("1.0.0", "");
        }
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        final MainActivity main = mainOf(newMember("secret1"));
        // The session id and token are saved before logout, so the old session can be checked as
        // rejected afterwards.
        String mid = UserInstance.session_mid;
        String token = UserInstance.session_mtoken;

        click(main, R.id.nav_out);
        Intent intent = opened(LogInActivity.class);
        assertTrue(intent.getBooleanExtra("flag", false));
        assertTrue(main.isFinishing());
        // Once logged out, the backend answers the old session with code 30011.
        assertTrue(post("membervhost/get_list", "appid", ConstantGloble.APPid, "session_mid", mid,
                "session_mtoken", token).contains("\"code\":\"30011\""));
        // Nothing is stored any more: the next start is at the login screen.
        Robolectric.buildActivity(StarActivity.class).setup();
        nextStarted(LogInActivity.class);
    }

    @Test
    public void aLoginElsewhereSendsTheNextReloadBackToLogin() throws Exception {
        String mobile = newMember("secret1");
        MainActivity main = mainOf(mobile);
        // Logging in again through the backend gives the member a new token, so this screen's
        // token is no longer accepted.
        post("member/login", "appid", ConstantGloble.APPid, "username", mobile, "password", MD5Utils.md5("secret1"));

        // Forces the reload that meets the rejected token.
        main.changeUpdate();
        waitForToast("账号在其他设备登录， 请重新登录");
        Intent intent = opened(LogInActivity.class);
        assertTrue(intent.getBooleanExtra("flag", false));
        assertTrue(main.isFinishing());
        assertEquals("", UserInstance.session_mtoken);

        // The login screen it opened leads back to the main screen.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, intent).setup().get();
        type(login, R.id.edittext_mobile, mobile);
        type(login, R.id.pass, "secret1");
        click(login, R.id.btn_login_lay);
        follow(MainActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDrawerItemsOpenTheirScreens() {
        MainActivity main = mainOf(newMember("secret1"));
        int[] items = {R.id.nav_myzh, R.id.nav_myhost, R.id.nav_buy_host, R.id.nav_notification, R.id.nav_apply,
                R.id.nav_about_us};
        Class<?>[] screens = {AccountActivity.class, PersonalHostActivity.class, RechargeActivity.class,
                NoticeActivity.class, ApplyGameActivity.class, AboutActivity.class};
        // `items` and `screens` are paired by index; each drawer click must start the matching
        // screen.
        for (int i = 0; i < items.length; i++) {
            click(main, items[i]);
            nextStarted((Class<? extends Activity>) screens[i]);
        }
    }

    /** Waits until the app opens this screen and returns the intent it was opened with. */
    private static Intent opened(Class<? extends Activity> screen) {
        waitFor(screen.getSimpleName() + " to be opened", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the intent queued, so `nextStarted` can take it and check its
                // screen.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return nextStarted(screen);
    }
}
