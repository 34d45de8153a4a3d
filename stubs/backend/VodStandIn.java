/*
 * Stand-in for Tencent Cloud VOD's upload service, which can't be had here; the app's TXUGCPublish reaches it
 * through the fifi.server setting. One multipart request brings a signature the app's server gave out
 * (short_videos/signature), the video and its cover: the files are kept, and the answer is the new file's id and
 * URLs, as the service would give once its upload is done. The app's server then publishes the file by that id.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class VodStandIn {
    /** The uploaded files' bytes, by their paths under the server's root. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void register(final StandInServer server) {
        // Open: the service knows the app's users only by the signature.
        server.openRoute("POST", "vod/upload", call -> {
            JsonObject signatures = server.store.getAsJsonObject("upload_signatures");
            String signature = call.param("signature");
            if (signature == null || !signatures.has(signature)) {
                throw new StandInServer.Failure(403, "签名无效");
            }
            byte[] video = call.files.get("video");
            if (video == null || video.length == 0) {
                throw new StandInServer.Failure(422, "视频文件为空");
            }
            String id = "f" + (3001 + server.table("vod_files").size());
            JsonObject file = new JsonObject();
            file.addProperty("id", id);
            file.add("user_id", signatures.get(signature));
            file.addProperty("size", video.length);
            file.addProperty("url", "vod/" + id + ".mp4");
            file.addProperty("cover_url", "vod/" + id + ".jpg");
            files.put(file.get("url").getAsString(), video);
            if (call.files.get("cover") != null) {
                files.put(file.get("cover_url").getAsString(), call.files.get("cover"));
            }
            server.table("vod_files").add(file);
            JsonObject answer = new JsonObject();
            answer.addProperty("file_id", id);
            answer.addProperty("video_url", server.url() + file.get("url").getAsString());
            answer.addProperty("cover_url", server.url() + file.get("cover_url").getAsString());
            return answer;
        });
    }
}
