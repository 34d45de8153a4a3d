package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.tencent.rtmp.TXLivePusher;

import org.junit.Test;

public class LivePlayActivityTest extends LiveRoomTest {

    @Test
    public void watchingShowsTheRoomAndItsPeopleHidesOverlaysOnSwipeAndTheHostLeavingThenExits() throws Exception {
        int room = newRoom();
        TXLivePusher hostStream = new TXLivePusher(BaseApplication.getContext());
        hostStream.startPusher("rtmp://127.0.0.1/live/live_" + room);
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        assertEquals("菲教练", ((TextView) activity.findViewById(R.id.tv_room_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_close).getVisibility());

        // The host comes in: the viewer count follows the room.
        RoomMember host = new RoomMember(TEACHER, room);
        idleUntil(() -> "2".equals(((TextView) activity.findViewById(R.id.tv_num)).getText().toString()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());

        swipe(activity, 100, 400);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_showView).getVisibility());
        idleUntil(() -> activity.findViewById(R.id.rl_top).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_views).getVisibility());
        swipe(activity, 400, 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_top).getVisibility());

        hostStream.stopPusher();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_close).getVisibility());

        // The room's own close button (the goods card has one too).
        activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_close).performClick();
        idle();
        tapPopupButton("退出");
        assertTrue(activity.isFinishing());
        host.close();
    }

    private static void swipe(LivePlayActivity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 505, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 510, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 510, 0));
        idle();
    }
}
