/*
 * Tests the buying flows end to end: monthly and crystal host purchases from the main screen's
 * type grid, renewal, crystal recharge through the pay screen, purchase history and online cards.
 * Local helpers sit over the base class. A View-based text() yields "" for a missing view, and
 * row() and clickRow() wait for a RecyclerView holder before tapping. buyPanel() and buy() chain
 * the grid row, the panel button, the product row and the confirm dialog. Balances are seeded
 * through backend, and each expected figure is the seeded amount less the price, for example 500 −
 * 25 = 475.
 */
package com.zc.yunny;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.module.payprocess.PayConfigActivity;
import com.zc.yunny.module.payprocess.product.ProductSelectActivity;
import com.zc.yunny.module.products.PayActivity;
import com.zc.yunny.module.products.RechargeActivity;
import com.zc.yunny.module.products.rehistory.RhActivity;
import com.zc.yunny.module.products.onlinecard.OnlineCardConfigActivity;
import com.zc.yunny.module.products.onlinecard.OnlineCardErrorActivity;
import com.zc.yunny.module.products.onlinecard.OnlineCardListActivity;
import com.zc.yunny.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy or renew a monthly host, activate the crystal host, recharge and pay, history, online cards. */
public class PurchasesTest extends AppTestBase {

    /** The view's text; "" while the screen has no such view yet. */
    private static String text(View parent, int id) {
        // Returning "" for an absent view lets polling conditions run before the layout exists
        // instead of throwing.
        TextView view = (TextView) parent.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Row `position` of the list, once it is laid out. */
    private static View row(Activity activity, int listId, final int position) {
        // A holder for the position exists only once the list has bound and laid out that row, so
        // this wait covers both the data load and the layout.
        final RecyclerView list = (RecyclerView) activity.findViewById(listId);
        waitFor("row " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(Activity activity, int listId, int position) {
        // The idle() after the click lets whatever the click posted, such as dialogs or activity
        // starts, run before the caller inspects it.
        row(activity, listId, position).performClick();
        idle();
    }

    /** From the new member's main screen: the type grid's 月卡主机, then 购买 on its panel. */
    private static ProductSelectActivity buyPanel(MainActivity main) {
        // Row 0 of the type grid is the monthly host, and the title check confirms it before
        // buying.
        clickRow(main, R.id.recyclerview, 0);
        assertEquals("月卡主机", text(main, R.id.tvname));
        click(main, R.id.btn_getvm);
        return follow(ProductSelectActivity.class);
    }

    /** Taps a product and confirms "是否要购买该卡片". */
    private static void buy(ProductSelectActivity products, int position) {
        clickRow(products, R.id.rv_news_list, position);
        // The confirmation is the newest dialog, a support AlertDialog, and BUTTON_POSITIVE
        // accepts it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits until the view's text begins with `expected`. */
    private static void waitForText(final Activity activity, final int id, final String expected) {
        waitFor(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads through the content view, so the View overload returns "" while the view
                // is missing. startsWith lets callers match a leading figure such as 475 or 6天.
                return text(activity.findViewById(android.R.id.content), id).startsWith(expected);
            }
        });
    }

    @Test
    public void buyAMonthlyHostWithCrystals() {
        String mobile = newMember("secret1");
        backend.setBalance(mobile, "500");
        MainActivity main = login(mobile, "secret1");
        ProductSelectActivity products = buyPanel(main);
        buy(products, 0);                       // 7天周卡, 25 crystals

        // The done screen gets the new host's remote-computer data; the main screen shows the host.
        PayConfigActivity done = follow(PayConfigActivity.class);
        // The done screen receives the host as a SerializableMap extra under map. Non-empty gwurl
        // and vusername values show that connection data came back.
        Map<String, Object> host = ((SerializableMap) done.getIntent().getSerializableExtra("map")).getMap();
        assertFalse(((String) host.get("gwurl")).isEmpty());
        assertFalse(((String) host.get("vusername")).isEmpty());
        assertTrue(products.isFinishing());
        // 500 crystals less the 25 for the card leave 475, and a fresh 7-day card is expected to
        // show 6 remaining days.
        waitForText(main, R.id.tv_count, "475");
        waitForText(main, R.id.time_remaining, "6天");
    }

    @Test
    public void aPurchaseTheBalanceCannotCoverOpensTheRechargePrompt() {
        // No balance is seeded, and the new member's balance is expected not to cover the
        // 25-crystal card.
        String mobile = newMember("secret1");
        MainActivity main = login(mobile, "secret1");
        ProductSelectActivity products = buyPanel(main);
        buy(products, 0);
        waitFor("the recharge prompt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The prompt is recognised by its nifty_message view and must be showing, because
                // the newest dialog may still be another one.
                return dialog != null && dialog.findViewById(R.id.nifty_message) != null && dialog.isShowing();
            }
        });
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您的水晶余额不足，请充值", ((TextView) prompt.findViewById(R.id.nifty_message)).getText().toString());
        // nifty_button2 leads to recharging, while the product screen stays open underneath.
        prompt.findViewById(R.id.nifty_button2).performClick();
        follow(RechargeActivity.class);
        assertFalse(products.isFinishing());
    }

