/*
 * Stand-in for the live rooms' WebSocket server (WebSocketURL), which can't be had here. It is the stand-in
 * server's front door: it listens on the port that url() names, answers "GET /ws?token=&room_id=&is_teacher="
 * upgrades itself and passes every other connection on to the HTTP server unchanged. Each room relays what its
 * members send (FiFiIWebSocketClient: 0 heartbeat, 1 chat, 2 leave, 3 the host starts, 4 gift, 5 goods, 8 device
 * data) to its members in the envelope the client parses: {"code":200,"message":"success","data":{"common":{type,
 * total_person,total_fi_money,avatars},"body":{...}}}. It sends 1 chat, 2 someone came in, 3 someone left, 4 gift,
 * 5 goods, 8 the host's device data, 11 the host started and 12 the host left; a bad message answers its sender
 * with code 422. Gifts and goods are read from the store (LiveEndpoints writes them), device data is kept there as
 * each member's history of the live.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LiveRoomSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** One member's connection: the room, the signed-in user, and whether it joined as the host. */
    private class Member {
        final Socket socket;
        final OutputStream out;
        final int roomId;
        final JsonObject user;
        final boolean host;

        Member(Socket socket, int roomId, JsonObject user, boolean host) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            this.roomId = roomId;
            this.user = user;
            this.host = host;
        }

        synchronized void send(String text) {
            try {
                byte[] payload = text.getBytes(StandardCharsets.UTF_8);
                out.write(0x81);
                // This stub frames a payload length only in the one-byte form or the 126 marker
                // with two bytes. RFC 6455 uses the 127 marker with an eight-byte length from
                // 65536 bytes on, and this sender never writes that form.
                if (payload.length < 126) {
                    out.write(payload.length);
                } else {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length);
                }
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                drop(this);
            }
        }
    }

    private final StandInServer server;
    private final int httpPort;
    private final ServerSocket front;
    private final List<Member> members = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    LiveRoomSocket(StandInServer server, int httpPort) throws IOException {
        this.server = server;
        this.httpPort = httpPort;
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket socket = front.accept();
                    daemon(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return front.getLocalPort();
    }

    void stop() {
        close(front);
        for (Member member : members) {
            drop(member);
        }
    }

    /** Cuts the room's connections without a closing handshake, as a lost network would. */
    void dropRoom(int roomId) {
        for (Member member : members) {
            if (member.roomId == roomId) {
                drop(member);
            }
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            byte[] head = readHead(in);
            String text = new String(head, StandardCharsets.ISO_8859_1);
            Matcher key = Pattern.compile("(?im)^Sec-WebSocket-Key:\\s*(\\S+)").matcher(text);
            // Only the request line and a Sec-WebSocket-Key header decide the upgrade in this
            // stub. Under RFC 6455 a server also checks the Upgrade, Connection and
            // Sec-WebSocket-Version headers, and it refuses a version it does not support.
            if (text.startsWith("GET /ws?") && key.find()) {
                upgrade(socket, in, text, key.group(1));
            } else {
                pass(socket, in, head);
            }
        } catch (IOException e) {
            close(socket);
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.write(b);
            matched = (b == "\r\n\r\n".charAt(matched)) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }

    /** Hands an HTTP connection to the HTTP server: the head already read, then both directions as they come. */
    private void pass(Socket socket, InputStream in, byte[] head) throws IOException {
        Socket http = new Socket("127.0.0.1", httpPort);
        http.getOutputStream().write(head);
        daemon(() -> copy(http, socket));
        copy(in, http, socket);
    }

    private static void copy(Socket from, Socket to) {
        try {
            copy(from.getInputStream(), to, from);
        } catch (IOException e) {
            close(from);
            close(to);
        }
    }

    private static void copy(InputStream in, Socket to, Socket from) {
        try {
            in.transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // either side went away
        }
        close(from);
        close(to);
    }

    private static void close(Closeable socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void upgrade(Socket socket, InputStream in, String head, String key) throws IOException {
        Map<String, String> query = new HashMap<>();
        String target = head.substring(4, head.indexOf(' ', 4));
        for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject user = server.userOf(query.get("token"));
        JsonObject live = null;
        try {
            live = server.find("lives", Integer.parseInt(query.get("room_id")));
        } catch (NumberFormatException ignored) {
            // no such room
        }
        OutputStream out = socket.getOutputStream();
        if (user == null || live == null) {
            out.write(("HTTP/1.1 " + (user == null ? "401 Unauthorized" : "404 Not Found")
                    + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            close(socket);
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        // The host is the live's own teacher, whatever is_teacher says.
        Member member = new Member(socket, live.get("id").getAsInt(), user,
                live.getAsJsonObject("teacher").get("id").getAsInt() == user.get("id").getAsInt());
        members.add(member);
        broadcast(member.roomId, 2, notice(member, "进入了直播间"), null);
        try {
            String text;
            while ((text = readMessage(in, member)) != null) {
                receive(member, text);
            }
        } catch (IOException e) {
            // dropped
        }
        leave(member);
    }

    /** The next text message, answering pings; null when the client closes. */
    private String readMessage(InputStream in, Member member) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                return null;
            }
            long length = b1 & 0x7f;
            int extra = length == 126 ? 2 : length == 127 ? 8 : 0;
            if (extra > 0) {
                length = 0;
                for (int i = 0; i < extra; i++) {
                    length = (length << 8) | (in.read() & 0xff);
                }
            }
            // This stub reads a frame that lacks the mask bit as it stands. RFC 6455 has a server
            // close the connection when a client frame arrives unmasked.
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : new byte[4];
            byte[] payload = in.readNBytes((int) length);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            // The three reserved bits of the first byte are never looked at here, and
            // continuation, text and binary frames all join one message that is decoded as UTF-8.
            // Under RFC 6455 binary frames carry data rather than text, and a set reserved bit
            // with no negotiated extension fails the connection.
            int opcode = b0 & 0x0f;
            if (opcode == 8) {
                synchronized (member) {
                    member.out.write(new byte[]{(byte) 0x88, 0});
                }
                return null;
            } else if (opcode == 9) {
                synchronized (member) {
                    member.out.write(0x8a);
                    member.out.write(payload.length);
                    member.out.write(payload);
                }
            } else if (opcode <= 2) {
                message.write(payload);
                if ((b0 & 0x80) != 0) {
                    return message.toString(StandardCharsets.UTF_8);
                }
            }
        }
    }

    private void receive(Member from, String text) {
        JsonObject msg;
        int type;
        try {
            msg = JsonParser.parseString(text).getAsJsonObject();
            type = msg.get("type").getAsInt();
        } catch (RuntimeException e) {
            refuse(from, "消息格式错误");
            return;
        }
        JsonObject body;
        switch (type) {
            case 0:
                // A heartbeat is answered to its sender with the room's figures.
                from.send(envelope(from.roomId, 0, null));
                break;
            case 1:
                String content = msg.has("content") && !msg.get("content").isJsonNull() ? msg.get("content").getAsString() : "";
                if (content.trim().isEmpty()) {
                    refuse(from, "消息不能为空");
                    return;
                }
                broadcast(from.roomId, 1, notice(from, content), null);
                break;
            case 2:
                leave(from);
                break;
            case 3:
                if (!from.host) {
                    refuse(from, "只有主播可以开播");
                    return;
                }
                server.find("lives", from.roomId).addProperty("status", 1);
                broadcast(from.roomId, 11, new JsonObject(), null);
                break;
            case 4:
                JsonObject gift = giftOf(from, msg.has("user_gift_id") ? msg.get("user_gift_id").getAsInt() : 0);
                if (gift == null) {
                    refuse(from, "礼物不存在");
                    return;
                }
                body = who(from);
                body.add("gift", gift);
                broadcast(from.roomId, 4, body, null);
                break;
            case 5:
                if (!from.host) {
                    refuse(from, "只有主播可以带货");
                    return;
                }
                int goodId = msg.has("good_id") ? msg.get("good_id").getAsInt() : 0;
                JsonObject good = goodId <= 0 ? null : server.find("live_goods", goodId);
                if (goodId > 0 && good == null) {
                    refuse(from, "商品不存在");
                    return;
                }
                JsonObject shown = new JsonObject();
                shown.addProperty("id", goodId);
                for (String field : new String[]{"title", "price", "cover_image"}) {
                    if (good != null) {
                        shown.add(field, good.get(field));
                    }
                }
                server.find("lives", from.roomId).add("good", shown);
                body = who(from);
                body.add("good", shown);
                broadcast(from.roomId, 5, body, null);
                break;
            case 8:
                JsonObject device = msg.getAsJsonObject("device");
                if (device == null) {
                    refuse(from, "缺少设备数据");
                    return;
                }
                keepHistory(from, device);
                if (from.host) {
                    body = who(from);
                    body.add("device", device);
                    broadcast(from.roomId, 8, body, from);
                }
                break;
            default:
                refuse(from, "未知消息类型");
        }
    }

    /** The gift this member bought in this room (gifts/pay), as the message shows it. */
    private JsonObject giftOf(Member from, int userGiftId) {
        JsonObject bought = server.find("user_gifts", userGiftId);
        if (bought == null || bought.get("user_id").getAsInt() != from.user.get("id").getAsInt()
                || bought.get("live_id").getAsInt() != from.roomId) {
            return null;
        }
        JsonObject gift = server.find("gifts", bought.get("gift_id").getAsInt());
        JsonObject shown = new JsonObject();
        shown.add("icon", gift.get("icon"));
        shown.add("title", gift.get("title"));
        shown.add("number", bought.get("number"));
        return shown;
    }

    /** A member's latest totals in this live, read back by device_hardwares/history. */
    private void keepHistory(Member from, JsonObject device) {
        synchronized (server.store) {
            JsonObject row = null;
            for (JsonElement e : server.table("device_hardwares")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("user_id").getAsInt() == from.user.get("id").getAsInt() && r.get("relation_id").getAsInt() == from.roomId
                        && r.get("type").getAsInt() == 2) {
                    row = r;
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", from.user.get("id").getAsInt());
                row.addProperty("relation_id", from.roomId);
                row.addProperty("type", 2);
                server.table("device_hardwares").add(row);
            }
            row.add("distance", device.get("distance"));
            row.add("calorie", device.get("calorie"));
        }
    }

    private void leave(Member member) {
        if (!members.remove(member)) {
            return;
        }
        broadcast(member.roomId, 3, notice(member, "离开了直播间"), null);
        if (member.host) {
            JsonObject live = server.find("lives", member.roomId);
            if (live.get("status").getAsInt() == 1) {
                live.addProperty("status", 2);
                broadcast(member.roomId, 12, new JsonObject(), null);
            }
        }
    }

    private void drop(Member member) {
        close(member.socket);
    }

    private JsonObject who(Member member) {
        JsonObject body = new JsonObject();
        body.add("username", member.user.get("username"));
        body.add("avatar", member.user.get("avatar"));
        return body;
    }

    private JsonObject notice(Member member, String content) {
        JsonObject body = who(member);
        body.addProperty("content", content);
        return body;
    }

    private void refuse(Member member, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 422);
        envelope.addProperty("message", message);
        member.send(gson.toJson(envelope));
    }

    /** Sends to every member of the room but one (null: to all). */
    private void broadcast(int roomId, int type, JsonObject body, Member except) {
        String text = envelope(roomId, type, body);
        for (Member member : members) {
            if (member.roomId == roomId && member != except) {
                member.send(text);
            }
        }
    }

    private String envelope(int roomId, int type, JsonObject body) {
        JsonObject common = new JsonObject();
        common.addProperty("type", type);
        List<String> avatars = new ArrayList<>();
        for (Member member : members) {
            if (member.roomId == roomId) {
                avatars.add(member.user.get("avatar").getAsString());
            }
        }
        common.addProperty("total_person", avatars.size());
        common.addProperty("total_fi_money", LiveEndpoints.roomFiMoney(server, roomId));
        common.add("avatars", gson.toJsonTree(avatars.subList(0, Math.min(3, avatars.size()))));
        JsonObject data = new JsonObject();
        data.add("common", common);
        data.add("body", body);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("message", "success");
        envelope.add("data", data);
        return gson.toJson(envelope);
    }
}
