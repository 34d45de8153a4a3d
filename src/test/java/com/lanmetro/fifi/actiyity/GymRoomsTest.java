/*
 * Covers gym rooms from both sides: a user creates rooms, and an invited friend answers, enters or
 * declines them. Most tests start from friends(), which leaves the creator signed in and returns
 * the pair with the creator first. createRoom books class 101 through the network layer and finds
 * the new room through the friend's latest invitation row in StandInStore. Screens are opened
 * directly or from intents that earlier screens start, results are fed back with receiveResult,
 * and the server rows are checked afterwards. PhoneCalendar is installed as the calendar provider
 * so the alarm's event can be read back.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.JoinClassDialogActivity;
import com.lanmetro.fifi.entry.dto.LoginResultDTO;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.entry.vo.RoomInfoVO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.view.RefushListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.StandInStore;

public class GymRoomsTest extends StartScreenTest {

    /**
     * Sets the token and the user held by BaseApplication together, so that requests and screens
     * both act as this user.
     */
    private static void signInAs(LoginResultDTO user) {
        SharedPreferenceHelper.saveToken(user.token);
        BaseApplication.setUserInfo(user.user.transform());
    }

    /**
     * Clicks the first top-bar view whose text is the given string resource, then idles.
     */
    private static void tapTopBar(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.topBar).findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /**
     * Opens the time dialog and confirms it with the wheels left where they start.
     */
    private static void pickTime(Activity activity, int id) {
        click(activity, id);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialog_surebtn).performClick();
        idle();
    }

    /** Shows a list's rows (RefushListView) as the list view would, and returns the row. */
    private static View row(Activity activity, int list, int position) throws InterruptedException {
        // Waits until the adapter has more than position rows, then builds that row with the inner
        // list view as its parent.
        RefushListView<?> refresh = activity.findViewById(list);
        idleUntil(() -> refresh.getListAdapter().getCount() > position);
        return refresh.getListAdapter().getView(position, null, refresh.findViewById(R.id.listView));
    }

    /** The next screen started within ten seconds, as the answers it waits on arrive. */
    private static Intent startedWithin(Activity activity) {
        Intent intent = null;
        // Polls started() and idles between tries, for up to ten seconds of wall time; returns
        // null if nothing was started.
        for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; idle()) {
            intent = started(activity);
        }
        return intent;
    }

    /**
     * Returns the resource's text, for comparing against the latest toast.
     */
    private static String toast(Activity activity, int text) {
        return activity.getString(text);
    }

    private static LoginResultDTO[] friends() {
        // The friend signs up first, so the second sign-in leaves me as the current user; index 0
        // is me and index 1 is the friend.
        LoginResultDTO friend = signInNewUser();
        LoginResultDTO me = signInNewUser();
        NetWorkManager.getRequest().follows(friend.user.id, 1).blockingFirst();
        return new LoginResultDTO[]{me, friend};
    }

    private static int createRoom(LoginResultDTO friend, long startInSeconds) {
        // A negative startInSeconds puts the start in the past, so the room has already started.
        String start = TimeUtil.DateToString(new Date(System.currentTimeMillis() + startInSeconds * 1000), "yyyy-MM-dd HH:mm:ss");
        NetWorkManager.getRequest().createRoom(String.valueOf(friend.user.id), 101, start).blockingFirst();
        // The room id comes from the newest invitation to the friend, so rooms created one after
        // another each return their own id.
        List<JsonObject> invited = StandInStore.rows(server, "invitations", "to_user_id", friend.user.id);
        return invited.get(invited.size() - 1).get("room_id").getAsInt();
    }

    @Test
    public void aRoomIsCreatedWithAClassATimeAndAFriendWhoThenAcceptsTheInvitation() throws Exception {
        LoginResultDTO[] users = friends();
        RoomListActivity rooms = open(RoomListActivity.class, new Intent());
        tapTopBar(rooms, R.string.create);
        // The intent the room list started is kept, so the creation's result can later be fed back
        // to it.
        Intent toCreate = started(rooms);
        CreateRoomActivity create = open(CreateRoomActivity.class, toCreate);

        click(create, R.id.tv_create);
        // With nothing chosen yet, the create button is refused first for the missing class.
        assertEquals(toast(create, R.string.create_room_toast_input_video), ShadowToast.getTextOfLatestToast());
        click(create, R.id.rl_class);
        Intent toClasses = started(create);
        // The class picker is started with type 2, the same type the class detail gets from an
        // invitation further down.
        assertEquals(2, toClasses.getIntExtra("type", 0));
        // The class list (the classes area's screen) answers with the class picked.
        ClassDetail picked = NetWorkManager.getRequest().getClassDetail(101).blockingFirst().getData().transformClassDetail();
        shadowOf(create).receiveResult(toClasses, Activity.RESULT_OK, new Intent().putExtra("class", picked));
        idle();
        pickTime(create, R.id.date);
        pickTime(create, R.id.time);
        click(create, R.id.tv_create);
        // With the class and time set, the missing friend is the next refusal.
        assertEquals(toast(create, R.string.create_room_toast_input_friend), ShadowToast.getTextOfLatestToast());

        click(create, R.id.rl_friends);
        Intent toFriends = started(create);
        // The friend list is built straight from the started intent, so its result intent can be
        // passed back to the create screen.
        FriendListActivity friendList = Robolectric.buildActivity(FriendListActivity.class, toFriends).setup().get();
        click(friendList, R.id.tv_ok);
        // Confirming with no friend chosen is refused.
        assertEquals(toast(friendList, R.string.friend_list_toast), ShadowToast.getTextOfLatestToast());
        // Selects the first row's friend with its rtv_in button.
        row(friendList, R.id.refresh, 0).findViewById(R.id.rtv_in).performClick();
        click(friendList, R.id.tv_ok);
        shadowOf(create).receiveResult(toFriends, Activity.RESULT_OK, shadowOf(friendList).getResultIntent());
        idle();
        click(create, R.id.tv_create);
        idleUntil(create::isFinishing);
        // The create screen finishes with RESULT_OK, and the room is then read back by my user id.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        JsonObject room = StandInStore.rows(server, "rooms", "user_id", users[0].user.id).get(0);

        // Feeding RESULT_OK back to the room list lets it show the new room; that room's image
        // opens the detail screen.
        shadowOf(rooms).receiveResult(toCreate, Activity.RESULT_OK, null);
        assertEquals(picked.id, room.get("course_id").getAsInt());
        row(rooms, R.id.refresh, 0).findViewById(R.id.iv_image).performClick();
        assertTrue(opened(rooms, RoomDetailInfoActivity.class));

        // The friend sees the invitation and joins it.
        signInAs(users[1]);
        InviteActivity invites = open(InviteActivity.class, new Intent());
        row(invites, R.id.refresh, 0).findViewById(R.id.rtv_join).performClick();
        // Joining sets the invitation's status to 1; the join dialog follows afterwards, so the
        // test waits for it with startedWithin.
        idleUntil(() -> StandInStore.rows(server, "invitations", "to_user_id", users[1].user.id).get(0).get("status").getAsInt() == 1);
        Intent joined = startedWithin(invites);
        assertEquals(JoinClassDialogActivity.class.getName(), joined.getComponent().getClassName());
        // The dialog's time text includes the room's start_time from the server row.
        assertTrue(joined.getStringExtra("time").contains(room.get("start_time").getAsString()));
        // The join screen shows as a floating dialog window.
        assertTrue(Robolectric.buildActivity(JoinClassDialogActivity.class, joined).setup().get().getWindow().isFloating());
    }

    @Test
    public void aRoomStartsWithinSevenDays() throws Exception {
        signInNewUser();
        CreateRoomActivity create = open(CreateRoomActivity.class, new Intent());
        click(create, R.id.date);
        // Turn every wheel as far on as it goes: the day, the month, then the year.
        ViewGroup wheels = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.timepicker);
        // Children are walked from last to first, and the listener is called by hand because
        // setValue does not fire it.
        for (int i = wheels.getChildCount() - 1; i >= 0; i--) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            int old = wheel.getValue();
            wheel.setValue(wheel.getMaxValue());
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
        }
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialog_surebtn).performClick();
        idle();

        Calendar last = Calendar.getInstance();
        // Today plus 6 days, the seventh day counting today, is the latest date the wheels allow.
        last.add(Calendar.DATE, 6);
        assertEquals(TimeUtil.DateToString(last.getTime(), "yyyy-MM-dd"), ((TextView) create.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void anAcceptedInvitationIsDeclinedThroughTheCancelDialog() throws Exception {
        LoginResultDTO[] users = friends();
        // A room an hour away that the friend accepts through joinRoom, so its invitation row is
        // already accepted.
        int roomId = createRoom(users[1], 3600);
        signInAs(users[1]);
        NetWorkManager.getRequest().joinRoom(roomId, 1).blockingFirst();
        InviteActivity invites = open(InviteActivity.class, new Intent());

        // On an accepted row, the join button opens the cancel dialog; confirming it sets the
        // invitation's status to 2.
        row(invites, R.id.refresh, 0).findViewById(R.id.rtv_join).performClick();
        tapPopupButton(invites.getString(R.string.confirm));
        idleUntil(() -> StandInStore.rows(server, "invitations", "room_id", roomId).get(0).get("status").getAsInt() == 2);
        assertEquals(2, StandInStore.rows(server, "invitations", "room_id", roomId).get(0).get("status").getAsInt());
    }

    @Test
    public void anAcceptedRoomThatHasStartedOpensItsClassAndIsEnteredFromTheInvitations() throws Exception {
        LoginResultDTO[] users = friends();
        // Started 5 s ago, so clicking the row opens the class and rtv_add enters the player.
        int roomId = createRoom(users[1], -5);
        signInAs(users[1]);
        NetWorkManager.getRequest().joinRoom(roomId, 1).blockingFirst();
        InviteActivity invites = open(InviteActivity.class, new Intent());

        ListView rows = invites.findViewById(R.id.refresh).findViewById(R.id.listView);
        // Called only to wait for the rows to load before the list click.
        row(invites, R.id.refresh, 0);
        rows.performItemClick(rows, 0, 0);
        Intent toClass = started(invites);
        assertEquals(ClassDetailInfoActivity.class.getName(), toClass.getComponent().getClassName());
        assertEquals(101, toClass.getIntExtra("class_id", 0));
        // The class detail receives class 101 and type 2, the same type the create screen's class
        // picker uses.
        assertEquals(2, toClass.getIntExtra("type", 0));

        row(invites, R.id.refresh, 0).findViewById(R.id.rtv_add).performClick();
        Intent toPlayer = startedWithin(invites);
        assertEquals(GymPlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
    }

    @Test
    public void eachCountdownRunsOnItsOwnRoomInMyRoomsAndMyInvitations() throws Exception {
        LoginResultDTO[] users = friends();
        // Created in this order, the hour-away room is row 0 and the two-minute room is row 1 on
        // both screens.
        createRoom(users[1], 3600);
        createRoom(users[1], 120);
        assertCountdownsKeepToTheirRows(open(RoomListActivity.class, new Intent()));
        signInAs(users[1]);
        assertCountdownsKeepToTheirRows(open(InviteActivity.class, new Intent()));
    }

    /** Of a room an hour away and one two minutes away, only the latter counts down. */
    private static void assertCountdownsKeepToTheirRows(Activity screen) throws InterruptedException {
        RefushListView<RoomInfoVO> list = screen.findViewById(R.id.refresh);
        idleUntil(() -> list.getListAdapter().getCount() == 2);
        RoomInfoVO later = list.getListAdapter().getItem(0);
        RoomInfoVO soon = list.getListAdapter().getItem(1);
        long first = soon.getDownTime();
        // Waits for the soon room's countdown to drop below its first reading.
        idleUntil(() -> soon.getDownTime() < first);
        assertTrue(soon.getDownTime() < first);
        // The later room still reads more than 3000, so the two rows' countdowns have not mixed.
        assertTrue(later.getDownTime() > 3000);
    }

    @Test
    public void theAlarmPutsTheRoomInTheCalendarFromItsStartToItsEnd() throws Exception {
        LoginResultDTO[] users = friends();
        createRoom(users[1], 3600);
        // The calendar permissions are granted, so the alarm can write the event without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // PhoneCalendar takes the CalendarContract authority, so the screen's calendar queries and
        // inserts reach it.
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        RoomListActivity rooms = open(RoomListActivity.class, new Intent());
        JsonObject room = StandInStore.rows(server, "rooms", "user_id", users[0].user.id).get(0);

        row(rooms, R.id.refresh, 0).findViewById(R.id.iv_alerm).performClick();
        idle();
        // The dialog's right button confirms the alarm.
        tapPopupButton(rooms.getString(R.string.set_alerm_dialog_right));
        ContentValues event = calendar.events.get(0);
        // The event spans the room's start_time to end_time from the server row, both in epoch
        // milliseconds.
        assertEquals(TimeUtil.StringToDate(room.get("start_time").getAsString(), "yyyy-MM-dd HH:mm:ss").getTime(),
                (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(TimeUtil.StringToDate(room.get("end_time").getAsString(), "yyyy-MM-dd HH:mm:ss").getTime(),
                (long) event.getAsLong(CalendarContract.Events.DTEND));
    }

    @Test
    public void theCreatorViewsEditsAndEntersARoomThatHasNotStarted() throws Exception {
        LoginResultDTO[] users = friends();
        int roomId = createRoom(users[1], 3600);
        RoomDetailInfoActivity detail = open(RoomDetailInfoActivity.class, new Intent().putExtra("roomID", roomId));
        TextView className = detail.findViewById(R.id.tv_class_name);
        idleUntil(() -> className.getText().length() > 0);
        assertEquals("燃脂单车入门", className.getText().toString());
        // The creator sees the my-create label in place of a name.
        assertEquals(detail.getString(R.string.gmy_list_my_create), ((TextView) detail.findViewById(R.id.tv_create_name)).getText().toString());
        click(detail, R.id.iv_share);
        assertEquals(ShareActivity.class.getName(), startedWithin(detail).getComponent().getClassName());

        tapTopBar(detail, R.string.edit);
        Intent toEdit = started(detail);
        assertEquals(roomId, toEdit.getIntExtra("room_id", 0));
        EditRoomActivity edit = open(EditRoomActivity.class, toEdit);
        TextView date = edit.findViewById(R.id.date);
        // Waits for the room's date to load before the time is changed.
        idleUntil(() -> date.getText().length() > 0);
        pickTime(edit, R.id.time);
        click(edit, R.id.tv_create);
        tapPopupButton(edit.getString(R.string.confirm));
        idleUntil(edit::isFinishing);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Saving the edit keeps the room's single invitation rather than adding another.
        assertEquals(1, StandInStore.rows(server, "invitations", "room_id", roomId).size());

        // Entering before the start counts down in the player.
        click(detail, R.id.bt_into);
        Intent toPlayer = startedWithin(detail);
        assertEquals(GymPlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        // A room an hour away gives a positive down_time, which makes the player show its
        // countdown panel.
        assertTrue(toPlayer.getLongExtra("down_time", 0) > 0);
        ActivityController<GymPlayerActivity> player = Robolectric.buildActivity(GymPlayerActivity.class, toPlayer).setup();
        assertEquals(View.VISIBLE, player.get().findViewById(R.id.rll_downtime).getVisibility());
        player.pause().stop().destroy();
    }

    @Test
    public void trainingInAStartedRoomUploadsMyDataAndShowsMyPlace() throws Exception {
        LoginResultDTO[] users = friends();
        int roomId = createRoom(users[1], -5);
        RoomDetailInfoActivity detail = open(RoomDetailInfoActivity.class, new Intent().putExtra("roomID", roomId));
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_class_name)).getText().length() > 0);
        click(detail, R.id.bt_into);
        Intent toPlayer = startedWithin(detail);
        // Started 5 s ago, so down_time is zero or negative and the training starts at once.
        assertTrue(toPlayer.getLongExtra("down_time", 0) <= 0);
        ActivityController<GymPlayerActivity> player = Robolectric.buildActivity(GymPlayerActivity.class, toPlayer).setup();
        TextView place = player.get().findViewById(R.id.tv_rank_rank);
        // Waits until the player shows a rank.
        idleUntil(() -> place.getText().length() > 0);
        // The uploads every 15 s stop with the screen.
        player.pause().stop().destroy();
        assertEquals(String.format(player.get().getString(R.string.rank1), 1), place.getText().toString());
        // Exactly one uploaded row exists for the room, with me in first place.
        assertEquals(1, StandInStore.rows(server, "room_data", "room_id", roomId).size());
    }

    /** The phone's calendar: one calendar, and the events put into it. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Every ContentValues inserted at the events URI, kept in insertion order.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{1L});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts at the events path are kept. The returned id is the count of kept
            // events, so the first event gets id 1 and any other insert reuses the current count.
            if (uri.getPath().equals(CalendarContract.Events.CONTENT_URI.getPath())) {
                events.add(values);
            }
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
