/*
 * Follows an order from the cart to payment. Each test fills the signed-in user's cart through the
 * network layer and opens the confirm screen with the intent the cart's create button starts. It
 * then checks which address the screen shows. With a default address, the order is created unpaid
 * and the cart is emptied. Without one, the create button refuses until an address comes back from
 * the address list.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.OrderInfoDTO;
import com.lanmetro.fifi.entry.vo.UserAddressVO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CreateOrderActivityTest extends StartScreenTest {

    /** The confirm screen as the cart opens it, for every row of the cart. */
    private static CreateOrderActivity confirmFromTheCart() throws Exception {
        ShopGoodsCarActivity cart = open(ShopGoodsCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopGoodsCarActivity.class));
        ListView rows = cart.findViewById(R.id.listView);
        idleUntil(() -> rows.getCount() > 0);
        click(cart, R.id.rtv_create);
        CreateOrderActivity order = open(CreateOrderActivity.class, started(cart));
        // Waits until the confirm screen shows either the address panel or the empty panel, so
        // callers can check which one it chose.
        idleUntil(() -> order.findViewById(R.id.rl_address).getVisibility() == View.VISIBLE
                || order.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        return order;
    }

    private static String text(CreateOrderActivity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    @Test
    public void theCartGoesToTheDefaultAddressAsAnUnpaidOrderAndLeavesTheCart() throws Exception {
        signInNewUser();
        Request request = NetWorkManager.getRequest();
        // The last argument 1 makes this the default address, which the confirm screen shows
        // without any choosing.
        request.addUserAddress("阿飞", "13912345678", "杭州市", "西湖区", "浙江省", "文三路 1 号", 1).blockingFirst();
        request.addIntoCarts("202", 2, 0).blockingFirst();
        CreateOrderActivity order = confirmFromTheCart();

        assertEquals("阿飞", text(order, R.id.tv_name));
        // The phone number is shown with its middle four digits masked.
        assertEquals("139****5678", text(order, R.id.tv_phone));
        // The first address line joins province, city and district in that order.
        assertEquals("浙江省杭州市西湖区", text(order, R.id.tv_addr1));
        assertEquals("258", text(order, R.id.tv_price1));

        click(order, R.id.rtv_create);
        idleUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = started(order);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the new order's id as ORDER_ID; the order is read back by that id to
        // check its status, amount and full address.
        OrderInfoDTO created = request.getOrder(pay.getIntExtra(OrderPayActivity.ORDER_ID, 0)).blockingFirst().getData();
        assertEquals(0, created.status);
        assertEquals(258f, created.amount, 0.001);
        assertEquals("浙江省杭州市西湖区文三路 1 号", created.address_details);
        // Creating the order also clears the cart.
        assertEquals(0, request.getCartsList(1, 10).blockingFirst().getData().list.size());
    }

    @Test
    public void withoutAnAddressTheOrderIsRefusedUntilOneIsChosen() throws Exception {
        signInNewUser();
        NetWorkManager.getRequest().addIntoCarts("401", 1, 0).blockingFirst();
        CreateOrderActivity order = confirmFromTheCart();
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_empty).getVisibility());

        click(order, R.id.rtv_create);
        assertEquals(order.getString(R.string.create_order_choose_addr), ShadowToast.getTextOfLatestToast());
        // With no address, the create button only shows a toast and starts no screen.
        assertNull(shadowOf(order).peekNextStartedActivity());
        click(order, R.id.rl_empty);
        Intent addressList = started(order);
        assertEquals(AddressListActivity.class.getName(), addressList.getComponent().getClassName());

        // The address the list screen hands back is the one the order goes to.
        Request request = NetWorkManager.getRequest();
        // The address is added with 0, not as the default; the list's first entry is handed back
        // as the "address" extra, the way the list screen would return it.
        request.addUserAddress("阿飞", "13912345678", "杭州市", "西湖区", "浙江省", "文三路 1 号", 0).blockingFirst();
        UserAddressVO chosen = request.getAddressList(1, 10).blockingFirst().getData().transformUserAddressList().get(0);
        shadowOf(order).receiveResult(addressList, Activity.RESULT_OK, new Intent().putExtra("address", chosen));
        assertEquals("文三路 1 号", text(order, R.id.tv_addr2));
        click(order, R.id.rtv_create);
        idleUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(OrderPayActivity.class.getName(), started(order).getComponent().getClassName());
    }
}
