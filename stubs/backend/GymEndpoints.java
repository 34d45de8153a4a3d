/*
 * The stand-in server's endpoints for the live tab and the gym rooms (see StandInServer): the lives of a day and
 * of the coming week, configs, friends, rooms with their invitations, the check before training
 * in a room and the room's leaderboard. They answer from and into the store; paths are Request.java's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class GymEndpoints {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(final StandInServer server) {
        // The lives that start on a day (yyyy-MM-dd), paged.
        server.route("GET", "lives", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement live : server.table("lives")) {
                if (live.getAsJsonObject().get("start_time").getAsString().startsWith(String.valueOf(call.param("date")))) {
                    rows.add(LiveEndpoints.room(server, call, live.getAsJsonObject()));
                }
            }
            return StandInServer.page(rows, call);
        });

        // How many lives start on each of the seven days from today, in day order.
        server.route("GET", "lives/lastSevenStatus", call -> {
            JsonObject days = new JsonObject();
            Calendar day = Calendar.getInstance();
            for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                int count = 0;
                for (JsonElement live : server.table("lives")) {
                    if (live.getAsJsonObject().get("start_time").getAsString().startsWith(date)) {
                        count++;
                    }
                }
                days.addProperty(date, count);
            }
            return days;
        });

        server.route("GET", "configs", call -> {
            JsonElement value = server.store.getAsJsonObject("configs").get(String.valueOf(call.param("key")));
            if (value == null) {
                throw new StandInServer.Failure(404, "配置不存在");
            }
            JsonObject answer = new JsonObject();
            answer.add("value", value);
            return answer;
        });

        // My friends (the users I follow), whose name holds the search text.
        server.route("GET", "users/friends", call -> {
            String search = call.param("search") == null ? "" : call.param("search");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement follow : server.table("follows")) {
                JsonObject row = follow.getAsJsonObject();
                JsonObject friend = server.find("users", row.get("follow_id").getAsInt());
                if (row.get("user_id").getAsInt() == id(call.user) && friend != null
                        && friend.get("username").getAsString().contains(search)) {
                    rows.add(person(friend));
                }
            }
            return StandInServer.page(rows, call);
        });

        // The rooms I created or joined.
        server.route("GET", "rooms", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement room : server.table("rooms")) {
                JsonObject invitation = invitation(server, room.getAsJsonObject(), id(call.user));
                boolean own = owner(room.getAsJsonObject()) == id(call.user);
                if (own || invitation != null && invitation.get("status").getAsInt() == 1) {
                    rows.add(listRow(server, room.getAsJsonObject(), own ? 1 : 0));
                }
            }
            return StandInServer.page(rows, call);
        });

        // A new room for a class at a time, inviting the friends in user_ids ("a,b").
        server.route("POST", "rooms", call -> {
            JsonObject room = new JsonObject();
            room.addProperty("id", StandInServer.nextId(server.table("rooms")));
            room.addProperty("user_id", id(call.user));
            server.table("rooms").add(room);
            plan(server, room, call);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_success", 1);
            return answer;
        });

        server.route("GET", "rooms/{room_id}", call -> {
            JsonObject room = room(server, call);
            JsonObject answer = times(room);
            answer.addProperty("id", id(room));
            answer.add("course", course(server, room.get("course_id").getAsInt()));
            answer.add("user", person(server.find("users", owner(room))));
            return answer;
        });

        server.route("GET", "rooms/{room_id}/edit", call -> {
            JsonObject room = room(server, call);
            JsonObject answer = times(room);
            answer.addProperty("room_id", id(room));
            answer.addProperty("is_own", owner(room) == id(call.user) ? 1 : 0);
            answer.add("course", course(server, room.get("course_id").getAsInt()));
            JsonArray ids = new JsonArray();
            JsonArray users = new JsonArray();
            for (JsonElement invitation : server.table("invitations")) {
                if (invitation.getAsJsonObject().get("room_id").getAsInt() == id(room)) {
                    ids.add(invitation.getAsJsonObject().get("to_user_id"));
                    users.add(person(server.find("users", invitation.getAsJsonObject().get("to_user_id").getAsInt())));
                }
            }
            answer.add("user_ids", ids);
            answer.add("join_users", users);
            return answer;
        });

        // The creator changes the class, the time and the invited friends.
        server.route("POST", "rooms/{room_id}/update", call -> {
            JsonObject room = room(server, call);
            if (owner(room) != id(call.user)) {
                throw new StandInServer.Failure(403, "只有创建者可以修改");
            }
            plan(server, room, call);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_success", 1);
            return answer;
        });

        // The members: the creator, then the friends who accepted; one page of them, as a bare list.
        server.route("GET", "rooms/{room_id}/invitations", call -> {
            JsonObject room = room(server, call);
            JsonArray members = new JsonArray();
            members.add(person(server.find("users", owner(room))));
            for (JsonObject user : joined(server, room)) {
                members.add(person(user));
            }
            return StandInServer.page(members, call).getAsJsonArray("list");
        });

        // The check before training in a room: the class video, a new watch record and the room's times.
        server.route("POST", "rooms/{room_id}/checkPlay", call -> {
            JsonObject room = room(server, call);
            JsonObject course = server.find("courses", room.get("course_id").getAsInt());
            JsonObject watch = new JsonObject();
            watch.addProperty("id", StandInServer.nextId(server.table("watch_courses")));
            watch.addProperty("user_id", id(call.user));
            watch.add("course_id", course.get("id"));
            watch.addProperty("room_id", id(room));
            watch.addProperty("start_time", now());
            server.table("watch_courses").add(watch);
            JsonObject answer = times(room);
            answer.add("url", course.get("video"));
            answer.add("watch_course_id", watch.get("id"));
            answer.add("course_id", course.get("id"));
            return answer;
        });

        // The rooms I am invited to; is_own is my answer (0 none, 1 accepted, 2 declined).
        server.route("GET", "invitations", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : server.table("invitations")) {
                JsonObject invitation = row.getAsJsonObject();
                JsonObject room = server.find("rooms", invitation.get("room_id").getAsInt());
                if (invitation.get("to_user_id").getAsInt() == id(call.user) && room != null) {
                    rows.add(listRow(server, room, invitation.get("status").getAsInt()));
                }
            }
            return StandInServer.page(rows, call);
        });

        // Answers my invitation to a room (the app sends the room's id): 1 accepts, 2 declines.
        server.route("POST", "invitations/{invitation_id}", call -> {
            JsonObject room = server.find("rooms", number(call.param("invitation_id")));
            JsonObject invitation = room == null ? null : invitation(server, room, id(call.user));
            int status = number(call.param("status"));
            if (invitation == null) {
                throw new StandInServer.Failure(404, "邀请不存在");
            } else if (status != 1 && status != 2) {
                throw new StandInServer.Failure(422, "状态不正确");
            }
            invitation.addProperty("status", status);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", String.valueOf(status));
            return answer;
        });

        // My totals so far in a watch record's room.
        server.route("GET", "courses/{id}/hardware", call -> {
            JsonObject watch = server.find("watch_courses", number(call.param("id")));
            if (watch == null) {
                throw new StandInServer.Failure(404, "记录不存在");
            }
            JsonObject data = data(server, watch.get("room_id").getAsInt(), id(call.user));
            return data == null ? ranked(server, new JsonObject(), 0) : ranked(server, data, 0);
        });

        // My data in a room goes up (totals); the room's leaderboard by calories comes back, with my place.
        server.route("POST", "hardwares", call -> {
            int roomId = number(call.param("room_id"));
            JsonObject data = data(server, roomId, id(call.user));
            if (data == null) {
                data = new JsonObject();
                data.addProperty("room_id", roomId);
                data.addProperty("user_id", id(call.user));
                server.table("room_data").add(data);
            }
            data.addProperty("distance", Float.parseFloat(call.param("distance")));
            data.addProperty("calorie", Float.parseFloat(call.param("calorie")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : server.table("room_data")) {
                if (row.getAsJsonObject().get("room_id").getAsInt() == roomId) {
                    rows.add(row.getAsJsonObject());
                }
            }
            rows.sort((a, b) -> Float.compare(b.get("calorie").getAsFloat(), a.get("calorie").getAsFloat()));
            JsonObject answer = new JsonObject();
            JsonArray list = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                list.add(ranked(server, rows.get(i), i + 1));
                if (rows.get(i) == data) {
                    answer.addProperty("me", i + 1);
                }
            }
            answer.add("list", list);
            return answer;
        });
    }

    /** Sets a room's class, start (and so its end) and invited friends from the call; kept friends keep their answer. */
    private static void plan(StandInServer server, JsonObject room, StandInServer.Call call) {
        JsonObject course = server.find("courses", number(call.param("course_id")));
        if (course == null) {
            throw new StandInServer.Failure(404, "课程不存在");
        }
        List<Integer> friends = new ArrayList<>();
        for (String id : String.valueOf(call.param("user_ids")).split(",")) {
            if (number(id) > 0) {
                friends.add(number(id));
            }
        }
        if (friends.isEmpty()) {
            throw new StandInServer.Failure(422, "请至少邀请一位好友");
        }
        Calendar end = Calendar.getInstance();
        try {
            end.setTime(new SimpleDateFormat(TIME).parse(call.param("start_time")));
        } catch (ParseException | NullPointerException e) {
            throw new StandInServer.Failure(422, "开始时间不正确");
        }
        end.add(Calendar.MINUTE, course.get("time").getAsInt());
        room.add("course_id", course.get("id"));
        room.addProperty("start_time", call.param("start_time"));
        room.addProperty("end_time", new SimpleDateFormat(TIME).format(end.getTime()));
        for (int i = server.table("invitations").size() - 1; i >= 0; i--) {
            JsonObject invitation = server.table("invitations").get(i).getAsJsonObject();
            if (invitation.get("room_id").getAsInt() == id(room) && !friends.remove(Integer.valueOf(invitation.get("to_user_id").getAsInt()))) {
                server.table("invitations").remove(i);
            }
        }
        for (int friend : friends) {
            JsonObject invitation = new JsonObject();
            invitation.addProperty("id", StandInServer.nextId(server.table("invitations")));
            invitation.addProperty("room_id", id(room));
            invitation.addProperty("from_user_id", owner(room));
            invitation.addProperty("to_user_id", friend);
            invitation.addProperty("status", 0);
            server.table("invitations").add(invitation);
        }
    }

    /** A room as the lists show it (GymListDTO.ListBean). */
    private static JsonObject listRow(StandInServer server, JsonObject room, int isOwn) {
        JsonObject row = times(room);
        row.addProperty("room_id", id(room));
        row.addProperty("is_own", isOwn);
        row.add("course", course(server, room.get("course_id").getAsInt()));
        row.add("user", person(server.find("users", owner(room))));
        JsonArray users = new JsonArray();
        for (JsonObject user : joined(server, room)) {
            users.add(person(user));
        }
        row.add("join_users", users);
        return row;
    }

    /** The room's start, end and the server's now, and whether it has started or ended. */
    private static JsonObject times(JsonObject room) {
        String now = now();
        JsonObject row = new JsonObject();
        row.add("start_time", room.get("start_time"));
        row.add("end_time", room.get("end_time"));
        row.addProperty("now_time", now);
        row.addProperty("is_start", now.compareTo(room.get("start_time").getAsString()) >= 0 ? 1 : 0);
        row.addProperty("is_end", now.compareTo(room.get("end_time").getAsString()) >= 0 ? 1 : 0);
        return row;
    }

    /** A class with all its details, its coaches and its first coach's name. */
    private static JsonObject course(StandInServer server, int id) {
        JsonObject course = server.find("courses", id).deepCopy();
        JsonArray teachers = new JsonArray();
        for (JsonElement teacherId : course.getAsJsonArray("teacher_ids")) {
            teachers.add(server.find("teachers", teacherId.getAsInt()));
        }
        course.add("teachers", teachers);
        course.add("teacher_name", teachers.get(0).getAsJsonObject().get("username"));
        return course;
    }

    /** The users who accepted their invitation to the room. */
    private static List<JsonObject> joined(StandInServer server, JsonObject room) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement row : server.table("invitations")) {
            JsonObject invitation = row.getAsJsonObject();
            if (invitation.get("room_id").getAsInt() == id(room) && invitation.get("status").getAsInt() == 1) {
                users.add(server.find("users", invitation.get("to_user_id").getAsInt()));
            }
        }
        return users;
    }

    private static JsonObject invitation(StandInServer server, JsonObject room, int userId) {
        for (JsonElement row : server.table("invitations")) {
            JsonObject invitation = row.getAsJsonObject();
            if (invitation.get("room_id").getAsInt() == id(room) && invitation.get("to_user_id").getAsInt() == userId) {
                return invitation;
            }
        }
        return null;
    }

    private static JsonObject data(StandInServer server, int roomId, int userId) {
        for (JsonElement row : server.table("room_data")) {
            JsonObject data = row.getAsJsonObject();
            if (data.get("room_id").getAsInt() == roomId && data.get("user_id").getAsInt() == userId) {
                return data;
            }
        }
        return null;
    }

    /** A leaderboard row (HardwareDTO): the user's name and avatar, totals and place. */
    private static JsonObject ranked(StandInServer server, JsonObject data, int sort) {
        JsonObject row = new JsonObject();
        JsonObject user = data.has("user_id") ? server.find("users", data.get("user_id").getAsInt()) : null;
        row.add("username", user == null ? null : user.get("username"));
        row.add("avatar", user == null ? null : user.get("avatar"));
        row.addProperty("distance", data.has("distance") ? data.get("distance").getAsFloat() : 0);
        row.addProperty("calorie", data.has("calorie") ? data.get("calorie").getAsFloat() : 0);
        row.addProperty("sort", sort);
        return row;
    }

    /** A user as FriendBeanDTO. */
    private static JsonObject person(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "phone", "username", "signature", "avatar", "avatar_status", "gender"}) {
            row.add(field, user.get(field));
        }
        return row;
    }

    private static JsonObject room(StandInServer server, StandInServer.Call call) {
        JsonObject room = server.find("rooms", number(call.param("room_id")));
        if (room == null) {
            throw new StandInServer.Failure(404, "房间不存在");
        }
        return room;
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static int owner(JsonObject room) {
        return room.get("user_id").getAsInt();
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
