package com.lanmetro.fifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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
        assertEquals(12, grid.getAdapter().getItemCount());
        click(main, R.id.iv_add);
        assertTrue(opened(main, RecommendFollowListActivity.class));
    }
}
