/*
 * The stand-in server's social endpoints (see StandInServer): follows, fans, recommended users and the invite
 * tasks with their points, kept in the store's "follows", "tasks" and "task_receipts" tables, and what to share
 * ("shares"). Following changes the users' follow_total and fun_total, which users/me shows. Paths are
 * Request.java's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class SocialEndpoints {

    static void register(final StandInServer server) {
        // Follows the user, or unfollows one already followed; follow_status is the new state.
        server.route("POST", "follows", call -> {
            int me = id(call.user);
            JsonObject other = server.find("users", Integer.parseInt(call.param("follow_id")));
            if (other == null) {
                throw new StandInServer.Failure(404, "用户不存在");
            }
            if (other == call.user) {
                throw new StandInServer.Failure(422, "不能关注自己");
            }
            JsonObject row = follow(server, me, id(other));
            int change = row == null ? 1 : -1;
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", me);
                row.addProperty("follow_id", id(other));
                server.table("follows").add(row);
            } else {
                server.table("follows").remove(row);
            }
            count(call.user, "follow_total", change);
            count(other, "fun_total", change);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("follow_status", change > 0 ? 1 : 0);
            return answer;
        });

        server.route("GET", "users/follows", call -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement row : server.table("follows")) {
                if (row.getAsJsonObject().get("user_id").getAsInt() == id(call.user)) {
                    users.add(person(server.find("users", row.getAsJsonObject().get("follow_id").getAsInt()), "is_follow", 1));
                }
            }
            return StandInServer.page(users, call);
        });

        // The users who follow me; is_mutual tells whether I follow them back.
        server.route("GET", "users/funs", call -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement row : server.table("follows")) {
                if (row.getAsJsonObject().get("follow_id").getAsInt() == id(call.user)) {
                    int fan = row.getAsJsonObject().get("user_id").getAsInt();
                    users.add(person(server.find("users", fan), "is_mutual", follow(server, id(call.user), fan) == null ? 0 : 1));
                }
            }
            return StandInServer.page(users, call);
        });

        // Everyone I don't follow yet, but me.
        server.route("GET", "users/recommends", call -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement user : server.table("users")) {
                if (user != call.user && follow(server, id(call.user), id(user.getAsJsonObject())) == null) {
                    users.add(person(user.getAsJsonObject(), "is_follow", 0));
                }
            }
            return StandInServer.page(users, call);
        });

        // My points and the invite tasks: how many users I invited, and whether I received each task's points.
        server.route("GET", "tasks/point", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement task : server.table("tasks")) {
                JsonObject row = task.getAsJsonObject().deepCopy();
                row.addProperty("invite_user_total", invited(server, call.user));
                row.addProperty("is_reviced", receipt(server, call.user, id(row)) == null ? 0 : 1);
                list.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total_point", points(call.user));
            answer.add("list", list);
            return answer;
        });

        // Gives a task's points once, when enough users were invited.
        server.route("POST", "tasks/{task_id}/receive", call -> {
            JsonObject task = server.find("tasks", Integer.parseInt(call.param("task_id")));
            if (task == null) {
                throw new StandInServer.Failure(404, "任务不存在");
            }
            if (receipt(server, call.user, id(task)) != null) {
                throw new StandInServer.Failure(422, "该任务积分已领取");
            }
            if (invited(server, call.user) < task.get("task_number").getAsInt()) {
                throw new StandInServer.Failure(422, "邀请人数未达到，暂不能领取");
            }
            JsonObject receipt = new JsonObject();
            receipt.addProperty("user_id", id(call.user));
            receipt.addProperty("task_id", id(task));
            server.table("task_receipts").add(receipt);
            call.user.addProperty("point", points(call.user) + task.get("give_number").getAsInt());
            JsonObject answer = new JsonObject();
            answer.addProperty("is_success", 1);
            answer.addProperty("total_point", points(call.user));
            return answer;
        });

        // What to share for a type (0 invite, 1 live, 2 class or room): the download page on this server; an
        // invitation carries my invite code.
        server.route("GET", "shares", call -> {
            for (JsonElement row : server.table("shares")) {
                if (row.getAsJsonObject().get("type").getAsString().equals(call.param("type"))) {
                    JsonObject share = row.getAsJsonObject().deepCopy();
                    share.addProperty("url", server.url() + "download"
                            + (share.get("type").getAsInt() == 0 ? "?invite_code=" + call.user.get("invite_code").getAsString() : ""));
                    return share;
                }
            }
            throw new StandInServer.Failure(404, "分享内容不存在");
        });
    }

    private static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    /** The follows row of userId following followId, or null. */
    static JsonObject follow(StandInServer server, int userId, int followId) {
        for (JsonElement row : server.table("follows")) {
            JsonObject follow = row.getAsJsonObject();
            if (follow.get("user_id").getAsInt() == userId && follow.get("follow_id").getAsInt() == followId) {
                return follow;
            }
        }
        return null;
    }

    private static void count(JsonObject user, String field, int change) {
        user.addProperty(field, (user.has(field) ? user.get(field).getAsInt() : 0) + change);
    }

    private static int points(JsonObject user) {
        return user.has("point") ? user.get("point").getAsInt() : 0;
    }

    private static int invited(StandInServer server, JsonObject user) {
        int total = 0;
        for (JsonElement row : server.table("users")) {
            JsonElement inviter = row.getAsJsonObject().get("inviter_id");
            if (inviter != null && inviter.getAsInt() == id(user)) {
                total++;
            }
        }
        return total;
    }

    private static JsonObject receipt(StandInServer server, JsonObject user, int taskId) {
        for (JsonElement row : server.table("task_receipts")) {
            JsonObject receipt = row.getAsJsonObject();
            if (receipt.get("user_id").getAsInt() == id(user) && receipt.get("task_id").getAsInt() == taskId) {
                return receipt;
            }
        }
        return null;
    }

    /** A user as the lists show one, with the follow flag under the name the list uses. */
    private static JsonObject person(JsonObject user, String flag, int value) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "username", "phone", "gender", "signature", "avatar", "avatar_status"}) {
            row.add(field, user.get(field));
        }
        row.addProperty(flag, value);
        return row;
    }
}
