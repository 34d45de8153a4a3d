/*
 * Drives the teacher's live-push screen against the test server. Each test creates a fresh room as
 * the teacher, binds the Bluetooth service, grants media permissions and opens LivePushActivity
 * through goLive. A RoomMember socket then plays a viewer in that room, so the tests can check
 * what the screen broadcasts. The screen's controls sit in its first fragment, and fragmentView
 * reaches them only after a test has waited for the fragment list to fill.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LivePushActivityTest extends LiveRoomTest {

    /** The teacher goes live: permissions allowed, the room the server has for the teacher, the camera's view. */
    private static LivePushActivity goLive() {
        // This runs before the screen opens so that its start-up requests go out as the signed-in
        // teacher; the returned id is not used, and the tests read BaseApplication.getRoom_id()
        // instead.
        newRoom();
        // This registers the binder for the service intent, so the screen's bindService call
        // resolves during setup.
        bluetooth();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return openScreen(LivePushActivity.class, new Intent());
    }

    /**
     * The first fragment is taken to hold the controls; calling this before any fragment is
     * attached throws from get(0).
     */
    private static View fragmentView(LivePushActivity activity, int id) {
        return activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    /** The list's first row as the list binds it. */
    private static View row(RecyclerView list) {
        // This makes a fresh holder of view type 0 and binds position 0 outside the list's own
        // layout, so calling it again after the data changes shows the row's current state.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return row.itemView;
    }

    private static void waitSeconds(int seconds) throws InterruptedException {
        // The wait uses the wall clock, not the looper's clock, so socket threads make real
        // progress while queued main-thread work is drained every 20 ms (11 seconds is about 550
        // passes).
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theHostCountsDownGoesLiveTellsTheRoomAndClosesOnBack() throws Exception {
        LivePushActivity activity = goLive();
        idleUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        int room = BaseApplication.getRoom_id();
        assertEquals(View.VISIBLE, fragmentView(activity, R.id.rl_start_view).getVisibility());
        RoomMember viewer = new RoomMember(RICH_VIEWER, room);

        fragmentView(activity, R.id.rtv_start).performClick();
        idle();
        assertEquals(View.VISIBLE, fragmentView(activity, R.id.tv_downtime).getVisibility());
        // The wait spans the countdown in real time; afterwards the start overlay must be hidden.
        waitSeconds(11);
        assertEquals(View.GONE, fragmentView(activity, R.id.rl_start_view).getVisibility());
        // last polls for up to ten more seconds, so a late broadcast of type 11 still counts.
        assertTrue(viewer.last(11) != null);

        // The ranking without the host's own row, and the room's chat.
        fragmentView(activity, R.id.v_fi_rank).performClick();
        idle();
        Dialog rank = ShadowDialog.getLatestDialog();
        // The host's own row is hidden in the ranking dialog; the dialog is dismissed before the
        // chat step so it does not cover the screen.
        assertEquals(View.GONE, rank.findViewById(R.id.ll_mine).getVisibility());
        rank.dismiss();
        idle();
        viewer.send("{\"type\":1,\"content\":\"开始了\"}");
        // More than one entry means the viewer's message was added after whatever the list already
        // held.
        idleUntil(() -> ((android.widget.ListView) fragmentView(activity, R.id.lv_message)).getAdapter().getCount() > 1);

        pressBack(activity);
        tapPopupButton("退出");
        assertTrue(activity.isFinishing());
        viewer.close();
    }

    @Test
    public void tappingStartAgainCancelsTheCountdown() throws Exception {
        LivePushActivity activity = goLive();
        idleUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        RoomMember viewer = new RoomMember(RICH_VIEWER, BaseApplication.getRoom_id());
        fragmentView(activity, R.id.rtv_start).performClick();
        idle();
        // Two seconds into the countdown, the second tap on the same button cancels it.
        waitSeconds(2);
        fragmentView(activity, R.id.rtv_start).performClick();
        idle();
        assertEquals(View.GONE, fragmentView(activity, R.id.tv_downtime).getVisibility());
        assertEquals(View.VISIBLE, fragmentView(activity, R.id.rtv_test_message).getVisibility());
        // This waits well past the countdown to prove it never finished; last(11) then spends its
        // full ten seconds before returning null.
        waitSeconds(10);
        assertEquals(View.VISIBLE, fragmentView(activity, R.id.rl_start_view).getVisibility());
        assertNull(viewer.last(11));
        viewer.close();
    }

    @Test
    public void theHostPromotesGoodsWhichTheRoomEchoesAndThePopupMarks() throws Exception {
        LivePushActivity activity = goLive();
        idleUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        RoomMember viewer = new RoomMember(RICH_VIEWER, BaseApplication.getRoom_id());
        click(activity, R.id.rtv_goods);
        Dialog daihuo = ShadowDialog.getLatestDialog();
        RecyclerView list = daihuo.findViewById(R.id.recyclerView);
        // The goods load asynchronously, and the dialog is expected to list exactly two.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list).findViewById(R.id.tv_choose).performClick();
        // The row's choose tap is sent to the room as a type 5 message whose body names the good
        // with id 2.
        assertEquals(2, viewer.last(5).getAsJsonObject("body").getAsJsonObject("good").get("id").getAsInt());
        idleUntil(() -> activity.findViewById(R.id.rtv_point).getVisibility() == View.VISIBLE);
        // The row is bound again so that the label reflects the state after the server's echo.
        TextView choose = row(list).findViewById(R.id.tv_choose);
        assertEquals(activity.getString(R.string.daihuo_cancel), choose.getText().toString());
        viewer.close();
    }
}
