package com.lanmetro.fifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.LivePlayActivity;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.actiyity.RoomListActivity;
import com.lanmetro.fifi.actiyity.ShortVideoActivity;
import com.lanmetro.fifi.actiyity.StartScreenTest;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.entry.dto.LoginResultDTO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.MessageManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.view.RefushListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import backend.StandInRows;
import backend.StandInStore;

public class LiveListFragmentTest extends StartScreenTest {

    /**
     * Builds a live that runs from 23:58 to 23:59 on the day inDays away from today, with the
     * given status, and returns the new row's id. For example, inDays 6 gives the date six days
     * ahead, the seventh cell of the week strip.
     */
    private static int addLive(int status, int inDays) {
        JsonObject live = JsonParser.parseString("{\"user_id\": 20, \"title\": \"今日骑行\", \"category_id\": 1, \"tags\": [{\"id\": 1, \"title\": \"燃脂\"}],"
                + " \"cover_url\": \"\", \"url\": \"\", \"pull_url\": \"\", \"teacher\": {\"id\": 20, \"username\": \"菲教练\", \"avatar\": \"\"}}").getAsJsonObject();
        // inDays * 86400000L shifts the current time by whole days, worked out in long arithmetic.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + inDays * 86400000L));
        live.addProperty("status", status);
        live.addProperty("start_time", today + " 23:58:00");
        live.addProperty("end_time", today + " 23:59:00");
        return StandInRows.add(server, "lives", live);
    }

