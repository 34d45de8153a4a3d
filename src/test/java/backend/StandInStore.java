package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * What the stand-in server holds, for tests to look at what the app left there.
 */
public class StandInStore {

    /** The rows of the table whose field has this value. */
    public static List<JsonObject> rows(StandInServer server, String table, String field, int value) {
        JsonArray copy = null;
        while (copy == null) {
            try {
                copy = server.table(table).deepCopy();
            } catch (ConcurrentModificationException e) {
                // The server added a row meanwhile: look again.
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : copy) {
            if (row.getAsJsonObject().get(field).getAsInt() == value) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** An uploaded file's bytes, by its URL. */
    public static byte[] vodFile(StandInServer server, String url) {
        return VodStandIn.files.get(url.substring(server.url().length()));
    }
}
