/*
 * The stand-in server's video endpoints (see StandInServer): short videos, their upload signature and publishing,
 * the watch history, live replays and watch-time reporting, from and into the store. A video's file lives on the
 * video-on-demand stand-in (VodStandIn): rows name it by file_id, and its URLs are that stand-in's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class VideoEndpoints {

    static void register(final StandInServer server) {
        VodStandIn.register(server);

        server.route("GET", "short_videos", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : server.table("short_videos")) {
                rows.add(0, shortVideo(server, row.getAsJsonObject()));
            }
            return StandInServer.page(rows, call);
        });

        // A new signature for the upload service; it names the user the uploaded files belong to.
        server.route("GET", "short_videos/signature", call -> {
            String signature = UUID.randomUUID().toString();
            server.store.getAsJsonObject("upload_signatures").add(signature, call.user.get("id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("signature", signature);
            return answer;
        });

        // Publishes a file the user uploaded as a short video.
        server.route("POST", "short_videos", call -> {
            JsonObject file = findFile(server, call.param("file_id"));
            if (file == null || file.get("user_id").getAsInt() != userId(call)) {
                throw new StandInServer.Failure(422, "视频文件不存在，请重新上传");
            }
            String title = call.param("title");
            if (title == null || title.trim().isEmpty()) {
                throw new StandInServer.Failure(422, "请输入视频标题");
            }
            if (find(server, "categories", call.param("category_id")) == null) {
                throw new StandInServer.Failure(422, "视频类型不存在");
            }
            for (String tag : String.valueOf(call.param("tag_ids")).split(",")) {
                if (find(server, "tags", tag) == null) {
                    throw new StandInServer.Failure(422, "标签不存在");
                }
            }
            JsonObject video = new JsonObject();
            video.addProperty("id", StandInServer.nextId(server.table("short_videos")));
            video.addProperty("file_id", file.get("id").getAsString());
            video.addProperty("title", title.trim());
            video.addProperty("category_id", Integer.parseInt(call.param("category_id")));
            video.addProperty("tag_ids", call.param("tag_ids"));
            video.addProperty("user_id", userId(call));
            video.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            // No decoder here to measure it.
            video.addProperty("long_time", "0");
            server.table("short_videos").add(video);
            JsonObject answer = new JsonObject();
            answer.addProperty("save_status", 1);
            return answer;
        });

        // The types and tags to publish under, for short videos and lives; is_first_public while the user has
        // published nothing yet.
        server.route("GET", "categories/tags", call -> {
            boolean published = LiveEndpoints.lives(server, userId(call)) > 0;
            for (JsonElement row : server.table("short_videos")) {
                published |= row.getAsJsonObject().get("user_id").getAsInt() == userId(call);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("is_first_public", published ? 0 : 1);
            answer.add("categories", server.table("categories"));
            answer.add("tags", server.table("tags"));
            return answer;
        });

        // The short videos the user has watched, the last watched first, each once.
        server.route("GET", "short_videos/history", call -> {
            List<JsonObject> rows = new ArrayList<>();
            List<Integer> seen = new ArrayList<>();
            JsonArray watched = server.table("watch_times");
            for (int i = watched.size() - 1; i >= 0; i--) {
                JsonObject watch = watched.get(i).getAsJsonObject();
                int videoId = watch.get("video_id").getAsInt();
                if (watch.get("user_id").getAsInt() == userId(call) && watch.get("type").getAsInt() == 3 && !seen.contains(videoId)) {
                    seen.add(videoId);
                    JsonObject video = shortVideo(server, server.find("short_videos", videoId));
                    video.add("created_time", watch.get("created_time"));
                    video.addProperty("status", 1);
                    rows.add(video);
                }
            }
            return StandInServer.page(rows, call);
        });

        server.route("GET", "lives/videos", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.table("live_replays")) {
                JsonObject replay = withFile(server, element.getAsJsonObject());
                JsonObject teacher = server.find("users", replay.get("user_id").getAsInt());
                replay.add("teacher_name", teacher.get("username"));
                replay.add("teacher_avatar", teacher.get("avatar"));
                rows.add(0, replay);
            }
            return StandInServer.page(rows, call);
        });

        // A watch starts: type 1 class, 2 live, 3 short video, 4 live replay.
        server.route("POST", "watchTimes", call -> {
            int type = Integer.parseInt(call.param("type"));
            String videos = type == 3 ? "short_videos" : type == 4 ? "live_replays" : null;
            if (type < 1 || type > 4 || videos != null && find(server, videos, call.param("video_id")) == null) {
                throw new StandInServer.Failure(404, "视频不存在");
            }
            JsonObject watch = new JsonObject();
            watch.addProperty("id", StandInServer.nextId(server.table("watch_times")));
            watch.addProperty("user_id", userId(call));
            watch.addProperty("video_id", Integer.parseInt(call.param("video_id")));
            watch.addProperty("type", type);
            watch.addProperty("second", 0);
            watch.addProperty("is_complete", 0);
            watch.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.table("watch_times").add(watch);
            JsonObject answer = new JsonObject();
            answer.add("watch_time_id", watch.get("id"));
            return answer;
        });

        // The seconds watched so far in this watch, and whether it has ended.
        server.route("POST", "watchTimes/{watch_time_id}", call -> {
            JsonObject watch = find(server, "watch_times", call.param("watch_time_id"));
            if (watch == null || watch.get("user_id").getAsInt() != userId(call)) {
                throw new StandInServer.Failure(404, "观看记录不存在");
            }
            watch.addProperty("second", Long.parseLong(call.param("second")));
            watch.addProperty("is_complete", Integer.parseInt(call.param("is_complete")));
            JsonObject answer = new JsonObject();
            answer.addProperty("is_update", 1);
            return answer;
        });
    }

    private static int userId(StandInServer.Call call) {
        return call.user.get("id").getAsInt();
    }

    /** The row with this id, or null when there is none or the id is no number. */
    private static JsonObject find(StandInServer server, String table, String id) {
        try {
            return server.find(table, Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject findFile(StandInServer server, String fileId) {
        for (JsonElement row : server.table("vod_files")) {
            if (row.getAsJsonObject().get("id").getAsString().equals(fileId)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of the row with its file's size and URLs, its type's name and its tags. */
    private static JsonObject withFile(StandInServer server, JsonObject row) {
        JsonObject answer = row.deepCopy();
        JsonObject file = findFile(server, row.get("file_id").getAsString());
        answer.add("size", file.get("size"));
        answer.addProperty("url", server.url() + file.get("url").getAsString());
        answer.addProperty("cover_url", server.url() + file.get("cover_url").getAsString());
        answer.add("category_name", server.find("categories", row.get("category_id").getAsInt()).get("title"));
        JsonArray tags = new JsonArray();
        for (String tag : row.get("tag_ids").getAsString().split(",")) {
            tags.add(server.find("tags", Integer.parseInt(tag)));
        }
        answer.add("tags", tags);
        return answer;
    }

    static JsonObject shortVideo(StandInServer server, JsonObject row) {
        JsonObject video = withFile(server, row);
        JsonObject user = server.find("users", row.get("user_id").getAsInt());
        JsonObject uploader = new JsonObject();
        for (String field : new String[]{"id", "username", "gender", "phone", "avatar", "avatar_status", "signature"}) {
            uploader.add(field, user.get(field));
        }
        video.add("user", uploader);
        return video;
    }
}
