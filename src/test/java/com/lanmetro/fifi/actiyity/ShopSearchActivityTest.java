/*
 * Checks the shop search screen against the server's goods and the locally stored search history.
 * Before each test a new user signs in, the stored history is emptied and the screen is opened.
 * searchFor types a term, taps the search icon and takes the intent that tap started. The first
 * test opens that goods list intent itself to check the grid and its item tap.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ShopSearchActivityTest extends StartScreenTest {
    private ShopSearchActivity search;

    @Before
    public void openSearch() {
        signInNewUser();
        // Emptied before the screen opens, so the history assertions see only this test's
        // searches.
        SharedPreferenceHelper.saveSearchHistory(null);
        search = open(ShopSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopSearchActivity.class));
    }

    private Intent searchFor(String term) {
        type(search, R.id.et_search, term);
        click(search, R.id.iv_search);
        return started(search);
    }

    @Test
    public void aSearchShowsTheMatchingGoodsInTwoColumnsAndATapOpensOne() throws Exception {
        Intent results = searchFor("FiFi");
        assertEquals(ShopSearchGoodsListActivity.class.getName(), results.getComponent().getClassName());
        ShopSearchGoodsListActivity list = open(ShopSearchGoodsListActivity.class, results);
        GridView grid = list.findViewById(R.id.gridview);
        // The goods arrive asynchronously, and the expected result for this term is two items.
        idleUntil(() -> grid.getCount() == 2);

        assertEquals(2, grid.getCount());
        assertEquals(2, grid.getNumColumns());
        // Position 1 is the second item, and its goods id is expected to be 4.
        grid.performItemClick(null, 1, 1);
        assertEquals(4, started(list).getIntExtra(ShopGoodsInfoActivity.GOODS_ID, 0));
    }

    @Test
    public void historyKeepsTheNineNewestTermsOnceEachReSearchesOnTapAndClears() {
        for (int i = 1; i <= 10; i++) {
            searchFor("词" + i);
        }
        // Ten distinct terms overflow the nine-entry history, so the oldest, 词1, is dropped.
        // Searching 词5 again adds no second copy and, as the expected list shows, leaves it where
        // it was.
        searchFor("词5");
        assertEquals(Arrays.asList("词2", "词3", "词4", "词5", "词6", "词7", "词8", "词9", "词10"), SharedPreferenceHelper.getSearchHistory());

        RecyclerView terms = search.findViewById(R.id.recyclerView1);
        // Without a measure and layout the list creates no view holders, so the row lookup below
        // would find nothing.
        terms.measure(0, 0);
        terms.layout(0, 0, 1000, 1000);
        terms.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("词2", started(search).getStringExtra(ShopSearchGoodsListActivity.SEARCH));

        click(search, R.id.iv_del);
        assertEquals(0, terms.getAdapter().getItemCount());
        assertTrue(SharedPreferenceHelper.getSearchHistory().isEmpty());
    }
}
