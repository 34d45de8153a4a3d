/*
 * The stand-in server's profile endpoints (see StandInServer): the profile edit and body data on users/me, the
 * body-data history, the sport totals, the system messages and the update check. Paths are Request.java's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

class ProfileEndpoints {
    /** The body-data history types: what users/me's body fields are recorded under. */
    private static final String[] BODY_FIELDS = {"weight", "height", "hope_weight"};

    static void register(final StandInServer server) {
        // Edits the profile (a JSON body) or one body value (a form field); a body value joins the history.
        server.route("POST", "users/me", call -> {
            JsonObject user = call.user;
            for (String name : new String[]{"username", "signature", "age", "province", "city", "area"}) {
                if (call.param(name) != null) {
                    user.addProperty(name, call.param(name));
                }
            }
            if (call.param("gender") != null) {
                user.addProperty("gender", Integer.parseInt(call.param("gender")));
            }
            for (int i = 0; i < BODY_FIELDS.length; i++) {
                String value = call.param(BODY_FIELDS[i]);
                if (value == null) {
                    continue;
                }
                double number = Double.parseDouble(value);
                if (number <= 0) {
                    throw new StandInServer.Failure(422, "数值不正确");
                }
                user.addProperty(BODY_FIELDS[i], number);
                double height = user.get("height").getAsDouble() / 100;
                if (height > 0) {
                    user.addProperty("bmi", Math.round(user.get("weight").getAsDouble() / (height * height) * 100) / 100.0);
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", server.table("body_history").size() + 1);
                row.addProperty("user_id", user.get("id").getAsInt());
                row.addProperty("type", i + 1);
                row.addProperty("number", value);
                row.addProperty("bmi", user.get("bmi").getAsString());
                row.addProperty("date", LocalDate.now().toString());
                row.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
                server.table("body_history").add(row);
            }
            return user;
        });

        // The user's entries of one type, newest first.
        server.route("GET", "history/heightOrWeight", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement row : server.table("body_history")) {
                JsonObject entry = row.getAsJsonObject();
                if (entry.get("user_id").getAsInt() == call.user.get("id").getAsInt()
                        && entry.get("type").getAsString().equals(call.param("type"))) {
                    rows.add(entry);
                }
            }
            return StandInServer.page(reversed(rows), call);
        });

        // The user's sport totals: the minutes of the watched classes and videos (watch_times), and the kilocalories
        // of the device sessions (DeviceEndpoints.rides), as a string.
        server.route("GET", "hardwares/statis", call -> {
            int user = call.user.get("id").getAsInt();
            long seconds = 0;
            for (JsonElement row : server.table("watch_times")) {
                if (row.getAsJsonObject().get("user_id").getAsInt() == user) {
                    seconds += row.getAsJsonObject().get("second").getAsLong();
                }
            }
            double calorie = 0;
            for (JsonObject row : DeviceEndpoints.rides(server, call, 0)) {
                calorie += row.get("calorie").getAsDouble();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total_minure", seconds / 60);
            answer.addProperty("calorie", String.format(Locale.ROOT, "%.1f", calorie));
            return answer;
        });

        // The system messages, newest first.
        server.route("GET", "messages/system", call -> StandInServer.page(reversed(server.table("system_messages")), call));

        // The newest version of the platform when it is newer than the app's number; an empty list otherwise.
        server.route("POST", "versions/check", call -> {
            JsonObject newest = null;
            for (JsonElement row : server.table("versions")) {
                JsonObject version = row.getAsJsonObject();
                if (version.get("type").getAsString().equals(call.param("type"))
                        && version.get("version_number").getAsInt() > Integer.parseInt(call.param("number"))
                        && (newest == null || version.get("version_number").getAsInt() > newest.get("version_number").getAsInt())) {
                    newest = version;
                }
            }
            if (newest == null) {
                return new JsonArray();
            }
            JsonObject answer = newest.deepCopy();
            answer.addProperty("download_path", server.url() + newest.get("download_path").getAsString());
            return answer;
        });
    }

    private static JsonArray reversed(JsonArray rows) {
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            list.add(rows.get(i));
        }
        return list;
    }
}
