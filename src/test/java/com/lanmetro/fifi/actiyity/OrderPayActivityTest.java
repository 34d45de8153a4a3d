/*
 * Checks the pay screen for a single unpaid order of 99, for both Alipay and WeChat. Each test
 * starts from a fresh order opened by the @Before method. Alipay's outcome is switched through the
 * static PayTask.answerPaid flag, which @After resets. WeChat has no local app in tests, so its
 * success is simulated by the broadcast its entry screen sends.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.Request;
import com.lanmetro.fifi.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderPayActivityTest extends StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int orderId;
    private OrderPayActivity pay;

    /** An unpaid order of one 踏频器 at 99, on the pay screen. */
    @Before
    public void openThePayScreenOfAnOrder() throws Exception {
        signInNewUser();
        Request request = NetWorkManager.getRequest();
        request.addUserAddress("阿飞", "13912345678", "杭州市", "西湖区", "浙江省", "文三路 1 号", 1).blockingFirst();
        int address = request.getDefaultAddress().blockingFirst().getData().id;
        orderId = request.confirmOrder("[{\"sku_id\":\"101\",\"number\":1,\"cart_id\":0,\"live_id\":0}]", address).blockingFirst().getData().order_id;
        // The pay screen loads the order itself from the id extra.
        pay = open(OrderPayActivity.class, new Intent(app, OrderPayActivity.class).putExtra(OrderPayActivity.ORDER_ID, orderId));
        idleUntil(() -> ((TextView) pay.findViewById(R.id.tv_price1)).getText().length() > 0);
        // Sku 101 at quantity 1 gives the amount of 99 checked here.
        assertEquals("99", ((TextView) pay.findViewById(R.id.tv_price1)).getText().toString());
    }

    @After
    public void alipayAnswersUnpaidAgain() {
        // The flag is static and outlives a test, so it is set back to unpaid before the next one
        // runs.
        PayTask.answerPaid = false;
    }

    /**
     * Presses pay and waits for either outcome, a started screen or a toast. It returns the
     * started intent, or null when nothing was started, as the unpaid case expects.
     */
    private Intent payAndWait() throws InterruptedException {
        click(pay, R.id.rtv_pay);
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return started(pay);
    }

    @Test
    public void alipayUnpaidLeavesTheOrderOnThePayScreen() throws Exception {
        // Cleared first so a toast left by an earlier test can't end the wait early.
        ShadowToast.reset();
        assertNull(payAndWait());
        // An unpaid answer only shows this toast and keeps the screen open.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void alipayPaidOpensThePaySuccessScreenWhichShowsTheAmountAndTheOrderOrGoesBackShopping() throws Exception {
        PayTask.answerPaid = true;
        // The cart is opened first so the test can show that going back to shopping also finishes
        // it.
        ShopGoodsCarActivity cart = open(ShopGoodsCarActivity.class, new Intent(app, ShopGoodsCarActivity.class));
        Intent success = payAndWait();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        // The pay screen hands RESULT_OK back to whoever opened it, which is what makes the order
        // list reload.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        PaySuccessActivity paid = open(PaySuccessActivity.class, success);
        // The amount 99 is shown with two decimals and a prefix: "实付¥99.00".
        assertEquals("实付¥99.00", ((TextView) paid.findViewById(R.id.tv_price)).getText().toString());
        click(paid, R.id.rtv_show_order);
        assertEquals(orderId, started(paid).getIntExtra(OrderInfoActivity.ORDER_ID, 0));
        assertEquals("再逛逛", ((TextView) paid.findViewById(R.id.rtv_to_shop)).getText().toString());
        click(paid, R.id.rtv_to_shop);
        assertTrue(paid.isFinishing());
        // "再逛逛" closes the success screen and the cart opened before paying.
        assertTrue(cart.isFinishing());
    }

    @Test
    public void weChatPaysThroughTheAnswerItsEntryScreenBroadcasts() throws Exception {
        ShadowToast.reset();
        // Selects WeChat as the pay method before pressing pay.
        click(pay, R.id.rl_wepay);
        click(pay, R.id.rtv_pay);
        // WeChat is not on this phone: its SDK answers nothing, and the pay screen waits without an error.
        long until = System.currentTimeMillis() + 2000;
        // Two seconds of wall-clock time pass with the looper idling, long enough for a stray
        // error toast or screen start to surface.
        idleUntil(() -> System.currentTimeMillis() > until);
        assertNull(ShadowToast.getLatestToast());
        assertNull(started(pay));

        // The broadcast is limited to this package, as the entry screen would send it; the pay
        // screen is expected to be listening for it.
        app.sendBroadcast(new Intent(WXPayEntryActivity.ACTION_WXPAY_SUCCESS).setPackage(app.getPackageName()));
        idle();
        assertEquals(PaySuccessActivity.class.getName(), started(pay).getComponent().getClassName());
    }
}
