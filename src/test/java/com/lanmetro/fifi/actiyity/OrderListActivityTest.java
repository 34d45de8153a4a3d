/*
 * Walks an unpaid order list through cancelling, paying and switching tabs. Two orders are placed
 * through the request API before the list screen opens. One is cancelled through the popup, the
 * other is sent to the pay screen, and a result fed back makes the list reload. The cancelled tab
 * is then checked, and a tap on a row's totals is expected to open the detail screen.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.vo.OrderListItem;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderListActivityTest extends StartScreenTest {

    @Test
    public void aCancelledOrderMovesFromTheUnpaidTabToTheCancelledOneAndRowsOpenOrPay() throws Exception {
        signInNewUser();
        Request request = NetWorkManager.getRequest();
        request.addUserAddress("阿飞", "13912345678", "杭州市", "西湖区", "浙江省", "文三路 1 号", 1).blockingFirst();
        int address = request.getDefaultAddress().blockingFirst().getData().id;
        // Sku 101 at quantity 1; created before the second order, so it sits below it in the list.
        int first = request.confirmOrder("[{\"sku_id\":\"101\",\"number\":1,\"cart_id\":0,\"live_id\":0}]", address).blockingFirst().getData().order_id;
        // Sku 401 at quantity 2; created last, so it is row 0.
        int second = request.confirmOrder("[{\"sku_id\":\"401\",\"number\":2,\"cart_id\":0,\"live_id\":0}]", address).blockingFirst().getData().order_id;
        OrderListActivity orders = open(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        ListView rows = orders.findViewById(R.id.listView);
        // Rows arrive asynchronously; the list is only read once both orders show.
        idleUntil(() -> rows.getCount() == 2);

        // Newest first; the dialog's cancel button keeps the order.
        View newest = rows.getAdapter().getView(0, null, rows);
        newest.findViewById(R.id.rtv_cancel).performClick();
        // The first tap on the popup's cancel button must leave the order in place; only the
        // confirm on the second try removes it.
        tapPopupButton(orders.getString(R.string.cancel));
        newest.findViewById(R.id.rtv_cancel).performClick();
        tapPopupButton(orders.getString(R.string.popup_confirm));
        idleUntil(() -> rows.getCount() == 1);
        // The newer order was cancelled, so the older one is what stays in the unpaid list.
        assertEquals(first, ((OrderListItem) rows.getItemAtPosition(0)).id);

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rtv_pay).performClick();
        // The row's pay button is expected to start the pay screen with this order's id.
        Intent pay = started(orders);
        assertEquals(first, pay.getIntExtra(OrderPayActivity.ORDER_ID, 0));
        // A successful result from the pay screen is expected to reload the list; the test waits
        // until the refresh indicator stops.
        shadowOf(orders).receiveResult(pay, Activity.RESULT_OK, null);
        SwipeRefreshLayout reload = orders.findViewById(R.id.refreshView);
        idleUntil(() -> !reload.isRefreshing());

        // The fourth tab holds cancelled orders; only the order cancelled above should appear
        // there.
        click(orders, R.id.ll_type4);
        idleUntil(() -> rows.getCount() == 1 && ((OrderListItem) rows.getItemAtPosition(0)).id == second);
        // The selected tab's underline must show.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.line_type4).getVisibility());
        // Rows in this tab carry the cancelled mark.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.icon_cancel).getVisibility());
        // A tap on the row's totals, away from its goods lines, opens the order too.
        tap(orders, rows.getChildAt(0).findViewById(R.id.rl_total));
        // The started intent must name the cancelled order, not the one still unpaid.
        assertEquals(second, started(orders).getIntExtra(OrderInfoActivity.ORDER_ID, 0));
    }
}
