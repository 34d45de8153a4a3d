/*
 * Checks the goods detail screen, which loads goods by the id and live room passed in its intent.
 * The spec dialog adds a chosen quantity to the cart, tagged with the live room. Buy now hands
 * that selection to the order screen as JSON, and a goods id of 0 closes the screen at once.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.vo.ShopGoodsCarItemVO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ShopGoodsInfoActivityTest extends StartScreenTest {

    /**
     * Opens goods detail with both extras; a live room of 0 means none.
     */
    private static ShopGoodsInfoActivity openGoods(int goodsId, int liveId) {
        return open(ShopGoodsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopGoodsInfoActivity.class)
                .putExtra(ShopGoodsInfoActivity.GOODS_ID, goodsId).putExtra(ShopGoodsInfoActivity.LIVE_ID, liveId));
    }

    private static String text(ShopGoodsInfoActivity goods, int id) {
        return ((TextView) goods.findViewById(id)).getText().toString();
    }

    @Test
    public void aSpecGoesIntoTheCartWithTheLiveRoomAndBuyNowOrdersIt() throws Exception {
        signInNewUser();
        ShopGoodsInfoActivity goods = openGoods(2, 7);
        idleUntil(() -> text(goods, R.id.tv_title).length() > 0);
        assertEquals("速干骑行服", text(goods, R.id.tv_title));
        // The price line shows the lowest and highest sku price.
        assertEquals("129 - 139", text(goods, R.id.tv_price));
        assertEquals("¥199", text(goods, R.id.tv_price1));

        click(goods, R.id.rtv_add_to_car);
        Dialog spec = ShadowDialog.getLatestDialog();
        // The spec dialog starts at quantity 1; one tap on plus makes it 2.
        spec.findViewById(R.id.iv_add).performClick();
        spec.findViewById(R.id.rtv_add_to_car).performClick();
        idleUntil(() -> goods.findViewById(R.id.rtv_car_number).getVisibility() == View.VISIBLE);
        // The badge counts cart rows: one row, though it holds 2 pieces.
        assertEquals("1", text(goods, R.id.rtv_car_number));
        // The chosen spec is shown with a trailing space after each value.
        assertEquals("红色 M ", text(goods, R.id.tv_type));
        assertEquals(2, NetWorkManager.getRequest().getCartsList(1, 10).blockingFirst().getData().list.get(0).number);
        assertEquals(1, SharedPreferenceHelper.getCartsNumber());

        click(goods, R.id.rtv_buy);
        Intent order = started(goods);
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // The goods list extra is JSON for a list of cart items; it is parsed back to check the
        // chosen sku.
        List<ShopGoodsCarItemVO> items = JsonUtil.jsonToObj(order.getStringExtra(CreateOrderActivity.GOODS_LIST),
                new TypeToken<List<ShopGoodsCarItemVO>>() {
                }.getType());
        assertEquals("201", items.get(0).sku_id);
        assertEquals(2, items.get(0).number);
        // The live room 7 from the intent goes with the item into the order.
        assertEquals(7, items.get(0).liveRoomID);

        click(goods, R.id.iv_share);
        assertTrue(opened(goods, ShareActivity.class));
    }

    @Test
    public void withoutAGoodsIdTheScreenCloses() {
        // Goods id 0 finishes the screen as soon as it opens.
        assertTrue(openGoods(0, 0).isFinishing());
    }
}
