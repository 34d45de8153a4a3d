/*
 * The stand-in server's endpoints (see StandInServer): each answers as the app's server would, from and into
 * the in-memory store. Paths are Request.java's.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Random;
import java.util.UUID;

class Endpoints {
    private static final Random random = new Random();

    static void register(final StandInServer server) {
        // The signed-in user.
        server.route("GET", "users/me", call -> call.user);

        // Unread counts: the gym invitations to the user that are still unanswered.
        server.route("GET", "users/statistics/msg", call -> {
            int total = 0;
            for (JsonElement invitation : server.table("invitations")) {
                JsonObject row = invitation.getAsJsonObject();
                if (row.get("to_user_id").getAsInt() == call.user.get("id").getAsInt() && row.get("status").getAsInt() == 0) {
                    total++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("freiend_incitation_total", total);
            return answer;
        });

        // Sends a sign-in code to a phone: the code goes to this server's log, as the SMS would go to the phone.
        server.openRoute("POST", "sms", call -> {
            String phone = call.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StandInServer.Failure(422, "手机号格式不正确");
            }
            String code = String.format("%04d", random.nextInt(10000));
            String key = UUID.randomUUID().toString();
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("code", code);
            server.store.getAsJsonObject("sms").add(key, sms);
            System.out.println("Stand-in server: SMS code for " + phone + " is " + code);
            JsonObject answer = new JsonObject();
            answer.addProperty("verify_key", key);
            answer.addProperty("expired_at", "");
            return answer;
        });

        // Signs in with the code the sms endpoint gave out for this phone; a new phone gets a new, incomplete user.
        server.openRoute("POST", "users", call -> {
            JsonObject sms = server.store.getAsJsonObject("sms").getAsJsonObject(String.valueOf(call.param("verify_key")));
            String phone = call.param("phone");
            if (sms == null || !sms.get("phone").getAsString().equals(phone)
                    || !sms.get("code").getAsString().equals(call.param("code"))) {
                throw new StandInServer.Failure(422, "验证码错误");
            }
            server.store.getAsJsonObject("sms").remove(call.param("verify_key"));
            JsonObject user = findBy(server, "phone", phone);
            if (user == null) {
                user = server.table("users").get(0).getAsJsonObject().deepCopy();
                int id = 0;
                for (JsonElement row : server.table("users")) {
                    id = Math.max(id, row.getAsJsonObject().get("id").getAsInt() + 1);
                }
                user.addProperty("id", id);
                user.addProperty("phone", phone);
                user.addProperty("username", "用户" + phone.substring(7));
                user.addProperty("avatar", "");
                user.addProperty("signature", "");
                user.addProperty("invite_code", "FIFI" + String.format("%02d", id));
                user.addProperty("is_completed", 0);
                user.addProperty("invite_complete", 0);
                // The template's follows, fans, points and inviter are its own.
                user.addProperty("follow_total", 0);
                user.addProperty("fun_total", 0);
                user.remove("point");
                user.remove("inviter_id");
                server.table("users").add(user);
            }
            user.addProperty("jiguang_token", call.param("jiguang_token"));
            JsonObject answer = new JsonObject();
            answer.addProperty("token", server.issueToken(user.get("id").getAsInt()));
            answer.add("user", user);
            return answer;
        });

        server.openRoute("GET", "agreement", call -> {
            JsonElement text = server.store.getAsJsonObject("agreements").get(call.param("agreement_id"));
            if (text == null) {
                throw new StandInServer.Failure(404, "协议不存在");
            }
            return text;
        });

        server.route("GET", "users/check/code", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", inviter(server, call) == null ? 0 : 1);
            return answer;
        });

        // Saves the inviter ("master") whose invite code the user typed.
        server.route("POST", "users/invite/code", call -> {
            JsonObject inviter = inviter(server, call);
            if (inviter == null) {
                throw new StandInServer.Failure(422, "邀请码不存在");
            }
            call.user.addProperty("inviter_id", inviter.get("id").getAsInt());
            call.user.addProperty("invite_complete", 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_update", 1);
            return answer;
        });

        // Completes the profile with what the query holds (skipping sends only the optional invite code): the user
        // has then passed registration either way.
        server.route("POST", "users/reg_update", call -> {
            String code = call.param("invite_code");
            if (code != null && !code.isEmpty()) {
                JsonObject inviter = inviter(server, call);
                if (inviter == null) {
                    throw new StandInServer.Failure(422, "邀请码不存在");
                }
                call.user.addProperty("inviter_id", inviter.get("id").getAsInt());
            }
            for (String name : new String[]{"username", "height", "weight", "hope_weight", "type", "gender"}) {
                String value = call.param(name);
                if (value != null) {
                    call.user.add(name, name.equals("username") ? new JsonPrimitive(value)
                            : new JsonPrimitive(Double.parseDouble(value)));
                }
            }
            call.user.addProperty("invite_complete", 1);
            call.user.addProperty("is_completed", 1);
            return call.user;
        });

        // The picture in the multipart field "file" becomes the user's avatar.
        server.route("POST", "upload/avatar", call -> {
            byte[] file = call.files.get("file");
            if (file == null || file.length == 0) {
                throw new StandInServer.Failure(422, "请选择图片");
            }
            call.user.addProperty("avatar", server.url() + "uploads/" + UUID.randomUUID() + "-" + call.param("file"));
            call.user.addProperty("avatar_status", 1);
            JsonObject answer = new JsonObject();
            answer.add("avatar", call.user.get("avatar"));
            answer.add("avatar_status", call.user.get("avatar_status"));
            return answer;
        });
    }

    private static JsonObject findBy(StandInServer server, String field, String value) {
        for (JsonElement row : server.table("users")) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The other user whose invite code the call names, or null. */
    private static JsonObject inviter(StandInServer server, StandInServer.Call call) {
        JsonObject inviter = findBy(server, "invite_code", String.valueOf(call.param("invite_code")));
        return inviter == null || inviter == call.user ? null : inviter;
    }
}
