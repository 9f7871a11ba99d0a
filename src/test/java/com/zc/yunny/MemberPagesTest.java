/*
 * Drives the member screens end to end under Robolectric, against the backend field the class
 * inherits from AppTestBase. Each test seeds data through backend, logs a new member in, opens a
 * screen from the main drawer and then polls with waitFor until the asynchronous UI reaches the
 * expected state. Waits are on row counts or text rather than fixed delays. The helpers here read
 * popups through the application shadow, type into the name popup and count adapter rows. The one
 * test that switches an endpoint off restores it in a finally block, so later tests find it
 * working.
 */
package com.zc.yunny;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.ShareAction;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.about.AboutActivity;
import com.zc.yunny.module.apply.ApplyGameActivity;
import com.zc.yunny.module.login.GetCodeActivity;
import com.zc.yunny.module.login.LogInActivity;
import com.zc.yunny.module.login.WebViewActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.module.notice.NoticeActivity;
import com.zc.yunny.module.payprocess.product.ProductSelectActivity;
import com.zc.yunny.module.personal.account.AccountActivity;
import com.zc.yunny.module.personal.host.PersonalHostActivity;
import com.zc.yunny.module.products.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices and push, apply for a game, my account, about and share, my hosts. */
public class MemberPagesTest extends AppTestBase {

