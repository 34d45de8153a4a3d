/*
 * The stand-in server's endpoints for the coach profile, class details and the class player (see StandInServer):
 * teachers with their classes, lives and short videos, reminders of a live, class details, collecting a class and
 * the check before playing a class. They answer from and into the store; paths are Request.java's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers routes on the server, each a handler that reads the call's path and query parameters
 * and the signed-in user, and answers with JSON built from the server's tables. The coach routes
 * look a teacher up by teacher_id, first as a teacher's id and then as its user_id, and fail with
 * 404 when neither matches; the coach's lives and short videos are the rows whose user_id is the
 * coach's user_id. Class lists and details copy chosen fields of a course and take the coach name
 * from the first entry of its teacher_ids. The collects route toggles a row: if the user already
 * has a row with that collect_id and type, it is removed, otherwise one is added, and the user's
 * collect_total is recounted afterwards. Playing a class adds a watch_courses row and answers with
 * one moment as start, end and now.
 */
class ClassEndpoints {

    static void register(final StandInServer server) {
        server.route("GET", "teachers/{teacher_id}", call -> {
            JsonObject teacher = teacher(server, call).deepCopy();
            teacher.addProperty("is_follow", SocialEndpoints.follow(server, call.user.get("id").getAsInt(), teacher.get("user_id").getAsInt()) == null ? 0 : 1);
            return teacher;
        });

        server.route("GET", "teachers/{teacher_id}/courses", call -> {
            int teacherId = teacher(server, call).get("id").getAsInt();
            JsonArray rows = new JsonArray();
            for (JsonElement course : server.table("courses")) {
                if (course.getAsJsonObject().getAsJsonArray("teacher_ids").contains(new JsonPrimitive(teacherId))) {
                    rows.add(listRow(server, course.getAsJsonObject()));
                }
            }
            return StandInServer.page(rows, call);
        });

        // Every live of the coach, unpaged; an ended one that was recorded is listed as its replay (VideoEndpoints').
        server.route("GET", "teachers/{teacher_id}/lives", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement row : owned(server, "lives", teacher(server, call))) {
                JsonObject live = row.getAsJsonObject();
                if (live.get("status").getAsInt() == 2 && live.has("replay_id")) {
                    JsonObject replay = server.find("live_replays", live.get("replay_id").getAsInt());
                    live = live.deepCopy();
                    live.add("id", replay.get("id"));
                    live.add("url", VideoEndpoints.shortVideo(server, replay).get("url"));
                }
                rows.add(live);
            }
            return rows;
        });

        server.route("GET", "teachers/{teacher_id}/shortVideos",
                call -> {
                    JsonArray videos = new JsonArray();
                    for (JsonElement row : owned(server, "short_videos", teacher(server, call))) {
                        videos.add(VideoEndpoints.shortVideo(server, row.getAsJsonObject()));
                    }
                    return StandInServer.page(videos, call);
                });

        // A reminder before a live starts (type 1), push_type minutes ahead.
        server.route("POST", "subscribes", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", StandInServer.nextId(server.table("subscribes")));
            row.addProperty("user_id", call.user.get("id").getAsInt());
            row.addProperty("subscribe_id", Integer.parseInt(call.param("subscribe_id")));
            row.addProperty("type", Integer.parseInt(call.param("type")));
            row.addProperty("push_type", Integer.parseInt(call.param("push_type")));
            server.table("subscribes").add(row);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("follow_status", 1);
            return answer;
        });

        server.route("GET", "courses/{id}", call -> {
            JsonObject course = course(server, call.param("id"));
            JsonObject answer = listRow(server, course);
            for (String name : new String[]{"video", "description", "money", "is_need_pay", "is_pay", "pay_level", "subsections", "musics"}) {
                answer.add(name, course.get(name));
            }
            JsonArray teachers = new JsonArray();
            for (JsonElement id : course.getAsJsonArray("teacher_ids")) {
                JsonObject teacher = server.find("teachers", id.getAsInt());
                JsonObject row = new JsonObject();
                for (String name : new String[]{"id", "username", "avatar", "description"}) {
                    row.add(name, teacher.get(name));
                }
                teachers.add(row);
            }
            answer.add("teachers", teachers);
            answer.addProperty("is_collected", collect(server, call, course.get("id").getAsInt(), 0) == null ? 0 : 1);
            return answer;
        });

        // Collects a class (type 0) or a coach (type 1), or takes it back when it is collected already.
        server.route("POST", "collects", call -> {
            int collectId = Integer.parseInt(call.param("collect_id"));
            int type = Integer.parseInt(call.param("type"));
            JsonObject row = collect(server, call, collectId, type);
            if (row != null) {
                server.table("collects").remove(row);
            } else {
                row = new JsonObject();
                row.addProperty("id", StandInServer.nextId(server.table("collects")));
                row.addProperty("user_id", call.user.get("id").getAsInt());
                row.addProperty("collect_id", collectId);
                row.addProperty("type", type);
                server.table("collects").add(row);
            }
            call.user.addProperty("collect_total", StandInServer.mine(server, "collects", call).size());
            JsonObject answer = new JsonObject();
            answer.addProperty("is_collected", server.table("collects").contains(row) ? 1 : 0);
            return answer;
        });

        // The check before playing a class: the play address and a new watch record.
        server.route("POST", "courses/{course_id}/play", call -> {
            JsonObject course = course(server, call.param("course_id"));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject watch = new JsonObject();
            watch.addProperty("id", StandInServer.nextId(server.table("watch_courses")));
            watch.addProperty("user_id", call.user.get("id").getAsInt());
            watch.add("course_id", course.get("id"));
            watch.addProperty("room_id", Integer.parseInt(call.param("room_id")));
            watch.addProperty("start_time", now);
            server.table("watch_courses").add(watch);
            JsonObject answer = new JsonObject();
            answer.add("url", course.get("video"));
            answer.add("watch_course_id", watch.get("id"));
            answer.addProperty("now_time", now);
            answer.addProperty("start_time", now);
            answer.addProperty("end_time", now);
            answer.add("course_id", course.get("id"));
            return answer;
        });
    }

    private static JsonObject teacher(StandInServer server, StandInServer.Call call) {
        int id = Integer.parseInt(call.param("teacher_id"));
        JsonObject teacher = server.find("teachers", id);
        // A live room names its host by user id.
        for (JsonElement row : server.table("teachers")) {
            if (teacher == null && row.getAsJsonObject().get("user_id").getAsInt() == id) {
                teacher = row.getAsJsonObject();
            }
        }
        if (teacher == null) {
            throw new StandInServer.Failure(404, "教练不存在");
        }
        return teacher;
    }

    private static JsonObject course(StandInServer server, String id) {
        JsonObject course = server.find("courses", Integer.parseInt(id));
        if (course == null) {
            throw new StandInServer.Failure(404, "课程不存在");
        }
        return course;
    }

    /** A class as the lists show it (ClassDetailDTO), with its first coach's name. */
    private static JsonObject listRow(StandInServer server, JsonObject course) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"id", "name", "images", "type", "sort", "time", "level", "level_prefix", "level_suffix",
                "level_name", "course_category_id", "course_category_name", "calorie", "type_name"}) {
            row.add(name, course.get(name));
        }
        row.add("teacher_name", server.find("teachers", course.getAsJsonArray("teacher_ids").get(0).getAsInt()).get("username"));
        return row;
    }

    /** The rows of a table that belong to the coach's user. */
    private static JsonArray owned(StandInServer server, String table, JsonObject teacher) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().get("user_id").getAsInt() == teacher.get("user_id").getAsInt()) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The signed-in user's collect of this class (type 0) or coach (type 1), or null. */
    static JsonObject collect(StandInServer server, StandInServer.Call call, int collectId, int type) {
        for (JsonElement row : server.table("collects")) {
            JsonObject r = row.getAsJsonObject();
            if (r.get("user_id").getAsInt() == call.user.get("id").getAsInt() && r.get("collect_id").getAsInt() == collectId
                    && r.get("type").getAsInt() == type) {
                return r;
            }
        }
        return null;
    }
}
