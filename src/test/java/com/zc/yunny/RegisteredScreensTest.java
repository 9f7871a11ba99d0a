/*
 * Tests the screens that no present screen opens by starting each one directly with the extras it
 * reads. A member is first registered with the shared backend and logged in through the app. The
 * member's host is then read from the main screen's static list, and its id, vhid and vhname go
 * into the intents of the renewal, cart and pay screens. Every test makes its own member with
 * newMember, so backend state left by earlier tests does not clash. Touch mode is switched on by
 * some tests and switched off again after each one.
 */
package com.zc.yunny;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zc.yunny.module.main.TestClassActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.module.payprocess.ContinueAcyivity;
import com.zc.yunny.module.payprocess.PayActivity;
import com.zc.yunny.module.payprocess.PayConfigActivity;
import com.zc.yunny.module.payprocess.PaySaleActivity;
import com.zc.yunny.module.payprocess.PayWayActivity;
import com.zc.yunny.module.payprocess.TestActivity;
import com.zc.yunny.utils.SerializableMap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the app registers but no present screen opens, started with the extras each
 * reads, for a member logged in through the app.
 */
public class RegisteredScreensTest extends AppTestBase {

    /**
     * An explicit intent to the screen in the application context; each caller adds the extras.
     */
    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Logs in and returns the member's monthly host as the main screen holds it (id, vhid, vhname). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> loginWithMonthlyHost(String mobile) throws Exception {
        // The host must exist on the backend before login so the main screen's list fills with it;
        // the password matches the one every caller passes to newMember.
        backend.addHost(mobile, "1", 5);
        login(mobile, "secret1");
        // freshProcess empties this static list before each test, so the list turning non-empty
        // means this login's hosts have arrived.
        final Field field = MainActivity.class.getDeclaredField("list");
        field.setAccessible(true);
        waitFor("the hosts", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !((List<?>) field.get(null)).isEmpty();
            }
        });
        // The member is new and was given only the host added above, so entry 0 is that host.
        return ((List<Map<String, Object>>) field.get(null)).get(0);
    }

    /** ContinueAcyivity for the host, with the extras it reads. */
    private ContinueAcyivity continueScreen(Map<String, Object> host) {
        // Each value is turned into a string with "" +, because the screen reads string extras;
        // the time text asserted below is built from the "time" extra of 5.
        ContinueAcyivity screen = start(ContinueAcyivity.class, intent(ContinueAcyivity.class)
                .putExtra("name", "" + host.get("vhname")).putExtra("time", "5").putExtra("isnew", "0")
                .putExtra("id", "" + host.get("id")).putExtra("vhid", "" + host.get("vhid")));
        assertEquals("您的主机还有5天到期", text(screen, R.id.tv_time));
        return screen;
    }

    /** Taps the list row showing this product name. */
    private static void chooseRow(final RecyclerView list, String name) {
        // The rows come from the backend, so the adapter fills after the screen starts.
        waitFor("the rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            // A row off screen has no bound view holder and findViewHolderForAdapterPosition
            // returns null for it, so each row is scrolled to and waited for first.
            list.scrollToPosition(i);
            waitFor("row " + i, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.findViewHolderForAdapterPosition(position) != null;
                }
            });
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The first row whose tv_info text matches is tapped, and idle then runs the work the
            // tap posts.
            if (name.equals(((TextView) row.findViewById(R.id.tv_info)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        fail("no row " + name);
    }

    /** A phone's screen is touched: then no view has the focus unless the layout asks for it. */
    private static void touchMode(boolean on) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(on);
    }

    @After
    public void leaveTouchMode() {
        // Touch mode is global to the instrumentation, so it is reset here and a later test does
        // not start in it.
        touchMode(false);
    }

    /** Robolectric keeps the activity's focused view apart from the window's: hands it on. */
    private static TestActivity withFocus(TestActivity screen) {
        // Without this, the activity's shadow would not report the focused view that the window
        // holds.
        shadowOf(screen).setCurrentFocus(screen.getWindow().getCurrentFocus());
        return screen;
    }

    private static SerializableMap map(Intent intent) {
        return (SerializableMap) intent.getSerializableExtra("map");
    }

    @Test
    public void continueRenewsTheHostWithTheChosenProduct() throws Exception {
        String mobile = newMember("secret1");
        backend.setBalance(mobile, "100");
        Map<String, Object> host = loginWithMonthlyHost(mobile);
        ContinueAcyivity screen = continueScreen(host);
        // The confirm button only becomes clickable once a product row is chosen.
        assertFalse(screen.findViewById(R.id.btn_config).isClickable());
        chooseRow((RecyclerView) screen.findViewById(R.id.rv_news_list), "30天月卡");
        click(screen, R.id.btn_config);

        Intent done = follow(PayConfigActivity.class).getIntent();
        // An ordinary product leads to the confirmation with "test" false, and the host's id and
        // vhid are carried in the map.
        assertFalse(done.getBooleanExtra("test", true));
        assertEquals(host.get("id"), map(done).getMap().get("id"));
        assertEquals(host.get("vhid"), map(done).getMap().get("vhid"));
    }

    @Test
    public void theTestProductAsksForAnInviteCodeThatRenewsTheHost() throws Exception {
        Map<String, Object> host = loginWithMonthlyHost(newMember("secret1"));
        // Touch mode is set before the screen opens, so the code screen is built the way it is on
        // a touched phone.
        touchMode(true);
        ContinueAcyivity screen = continueScreen(host);
        chooseRow((RecyclerView) screen.findViewById(R.id.rv_news_list), "内测体验卡");
        click(screen, R.id.btn_config);

        TestActivity codeScreen = withFocus(follow(TestActivity.class));
        // The code is made from the host id so that it is unique on the shared backend; false
        // marks a usable code, and the test below passes true for an expired one.
        String code = "T" + host.get("id");
        backend.addInviteCode(code, false);
        type(codeScreen, R.id.et, code);
        click(codeScreen, R.id.btn_next);
        Intent done = follow(PayConfigActivity.class).getIntent();
        assertTrue(done.getBooleanExtra("test", false));
        assertEquals("0", done.getStringExtra("isnew"));
        assertEquals(host.get("id"), map(done).getMap().get("id"));
    }

    @Test
    public void theInviteCodeScreenRefusesAnEmptyAnExpiredAndASecondHostsCode() throws Exception {
        String mobile = newMember("secret1");
        loginWithMonthlyHost(mobile);
        touchMode(true);
        // isnew "1" asks for a new host, but this member already has one from
        // loginWithMonthlyHost, which is why the third, usable code is refused.
        TestActivity screen = withFocus(start(TestActivity.class, intent(TestActivity.class).putExtra("isnew", "1")));
        // A code of only spaces gets the same toast as an empty field.
        type(screen, R.id.et, "  ");
        click(screen, R.id.btn_next);
        waitForToast("请输入内测码");

        String expired = "E" + mobile;
        backend.addInviteCode(expired, true);
        type(screen, R.id.et, expired);
        click(screen, R.id.btn_next);
        waitForToast("验证码已过期，请重试");

        String usable = "U" + mobile;
        backend.addInviteCode(usable, false);
        type(screen, R.id.et, usable);
        click(screen, R.id.btn_next);
        waitForToast("会员仅享用1台云主机");
        // None of the three refusals opens another screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    /** PaySaleActivity as MyViewPagerAdapter opens it for a pay card of the host: product 2 of the catalogue. */
    private static PaySaleActivity cart(Map<String, Object> host, String isnew) {
        // Product 2 of the catalogue as a pay card carries it; pprice 88 is the unit price that
        // the totals below are built from.
        Map<String, Object> card = new HashMap<>();
        card.put("id", "2");
        card.put("name", "30天月卡");
        card.put("price", "99");
        card.put("pprice", "88");
        card.put("discount", "8.9折");
        SerializableMap myMap = new SerializableMap();
        myMap.setMap(card);
        Intent intent = intent(PaySaleActivity.class).putExtra("map", myMap).putExtra("isnew", isnew);
        // A null host means buying a new host; only a renewal gets flag true and the host's
        // extras.
        if (host != null) {
            intent.putExtra("flag", true).putExtra("id", "" + host.get("id")).putExtra("vhid", "" + host.get("vhid"))
                    .putExtra("name", "" + host.get("vhname"));
        }
        return start(PaySaleActivity.class, intent);
    }

    /** Drags the pay-way carousel two thirds of the way from WeChat Pay to Alipay and lets go. */
    private static void swipeToAlipay(RecyclerView ways) {
        long t = SystemClock.uptimeMillis();
        float x = ways.getWidth() / 2f;
        float y = ways.getHeight() / 2f;
        // The distance between the first two items' left edges is the carousel interval.
        float way = ways.getChildAt(1).getLeft() - ways.getChildAt(0).getLeft();
        ways.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Over the first ten moves the drag grows by a fifteenth of the interval each time, so
            // for an interval of 300 px it goes 20, 40, … 200 px, two thirds of the way. The last
            // ten moves repeat 200 px, so the finger holds still before it is lifted.
            float moved = Math.min(i, 10) * way / 15;
            ways.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - moved, y, 0));
        }
        ways.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x - way * 2 / 3, y, 0));
        // Two seconds of looper time let the carousel finish settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View alipay = ways.getChildAt(1);
        // Alipay's centre must be within 1 px of the list's centre.
        assertEquals(ways.getWidth() / 2, (alipay.getLeft() + alipay.getRight()) / 2, 1);
    }

    @Test
    @Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void theCartOrdersTheChosenCountAndThePayWayScreenPaysForTheChosenHost() throws Exception {
        Map<String, Object> host = loginWithMonthlyHost(newMember("secret1"));
        PaySaleActivity sale = cart(host, "0");
        assertEquals("30天月卡", text(sale, R.id.textView1));
        assertEquals(View.VISIBLE, sale.findViewById(R.id.supview).getVisibility());
        assertEquals(View.VISIBLE, sale.findViewById(R.id.textView3).getVisibility());
        // Up, up, down from 1 leaves a count of 2, and 2 × 88 = 176 gives "$176.0" here and
        // "176.00" on the pay-way screen.
        click(sale, R.id.up);
        click(sale, R.id.up);
        click(sale, R.id.down);
        assertEquals("2", text(sale, R.id.num));
        assertEquals("$176.0", text(sale, R.id.all));
        click(sale, R.id.sale);

        PayWayActivity pay = follow(PayWayActivity.class);
        assertEquals("176.00", text(pay, R.id.amount));
        assertEquals(host.get("vhname"), text(pay, R.id.tv_host_name));
        RecyclerView ways = (RecyclerView) pay.findViewById(R.id.recycler);
        assertEquals("微信支付", ((TextView) ways.getChildAt(0).findViewById(R.id.pay_method)).getText().toString());
        assertEquals("支付宝", ((TextView) ways.getChildAt(1).findViewById(R.id.pay_method)).getText().toString());

        // The host popup lists the member's one host, and choosing it closes the popup.
        click(pay, R.id.tv_change_host);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView hosts = (ListView) popup.getContentView().findViewById(R.id.listView1);
        assertEquals(1, hosts.getAdapter().getCount());
        View row = hosts.getAdapter().getView(0, null, hosts);
        assertEquals(host.get("vhname"), ((TextView) row.findViewById(R.id.pop_item_name)).getText().toString());
        hosts.performItemClick(row, 0, 0);
        assertFalse(popup.isShowing());

        swipeToAlipay(ways);
        // The Config above instruments the Alipay SDK package so that ShadowPayTask applies to its
        // classes; paying with Alipay then opens the confirmation for the chosen host.
        click(pay, R.id.iv_ing);
        Intent done = follow(PayConfigActivity.class).getIntent();
        assertEquals(host.get("id"), map(done).getMap().get("id"));
    }

    @Test
    public void thePayWayScreenRefusesAnOrderWithoutId() {
        Map<String, Object> order = new HashMap<>();
        // An empty order id is refused with a toast before any payment starts.
        order.put("orderid", "");
        SerializableMap smap = new SerializableMap();
        smap.setMap(order);
        PayWayActivity pay = start(PayWayActivity.class, intent(PayWayActivity.class).putExtra("map", smap)
                .putExtra("flag", false).putExtra("isnew", "1"));
        click(pay, R.id.iv_ing);
        waitForToast("订单有误，请谅解");
    }

    /** An order for the cart, as the pay-way screen receives it. */
    private static SerializableMap order(Map<String, Object> host, String isnew) {
        // The cart's sale button makes the order, and the map the pay-way screen receives is
        // returned.
        click(cart(host, isnew), R.id.sale);
        return map(follow(PayWayActivity.class).getIntent());
    }

    private static Intent payIntent(SerializableMap order, String isnew) {
        return intent(PayActivity.class).putExtra("map", order).putExtra("flag", false).putExtra("isnew", isnew)
                .putExtra("productid", "2").putExtra("productname", "30天月卡").putExtra("catename", "月卡");
    }

    @Test
    @Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void thePayScreenChecksTheStockThenPaysForANewHost() {
        login(newMember("secret1"), "secret1");
        // A null host with isnew "1" orders a new host.
        SerializableMap order = order(null, "1");
        PayActivity pay = start(PayActivity.class, payIntent(order, "1"));
        assertEquals("30天月卡", text(pay, R.id.tv_name));
        assertEquals("88.00", text(pay, R.id.amount));
        assertEquals(order.getMap().get("orderno"), text(pay, R.id.tv_serial_number));
        click(pay, R.id.btn_connet);

        Intent done = follow(PayConfigActivity.class).getIntent();
        assertEquals("1", done.getStringExtra("isnew"));
        // A non-empty vhid in the confirmation means a host was created for the order.
        assertFalse("".equals(map(done).getMap().get("vhid")));
    }

    @Test
    public void aRenewalThePaymentServiceDeclinesStaysUnpaid() throws Exception {
        Map<String, Object> host = loginWithMonthlyHost(newMember("secret1"));
        PayActivity pay = start(PayActivity.class, payIntent(order(host, "0"), "0")
                .putExtra("id", "" + host.get("id")).putExtra("vhid", "" + host.get("vhid")));
        click(pay, R.id.btn_connet);
        waitForToast("支付失败");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void theAnimationScreenMovesThePanelAndShakesTheIcons() {
        TestClassActivity screen = start(TestClassActivity.class, intent(TestClassActivity.class));
        final View panel = screen.findViewById(R.id.layout_left);
        final View restart = screen.findViewById(R.id.iv_restart);
        // Slot 0 records the panel's most negative x translation and slot 1 the restart icon's
        // largest, sampled before each draw; both start at 0.
        final float[] farthest = new float[2];
        panel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                farthest[0] = Math.min(farthest[0], panel.getTranslationX());
                farthest[1] = Math.max(farthest[1], restart.getTranslationX());
                return true;
            }
        });
        screen.findViewById(R.id.iv_center).performClick();
        assertTrue(restart.getAnimation() != null && screen.findViewById(R.id.iv_edit).getAnimation() != null);
        // After one second of animation the panel has reached about -200 px and returned to 0, and
        // the icon has reached about +200 px, each within 5 px.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-200f, farthest[0], 5f);
        assertEquals(200f, farthest[1], 5f);
        assertEquals(0f, panel.getTranslationX(), 0f);
    }
}
