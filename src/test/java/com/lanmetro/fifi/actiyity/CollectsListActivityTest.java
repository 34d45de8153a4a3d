/*
 * Checks that the collections list follows the server. The list's controller is paused and stopped
 * while details screens toggle pins, then brought back, and the test waits for the reloaded rows.
 * Collected classes show there with the latest collected first, a row opens its class, and an
 * uncollected class is gone on the next return.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.view.RefushListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectsListActivityTest extends StartScreenTest {

    @SuppressWarnings("unchecked")
    private static List<String> names(CollectsListActivity collects) {
        List<String> names = new ArrayList<>();
        for (ClassDetail item : ((RefushListView<ClassDetail>) collects.findViewById(R.id.refresh)).getListAdapter().getDatas()) {
            names.add(item.name);
        }
        return names;
    }

    /** Taps the pin on the class's details screen once the class shows there, until the pin shows the new state. */
    private static void togglePin(int classId, boolean collected) throws InterruptedException {
        ClassDetailInfoActivity details = open(ClassDetailInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassDetailInfoActivity.class).putExtra("class_id", classId));
        TextView name = details.findViewById(R.id.tv_class_name);
        // The pin is tapped only after the class name has loaded, since before that a tap does
        // nothing.
        idleUntil(() -> name.getText().length() > 0);
        click(details, R.id.iv_collect);
        ImageView pin = details.findViewById(R.id.iv_collect);
        // collected picks the icon the pin must end on.
        int shown = collected ? R.mipmap.icon_pined : R.mipmap.icon_pin;
        idleUntil(() -> shadowOf(pin.getDrawable()).getCreatedFromResId() == shown);
        assertEquals(shown, shadowOf(pin.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void collectedClassesShowUpAndLeaveOnReturnAndOpenTheirDetails() throws Exception {
        signInNewUser();
        ActivityController<CollectsListActivity> screen = Robolectric.buildActivity(CollectsListActivity.class).setup();
        CollectsListActivity collects = screen.get();
        idle();
        // A new user starts with no collections.
        assertEquals(new ArrayList<String>(), names(collects));

        screen.pause().stop();
        togglePin(163, true);
        togglePin(166, true);
        screen.restart().start().resume();
        idleUntil(() -> names(collects).size() == 2);
        // 166 was collected last and is listed first, with 163 second.
        assertEquals(Arrays.asList("全身力量", "晨间唤醒瑜伽"), names(collects));

        ((ListView) collects.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        Intent details = started(collects);
        assertEquals(ClassDetailInfoActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 is the earlier collection, class 163.
        assertEquals(163, details.getIntExtra("class_id", 0));

        screen.pause().stop();
        togglePin(166, false);
        screen.restart().start().resume();
        // After 166 is uncollected, one row remains.
        idleUntil(() -> names(collects).size() == 1);
        assertEquals(Arrays.asList("晨间唤醒瑜伽"), names(collects));
    }
}
