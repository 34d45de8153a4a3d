/*
 * The stand-in server's live-room endpoints (see StandInServer): rooms, scheduling and going live, gifts and the
 * room's Fi-power ranking, recharges, the goods a host can promote and the ride-along history. They work on the store
 * (tables of seed-live.json); LiveRoomSocket relays the rooms' messages. Following the streamer and the share data
 * are SocialEndpoints' ("follows" rows {user_id, follow_id} are read here for is_follow).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class LiveEndpoints {

    static void register(final StandInServer server) {
        // The goods a host may promote in the live, searched by title.
        server.route("GET", "lives/goods", call -> {
            String search = call.param("search");
            JsonArray found = new JsonArray();
            for (JsonElement row : server.table("live_goods")) {
                if (search == null || row.getAsJsonObject().get("title").getAsString().contains(search)) {
                    found.add(row);
                }
            }
            return StandInServer.page(found, call);
        });

        server.route("GET", "lives/{live_id}", call -> room(server, call, live(server, call.param("live_id"))));

        // The teacher's live to push: the first one that has not ended.
        server.route("GET", "living", call -> {
            for (JsonElement row : server.table("lives")) {
                JsonObject live = row.getAsJsonObject();
                if (live.getAsJsonObject("teacher").get("id").getAsInt() == id(call.user) && live.get("status").getAsInt() != 2) {
                    return room(server, call, live);
                }
            }
            throw new StandInServer.Failure(404, "暂无可开播的直播");
        });

        // Schedules a live (multipart): a teacher only, with a title, a category, three tags, a time span and a cover.
        server.route("POST", "lives", call -> {
            if (call.user.get("is_teacher").getAsInt() != 1) {
                throw new StandInServer.Failure(403, "只有教练可以创建直播");
            }
            String title = call.param("title");
            JsonObject category = server.find("categories", number(call.param("category_id")));
            String[] tagIds = String.valueOf(call.param("tag_ids")).split(",");
            JsonArray tags = new JsonArray();
            for (String tagId : tagIds) {
                JsonObject tag = server.find("tags", number(tagId));
                if (tag != null) {
                    tags.add(tag);
                }
            }
            String start = call.param("start_time");
            String end = call.param("end_time");
            if (title == null || title.trim().isEmpty() || category == null || tags.size() != 3 || tagIds.length != 3
                    || start == null || end == null || end.compareTo(start) < 0 || call.files.get("cover_url") == null) {
                throw new StandInServer.Failure(422, "直播信息不完整");
            }
            int id = StandInServer.nextId(server.table("lives"));
            JsonObject live = new JsonObject();
            live.addProperty("id", id);
            live.addProperty("user_id", id(call.user));
            live.addProperty("title", title);
            live.addProperty("category_id", category.get("id").getAsInt());
            live.add("category_name", category.get("title"));
            live.add("tags", tags);
            live.addProperty("start_time", start);
            live.addProperty("end_time", end);
            live.addProperty("cover_url", server.url() + "uploads/" + UUID.randomUUID() + "-" + call.param("cover_url"));
            live.addProperty("url", "rtmp://127.0.0.1/live/live_" + id);
            live.addProperty("pull_url", "rtmp://127.0.0.1/live/live_" + id + ".flv");
            live.addProperty("status", 0);
            JsonObject teacher = new JsonObject();
            teacher.addProperty("id", id(call.user));
            teacher.add("username", call.user.get("username"));
            teacher.add("avatar", call.user.get("avatar"));
            live.add("teacher", teacher);
            server.table("lives").add(live);
            return room(server, call, live);
        });

        server.route("GET", "gifts", call -> StandInServer.page(server.table("gifts"), call));

        // Buys gifts for a live with the user's Fi coins: the record the room's gift message names.
        server.route("POST", "gifts/pay", call -> {
            JsonObject gift = server.find("gifts", number(call.param("gift_id")));
            int number = number(call.param("number"));
            JsonObject live = server.find("lives", number(call.param("live_id")));
            if (gift == null || live == null || number <= 0) {
                throw new StandInServer.Failure(422, "礼物信息错误");
            }
            float cost = gift.get("money").getAsInt() * number;
            float money = call.user.get("fi_money").getAsFloat();
            if (cost > money) {
                throw new StandInServer.Failure(422, "余额不足");
            }
            call.user.addProperty("fi_money", money - cost);
            JsonObject bought = new JsonObject();
            bought.addProperty("id", StandInServer.nextId(server.table("user_gifts")));
            bought.addProperty("user_id", id(call.user));
            bought.addProperty("gift_id", gift.get("id").getAsInt());
            bought.addProperty("live_id", live.get("id").getAsInt());
            bought.addProperty("number", number);
            bought.addProperty("money", cost);
            server.table("user_gifts").add(bought);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_success", 1);
            answer.addProperty("fi_money", money - cost);
            answer.addProperty("user_gift_id", bought.get("id").getAsInt());
            return answer;
        });

        // The live's givers by the Fi coins they gave, and the caller's own place.
        server.route("GET", "lives/{live_id}/ranking", call -> {
            int liveId = live(server, call.param("live_id")).get("id").getAsInt();
            List<JsonObject> givers = new ArrayList<>();
            for (JsonElement row : server.table("user_gifts")) {
                JsonObject bought = row.getAsJsonObject();
                if (bought.get("live_id").getAsInt() != liveId) {
                    continue;
                }
                JsonObject giver = null;
                for (JsonObject g : givers) {
                    if (g.get("user_id").getAsInt() == bought.get("user_id").getAsInt()) {
                        giver = g;
                    }
                }
                if (giver == null) {
                    JsonObject user = server.find("users", bought.get("user_id").getAsInt());
                    giver = new JsonObject();
                    giver.add("user_id", bought.get("user_id"));
                    giver.add("username", user.get("username"));
                    giver.add("avatar", user.get("avatar"));
                    giver.addProperty("fi_money", 0f);
                    givers.add(giver);
                }
                giver.addProperty("fi_money", giver.get("fi_money").getAsFloat() + bought.get("money").getAsFloat());
            }
            givers.sort((a, b) -> Float.compare(b.get("fi_money").getAsFloat(), a.get("fi_money").getAsFloat()));
            JsonObject me = new JsonObject();
            me.add("username", call.user.get("username"));
            me.add("avatar", call.user.get("avatar"));
            me.addProperty("fi_money", 0f);
            me.addProperty("sort", "未上榜");
            JsonArray list = new JsonArray();
            for (int i = 0; i < givers.size(); i++) {
                givers.get(i).addProperty("sort", i + 1);
                list.add(givers.get(i));
                if (givers.get(i).get("user_id").getAsInt() == id(call.user)) {
                    me.add("fi_money", givers.get(i).get("fi_money"));
                    me.addProperty("sort", String.valueOf(i + 1));
                }
            }
            JsonObject answer = StandInServer.page(list, call);
            answer.add("me", me);
            return answer;
        });

        // An unpaid recharge order: the Fi coins come when the payment is confirmed, which the Alipay stand-in never does.
        server.route("POST", "recharges", call -> {
            float money = Float.parseFloat(String.valueOf(call.param("money")));
            if (money <= 0) {
                throw new StandInServer.Failure(422, "充值金额错误");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", StandInServer.nextId(server.table("recharges")));
            order.addProperty("user_id", id(call.user));
            order.addProperty("money", money);
            order.addProperty("type", number(call.param("type")));
            order.addProperty("status", 0);
            server.table("recharges").add(order);
            JsonObject answer = new JsonObject();
            answer.addProperty("pay_id", order.get("id").getAsInt());
            // Alipay's alipay.trade.app.pay order string also carries a signature, sign type,
            // charset, timestamp and version along with a real app id; this one has only app_id,
            // biz_content and method, so the Alipay SDK cannot complete a payment with it.
            answer.addProperty("params", "app_id=stand-in&biz_content={\"out_trade_no\":\"R" + order.get("id").getAsInt()
                    + "\",\"total_amount\":\"" + money + "\"}&method=alipay.trade.app.pay");
            return answer;
        });

        // The caller's totals kept from the device data sent in this live (LiveRoomSocket), zero before any.
        server.route("GET", "device_hardwares/history", call -> {
            JsonObject answer = new JsonObject();
            answer.add("username", call.user.get("username"));
            answer.add("avatar", call.user.get("avatar"));
            answer.addProperty("distance", 0f);
            answer.addProperty("calorie", 0f);
            answer.addProperty("sort", 0);
            for (JsonElement row : server.table("device_hardwares")) {
                JsonObject kept = row.getAsJsonObject();
                if (kept.get("user_id").getAsInt() == id(call.user) && kept.get("relation_id").getAsInt() == number(call.param("relation_id"))
                        && kept.get("type").getAsInt() == number(call.param("type"))) {
                    answer.add("distance", kept.get("distance"));
                    answer.add("calorie", kept.get("calorie"));
                }
            }
            return answer;
        });
    }

    /** The Fi coins given in a live, shown in its header. */
    static int roomFiMoney(StandInServer server, int liveId) {
        float total = 0;
        for (JsonElement row : server.table("user_gifts")) {
            if (row.getAsJsonObject().get("live_id").getAsInt() == liveId) {
                total += row.getAsJsonObject().get("money").getAsFloat();
            }
        }
        return (int) total;
    }

    private static JsonObject live(StandInServer server, String id) {
        JsonObject live = server.find("lives", number(id));
        if (live == null) {
            throw new StandInServer.Failure(404, "直播不存在");
        }
        return live;
    }

    /** A live as the caller sees it: the streamer's user row and whether the caller follows the streamer. */
    static JsonObject room(StandInServer server, StandInServer.Call call, JsonObject live) {
        JsonObject room = live.deepCopy();
        JsonObject host = server.find("users", live.getAsJsonObject("teacher").get("id").getAsInt());
        JsonObject user = new JsonObject();
        for (String field : new String[]{"id", "phone", "username", "gender", "signature", "avatar_status", "avatar"}) {
            user.add(field, host.get(field));
        }
        room.add("user", user);
        room.addProperty("is_follow", SocialEndpoints.follow(server, id(call.user), id(host)) == null ? 0 : 1);
        return room;
    }

    static int lives(StandInServer server, int teacherId) {
        int count = 0;
        for (JsonElement row : server.table("lives")) {
            if (row.getAsJsonObject().getAsJsonObject("teacher").get("id").getAsInt() == teacherId) {
                count++;
            }
        }
        return count;
    }

    private static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
