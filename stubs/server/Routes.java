// Part of the backend stand-in (see ApiServer): the endpoints, each computed from the state and the request.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Routes {

    private Routes() {
    }

    static void register(ApiServer s) {
        s.on("/banner/lists", c -> ApiServer.ok(withHost(s, s.table("banners"), "file_path")));
    }

    /** Copies of the rows with the server's own address before their relative file paths. */
    static JsonArray withHost(ApiServer s, JsonArray rows, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject copy = row.getAsJsonObject().deepCopy();
            copy.addProperty(field, s.url() + copy.get(field).getAsString());
            out.add(copy);
        }
        return out;
    }
}
