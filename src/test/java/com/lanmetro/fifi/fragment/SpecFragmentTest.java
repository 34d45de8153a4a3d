/*
 * Tests of the discover page, the main screen's third tab. The first test checks that the opening
 * page's grid holds 12 items and that the add button opens the recommended-users screen. The
 * second finds the SpecFragment's ViewPager and moves to positions 1 and 2. At each position it
 * checks the fragment type and waits until its list has rows.
 */
package com.lanmetro.fifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.actiyity.RecommendFollowListActivity;
import com.lanmetro.fifi.actiyity.StartScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SpecFragmentTest extends StartScreenTest {

    @Test
    public void theDiscoverTabShowsItsPageAndItsAddButtonOpensTheRecommendedUsers() {
        signInNewUser();
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        idle();

        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertTrue(grid.isShown());
        // Checked right after idle, with no poll, so the 12 items must be there once the tab
        // opens.
        assertEquals(12, grid.getAdapter().getItemCount());
        click(main, R.id.iv_add);
        assertTrue(opened(main, RecommendFollowListActivity.class));
    }

    @Test
    public void theDiscoverTabsNextPagesListTheShortVideosAndTheReplays() throws Exception {
        signInNewUser();
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        idle();
        // Stays null if no SpecFragment is attached, and then the loop below fails on its first
        // call.
        ViewPager pager = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SpecFragment) {
                pager = tab.getView().findViewById(R.id.viewpager);
            }
        }
        // pages[i] is expected at pager position i + 1; position 0 holds the grid checked in the
        // first test.
        Class<?>[] pages = {ShortVideoFragment.class, LiveReplayFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // Passing false switches pages without animation, so one idle is enough to show the
            // page.
            pager.setCurrentItem(i + 1, false);
            idle();
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i + 1);
            assertEquals(pages[i], page.getClass());
            ListView list = page.getView().findViewById(R.id.listView);
            // The adapter may be null until data has arrived, so it is checked before its count.
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            assertTrue(list.getAdapter().getCount() > 0);
        }
    }
}
