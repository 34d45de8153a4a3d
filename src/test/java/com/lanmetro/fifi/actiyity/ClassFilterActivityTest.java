/*
 * Tests the class filter panel, which starts from the filter passed under FILTER and reloads its
 * coach grid for the chosen category. The strip returns the choices as a ClassFilter with
 * RESULT_OK. Both tests start in category 4, whose grid loads one coach, then switch to category 2
 * and read the serialized filter back from the result intent.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.TeacherListDTO;
import com.lanmetro.fifi.entry.vo.ClassFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class ClassFilterActivityTest extends StartScreenTest {

    /** The grid position of the coach of this name, or -1. */
    private static int coach(GridView coaches, String name) {
        // Scans the adapter's TeacherListDTO.ListBean rows in order and returns the first whose
        // username matches.
        for (int i = 0; i < coaches.getAdapter().getCount(); i++) {
            if (name.equals(((TeacherListDTO.ListBean) coaches.getAdapter().getItem(i)).username)) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the panel on this filter and waits for the one coach of its category. */
    private static ClassFilterActivity openPanel(ClassFilter filter) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassFilterActivity.class).putExtra(ClassFilterActivity.FILTER, filter);
        ClassFilterActivity panel = open(ClassFilterActivity.class, intent);
        GridView coaches = panel.findViewById(R.id.gridview);
        // The coach grid fills after the panel opens. Category 4 is expected to have exactly one
        // coach, so a count of one marks the load.
        idleUntil(() -> coaches.getAdapter().getCount() == 1);
        return panel;
    }

    /** The panel opens on the list's filter, reloads the coaches per category, resets, and the strip applies. */
    @Test
    public void filterPanelShowsTheFilterAndReturnsItsChoices() throws Exception {
        signInNewUser();
        ClassFilter yoga = new ClassFilter();
        yoga.course_category_id = 4;
        yoga.level.add("1");
        yoga.teacher_ids.add("161");
        ClassFilterActivity panel = openPanel(yoga);
        GridView coaches = panel.findViewById(R.id.gridview);
        assertEquals(1, coaches.getAdapter().getCount());
        // Level "1" shows as the second level button being selected.
        assertTrue(panel.findViewById(R.id.tv_level2).isSelected());

        // The third type button picks category 2, as the result below shows, and reloads the grid
        // with that category's coaches.
        click(panel, R.id.tv_type3);
        idleUntil(() -> coach(coaches, "赵教练") >= 0);
        assertEquals(-1, coach(coaches, "王教练"));
        click(panel, R.id.tv_time2);
        // Reset clears the level and time buttons but keeps category 2, which the result still
        // carries.
        click(panel, R.id.tv_reset);
        assertTrue(!panel.findViewById(R.id.tv_level2).isSelected() && !panel.findViewById(R.id.tv_time2).isSelected());
        // The coach picked after the reset is the one returned, id 162.
        coaches.performItemClick(null, coach(coaches, "赵教练"), 0);
        // tv_level4 adds level "3", one below its button number, just as tv_level2 stood for "1".
        click(panel, R.id.tv_level4);
        click(panel, R.id.v_left);

        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        ClassFilter chosen = (ClassFilter) shadowOf(panel).getResultIntent().getSerializableExtra(ClassFilterActivity.FILTER);
        assertEquals(2, chosen.course_category_id);
        assertEquals(Collections.singleton("3"), chosen.level);
        assertEquals(Collections.singleton("162"), chosen.teacher_ids);
        assertTrue(chosen.search_time.isEmpty());
    }

    /** A coach picked under one category is not returned once the category changes. */
    @Test
    public void changingTheCategoryDropsTheCoachesPickedBefore() throws Exception {
        signInNewUser();
        ClassFilter yoga = new ClassFilter();
        yoga.course_category_id = 4;
        yoga.teacher_ids.add("161");
        ClassFilterActivity panel = openPanel(yoga);
        GridView coaches = panel.findViewById(R.id.gridview);

        click(panel, R.id.tv_type3);
        idleUntil(() -> coach(coaches, "赵教练") >= 0);
        click(panel, R.id.v_left);

        ClassFilter chosen = (ClassFilter) shadowOf(panel).getResultIntent().getSerializableExtra(ClassFilterActivity.FILTER);
        assertEquals(2, chosen.course_category_id);
        // Coach 161, picked under category 4, is not carried into category 2.
        assertTrue(chosen.teacher_ids.isEmpty());
    }
}
