/*
 * The stand-in server's endpoints (see StandInServer): each answers as the app's server would, from and into
 * the in-memory store. Paths are Request.java's.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
    }
}
