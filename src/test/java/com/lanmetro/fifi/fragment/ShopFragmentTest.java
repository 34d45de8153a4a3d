/*
 * One test of the shop page, the main screen's fourth tab. After sign-up and a saved cart count of
 * 2, it waits until the goods grid, the category row and the banner have loaded. It then checks
 * the cart badge and that search, cart and a goods cell each start their screen. Finally it picks
 * a category and waits for the grid to reload with that category's goods.
 */
package com.lanmetro.fifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.actiyity.ShopGoodsCarActivity;
import com.lanmetro.fifi.actiyity.ShopGoodsInfoActivity;
import com.lanmetro.fifi.actiyity.ShopSearchActivity;
import com.lanmetro.fifi.actiyity.StartScreenTest;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShopFragmentTest extends StartScreenTest {

    @Test
    public void shopTabShowsBannersCategoriesAndGoodsAndOpensSearchCartAndGoods() throws Exception {
        signInNewUser();
        // The saved count appears as the badge text "2" on rtv_car.
        SharedPreferenceHelper.saveCartsNumber(2);
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(3).performClick();
        idle();
        // The shop page's root; lookups go through it so that ids repeated on other pages are not
        // matched.
        View shop = main.findViewById(R.id.refresh);
        GridView grid = shop.findViewById(R.id.gridview);
        RecyclerView types = shop.findViewById(R.id.recyclerView);
        Banner banner = shop.findViewById(R.id.banner);
        // Waits for 4 goods, 4 category entries and 2 banner images from the server before
        // asserting.
        idleUntil(() -> grid.getCount() == 4 && types.getAdapter().getItemCount() == 4 && banner.getRealCount() == 2);

        assertEquals(4, grid.getCount());
        assertEquals("2", ((TextView) main.findViewById(R.id.rtv_car)).getText().toString());
        click(main, R.id.et_search);
        assertTrue(opened(main, ShopSearchActivity.class));
        click(main, R.id.rl_car);
        assertTrue(opened(main, ShopGoodsCarActivity.class));
        // Passes position 1 and row id 1. The expected GOODS_ID of 2 matches neither, so the extra
        // comes from the goods at that row.
        grid.performItemClick(null, 1, 1);
        assertEquals(2, started(main).getIntExtra(ShopGoodsInfoActivity.GOODS_ID, 0));

        // The second tab is the first category: its two goods.
        types.measure(0, 0);
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // calls, findViewHolderForAdapterPosition would return null.
        types.layout(0, 0, 1000, 100);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> grid.getCount() == 2);
        assertEquals(2, grid.getCount());
    }
}
