/*
 * Exercises the body data screen's two pages, weight at fragment index 0 and height at 1. Values
 * go in through the popups the pages' rows open. The test then checks the values on screen, the
 * BMI line of both pages, the charts, the target weight and the history stored on the server. The
 * charts are read from the history view's private list by reflection. Each test signs in a new
 * user and opens a new screen, so the first assertions read that account's starting weight and
 * BMI.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.BodyDataHistoryListDTO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.view.BodyDataHistortView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class BodyDataActivityTest extends ProfileScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BodyDataActivity bodyData;

    @Before
    public void openBodyData() {
        signInNewUser();
        bodyData = open(BodyDataActivity.class, new Intent(app, BodyDataActivity.class));
    }

    private View page(int index) {
        // Relies on the fragment manager listing the weight page before the height page. This also
        // has to hold for the fragments a recreated activity restores.
        Fragment fragment = bodyData.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the row, types the value into its popup and confirms. */
    private void enter(View page, int row, String value) throws Exception {
        page.findViewById(row).performClick();
        idle();
        // The popup is whichever dialog opened last. Confirming saves asynchronously, so the wait
        // ends only once that dialog has closed.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) popup.findViewById(R.id.et_input)).setText(value);
        popup.findViewById(R.id.tv_right).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The values the page's chart draws, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Float> chart(View page) {
        try {
            // The chart keeps its points in a private field named values. If the field is missing
            // or unreadable, an AssertionError fails the test instead of needing a throws clause.
            Field values = BodyDataHistortView.class.getDeclaredField("values");
            values.setAccessible(true);
            return (List<Float>) values.get(page.findViewById(R.id.history));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private BodyDataHistoryListDTO history(int type) {
        // The tests read type 1 back as weight history and type 2 as height, taking the first item
        // as the latest entry.
        return NetWorkManager.getRequest().getBodyDataHistory(type, 1, 7).blockingFirst().getData();
    }

    @Test
    public void newWeightHeightAndTargetAreSavedIntoTheHistoryAndBothPagesShowTheNewBmi() throws Exception {
        assertEquals("55.0", text(page(0), R.id.tv_value));
        assertEquals("BMI 20.2  正常", text(page(0), R.id.tv_bmi));

        enter(page(0), R.id.rl_value, "80");
        enter(page(0), R.id.rl_value, "78.5");
        idleUntil(() -> chart(page(0)).size() == 2);
        assertEquals(Arrays.asList(80f, 78.5f), chart(page(0)));
        // This third weight is not part of the chart check. It is the 80.0 the server's weight
        // history lists first at the end.
        enter(page(0), R.id.rl_value, "80");
        assertEquals("80.0", text(page(0), R.id.tv_value));
        assertEquals("BMI 29.4  偏胖", text(page(0), R.id.tv_bmi));
        // Setting the weight refreshes the height page's BMI as well, not only the page that was
        // edited.
        assertEquals("BMI 29.4  偏胖", text(page(1), R.id.tv_bmi));

        enter(page(1), R.id.rl_value, "160");
        assertEquals("160.0", text(page(1), R.id.tv_value));
        idleUntil(() -> chart(page(1)).size() == 1);
        assertEquals(Arrays.asList(160f), chart(page(1)));
        // 80 kg at 160 cm gives 80 / 1.6² = 31.25, shown to one place as 31.3.
        assertEquals("BMI 31.3  肥胖", text(page(0), R.id.tv_bmi));

        enter(page(0), R.id.rl_hope_weight, "60");
        assertEquals("60.0", text(page(0), R.id.tv_hope_weight));
        assertEquals(60f, BaseApplication.getUserInfo().targetWeight, 0);

        assertEquals("80.0", history(1).list.get(0).number);
        assertEquals("160.0", history(2).list.get(0).number);
        // Only one height went in, so the height history totals one entry.
        assertEquals(1, history(2).pagination.total);
    }

    /** After a rotation, a new weight still refreshes both restored pages' BMI. */
    @Test
    public void afterARotationANewWeightRefreshesBothPages() throws Exception {
        // recreate() destroys and rebuilds the activity as a rotation does. bodyData now points at
        // the rebuilt screen, so page() reads the restored fragments.
        bodyData = Robolectric.buildActivity(BodyDataActivity.class, new Intent(app, BodyDataActivity.class)).setup().recreate().get();
        idle();
        enter(page(0), R.id.rl_value, "80");
        assertEquals("BMI 29.4  偏胖", text(page(0), R.id.tv_bmi));
        assertEquals("BMI 29.4  偏胖", text(page(1), R.id.tv_bmi));
    }

    @Test
    public void theChartsHeightTitleTurnsToTheHeightPage() {
        View chart = page(0).findViewById(R.id.history);
        // The tap point is taken in pixels from the app's dimension resources. Only ACTION_DOWN is
        // dispatched, so the chart has to switch pages on the down event alone.
        float x = bodyData.getResources().getDimensionPixelSize(R.dimen.qb_px_185);
        float y = bodyData.getResources().getDimensionPixelSize(R.dimen.qb_px_40);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        assertEquals(1, ((ViewPager) bodyData.findViewById(R.id.viewpage)).getCurrentItem());
    }

    @Test
    public void theBmiClassFollowsTheServersBmiAtEachBoundary() {
        // At 100 cm the height is 1 m, so the BMI equals the weight: 24 kg prints as "BMI 24.0".
        // This lets each weight below sit exactly on a class edge.
        NetWorkManager.getRequest().updataUserInfoHeight(100).blockingFirst();
        String[] weights = {"16.4", "16.5", "18.5", "24", "27", "30"};
        // 16.4 and 16.5 straddle the first edge. Each of the other weights sits on the lower edge
        // of its class.
        int[] classes = {R.string.skinny, R.string.thin, R.string.medium, R.string.overweight, R.string.corpulent, R.string.obesity};
        for (int i = 0; i < weights.length; i++) {
            // Each weight is saved on the server, and the user the server returns replaces the
            // app's cached user before refreshBMI() is called directly.
            BaseApplication.setUserInfo(NetWorkManager.getRequest().updataUserInfoWeight(Float.parseFloat(weights[i])).blockingFirst().getData().transform());
            bodyData.refreshBMI();
            assertEquals(String.format("BMI %.1f  %s", Float.parseFloat(weights[i]), app.getString(classes[i])), text(page(1), R.id.tv_bmi));
        }
    }
}