    @Test
    public void aDoubleTapOnTheConfirmLeavesNoLoadingDialogUp() {
        ProductSelectActivity products = buyPanel(login(newMember("secret1"), "secret1"));
        clickRow(products, R.id.rv_news_list, 0);
        View yes = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        yes.performClick();
        yes.performClick();                     // the second tap comes before the confirm closes
        idle();
        waitFor("the recharge prompt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.findViewById(R.id.nifty_message) != null && dialog.isShowing();
            }
        });
        // Every dialog shown during the test is checked: none that holds tipTextView may still be
        // showing once the prompt is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.findViewById(R.id.tipTextView) != null && dialog.isShowing());
        }
    }

    @Test
    public void renewTheMonthlyHostFromItsPage() {
        String mobile = newMember("secret1");
        backend.setBalance(mobile, "500");
        // A 3-day monthly host shows 2 days remaining, and renewing it with 7 more days makes 9.
        backend.addHost(mobile, "1", 3);
        MainActivity main = login(mobile, "secret1");
        waitForText(main, R.id.time_remaining, "2天");
        click(main, R.id.iv_edit);
        ProductSelectActivity products = follow(ProductSelectActivity.class);
        buy(products, 0);                       // 7 more days
        // Renewal is confirmed by a toast and closes the product screen; 500 − 25 leaves 475.
        waitForToast("续费成功");
        assertTrue(products.isFinishing());
        waitForText(main, R.id.tv_count, "475");
        waitForText(main, R.id.time_remaining, "9天");
    }

    @Test
    public void activateTheCrystalHostFromThePanel() {
        String mobile = newMember("secret1");
        final MainActivity main = login(mobile, "secret1");
        // Row 1 of the type grid is the crystal host, whose panel button activates it without a
        // product choice.
        clickRow(main, R.id.recyclerview, 1);
        assertEquals("水晶主机", text(main, R.id.tvname));
        click(main, R.id.btn_getvm);
        waitForToast("购买成功");
        // The reload opens the crystal host's page, whose online-card button now shows.
        waitFor("the crystal host's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.iv_yhg).getVisibility() == View.VISIBLE;
            }
        });
        // The crystal host's page is index 1 of the container pager.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
    }

    /** From the main screen: the drawer's 充值, then the 100水晶 pack (10.00, 10 crystals given). */
    private static PayActivity orderAPack(MainActivity main) {
        click(main, R.id.nav_buy_host);
        // Each screen is followed in turn: the recharge list, then the pay screen for row 1.
        RechargeActivity recharge = follow(RechargeActivity.class);
        clickRow(recharge, R.id.recyclerView, 1);
        return follow(PayActivity.class);
    }

    /** Pays with the selected way; an Alipay payment runs on its own thread, which is waited for. */
    private static void pay(PayActivity pay) throws InterruptedException {
        // Takes a snapshot of the live threads before the tap, so only threads the tap started are
        // joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        click(pay, R.id.btn_connet);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Unnamed Java threads get names beginning Thread-, which singles out the payment
            // worker from named framework threads. Each is given up to 5 seconds, and a timeout
            // does not fail the test by itself.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        idle();
    }

    @Test
    public void aRechargeLeftUnpaidCreditsNothing() throws Exception {
        String mobile = newMember("secret1");
        PayActivity pay = orderAPack(login(mobile, "secret1"));
        // The pay screen shows the pack's name, price and bonus from the order, plus a serial
        // number.
        assertEquals("100水晶", text(pay, R.id.tv_name));
        assertEquals("¥ 10.00", text(pay, R.id.amount));
        assertEquals("赠送10", text(pay, R.id.tv_info));
        assertFalse(text(pay, R.id.tv_serial_number).isEmpty());

        pay(pay);                               // the Alipay stand-in answers unpaid
        assertFalse(pay.isFinishing());
        // Without ShadowPayTask the payment is not completed, so no success toast appears and the
        // screen stays open.
        assertFalse(ShadowToast.showedToast("支付成功"));

        // cd2 selects the other payment way, which needs a client the test environment lacks, so
        // it ends in a toast.
        click(pay, R.id.cd2);
        pay(pay);
        assertEquals("请先安装微信客户端", lastToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    @Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidRechargeCreditsTheCrystals() throws Exception {
        String mobile = newMember("secret1");
        MainActivity main = login(mobile, "secret1");
        PayActivity pay = orderAPack(main);
        pay(pay);
        waitForToast("充值成功");
        assertTrue(pay.isFinishing());
        assertTrue(RechargeActivity.getInstance().isFinishing());
        waitForText(main, R.id.tv_count, "110");
    }

    @Test
    public void theHistoryListsWhatAPurchaseSpent() throws Exception {
        String mobile = newMember("secret1");
        // 100 less the 25 for the 7-day card leaves the 75 shown as the row's balance.
        backend.setBalance(mobile, "100");
        MainActivity main = login(mobile, "secret1");
        buy(buyPanel(main), 0);
        // Following the done screen makes sure the purchase has completed before the history is
        // read.
        follow(PayConfigActivity.class);

        click(main, R.id.nav_buy_host);
        click(follow(RechargeActivity.class), R.id.btnRight);
        RhActivity history = follow(RhActivity.class);
        View spent = row(history, R.id.rv_rh_list, 0);
        // The history holds exactly one row, the purchase, and no other entries for this new
        // member.
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.rv_rh_list)).getAdapter().getItemCount());
        assertEquals("购买7天周卡", text(spent, R.id.tv_rh_title));
        assertEquals("-25", text(spent, R.id.tv_rh_amount));
        assertEquals("余额：75", text(spent, R.id.tv_rh_balance));
    }

    @Test
    public void thePayScreenRefusesAnOrderWithoutId() {
        // An empty orderid is the invalid case, and the other extras are filled so that only the
        // order id is at fault.
        Map<String, Object> order = new HashMap<>();
        order.put("orderid", "");
        SerializableMap map = new SerializableMap();
        map.setMap(order);
        Intent intent = new Intent()
                .putExtra("map", map).putExtra("productid", "2").putExtra("productname", "100水晶").putExtra("memo", "10");
        // The screen is started directly with the hand-built intent rather than through the
        // recharge flow.
        PayActivity pay = start(PayActivity.class, intent);
        click(pay, R.id.btn_connet);
        assertEquals("订单有误，请谅解", lastToast());
    }

    /** A member with 500 crystals and a crystal host, on the host's online-card list. */
    private OnlineCardListActivity cardList(String mobile) {
        // A type-2 host with 0 days is the crystal host the cards are bought for.
        backend.setBalance(mobile, "500");
        backend.addHost(mobile, "2", 0);
        final MainActivity main = login(mobile, "secret1");
        waitFor("the pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // btn_right is waited for before it is tapped, and iv_yhg is tapped after it to
                // open the card list.
                return main.findViewById(R.id.btn_right).getVisibility() == View.VISIBLE;
            }
        });
        click(main, R.id.btn_right);
        click(main, R.id.iv_yhg);
        OnlineCardListActivity cards = follow(OnlineCardListActivity.class);
        // The list shows the seeded 500 balance once it has loaded.
        waitForText(cards, R.id.tv_acc, "500");
        return cards;
    }

    /** Taps the first card (星际竞技场畅玩卡, 100 crystals) and its popup's buy button. */
    private static void buyTheFirstCard(OnlineCardListActivity cards) {
        // Position 1, not 0, holds the first card.
        clickRow(cards, R.id.rv_card_list, 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("星际竞技场畅玩卡", text(popup.getContentView(), R.id.tvname));
        popup.getContentView().findViewById(R.id.btnbuy).performClick();
        idle();
    }

    @Test
    public void buyAnOnlineCardForTheCrystalHost() {
        OnlineCardListActivity cards = cardList(newMember("secret1"));
        buyTheFirstCard(cards);
        OnlineCardConfigActivity done = follow(OnlineCardConfigActivity.class);
        // 500 less the card's 100 leaves 400. The notice text doubles as the failure message if it
        // lacks the card name.
        assertEquals("您的当前余额为400水晶", text(done, R.id.tv));
        assertTrue(text(done, R.id.tvnotice), text(done, R.id.tvnotice).contains("星际竞技场畅玩卡"));
        // A successful purchase closes the card list.
        assertTrue(cards.isFinishing());
    }

    @Test
    public void aCardPurchaseForAHostDeletedMeanwhileOpensTheErrorScreen() {
        String mobile = newMember("secret1");
        OnlineCardListActivity cards = cardList(mobile);
        backend.addHost(mobile, "2", 0);        // the listed host is replaced by a new one
        buyTheFirstCard(cards);
        follow(OnlineCardErrorActivity.class);
        // On the error path the card list stays open behind the error screen.
        assertFalse(cards.isFinishing());
    }
}
