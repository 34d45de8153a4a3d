/*
 * Tests of the running page, the main screen's tab at index 5. grid() reads the class names from
 * the RefushGridView's adapter data. shows() polls until those names equal the given ones and then
 * returns them. The first test checks the three classes, a tap that opens class 167 and the shoe
 * button. The second test checks that MainActivity.filterChange narrows the list only for a
 * running filter.
 */
package com.lanmetro.fifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ClassDetailInfoActivity;
import com.lanmetro.fifi.actiyity.ConnShoesActivity;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.actiyity.StartScreenTest;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.view.RefushGridView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportRunningFragmentTest extends StartScreenTest {

    private static MainActivity openPage(int page) {
        signInNewUser();
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(page).performClick();
        idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static List<String> grid(MainActivity main) {
        List<String> names = new ArrayList<>();
        // The unchecked cast assumes the refresh view is a RefushGridView of ClassDetail items.
        for (ClassDetail item : ((RefushGridView<ClassDetail>) main.findViewById(R.id.refresh)).getListAdapter().getDatas()) {
            names.add(item.name);
        }
        return names;
    }

    private static List<String> shows(MainActivity main, String... names) throws InterruptedException {
        // The callers assert against the same names they pass here, so this call serves mainly as
        // a wait.
        idleUntil(() -> grid(main).equals(Arrays.asList(names)));
        return grid(main);
    }

    @Test
    public void runningPageListsRunningClassesAndOpensThemAndTheShoes() throws Exception {
        MainActivity main = openPage(5);
        assertEquals(Arrays.asList("间歇跑", "室内慢跑", "快跑听单"), shows(main, "间歇跑", "室内慢跑", "快跑听单"));

        GridView grid = main.findViewById(R.id.gridview);
        // Passes position 1 and row id 0; the class at that row has id 167.
        grid.performItemClick(null, 1, 0);
        Intent details = started(main);
        assertEquals(ClassDetailInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(167, details.getIntExtra("class_id", 0));

        click(main, R.id.rll_conn);
        assertTrue(opened(main, ConnShoesActivity.class));
    }

    /** Only a running (category 1) filter reaches the running page. */
    @Test
    public void theMainScreensFilterNarrowsTheRunningClassesOfItsCategoryOnly() throws Exception {
        MainActivity main = openPage(5);
        shows(main, "间歇跑", "室内慢跑", "快跑听单");

        // This filter keeps the default category and only adds level "2", so after idling the list
        // must be unchanged.
        ClassFilter bike = new ClassFilter();
        bike.level.add("2");
        main.filterChange(bike);
        idle();
        assertEquals(Arrays.asList("间歇跑", "室内慢跑", "快跑听单"), grid(main));

        ClassFilter running = new ClassFilter();
        // Category 1 with level "0" drops the first class and leaves the other two in their order.
        running.course_category_id = 1;
        running.level.add("0");
        main.filterChange(running);
        assertEquals(Arrays.asList("室内慢跑", "快跑听单"), shows(main, "室内慢跑", "快跑听单"));
    }
}
