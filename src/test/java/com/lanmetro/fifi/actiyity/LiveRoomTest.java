package com.lanmetro.fifi.actiyity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.java_websocket.client.WebSocketClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Live-room tests: the seeded teacher (20) hosts, the seeded viewer 21 has 100 Fi coins. Each test takes a room of its
 * own, since the app keeps one socket client per room. The room's other party is a RoomMember the test plays.
 */
public abstract class LiveRoomTest extends StartScreenTest {
    protected static final int TEACHER = 20;
    protected static final int RICH_VIEWER = 21;

    /** Signs a seeded user in, as LoginActivity leaves it. */
    protected static void signIn(int userId) {
        SharedPreferenceHelper.saveToken(server.issueToken(userId));
        BaseApplication.setUserInfo(NetWorkManager.getRequest().getUserInfo().blockingFirst().getData().transform());
    }

    /** Bluetooth allowed, and the screens bind the app's BluetoothService: its binder, for the test's sensors. */
    protected static BluetoothService.BluetoothBinder bluetooth() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(app, BluetoothService.class);
        IBinder binder = Robolectric.buildService(BluetoothService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, BluetoothService.class), binder);
        return (BluetoothService.BluetoothBinder) binder;
    }

    /** A new live of the teacher's, scheduled as CreateLiveActivity does; the teacher stays signed in. */
    protected static int newRoom() {
        signIn(TEACHER);
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("title", NetWorkManager.toRequestBody("测试直播"));
        parts.put("category_id", NetWorkManager.toRequestBody("1"));
        parts.put("tag_ids", NetWorkManager.toRequestBody("1,2,3"));
        parts.put("description", NetWorkManager.toRequestBody(""));
        parts.put("start_time", NetWorkManager.toRequestBody("2026-12-17 20:00:00"));
        parts.put("end_time", NetWorkManager.toRequestBody("2026-12-17 21:00:00"));
        parts.put("cover_url\";filename=\"cover.jpg", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        return NetWorkManager.getRequest().createLive(parts).blockingFirst().getData().id;
    }

    /** Opens the room as the signed-in viewer, with the room data the live list hands on. */
    protected static LivePlayActivity openRoom(int roomId) {
        bluetooth();
        LiveRoomDTO room = NetWorkManager.getRequest().getLiveRoomInfo(roomId).blockingFirst().getData();
        return open(LivePlayActivity.class, new Intent().putExtra(LivePlayActivity.ROOM_DATA, JsonUtil.objToString(room)));
    }

    /** Buys gifts as another user's app would (gifts/pay): the id the room's gift message names. */
    protected static int buyGift(int userId, int giftId, int number, int roomId) throws IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + "api/gifts/pay")
                .header("Authorization", "Bearer " + server.issueToken(userId))
                .post(new FormBody.Builder().add("gift_id", "" + giftId).add("number", "" + number).add("live_id", "" + roomId).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data").get("user_gift_id").getAsInt();
        }
    }

    /** Another member of a room, on a socket of its own: it keeps what the room sends it. */
    protected static class RoomMember extends WebSocketClient {
        final List<JsonObject> received = new CopyOnWriteArrayList<>();

        RoomMember(int userId, int roomId) throws InterruptedException {
            super(URI.create(server.url().replaceFirst("^http", "ws") + "ws?token=" + server.issueToken(userId)
                    + "&room_id=" + roomId + "&is_teacher=0"));
            connectBlocking();
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            received.add(JsonParser.parseString(message).getAsJsonObject());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }

        /** The last message of this type the room sent, waiting for it up to ten seconds; null if none came. */
        JsonObject last(int type) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            do {
                for (int i = received.size() - 1; i >= 0; i--) {
                    JsonObject data = received.get(i).getAsJsonObject("data");
                    if (data != null && data.getAsJsonObject("common").get("type").getAsInt() == type) {
                        return data;
                    }
                }
                Thread.sleep(10);
            } while (System.currentTimeMillis() < end);
            return null;
        }
    }
}