    /**
     * Linear search of the adapter by live id; -1 means the live is not in the list yet, which the
     * idleUntil conditions use as not loaded.
     */
    private static int position(RefushListView<LiveRoomDTO> list, int id) {
        for (int i = 0; i < list.getListAdapter().getCount(); i++) {
            if (list.getListAdapter().getItem(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void liveTabListsTodaysLivesOpensThemAndSetsAReminder() throws Exception {
        LoginResultDTO user = signInNewUser();
        // Two lives today, one with status 0 and one with status 1, plus one live six days ahead
        // for the week strip.
        int booked = addLive(0, 0);
        int living = addLive(1, 0);
        addLive(0, 6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.changePage(1);
        idle();
        // The RefushListView wrapper holds the adapter, while the inner ListView with id listView
        // takes item clicks.
        RefushListView<LiveRoomDTO> list = main.findViewById(R.id.listview);
        ListView rows = list.findViewById(R.id.listView);
        idleUntil(() -> position(list, living) >= 0);
        // The seventh day has a live, so its cell in the week strip is dark.
        TextView lastDay = main.findViewById(R.id.tv_date7);
        idleUntil(() -> lastDay.getCurrentTextColor() == main.getColor(R.color.c_333333));
        assertEquals(main.getColor(R.color.c_333333), lastDay.getCurrentTextColor());

        rows.performItemClick(rows, position(list, living), 0);
        Intent play = started(main);
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        // The room_data extra holds the room as JSON, and its id must be the clicked live's id.
        assertEquals(living, JsonParser.parseString(play.getStringExtra("room_data")).getAsJsonObject().get("id").getAsInt());

        // The reminder popup: the configured minutes, the second box only, so flag 5.
        list.getListAdapter().getView(position(list, booked), null, rows).findViewById(R.id.bt_book).performClick();
        idle();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The message is filled in once the configured minutes arrive, so the test waits for the
        // number before checking the full text.
        idleUntil(() -> ((TextView) popup.findViewById(R.id.tv_msg)).getText().toString().contains("10"));
        assertEquals("开播前10分钟提醒我", ((TextView) popup.findViewById(R.id.tv_msg)).getText().toString());
        popup.findViewById(R.id.checkbox1).performClick();
        popup.findViewById(R.id.tv_right).performClick();
        // The subscription is saved asynchronously, so the test waits for its row before reading
        // it.
        idleUntil(() -> !StandInStore.rows(server, "subscribes", "user_id", user.user.id).isEmpty());
        List<JsonObject> subscribed = StandInStore.rows(server, "subscribes", "user_id", user.user.id);
        assertEquals(booked, subscribed.get(0).get("subscribe_id").getAsInt());
        assertEquals(5, subscribed.get(0).get("push_type").getAsInt());
        idleUntil(() -> main.getString(R.string.reminder_set).equals(ShadowToast.getTextOfLatestToast()));

        tap(main, main.findViewById(R.id.rl_short_video));
        assertTrue(opened(main, ShortVideoActivity.class));
        tap(main, main.findViewById(R.id.rl_create_room));
        assertTrue(opened(main, RoomListActivity.class));
    }

    @Test
    public void comingBackToTheLiveTabReloadsItsList() throws Exception {
        signInNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.changePage(1);
        idle();
        RefushListView<LiveRoomDTO> list = main.findViewById(R.id.listview);
        View loading = main.findViewById(R.id.loading);
        idleUntil(() -> loading.getVisibility() == View.GONE);
        // A live added after the first load only shows if leaving the tab and coming back reloads
        // the list.
        int later = addLive(1, 0);
        main.changePage(0);
        main.changePage(1);
        idleUntil(() -> position(list, later) >= 0);
        assertTrue(position(list, later) >= 0);
    }

    /** Moves the unread check's last answer this many milliseconds into the past; returns when it now stands. */
    private static long ageBadgeCheck(long millis) {
        try {
            Field last = MessageManager.class.getDeclaredField("lastGetTime");
            last.setAccessible(true);
            last.setLong(MessageManager.getInstance(), last.getLong(MessageManager.getInstance()) - millis);
            return last.getLong(MessageManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A friend follows me and invites me to a room; I am signed in again afterwards. */
    private static void invite(LoginResultDTO friend, LoginResultDTO me) {
        // Requests act as whichever token is stored, so the friend's token is saved for the follow
        // and the room, and then the user's own token is put back.
        SharedPreferenceHelper.saveToken(friend.token);
        NetWorkManager.getRequest().follows(me.user.id, 1).blockingFirst();
        NetWorkManager.getRequest().createRoom(String.valueOf(me.user.id), 101, "2030-01-01 20:00:00").blockingFirst();
        SharedPreferenceHelper.saveToken(me.token);
    }

    @Test
    public void theGymBadgeShowsAPendingInvitationWhenTheLiveTabFirstOpens() throws Exception {
        LoginResultDTO friend = signInNewUser();
        LoginResultDTO me = signInNewUser();
        invite(friend, me);
        // Aging by 60 s makes the main screen's first check go to the server; before holds the
        // aged time, so a change in it marks the check's answer.
        long before = ageBadgeCheck(60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's own check answers while the live tab is not yet there to hear it.
        idleUntil(() -> ageBadgeCheck(0) != before);
        // The live tab is opened only after that answer, so its badge must come from the stored
        // result.
        main.changePage(1);
        idleUntil(() -> main.findViewById(R.id.point_gym) != null && main.findViewById(R.id.point_gym).getVisibility() == View.VISIBLE);
        assertTrue(onScreen(main.findViewById(R.id.point_gym)));
    }

    @Test
    public void theGymBadgeShowsAnInvitationOnceTheTenSecondCacheRunsOutAfterTheRooms() throws Exception {
        LoginResultDTO friend = signInNewUser();
        LoginResultDTO me = signInNewUser();
        // Aged so the first check goes to the server, which has no invitation yet.
        ageBadgeCheck(60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.changePage(1);
        idle();
        View badge = main.findViewById(R.id.point_gym);
        idleUntil(() -> main.findViewById(R.id.loading).getVisibility() == View.GONE);

        // The invitation is created after that first check has stored a count of none.
        invite(friend, me);

        // Coming back from the room list triggers a new check; receiveResult stands in for that
        // return.
        click(main, R.id.rl_create_room);
        Intent rooms = started(main);
        shadowOf(main).receiveResult(rooms, Activity.RESULT_OK, null);
        idle();
        // Within ten seconds of the last check the cached count (none) stands.
        assertEquals(View.GONE, badge.getVisibility());

        // Eleven seconds is past the ten-second cache, so the next return asks the server and
        // finds the invitation.
        ageBadgeCheck(11000);
        click(main, R.id.rl_create_room);
        shadowOf(main).receiveResult(started(main), Activity.RESULT_OK, null);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
