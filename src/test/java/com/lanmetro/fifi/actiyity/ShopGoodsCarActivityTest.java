/*
 * Checks the cart screen's totals, selection, quantity changes, ordering and deletion against the
 * test server. @Before adds two rows through the request API and opens the cart once both show.
 * Quantity and delete actions go to the server, so tests wait for the list or total to change and
 * then compare with the server's own list and with the stored cart count.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.Request;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShopGoodsCarActivityTest extends StartScreenTest {
    private ShopGoodsCarActivity cart;
    private ListView rows;

    /** A cart of one 踏频器 at 99 and two 蛋白粉 at 199. */
    @Before
    public void openACartOfTwoRows() throws Exception {
        // Rows start as 101 at quantity 1 (99) and 301 at quantity 2 (2×199 = 398), so the full
        // total is 497.
        signInNewUser();
        Request request = NetWorkManager.getRequest();
        request.addIntoCarts("101", 1, 0).blockingFirst();
        request.addIntoCarts("301", 2, 0).blockingFirst();
        cart = open(ShopGoodsCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopGoodsCarActivity.class));
        rows = cart.findViewById(R.id.listView);
        idleUntil(() -> rows.getCount() == 2);
    }

    /**
     * Builds the row's view from the adapter, clicks one of its controls, and lets the looper
     * settle.
     */
    private void tapInRow(int position, int id) {
        rows.getAdapter().getView(position, null, rows).findViewById(id).performClick();
        idle();
    }

    private String total() {
        return ((TextView) cart.findViewById(R.id.tv_price1)).getText().toString();
    }

    /**
     * Counts only the first page of ten server rows.
     */
    private int serverRows() {
        return NetWorkManager.getRequest().getCartsList(1, 10).blockingFirst().getData().list.size();
    }

    @Test
    public void everyRowStartsSelectedPlusRaisesTheQuantityAndConfirmOrdersTheSelection() throws Exception {
        assertEquals("497", total());
        // The stored cart count is rows, not pieces: 2, though quantities add up to 3.
        assertEquals(2, SharedPreferenceHelper.getCartsNumber());

        tapInRow(0, R.id.iv_add);
        // Row 0 is the 99 item, so one more piece gives 497 + 99 = 596 once the server confirms.
        idleUntil(() -> total().equals("596"));
        assertEquals("596", total());
        assertEquals(2, NetWorkManager.getRequest().getCartsList(1, 10).blockingFirst().getData().list.get(0).number);

        click(cart, R.id.rtv_create);
        Intent order = started(cart);
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // Every row starts selected, so the order's goods list holds the 301 row too.
        assertTrue(order.getStringExtra(CreateOrderActivity.GOODS_LIST).contains("\"sku_id\":\"301\""));
    }

    @Test
    public void totalsFollowTheSelectionAndDeleteRemovesOnlyTheSelectedRows() throws Exception {
        // Row 0 is already at quantity 1, so minus leaves the total at 497.
        tapInRow(0, R.id.iv_minus);
        assertEquals("497", total());

        tapInRow(0, R.id.rl_check);
        // Unchecking row 0 drops its 99: 497 − 99 = 398.
        assertEquals("398", total());
        click(cart, R.id.tv_all_check);
        assertEquals("497", total());
        click(cart, R.id.iv_all_check);
        // Tapping the all-select box now clears every row, so the total is 0.
        assertEquals("0", total());
        click(cart, R.id.rtv_create);
        // Ordering with nothing selected shows a toast instead of opening the order screen.
        assertEquals(cart.getString(R.string.shop_goods_cart_toast_no_goods), ShadowToast.getTextOfLatestToast());

        // Only row 1, the 398 row, is selected for the delete.
        tapInRow(1, R.id.rl_check);
        cart.del.performClick();
        idleUntil(() -> rows.getCount() == 1);
        assertEquals(1, serverRows());
        assertEquals(1, SharedPreferenceHelper.getCartsNumber());
        // The delete control stays shown with one row left.
        assertEquals(View.VISIBLE, cart.del.getVisibility());

        // With every row selected, delete empties the cart.
        cart.del.performClick();
        idleUntil(() -> rows.getCount() == 0);
        assertEquals(0, serverRows());
        assertEquals(0, SharedPreferenceHelper.getCartsNumber());
    }

    @Test
    public void deletingEveryShownRowOfALongerCartKeepsTheRowsNotYetLoaded() throws Exception {
        // Eleven rows: the screen loads the first ten, all selected.
        for (int live = 1; live <= 9; live++) {
            NetWorkManager.getRequest().addIntoCarts("101", 1, live).blockingFirst();
        }
        cart = open(ShopGoodsCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopGoodsCarActivity.class));
        rows = cart.findViewById(R.id.listView);
        idleUntil(() -> rows.getCount() == 10);

        // Delete sends only the ten shown rows; the eleventh stays on the server and shows after
        // the reload.
        cart.del.performClick();
        idleUntil(() -> rows.getCount() == 1);
        assertEquals(1, serverRows());
    }
}
