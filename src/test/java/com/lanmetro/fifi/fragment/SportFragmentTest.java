/*
 * Tests of the training home, the main screen's first page: a SportFragment whose child pages hold
 * the bike, yoga and power categories. openTrainingHome signs up a user and waits until all three
 * pages have rows in their hot-class list. The helpers then find a page by its fragment type and
 * read its first class or tap a RecyclerView row after forcing a layout. One test follows each tap
 * to the intent it starts and the extras it carries. The other drives pull-to-refresh on the power
 * page.
 */
package com.lanmetro.fifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ClassDetailInfoActivity;
import com.lanmetro.fifi.actiyity.ClassListActivity;
import com.lanmetro.fifi.actiyity.ConnectListActivity;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.actiyity.StartScreenTest;
import com.lanmetro.fifi.actiyity.TeacherDetailInfoActivity;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.network.NetWorkManager;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;

public class SportFragmentTest extends StartScreenTest {

    /** The main screen's first page, the training home, with its three category pages loaded. */
    private static MainActivity openTrainingHome() throws Exception {
        signInNewUser();
        MainActivity main = open(MainActivity.class, null);
        // All three pages must load because the tests read pages 1 and 2 as well as the bike page.
        for (int i = 0; i < 3; i++) {
            ListView hot = page(main, i).findViewById(R.id.listview_class);
            idleUntil(() -> hot.getAdapter().getCount() > 0);
        }
        return main;
    }

    private static SportFragment sport(MainActivity main) {
        // Assumes the SportFragment is the first fragment in the activity's manager; otherwise the
        // cast throws.
        return (SportFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** The root view of the category page at this position (0 bike, 1 yoga, 2 power). */
    private static View page(MainActivity main, int position) {
        // The position indexes this array directly, so only 0, 1 and 2 are valid.
        Class<?> type = new Class<?>[]{SportBikeFragment.class, SportYogaFragment.class, SportPowerFragment.class}[position];
        for (Fragment fragment : sport(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Reached when the page's fragment is not yet attached, and the error names the position
        // asked for.
        throw new AssertionError("no page " + position);
    }

    private static String firstHotClass(View page) {
        ListView hot = page.findViewById(R.id.listview_class);
        return ((ClassDetail) hot.getAdapter().getItem(0)).name;
    }

    private static void tapRow(View page, int list, int position) {
        RecyclerView recycler = page.findViewById(list);
        // Scrolls to the row, then lays the list out at an exact 2000 × 2000. This makes a view
        // holder exist for the position; without the layout, the lookup below returns null.
        recycler.scrollToPosition(position);
        int size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        recycler.measure(size, size);
        recycler.layout(0, 0, 2000, 2000);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void trainingHomeShowsEachCategoryAndOpensWhatIsTapped() throws Exception {
        MainActivity main = openTrainingHome();
        View bike = page(main, 0);
        assertEquals("燃脂骑行", firstHotClass(bike));
        assertEquals("晨间唤醒瑜伽", firstHotClass(page(main, 1)));
        assertEquals("全身力量", firstHotClass(page(main, 2)));

        click(main, R.id.rtv_tab12);
        // rtv_tab12 moves the pager to index 1. rtv_tab1 then brings it back to 0 so that the bike
        // page is shown for the taps that follow.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        click(main, R.id.rtv_tab1);

        tapRow(bike, R.id.recyclerView_banner, 0);
        Intent details = started(main);
        assertEquals(ClassDetailInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(160, details.getIntExtra("class_id", 0));

        ListView hot = bike.findViewById(R.id.listview_class);
        // Passes position 1 and row id 0; the expected class id is that of the adapter item at
        // position 1.
        hot.performItemClick(null, 1, 0);
        assertEquals(((ClassDetail) hot.getAdapter().getItem(1)).id, started(main).getIntExtra("class_id", 0));

        tapRow(bike, R.id.recyclerView_teacher, 0);
        Intent coach = started(main);
        assertEquals(TeacherDetailInfoActivity.class.getName(), coach.getComponent().getClassName());
        // The expected coach id comes from the same teacher request with argument 3, so the check
        // follows the server's data rather than a fixed number.
        int firstCoach = NetWorkManager.getRequest().getSportTeacher(3).blockingFirst().getData().get(0).id;
        assertEquals(firstCoach, coach.getIntExtra("teacher_id", 0));

        tapRow(bike, R.id.recyclerView_level, 2);
        ClassFilter level = (ClassFilter) started(main).getSerializableExtra(ClassListActivity.FILTER);
        // The level row at position 2 yields a filter with category 3 and the level set {"2"}.
        assertEquals(3, level.course_category_id);
        assertEquals(Collections.singleton("2"), level.level);

        bike.findViewById(R.id.rl_time3).performClick();
        idle();
        Intent time = started(main);
        assertEquals(ClassListActivity.class.getName(), time.getComponent().getClassName());
        // The third time tile yields a filter whose search_time is the single value "gt_30".
        assertEquals(Collections.singleton("gt_30"), ((ClassFilter) time.getSerializableExtra(ClassListActivity.FILTER)).search_time);

        click(main, R.id.ll_connect);
        assertTrue(opened(main, ConnectListActivity.class));
    }

    /** The spinner stops only when the shown page's reload has finished (its loadFinish). */
    @Test
    public void pullingDownReloadsTheShownCategory() throws Exception {
        MainActivity main = openTrainingHome();
        click(main, R.id.rtv_tab3);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe);
        // setRefreshing(true) does not call the listener, so the private mListener is read by
        // reflection and called just as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Waits until the fragment itself stops the spinner once the shown page's reload ends.
        idleUntil(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
        assertEquals("全身力量", firstHotClass(page(main, 2)));
    }
}
