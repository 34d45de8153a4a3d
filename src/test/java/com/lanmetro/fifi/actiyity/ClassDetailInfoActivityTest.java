/*
 * Checks the class details screen against server data for three classes. It covers the texts and
 * coaches on screen, the collect pin and its toasts, the coach and share screens it starts, the
 * start button's forms chosen by the type extra, and a class the server does not know. openClass()
 * is the shared entry: it waits until either the class name or a toast shows, so each test reads a
 * loaded screen or an error.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.ShareDTO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ClassDetailInfoActivityTest extends StartScreenTest {

    static ClassDetailInfoActivity openClass(int id, int type) {
        // Cleared first, so a toast left from an earlier screen cannot end the wait below early.
        ShadowToast.reset();
        ClassDetailInfoActivity detail = open(ClassDetailInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassDetailInfoActivity.class)
                        .putExtra("class_id", id).putExtra("type", type).putExtra("position", 4));
        try {
            idleUntil(() -> text(detail, R.id.tv_class_name).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int pin(Activity activity) {
        // The pin's state is read as the resource id its drawable was made from: icon_pin before
        // collecting and icon_pined after.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheClassCollectsItOpensItsCoachesAndSharesIt() throws Exception {
        signInNewUser();
        ClassDetailInfoActivity detail = openClass(101, 0);
        assertEquals("燃脂单车入门", text(detail, R.id.tv_class_name));
        assertEquals("120", text(detail, R.id.tv_kcal));
        assertEquals("1级", text(detail, R.id.tv_level));
        assertEquals("林教练", text(detail, R.id.tv_teacher_name));
        assertEquals("苏教练", text(detail, R.id.tv_teacher_name1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_teacher1).getVisibility());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(detail.getString(R.string.class_detail_info_start), text(detail, R.id.startButton));
        assertEquals(R.mipmap.icon_pin, pin(detail));

        click(detail, R.id.iv_collect);
        idleUntil(() -> pin(detail) == R.mipmap.icon_pined);
        assertEquals(detail.getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());
        // The server keeps it: the class opens collected, and a second tap takes it back.
        ClassDetailInfoActivity again = openClass(101, 0);
        assertEquals(R.mipmap.icon_pined, pin(again));
        click(again, R.id.iv_collect);
        idleUntil(() -> pin(again) == R.mipmap.icon_pin);
        assertEquals(detail.getString(R.string.collection_cancel), ShadowToast.getTextOfLatestToast());

        // The first screen, still open, starts the coach screens. started() takes each intent off
        // the queue, so the second check sees coach 32 and not 31 again.
        click(detail, R.id.rl_teacher);
        assertEquals(31, started(detail).getIntExtra("teacher_id", 0));
        click(detail, R.id.rl_teacher1);
        assertEquals(32, started(detail).getIntExtra("teacher_id", 0));

        click(detail, R.id.iv_share);
        // The share screen starts only after an asynchronous step, so the test waits for the
        // intent before taking it.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent share = started(detail);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("一起来上FiFi健身课", ((ShareDTO) share.getSerializableExtra("shareDate")).title);
    }

    @Test
    public void asAClassPickerTheButtonHandsThePositionBackOrIsHidden() {
        signInNewUser();
        // Type 1 labels the button as add. Tapping it finishes with RESULT_OK and the position
        // extra. Type 2 hides the button row, and type 3 shows the other label.
        ClassDetailInfoActivity add = openClass(102, 1);
        assertEquals(add.getString(R.string.class_detail_info_add), text(add, R.id.startButton));
        click(add, R.id.rl_start);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(4, shadowOf(add).getResultIntent().getIntExtra("position", -1));
        assertTrue(add.isFinishing());

        assertEquals(View.GONE, openClass(102, 2).findViewById(R.id.rl_start).getVisibility());
        assertEquals(add.getString(R.string.class_detail_info_disadd), text(openClass(102, 3), R.id.startButton));
    }

    @Test
    public void anUnknownClassToastsTheServersAnswer() {
        signInNewUser();
        ClassDetailInfoActivity detail = openClass(999, 0);
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail, R.id.tv_class_name));
        // With nothing loaded, the class's buttons do nothing.
        click(detail, R.id.iv_collect);
        click(detail, R.id.rl_start);
        click(detail, R.id.rl_teacher);
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
