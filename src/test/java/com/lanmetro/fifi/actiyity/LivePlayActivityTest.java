/*
 * Drives the live-room viewer screen against a running room. It covers the header and viewer
 * count, swiping overlays away, the host's stream ending, two-way chat with a sixty-message cap,
 * socket reconnection, following, gifts, recharge, the giver ranking, the host's and the viewer's
 * own ride data, shown goods and sharing. Each test makes a room, signs in a viewer and opens the
 * room. Where needed it joins further members through RoomMember, which send JSON room messages
 * and read back what the viewer sent. The static helpers read the chat list and other views inside
 * the room's first fragment, and feed touches and layout to views.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.LoginResultDTO;
import com.lanmetro.fifi.entry.dto.ShareDTO;
import com.lanmetro.fifi.entry.vo.LiveRoomMsgVO;
import com.lanmetro.fifi.fragment.LivePlayerFragment;
import com.lanmetro.fifi.network.NetWorkManager;
import com.tencent.rtmp.TXLivePusher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LivePlayActivityTest extends LiveRoomTest {

    /**
     * Looks the id up inside the view of the first fragment in the support fragment manager, which
     * the chat test casts to LivePlayerFragment; room controls such as the chat list live there
     * rather than in the activity's own layout.
     */
    private static View fragmentView(LivePlayActivity activity, int id) {
        return activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    /**
     * Formats the newest chat row, the adapter's last item, as "name: message"; the list must hold
     * at least one row.
     */
    private static String lastMessage(LivePlayActivity activity) {
        ListView list = (ListView) fragmentView(activity, R.id.lv_message);
        LiveRoomMsgVO vo = (LiveRoomMsgVO) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        return vo.name + ": " + vo.message;
    }

    /**
     * Collects every chat row in the same "name: message" form and adapter order, so a test can
     * find a row anywhere in the list rather than only at its end.
     */
    private static List<String> messages(LivePlayActivity activity) {
        ListView list = (ListView) fragmentView(activity, R.id.lv_message);
        List<String> all = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            LiveRoomMsgVO vo = (LiveRoomMsgVO) list.getAdapter().getItem(i);
            all.add(vo.name + ": " + vo.message);
        }
        return all;
    }

    private static int messageCount(LivePlayActivity activity) {
        return ((ListView) fragmentView(activity, R.id.lv_message)).getAdapter().getCount();
    }

    /**
     * Builds a type 1 chat message by pasting content straight into the JSON text, so content must
     * hold no quotes or backslashes or the message stops being valid JSON.
     */
    private static void say(RoomMember member, String content) {
        member.send("{\"type\":1,\"content\":\"" + content + "\"}");
    }

    @Test
    public void watchingShowsTheRoomAndItsPeopleHidesOverlaysOnSwipeAndTheHostLeavingThenExits() throws Exception {
        int room = newRoom();
        // A stream is pushed to live_ plus the room id before the viewer opens the room; stopping
        // it later is what brings up the close panel.
        TXLivePusher hostStream = new TXLivePusher(BaseApplication.getContext());
        hostStream.startPusher("rtmp://127.0.0.1/live/live_" + room);
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        assertEquals("菲教练", ((TextView) activity.findViewById(R.id.tv_room_name)).getText().toString());
        // The close panel stays hidden while the stream plays.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_close).getVisibility());

        // The host comes in: the viewer count follows the room.
        RoomMember host = new RoomMember(TEACHER, room);
        // The count reads 2 once the host has joined alongside this viewer.
        idleUntil(() -> "2".equals(((TextView) activity.findViewById(R.id.tv_num)).getText().toString()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());

        // A swipe from x 100 to x 400 shows the show-view button at once and hides the top bar and
        // views panel, the top bar only after queued work runs; swiping back from 400 to 100
        // brings the top bar back.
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
        fragmentView(activity, R.id.iv_close).performClick();
        idle();
        // Leaving needs the popup's 退出 button; only after it is the activity finishing.
        tapPopupButton("退出");
        assertTrue(activity.isFinishing());
        host.close();
    }

    @Test
    public void chatBarRisesWithTheKeyboardAndMessagesPassBothWaysKeepingTheLastSixty() throws Exception {
        int room = newRoom();
        LoginResultDTO me = signInNewUser();
        LivePlayActivity activity = openRoom(room);
        RoomMember host = new RoomMember(TEACHER, room);
        // Tapping the message bar opens the input dialog, held as a child fragment tagged "key" of
        // the player fragment.
        fragmentView(activity, R.id.rll_msg).performClick();
        idle();
        LivePlayerFragment player = (LivePlayerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Dialog keyboard = ((DialogFragment) player.getChildFragmentManager().findFragmentByTag("key")).getDialog();
        View chatBar = fragmentView(activity, R.id.ll_message);
        // While the input dialog is up the chat bar is lifted by a positive bottom margin; after
        // sending it falls back to 0.
        assertTrue(((RelativeLayout.LayoutParams) chatBar.getLayoutParams()).bottomMargin > 0);
        ((EditText) keyboard.findViewById(R.id.et_msg)).setText("教练好");
        keyboard.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals(0, ((RelativeLayout.LayoutParams) chatBar.getLayoutParams()).bottomMargin);
        // The host's side reads back the viewer's chat, whose body carries both the text and the
        // sender's username.
        assertEquals("教练好", host.last(1).getAsJsonObject("body").get("content").getAsString());
        assertEquals(me.user.username, host.last(1).getAsJsonObject("body").get("username").getAsString());

        // 61 messages go out; with a cap of 60 the first is dropped, so the list ends at the 61st
        // and holds 60 rows.
        for (int i = 1; i <= 61; i++) {
            say(host, "第" + i + "条");
        }
        idleUntil(() -> lastMessage(activity).equals("菲教练: 第61条"));
        assertEquals("菲教练: 第61条", lastMessage(activity));
        assertEquals(60, messageCount(activity));
        host.close();
    }

    @Test
    public void aDroppedSocketShowsANoticeAndReconnects() throws Exception {
        int room = newRoom();
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        // The server drops the room's connection while the viewer is inside.
        server.dropRoom(room);
        // The notice row has an empty sender name, so its formatted entry is ": " followed by the
        // reconnect text.
        String notice = ": " + activity.getString(R.string.websocker_error_reconnect);
        idleUntil(() -> messages(activity).contains(notice));
        assertTrue(messages(activity).contains(notice));
        // Back in the room: what the host says arrives again.
        RoomMember host = new RoomMember(TEACHER, room);
        // The count reaching 2 again shows the viewer is back in the room next to the newly joined
        // host.
        idleUntil(() -> "2".equals(((TextView) activity.findViewById(R.id.tv_num)).getText().toString()));
        say(host, "又连上了");
        idleUntil(() -> lastMessage(activity).equals("菲教练: 又连上了"));
        assertEquals("菲教练: 又连上了", lastMessage(activity));
        host.close();
    }

    @Test
    public void followingTheStreamerHidesTheButtonAndTheRoomRemembersIt() throws Exception {
        int room = newRoom();
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        // Tapping the streamer starts the teacher profile with TEACHER as teacher_id; that page is
        // opened and loaded before the test returns to the room.
        fragmentView(activity, R.id.rll_teacher).performClick();
        Intent profile = started(activity);
        assertEquals(TeacherDetailInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(TEACHER, profile.getIntExtra("teacher_id", 0));
        TeacherDetailInfoActivity coach = open(TeacherDetailInfoActivity.class, profile);
        idleUntil(() -> ClassDetailInfoActivityTest.text(coach, R.id.tv_name).length() > 0);
        assertEquals("菲教练", ClassDetailInfoActivityTest.text(coach, R.id.tv_name));
        idle();
        // Following hides the button, and the room info from the server then reports is_follow as
        // 1.
        fragmentView(activity, R.id.rtv_follow).performClick();
        idleUntil(() -> fragmentView(activity, R.id.rtv_follow).getVisibility() == View.GONE);
        assertEquals(View.GONE, fragmentView(activity, R.id.rtv_follow).getVisibility());
        assertEquals(1, NetWorkManager.getRequest().getLiveRoomInfo(room).blockingFirst().getData().is_follow);
    }

    @Test
    public void giftsAreBoughtWithTheBalanceSentToTheRoomAndShownAsTheyCome() throws Exception {
        int room = newRoom();
        // RICH_VIEWER has a balance that covers the gift; the balance is read from the stored user
        // info before the room opens.
        signIn(RICH_VIEWER);
        float balance = BaseApplication.getUserInfo().fi_money;
        LivePlayActivity activity = openRoom(room);
        RoomMember host = new RoomMember(TEACHER, room);
        click(activity, R.id.iv_gift);
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView grid = gifts.findViewById(R.id.recyclerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        // %.0f drops the decimals with rounding, so a balance of 12.6 would show as "13".
        assertEquals(String.format("%.0f", balance), ((TextView) gifts.findViewById(R.id.tv_money)).getText().toString());
        // The grid needs a size and a layout pass before findViewHolderForAdapterPosition returns
        // bound rows.
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        idle();
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_num)).setText("3");
        send.findViewById(R.id.tv_send).performClick();
        idleUntil(() -> !gifts.isShowing());
        assertEquals(balance - 6, BaseApplication.getUserInfo().fi_money, 0.01);
        JsonObject gift = host.last(4).getAsJsonObject("body");
        assertEquals("玫瑰", gift.getAsJsonObject("gift").get("title").getAsString());
        assertEquals(3, gift.getAsJsonObject("gift").get("number").getAsInt());
        // The room's gift comes back to the giver too and slides in.
        idleUntil(() -> fragmentView(activity, R.id.rl_gift).getVisibility() == View.VISIBLE);
        assertEquals("X3", ((TextView) fragmentView(activity, R.id.tv_gift_num)).getText().toString());
        host.close();
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefusedBeforeAnyRequest() throws Exception {
        int room = newRoom();
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        click(activity, R.id.iv_gift);
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView grid = gifts.findViewById(R.id.recyclerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        idle();
        Dialog send = ShadowDialog.getLatestDialog();
        // A new user sending with the dialog's default count gets the insufficient-balance toast,
        // the send dialog stays open, and the room's ranking stays empty, so no purchase reached
        // the server.
        send.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals(activity.getString(R.string.insufficient_balance), ShadowToast.getTextOfLatestToast());
        assertTrue(send.isShowing());
        assertEquals(0, NetWorkManager.getRequest().getFiPowerRank(room, 1, 100).blockingFirst().getData().list.size());
    }

    @Test
    public void rechargeGoesToAlipayWhichLeavesItUnpaidAndTheAgreementOpens() throws Exception {
        int room = newRoom();
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        click(activity, R.id.iv_gift);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharges).performClick();
        idle();
        Dialog recharges = ShadowDialog.getLatestDialog();
        // With PayTask.answerPaid false the Alipay call leaves the payment unfinished: the toast
        // reads 支付未完成 and the recharge dialog stays open.
        recharges.findViewById(R.id.rll_money10).performClick();
        idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(recharges.isShowing());
        recharges.findViewById(R.id.tv_to_agree).performClick();
        Intent agreement = started(activity);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link starts AgreementActivity with agreement type 5.
        assertEquals(5, agreement.getIntExtra(AgreementActivity.AGREEMENT_TYPE, 0));

        // answerPaid is static, so it is reset in finally to keep a paid answer out of later tests
        // even when an assertion fails; while it is set, a paid recharge closes the dialog.
        PayTask.answerPaid = true;
        try {
            recharges.findViewById(R.id.rll_money50).performClick();
            idleUntil(() -> !recharges.isShowing());
            assertTrue(!recharges.isShowing());
        } finally {
            PayTask.answerPaid = false;
        }
    }

    @Test
    public void theRankingListsGiversAndRefreshesOnEachGift() throws Exception {
        int room = newRoom();
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        fragmentView(activity, R.id.v_fi_rank).performClick();
        idle();
        Dialog rank = ShadowDialog.getLatestDialog();
        // Before any gift my rank reads 未上榜 and the list is empty.
        idleUntil(() -> "未上榜".equals(((TextView) rank.findViewById(R.id.tv_my_rank)).getText().toString()));
        RecyclerView list = rank.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());

        // A second member, RICH_VIEWER, buys a gift through buyGift and announces it in a type 4
        // message carrying the returned id; the open ranking refreshes to one row for that giver
        // with 20.
        RoomMember giver = new RoomMember(RICH_VIEWER, room);
        giver.send("{\"type\":4,\"user_gift_id\":" + buyGift(RICH_VIEWER, 2, 2, room) + "}");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("骑行小白", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20", ((TextView) first.findViewById(R.id.tv_fi)).getText().toString());
        giver.close();
    }

    @Test
    public void theHostsRideShowsAndGoesAfterSeventeenSilentSeconds() throws Exception {
        int room = newRoom();
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        RoomMember host = new RoomMember(TEACHER, room);
        // A type 8 message carries the host's device readings; cadence shows as "82 rpm" and
        // distance with two decimals, 1.5 becoming "1.50 km".
        host.send("{\"type\":8,\"device\":{\"distance\":1.5,\"cadence\":82,\"calorie\":36.4,\"data\":\"\",\"device_id\":\"C0\",\"device_type\":1}}");
        idleUntil(() -> activity.findViewById(R.id.rll_teacher_device_data).getVisibility() == View.VISIBLE);
        assertEquals("82 rpm", ((TextView) activity.findViewById(R.id.tv_teacher_rpm)).getText().toString());
        assertEquals("1.50 km", ((TextView) activity.findViewById(R.id.tv_teacher_km)).getText().toString());
        // Timing starts once the panel is seen; it must stay up for more than 15 s with no further
        // readings before it hides.
        long shown = System.currentTimeMillis();
        idleUntil(() -> activity.findViewById(R.id.rll_teacher_device_data).getVisibility() == View.GONE);
        idleUntil(() -> activity.findViewById(R.id.rll_teacher_device_data).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.rll_teacher_device_data).getVisibility());
        assertTrue(System.currentTimeMillis() - shown > 15000);
        host.close();
    }

    @Test
    public void myCadenceSensorsRideShowsAndIsKeptAsMyHistoryOfTheLive() throws Exception {
        int room = newRoom();
        signInNewUser();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is switched on and the named sensor is queued as a scan result, so the app's
        // scan can find it.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice sensor = adapter.getRemoteDevice("C0:00:00:00:00:01");
        shadowOf(sensor).setName("fifi-tpq 01");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(sensor, ScanRecord.parseFromBytes(new byte[]{2, 0x01, 0x06}), -60, 0));
        LivePlayActivity activity = openRoom(room);
        // Before any sensor is linked, the no-device hint shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_device).getVisibility());
        sensors.scan();
        idle();
        // As the sensor: accept the link and offer the cadence measurement (CSC 1816 / 2a5b).
        sensors.connect(sensor.getAddress());
        BluetoothGattService service = new BluetoothGattService(uuid("1816"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(uuid("2a5b"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // 2902 is the standard Client Characteristic Configuration descriptor, which a client
        // writes to turn notifications on; it is given write permission for that.
        measurement.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(measurement);
        // The GATT the connect opened is the last one recorded for the device.
        BluetoothGatt gatt = shadowOf(sensor).getBluetoothGatts().get(shadowOf(sensor).getBluetoothGatts().size() - 1);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        shadowOf(gatt).notifyConnection(sensor.getAddress());
        idle();
        // Once the link is reported, the device panel replaces the hint.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_device).getVisibility());
        // 65534 revolutions at 63 s, then 2 more in one second: 120 rpm.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, new byte[]{0x02, (byte) 0xFE, (byte) 0xFF, 0x00, (byte) 0xFC});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, new byte[]{0x02, 0x00, 0x00, 0x00, 0x00});
        idle();
        assertEquals("120 rpm", ((TextView) activity.findViewById(R.id.tv_rpm)).getText().toString());
        // The same two readings also yield a distance of 0.01 km.
        assertEquals("0.01 km", ((TextView) activity.findViewById(R.id.tv_km)).getText().toString());
        // Each reading went to the room as device data, which the server keeps as my history of the live.
        idleUntil(() -> NetWorkManager.getRequest().getLiveHistoryKCal(room, 2).blockingFirst().getData().distance > 0);
        assertEquals(0.01, NetWorkManager.getRequest().getLiveHistoryKCal(room, 2).blockingFirst().getData().distance, 0.001);
    }

    /**
     * Expands a 16-bit Bluetooth UUID onto the Bluetooth base UUID; for example "2a5b" gives
     * 00002a5b-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    @Test
    public void theGoodsTheHostShowsOpenTheGoodsPageWithTheLive() throws Exception {
        int room = newRoom();
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        RoomMember host = new RoomMember(TEACHER, room);
        // A type 5 message makes the room show goods id 2.
        host.send("{\"type\":5,\"good_id\":2}");
        // The device panel is up, so a dot tells of the goods; switching panels shows the card.
        idleUntil(() -> activity.findViewById(R.id.rtv_point).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_goods).getVisibility());
        // Switching panels hides the device panel and shows the goods card.
        click(activity, R.id.iv_model_change);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_goods).getVisibility());
        assertEquals("速干骑行服", ((TextView) activity.findViewById(R.id.rtv_goods_name)).getText().toString());
        click(activity, R.id.rl_goods);
        Intent goods = started(activity);
        assertEquals(ShopGoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(2, goods.getIntExtra("goods_id", 0));
        // The goods page intent carries goods id 2 and this room's id as live_id.
        assertEquals(room, goods.getIntExtra("live_id", 0));
        ShopGoodsInfoActivity page = open(ShopGoodsInfoActivity.class, goods);
        idleUntil(() -> ClassDetailInfoActivityTest.text(page, R.id.tv_title).equals("速干骑行服"));
        assertEquals("速干骑行服", ClassDetailInfoActivityTest.text(page, R.id.tv_title));
        host.close();
    }

    @Test
    public void sharingTheRoomHandsTheShareDataToShareActivity() throws Exception {
        int room = newRoom();
        signInNewUser();
        LivePlayActivity activity = openRoom(room);
        fragmentView(activity, R.id.iv_share).performClick();
        idleUntil(() -> shadowOfApp().peekNextStartedActivity() != null);
        Intent share = started(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The shared url must equal the one the server returns from getShare(1).
        assertEquals(NetWorkManager.getRequest().getShare(1).blockingFirst().getData().url,
                ((ShareDTO) share.getSerializableExtra("shareDate")).url);
    }

    /**
     * The application's shadow records activity starts; the share test waits on it until the share
     * screen's start has been recorded.
     */
    private static ShadowApplication shadowOfApp() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * measure(0, 0) followed by a fixed layout gives the list a size, so its view holders are
     * created and bound.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
    }

    /**
     * Sends down, two moves and up, 50 ms apart over 150 ms, with y drifting only 10 px so the
     * gesture is horizontal; idle then runs the posted work so the screen has reacted before
     * returning.
     */
    private static void swipe(LivePlayActivity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 505, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 510, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 510, 0));
        idle();
    }
}
