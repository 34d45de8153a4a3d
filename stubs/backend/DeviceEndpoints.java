/*
 * The stand-in server's Bluetooth device endpoints (see StandInServer): the user's cadence history, with the rides
 * in gym rooms and lives, and the smart devices' help pages, from the store (seed-devices.json). Paths are Request.java's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class DeviceEndpoints {
    static void register(final StandInServer server) {
        // History totals of the user's cadence rides (type 1), and the cadence sensor's goods.
        server.route("GET", "hardwares/statis/cadence", call -> {
            double calorie = 0;
            double distance = 0;
            for (JsonObject row : rides(server, call, 1)) {
                calorie += row.get("calorie").getAsDouble();
                distance += row.get("distance").getAsDouble();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("calorie", calorie);
            answer.addProperty("distance", distance);
            for (JsonElement device : server.table("smart_devices")) {
                if (device.getAsJsonObject().get("type").getAsInt() == 1) {
                    answer.addProperty("good_id", device.getAsJsonObject().get("goods_id").getAsInt());
                }
            }
            return answer;
        });

        // The smart devices, each with its help page (as a data: URL, so the web view needs no other host).
        server.route("GET", "smart/devices", call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement device : server.table("smart_devices")) {
                JsonObject row = device.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("name", row.get("name"));
                item.addProperty("url", "data:text/html;charset=utf-8;base64,"
                        + Base64.getEncoder().encodeToString(row.get("page").getAsString().getBytes(StandardCharsets.UTF_8)));
                answer.add(item);
            }
            return answer;
        });
    }

    /**
     * The user's device sessions: the seeded ones (hardware_stats) of this device type, or of any when it is 0, and the
     * cadence totals kept from each gym room (room_data) and each live (device_hardwares).
     */
    static List<JsonObject> rides(StandInServer server, StandInServer.Call call, int type) {
        List<JsonObject> rides = new ArrayList<>();
        for (String table : new String[]{"hardware_stats", "room_data", "device_hardwares"}) {
            for (JsonElement row : StandInServer.mine(server, table, call)) {
                JsonObject ride = row.getAsJsonObject();
                if (type == 0 || !table.equals("hardware_stats") || ride.get("type").getAsInt() == type) {
                    rides.add(ride);
                }
            }
        }
        return rides;
    }
}
