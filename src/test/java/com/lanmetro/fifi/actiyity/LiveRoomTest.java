package com.lanmetro.fifi.actiyity;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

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
        LiveRoomDTO room = NetWorkManager.getRequest().getLiveRoomInfo(roomId).blockingFirst().getData();
        return open(LivePlayActivity.class, new Intent().putExtra(LivePlayActivity.ROOM_DATA, JsonUtil.objToString(room)));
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
