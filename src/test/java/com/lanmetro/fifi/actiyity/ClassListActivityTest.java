/*
 * Tests the class list screen against the server's classes. It covers a category's default order,
 * re-sorting, filtering through the real filter screen and back, opening a class, and picker mode
 * returning one. openList() starts the screen with a ClassFilter and a type. names() reads the
 * titles from the RefushListView's adapter, and shows() waits until the list begins with the
 * expected titles, because each load is asynchronous.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.view.RefushListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassListActivityTest extends StartScreenTest {

    @SuppressWarnings("unchecked")
    private static List<String> names(Activity list) {
        List<String> names = new ArrayList<>();
        for (ClassDetail item : ((RefushListView<ClassDetail>) list.findViewById(R.id.refresh)).getListAdapter().getDatas()) {
            names.add(item.name);
        }
        return names;
    }

    /** The first rows of the list, once it shows them. */
    private static List<String> shows(Activity list, String... first) throws InterruptedException {
        idleUntil(() -> names(list).size() >= first.length && names(list).subList(0, first.length).equals(Arrays.asList(first)));
        // Returns the same prefix the wait checked. The min keeps subList from throwing when the
        // list is shorter, so the assertion reports the mismatch instead.
        return names(list).subList(0, Math.min(first.length, names(list).size()));
    }

    private static ClassListActivity openList(ClassFilter filter, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassListActivity.class)
                .putExtra(ClassListActivity.FILTER, filter).putExtra(ClassListActivity.TYPE, type);
        return open(ClassListActivity.class, intent);
    }

    /**
     * A filter with only the category set.
     */
    private static ClassFilter filter(int category) {
        ClassFilter filter = new ClassFilter();
        filter.course_category_id = category;
        return filter;
    }

    /** Opens the filter screen from the list, lets the user act on it, and hands its answer back to the list. */
    private static void filterWith(ClassListActivity list, java.util.function.Consumer<ClassFilterActivity> choose) {
        click(list, R.id.right_button);
        // The list starts the filter screen for a result. The shadow only records that request, so
        // the test takes it off the queue and opens the panel from it by hand.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ClassFilterActivity.class.getName(), request.intent.getComponent().getClassName());
        // resolveActivity returns null for a screen that is not declared, which a real launch
        // would fail on.
        assertNotNull("the filter screen is in the manifest", list.getPackageManager().resolveActivity(request.intent, 0));
        ClassFilterActivity panel = open(ClassFilterActivity.class, request.intent);
        choose.accept(panel);
        assertTrue(panel.isFinishing());
        // The panel's result code and data go back through the list's result handling as a real
        // return would. The idle then lets the reloaded list arrive.
        shadowOf(list).receiveResult(request.intent, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        idle();
    }

    /** As the training home's "more" opens it: the bike classes, hottest first. */
    @Test
    public void categorysClassesSortFilterAndOpen() throws Exception {
        signInNewUser();
        // Type 1 is the browsing mode, where a row opens details. Category 3 holds three classes.
        ClassListActivity list = openList(filter(3), 1);

        assertEquals(Arrays.asList("燃脂骑行", "高强度间歇骑行", "爬坡耐力骑行"), shows(list, "燃脂骑行", "高强度间歇骑行", "爬坡耐力骑行"));
        // The time sort moves the first class of the default order to the end.
        click(list, R.id.tv_time);
        assertEquals(Arrays.asList("高强度间歇骑行", "爬坡耐力骑行", "燃脂骑行"), shows(list, "高强度间歇骑行", "爬坡耐力骑行", "燃脂骑行"));

        filterWith(list, panel -> {
            click(panel, R.id.tv_level3);
            click(panel, R.id.tv_ok);
        });
        // With only the third level button set, one class remains. The size check rules out
        // further rows after it.
        assertEquals(Arrays.asList("爬坡耐力骑行"), shows(list, "爬坡耐力骑行"));
        assertEquals(1, names(list).size());

        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(null, 0, 0);
        Intent details = started(list);
        assertEquals(ClassDetailInfoActivity.class.getName(), details.getComponent().getClassName());
        // 161 is the id of the remaining class, passed to the details screen under class_id.
        assertEquals(161, details.getIntExtra("class_id", 0));
    }

    /** The list through the server's filters: coaches, levels and lengths each narrow it; hot is by plays. */
    @Test
    public void eachFilterNarrowsTheList() throws Exception {
        signInNewUser();
        ClassFilter coach = filter(3);
        coach.teacher_ids.add("161");
        // Coach 161 narrows category 3 to one class.
        ClassListActivity list = openList(coach, 1);
        assertEquals(Arrays.asList("高强度间歇骑行"), shows(list, "高强度间歇骑行"));
        assertEquals(1, names(list).size());

        ClassFilter levels = filter(3);
        // These two levels together keep two of category 3's three classes.
        levels.level.addAll(Arrays.asList("0", "3"));
        list = openList(levels, 1);
        assertEquals(Arrays.asList("燃脂骑行", "高强度间歇骑行"), shows(list, "燃脂骑行", "高强度间歇骑行"));
        assertEquals(2, names(list).size());

        ClassFilter length = filter(4);
        // "gt_30" goes to the server as it stands. In category 4 it leaves one class.
        length.search_time.add("gt_30");
        list = openList(length, 1);
        assertEquals(Arrays.asList("流瑜伽"), shows(list, "流瑜伽"));
        assertEquals(1, names(list).size());
    }

    /** As a picker (type 2) a tap returns the class instead of opening it. */
    @Test
    public void pickerReturnsTheChosenClass() throws Exception {
        signInNewUser();
        // Type 2 makes the list a picker. Category 2's first row is the class with id 166.
        ClassListActivity list = openList(filter(2), 2);
        shows(list, "全身力量");
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertEquals(null, started(list));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(166, ((ClassDetail) shadowOf(list).getResultIntent().getSerializableExtra("class")).id);
    }
}
