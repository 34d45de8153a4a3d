package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the stand-in server holds, for tests to look at what the app left there.
 */
public class StandInStore {

    /** The rows of the table whose field has this value. */
    public static synchronized List<JsonObject> rows(StandInServer server, String table, String field, int value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table(table).deepCopy()) {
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
