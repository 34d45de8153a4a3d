/*
 * Checks the order detail screen, which loads an order by the id passed in its intent and fills
 * its labels once the load completes. One case reads a fixed order from the test server under a
 * saved token; the other builds a fresh order for a new user through the request API and opens it.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.Request;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderInfoActivityTest extends StartScreenTest {

    /**
     * Opens the detail screen for this order id and returns only once the order number label has
     * text, so callers never read labels before the data arrives.
     */
    private static OrderInfoActivity openOrder(int orderId) throws Exception {
        OrderInfoActivity info = open(OrderInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra(OrderInfoActivity.ORDER_ID, orderId));
        // The labels are filled after an asynchronous load, so without this wait the assertions
        // would see empty text.
        idleUntil(() -> text(info, R.id.tv_order_no).length() > 0);
        return info;
    }

    private static String text(OrderInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void aShippedOrderShowsItsNumberAmountTimeCarrierTrackingNumberAndItems() throws Exception {
        // Order 1 belongs to the account this token is issued for, so the token is saved before
        // the screen loads it.
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        OrderInfoActivity info = openOrder(1);

        assertEquals("FF202612010001", text(info, R.id.tv_order_no));
        assertEquals("99", text(info, R.id.tv_price));
        assertEquals("2026-12-01 10:00:00", text(info, R.id.tv_create_time));
        assertEquals("顺丰速运", text(info, R.id.tv_yun_name));
        assertEquals("SF1234567890", text(info, R.id.tv_yun_no));
        // One goods row is expected for this order.
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void anOrderNotShippedYetShowsDashesForTheCarrier() throws Exception {
        signInNewUser();
        Request request = NetWorkManager.getRequest();
        // An order needs an address: one is added, then its id is read back as the default
        // address.
        request.addUserAddress("阿飞", "13912345678", "杭州市", "西湖区", "浙江省", "文三路 1 号", 1).blockingFirst();
        int address = request.getDefaultAddress().blockingFirst().getData().id;
        // The goods list is a JSON array with one row, sku 203 at quantity 1, and no cart or live
        // room (both 0).
        int orderId = request.confirmOrder("[{\"sku_id\":\"203\",\"number\":1,\"cart_id\":0,\"live_id\":0}]", address).blockingFirst().getData().order_id;
        OrderInfoActivity info = openOrder(orderId);

        assertEquals("139", text(info, R.id.tv_price));
        // With no carrier or tracking number yet, both labels show a single dash.
        assertEquals("-", text(info, R.id.tv_yun_name));
        assertEquals("-", text(info, R.id.tv_yun_no));
    }
}