    /**
     * Polls until the view's whole text equals expected, using the base class's text(Activity,
     * int). The expected string is also passed as the wait's label.
     */
    private static void waitForText(final Activity activity, final int id, final String expected) {
        waitFor(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        });
    }

    /**
     * Returns the newest popup window the application shadow recorded, or null when none has been
     * shown. The failed-account test relies on that null.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the open name popup (Comment_PopupWindow) and sends it. */
    private static void sendInPopup(String text) {
        // Reads latestPopup(), so it must run while the popup opened by the last click is still
        // the newest one. The idle() afterwards lets the send's posted work run before the caller
        // asserts.
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.et_comment)).setText(text);
        popup.findViewById(R.id.bn_send).performClick();
        idle();
    }

    /**
     * A list whose adapter is not set yet counts as 0 rows. This lets wait conditions poll before
     * the screen has loaded without a null pointer failure.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    // ---------------------------------------------------------------- notices and push

    @Test
    public void noticesLoadPageByPageUntilTheLastAndAreMarkedRead() {
        String mobile = newMember("secret1");
        // Twenty notices numbered 1 to 20 are added; the newest, 通知20, is expected in the first
        // row.
        for (int i = 1; i <= 20; i++) {
            backend.addNotice(mobile, "通知" + i, "内容" + i);
        }
        MainActivity main = login(mobile, "secret1");
        final View badge = main.findViewById(R.id.default_label);
        // The badge is expected to read 21, one more than the notices added here. The later row
        // counts agree: 21 notices plus a footer make 22 rows.
        waitForText(main, R.id.default_label, "21");

        click(main, R.id.nav_notification);
        NoticeActivity notices = follow(NoticeActivity.class);
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv_news_list);
        // The first page holds 20 notices, which leaves one notice for the next page.
        waitFor("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 21; // 20 notices and the load-more row
            }
        });
        assertEquals("通知20", text(notices, R.id.tv_title));
        // Opening the list is expected to mark the notices read, which hides the badge on the main
        // screen still held in badge.
        waitFor("the badge to go", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.GONE;
            }
        });
        // Scrolling to the load-more row at index 20 fetches the next page. One notice arrives and
        // the footer moves to index 21, which makes 22 rows.
        list.scrollToPosition(20);
        waitFor("the last page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 22;
            }
        });
        list.scrollToPosition(21);
        waitFor("the end of the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findViewByPosition returns null until index 21 is laid out, hence the null
                // check; the footer's second child holds the status text.
                ViewGroup footer = (ViewGroup) list.getLayoutManager().findViewByPosition(21);
                return footer != null && "没有更多数据了".equals(((TextView) footer.getChildAt(1)).getText());
            }
        });
        // Reaching the end must not load again, so the count stays at 22.
        assertEquals(22, rows(list));
    }

    @Test
    public void aNoticeWithoutTitleOrImageShowsNeither() {
        String mobile = newMember("secret1");
        // A null title and a null image are passed, so the row's title view and picture view
        // should both be hidden.
        backend.addNotice(mobile, null, "只有内容", null);
        MainActivity main = login(mobile, "secret1");
        click(main, R.id.nav_notification);
        NoticeActivity notices = follow(NoticeActivity.class);
        waitForText(notices, R.id.tv_content, "只有内容"); // the first row: the newest notice
        // findViewById on the activity returns the first matching view, which is the newest row
        // checked just above.
        assertEquals(View.GONE, notices.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.iv_notice).getVisibility());
    }

    @Test
    public void aNoticePushOffersTheRenewalOnTheMainScreen() {
        login(newMember("secret1"), "secret1");
        // A push whose extra maps content to notice is the case that should raise the renewal
        // prompt. It is handed straight to the handler registered with the push agent.
        UMessage message = new UMessage();
        message.extra.put("content", "notice");
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getMessageHandler()
                .getNotification(RuntimeEnvironment.getApplication(), message);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的月卡使用时间少于6小时，是否续费",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button of the renewal prompt should lead to RechargeActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        nextStarted(RechargeActivity.class);
    }

    // ---------------------------------------------------------------- apply for a game

    @Test
    public void applyForAGame() {
        MainActivity main = login(newMember("secret1"), "secret1");
        click(main, R.id.nav_apply);
        ApplyGameActivity apply = follow(ApplyGameActivity.class);
        type(apply, R.id.et_gamename, "星际远征");
        ((EditText) apply.findViewById(R.id.et_gamename)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        int count = Integer.parseInt(text(apply, R.id.tv_apply_num));
        assertTrue(count >= 1 && count <= 10);
        type(apply, R.id.et_mail, "player.one@mail-box.example");
        click(apply, R.id.btnRight);
        // A successful submit is confirmed by a toast naming the game and the mail, and the form
        // is expected to close itself.
        waitForToast("申请已提交，“星际远征”上线后将通知player.one@mail-box.example");
        assertTrue(apply.isFinishing());
    }

    @Test
    public void theApplyFormWantsANameAndAWellFormedMail() {
        MainActivity main = login(newMember("secret1"), "secret1");
        click(main, R.id.nav_apply);
        ApplyGameActivity apply = follow(ApplyGameActivity.class);
        // Each click fills in one more field, so the checks fail in order: a missing name, then a
        // missing mail, then a malformed mail.
        click(apply, R.id.btnRight);
        assertEquals("请填写游戏名称", lastToast());
        type(apply, R.id.et_gamename, "星际远征");
        click(apply, R.id.btnRight);
        assertEquals("请填写邮箱", lastToast());
        type(apply, R.id.et_mail, "player@mail");
        click(apply, R.id.btnRight);
        assertEquals("请填写正确的邮箱", lastToast());
        // A failed check must never close the form.
        assertFalse(apply.isFinishing());
    }

    // ---------------------------------------------------------------- my account

    @Test
    public void myAccountShowsTheMemberAndChangesTheNickname() {
        String mobile = newMember("secret1");
        // The seeded balance of 25 should come back unchanged in tv_num.
        backend.setBalance(mobile, "25");
        MainActivity main = login(mobile, "secret1");
        click(main, R.id.nav_myzh);
        AccountActivity account = follow(AccountActivity.class);
        waitForText(account, R.id.tvtel, mobile);
        // A new member's default nickname is 用户 followed by the mobile number from index 7 on.
        assertEquals("用户" + mobile.substring(7), text(account, R.id.tvname));
        assertEquals("25", text(account, R.id.tv_num));

        click(account, R.id.iv_edit_name);
        // The surrounding spaces test trimming. The ten characters inside are shown without the
        // spaces, and ten is the longest nickname accepted.
        sendInPopup(" 云上的十个字的昵称啊 ");
        waitForText(account, R.id.tvname, "云上的十个字的昵称啊");
        // The drawer's nickname on the main screen changes too. Reopening the account screen
        // checks that the name survives a fresh load.
        assertEquals("云上的十个字的昵称啊", text(main, R.id.tv_nick));

        click(main, R.id.nav_myzh);
        waitForText(follow(AccountActivity.class), R.id.tvname, "云上的十个字的昵称啊");
    }

    @Test
    public void theNicknameMustBeOneToTenCharacters() {
        MainActivity main = login(newMember("secret1"), "secret1");
        click(main, R.id.nav_myzh);
        AccountActivity account = follow(AccountActivity.class);
        // Editing is attempted only once the account has loaded, because the next test shows the
        // edit button does nothing without it.
        waitFor("the account", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(account, R.id.tvtel).isEmpty();
            }
        });
        click(account, R.id.iv_edit_name);
        // Blank input counts as empty once it is trimmed, and the eleven characters sent next
        // exceed the limit of 10.
        sendInPopup("   ");
        assertEquals("请输入内容！", lastToast());
        click(account, R.id.iv_edit_name);
        sendInPopup("十一个字的昵称实在太长");
        assertEquals("昵称在10个字符内", lastToast());
    }

    @Test
    public void theNicknameButtonDoesNothingWhenTheAccountFailedToLoad() {
        MainActivity main = login(newMember("secret1"), "secret1");
        // The account list endpoint is switched off before the screen opens, so its load fails.
        // The finally block turns it back on even if an assertion fails.
        backend.setDown("memberaccount/get_list", true);
        try {
            click(main, R.id.nav_myzh);
            AccountActivity account = follow(AccountActivity.class);
            waitForToast("网络异常，请检查网络后重试");
            click(account, R.id.iv_edit_name);
            // A null latest popup means the edit button opened no popup.
            assertEquals(null, latestPopup());
        } finally {
            backend.setDown("memberaccount/get_list", false);
        }
    }

    @Test
    public void theAccountLeadsToAPasswordResetAndSwitchesAccounts() {
        String mobile = newMember("secret1");
        String other = newMember("secret2");
        MainActivity main = login(mobile, "secret1");
        click(main, R.id.nav_myzh);
        // The account screen is built from the intent the drawer started, so the test owns its
        // ActivityController. The test can then stop it and later restart it, as if the member had
        // left for the login screen and come back.
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class,
                nextStarted(AccountActivity.class)).setup();
        final AccountActivity account = controller.get();
        waitForText(account, R.id.tvtel, mobile);

        click(account, R.id.iv_edit_psw);
        GetCodeActivity reset = follow(GetCodeActivity.class);
        // The reset screen receives the current mobile already filled in, and the field cannot
        // take focus for editing.
        assertEquals(mobile, text(reset, R.id.et));
        assertFalse(reset.findViewById(R.id.et).isFocusable());

        click(account, R.id.add_account);
        // The account screen is stopped before logging in as other. The later restart and resume
        // then show whether it reloads the switched account.
        controller.pause().stop();
        LogInActivity login = follow(LogInActivity.class);
        type(login, R.id.edittext_mobile, other);
        type(login, R.id.pass, "secret2");
        click(login, R.id.btn_login_lay);
        // The login screen finishing marks the switch as complete.
        waitFor("the login to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        controller.restart().resume();
        // After the restart, the account screen must show the other member's mobile.
        waitForText(account, R.id.tvtel, other);
    }

    // ---------------------------------------------------------------- about and share

    /** Keeps what the about screen hands to the share stand-in (which cannot reach WeChat). */
    @Implements(ShareAction.class)
    public static class ShadowShareAction {
        /**
         * Static, so whatever the last share() call captured outlives the ShareAction instance and
         * can be read by the test. Nothing here clears it.
         */
        static Object shared;
        /**
         * Robolectric injects the real ShareAction that this shadow is attached to.
         */
        @RealObject
        private ShareAction real;

        /**
         * Replaces the real share, so nothing is sent; it only records the private mMedia field of
         * the action.
         */
        @Implementation
        protected void share() throws Exception {
            shared = field(real, "mMedia");
        }
    }

    /**
     * Reads a private field by reflection. getDeclaredField searches only the runtime class
     * itself, so a field declared on a superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Installs the shadow and instruments the socialize package, so the shadow takes over
     * ShareAction there.
     */
    @Test
    @Config(shadows = ShadowShareAction.class, instrumentedPackages = "com.umeng.socialize")
    public void aboutShowsTheSettingsSharesAndOpensWeibo() throws Exception {
        MainActivity main = login(newMember("secret1"), "secret1");
        click(main, R.id.nav_about_us);
        AboutActivity about = follow(AboutActivity.class);
        waitForText(about, R.id.tv_mail, "help@app.example");
        assertEquals("V 1.0.0", text(about, R.id.appover));
        // Expected URLs are built from the app's base_url resource rather than written out.
        String base = about.getString(R.string.base_url);
        assertEquals(base + "news/view?id=2", text(about, R.id.tv_web));

        // The share entry opens a platform dialog with two items, and tapping item 1 is what
        // reaches share().
        click(about, R.id.llll);
        ListView platforms = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, platforms.getCount());
        shadowOf(platforms).performItemClick(1);
        idle();
        // The captured media object carries the download link and the description, read by
        // reflection from its fields mUrl and mDescription.
        assertEquals(base + "download/app.apk", field(ShadowShareAction.shared, "mUrl"));
        assertEquals("随时随地使用你的云电脑", field(ShadowShareAction.shared, "mDescription"));

        // The weibo entry opens the same news page inside WebViewActivity.
        click(about, R.id.weib);
        WebViewActivity weibo = follow(WebViewActivity.class);
        assertEquals(base + "news/view?id=2",
                shadowOf((WebView) weibo.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- my hosts

    /** What the member does elsewhere (the host settings' delete): frees the paid time of the host. */
    private static void deleteHost(String id) throws Exception {
        // Checks the raw response text for code 200 instead of parsing it. The session values come
        // from UserInstance, and the helper is called only after login.
        assertTrue(post("membervhost/del", "id", id, "session_mid", UserInstance.session_mid,
                "session_mtoken", UserInstance.session_mtoken).contains("\"code\":\"200\""));
    }

    /**
     * Opens the host list from the drawer and blocks until its adapter reports exactly count rows.
     * Callers pass the count that the backend state implies.
     */
    private PersonalHostActivity myHosts(MainActivity main, final int count) {
        click(main, R.id.nav_myhost);
        PersonalHostActivity hosts = follow(PersonalHostActivity.class);
        final RecyclerView list = (RecyclerView) hosts.findViewById(R.id.rv_news_list);
        waitFor(count + " hosts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == count;
            }
        });
        return hosts;
    }

    @Test
    public void myHostsAddsTheFreeHostAndRenamesIt() throws Exception {
        String mobile = newMember("secret1");
        // A type-1 host of 30 days is added and deleted after login to free its time. The first
        // row's tvleft is then expected to read 无记录.
        String id = backend.addHost(mobile, "1", 30);
        MainActivity main = login(mobile, "secret1");
        deleteHost(id);
        PersonalHostActivity hosts = myHosts(main, 2);
        assertEquals("无记录", text(hosts, R.id.tvleft));

        // With freed time available, adding a host creates a third row; the first row then shows
        // the monthly host with an expiry prefix.
        click(hosts, R.id.add_host);
        final RecyclerView list = (RecyclerView) hosts.findViewById(R.id.rv_news_list);
        waitFor("the new host", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 3;
            }
        });
        // The extra idle lets the new row bind before its texts are read.
        idle();
        assertEquals("月卡主机", text(hosts, R.id.tvname));
        assertTrue(text(hosts, R.id.tvleft).startsWith("到期时间:"));

        // Row 0's menu button opens a popup whose rename entry opens the name popup. sendInPopup
        // then reads that newer popup.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_pop).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_change_name).performClick();
        sendInPopup("工作电脑");
        waitForText(hosts, R.id.tvname, "工作电脑");

        // Reopening the list returns to 2 rows and shows the new name, so the rename survives a
        // fresh load.
        assertEquals("工作电脑", text(myHosts(main, 2), R.id.tvname));
    }

    @Test
    public void addingAHostWithNoneFreeLeadsToTheProducts() {
        MainActivity main = login(newMember("secret1"), "secret1");
        click(main, R.id.nav_myhost);
        PersonalHostActivity hosts = follow(PersonalHostActivity.class);
        click(hosts, R.id.add_host);
        waitFor("the product screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for any started activity, because the start happens asynchronously after
                // the tap.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent intent = nextStarted(ProductSelectActivity.class);
        // The product screen should get isnew as the string 1 and flag as false. Because true is
        // the fallback, a missing flag extra would fail the check.
        assertEquals("1", intent.getStringExtra("isnew"));
        assertFalse(intent.getBooleanExtra("flag", true));
    }
}
