/*
 * The stand-in server's endpoints for the sport tab (see StandInServer): the training home's banners, coaches and
 * hot classes per category, the class lists with their filters and sorts, the coaches of a category, and the
 * user's collected classes and coaches. They answer from the store; paths are Request.java's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class SportEndpoints {

    static void register(final StandInServer server) {
        // The banners of a category, each with its class's name, level, length and first coach.
        server.route("GET", "banners", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.table("banners")) {
                JsonObject banner = element.getAsJsonObject();
                if (banner.get("category_id").getAsInt() != Integer.parseInt(call.param("category_id"))) {
                    continue;
                }
                JsonObject course = server.find("courses", banner.get("course_id").getAsInt());
                JsonObject teacher = server.find("teachers", course.getAsJsonArray("teacher_ids").get(0).getAsInt());
                JsonObject row = banner.deepCopy();
                row.add("teacher_name", teacher.get("username"));
                row.add("teacher_avatar", teacher.get("avatar"));
                row.add("course_level", course.get("level"));
                row.add("course_level_name", course.get("level_name"));
                row.add("course_level_prefix", course.get("level_prefix"));
                row.add("course_name", course.get("name"));
                row.add("course_time", course.get("time"));
                rows.add(row);
            }
            return rows;
        });

        // The coaches who teach a class of the category; is_living when one of their lives is on now.
        server.route("GET", "home/teachers", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject teacher : teachersOf(server, Integer.parseInt(call.param("category_id")))) {
                JsonObject row = new JsonObject();
                row.add("id", teacher.get("id"));
                row.add("username", teacher.get("username"));
                row.add("avatar", teacher.get("avatar"));
                row.addProperty("is_living", isLiving(server, teacher) ? 1 : 0);
                rows.add(row);
            }
            return rows;
        });

        // The category's most played classes.
        server.route("GET", "home/courses", call -> {
            ClassQuery query = new ClassQuery(call);
            List<JsonObject> courses = query.select(server);
            courses.sort(BY_PLAYS);
            JsonArray rows = new JsonArray();
            for (JsonObject course : courses.subList(0, Math.min(HOT_COUNT, courses.size()))) {
                JsonObject row = listRow(server, course);
                row.add("play_count", course.get("play_count"));
                row.addProperty("is_collected", ClassEndpoints.collect(server, call, course.get("id").getAsInt(), 0) == null ? 0 : 1);
                rows.add(row);
            }
            return rows;
        });

        // The filtered classes, the newest (highest id) first.
        server.route("GET", "courses", call -> {
            List<JsonObject> courses = new ClassQuery(call).select(server);
            courses.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
            return StandInServer.page(listRows(server, courses), call);
        });

        // The filtered classes, the most played first.
        server.route("GET", "hot/courses", call -> {
            List<JsonObject> courses = new ClassQuery(call).select(server);
            courses.sort(BY_PLAYS);
            return StandInServer.page(listRows(server, courses), call);
        });

        // The coaches of a category, for the filter screen.
        server.route("GET", "courses/teachers", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject teacher : teachersOf(server, Integer.parseInt(call.param("course_category_id")))) {
                JsonObject row = new JsonObject();
                row.add("id", teacher.get("id"));
                row.add("username", teacher.get("username"));
                row.add("avatar", teacher.get("avatar"));
                rows.add(row);
            }
            return StandInServer.page(rows, call);
        });

        // The user's collected classes (type 0) or coaches (type 1), the latest collected first.
        server.route("GET", "collects", call -> {
            int type = Integer.parseInt(call.param("type"));
            JsonArray rows = new JsonArray();
            JsonArray collects = server.table("collects");
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject collect = collects.get(i).getAsJsonObject();
                if (collect.get("user_id").getAsInt() != call.user.get("id").getAsInt() || collect.get("type").getAsInt() != type) {
                    continue;
                }
                JsonObject row;
                if (type == 0) {
                    row = listRow(server, server.find("courses", collect.get("collect_id").getAsInt()));
                } else {
                    JsonObject teacher = server.find("teachers", collect.get("collect_id").getAsInt());
                    JsonObject user = server.find("users", teacher.get("user_id").getAsInt());
                    row = new JsonObject();
                    row.add("id", teacher.get("id"));
                    row.add("username", teacher.get("username"));
                    row.add("avatar", teacher.get("avatar"));
                    row.addProperty("age", Period.between(LocalDate.parse(user.get("age").getAsString()), LocalDate.now()).getYears());
                    row.addProperty("collect_time", collect.has("collect_time") ? collect.get("collect_time").getAsString() : "");
                }
                rows.add(row);
            }
            return StandInServer.page(rows, call);
        });
    }

    private static final int HOT_COUNT = 6;

    private static final Comparator<JsonObject> BY_PLAYS =
            Comparator.comparingInt((JsonObject c) -> c.has("play_count") ? c.get("play_count").getAsInt() : 0).reversed();

    /** The list filters: a category, and any of the coaches, levels and lengths given (comma lists, empty for all). */
    private static class ClassQuery {
        final int category;
        final List<String> teachers;
        final List<String> levels;
        final List<String> times;

        ClassQuery(StandInServer.Call call) {
            category = Integer.parseInt(call.param("course_category_id"));
            teachers = list(call.param("teacher_ids"));
            levels = list(call.param("level"));
            times = list(call.param("search_time"));
        }

        private static List<String> list(String value) {
            return value == null || value.isEmpty() ? new ArrayList<>() : Arrays.asList(value.split(","));
        }

        List<JsonObject> select(StandInServer server) {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement element : server.table("courses")) {
                JsonObject course = element.getAsJsonObject();
                if (course.get("course_category_id").getAsInt() == category
                        && (teachers.isEmpty() || teachers.stream().anyMatch(t -> course.getAsJsonArray("teacher_ids").contains(new JsonPrimitive(Integer.parseInt(t)))))
                        && (levels.isEmpty() || levels.contains(course.get("level").getAsString()))
                        && (times.isEmpty() || times.contains(length(course.get("time").getAsInt())))) {
                    courses.add(course);
                }
            }
            return courses;
        }

        /** The length filter's name for a class of this many minutes. */
        private static String length(int minutes) {
            return minutes < 15 ? "lt_15" : minutes <= 30 ? "glt_15_30" : "gt_30";
        }
    }

    /** The coaches who teach at least one class of the category. */
    private static List<JsonObject> teachersOf(StandInServer server, int category) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement element : server.table("teachers")) {
            JsonObject teacher = element.getAsJsonObject();
            for (JsonElement course : server.table("courses")) {
                if (course.getAsJsonObject().get("course_category_id").getAsInt() == category
                        && course.getAsJsonObject().getAsJsonArray("teacher_ids").contains(teacher.get("id"))) {
                    teachers.add(teacher);
                    break;
                }
            }
        }
        return teachers;
    }

    private static boolean isLiving(StandInServer server, JsonObject teacher) {
        JsonArray lives = server.table("lives");
        if (lives != null) {
            for (JsonElement live : lives) {
                if (teacher.get("user_id").equals(live.getAsJsonObject().get("user_id")) && live.getAsJsonObject().get("status").getAsInt() == 1) {
                    return true;
                }
            }
        }
        return false;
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

    private static JsonArray listRows(StandInServer server, List<JsonObject> courses) {
        JsonArray rows = new JsonArray();
        for (JsonObject course : courses) {
            rows.add(listRow(server, course));
        }
        return rows;
    }
}
