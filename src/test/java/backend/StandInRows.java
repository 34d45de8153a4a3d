package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Rows a test puts into the stand-in server's store, for data that depends on today's date.
 */
public class StandInRows {

    /** Adds the row under the table's next id, as the server's own endpoints do, and returns that id. */
    public static synchronized int add(StandInServer server, String table, JsonObject row) {
        int id = 1;
        for (JsonElement old : server.table(table)) {
            id = Math.max(id, old.getAsJsonObject().get("id").getAsInt() + 1);
        }
        row.addProperty("id", id);
        server.table(table).add(row);
        return id;
    }
}
