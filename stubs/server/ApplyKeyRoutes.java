// Part of the backend stand-in (see ApiServer): units and rooms, applying for a key (stored as a pending
// user_communities row), and the user's keys and estates computed from those rows.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApplyKeyRoutes {
    /** user_communities.status: 1 enabled, 2 applied and waiting for approval, 3 disabled (4 refused: AdminRoutes). */
    static final int PENDING = 2;

    private ApplyKeyRoutes() {
    }

    static void register(ApiServer s) {
        s.on("/address/community-units", c -> units(s, c));
        s.on("/address/find-community-unit", c -> found(s, "units", "community_unit_id", c.param("community_id"), c));
        s.on("/address/community-unit-rooms", c -> ApiServer.ok(named(s.where("rooms", "community_unit_id", parent(c)))));
        s.on("/address/find-community-unit-room", c -> found(s, "rooms", "community_unit_room_id", c.param("community_unit_id"), c));
        s.on("/user-community/apply-config", c -> applyConfig(s, c));
        s.on("/user-community/get-superior-info", c -> superior(s, c.param("community_id")));
        s.on("/user-community/apply", c -> apply(s, c));
        s.on("/user/user-community/list-self", c -> listSelf(s, c));
        s.on("/communites", c -> estates(s, c));
    }

    /** The parent id the app sends as search=status:ID. */
    private static String parent(ApiServer.Call c) {
        String search = c.param("search");
        return search == null ? "" : search.substring(search.indexOf(':') + 1);
    }

    private static JsonObject units(ApiServer s, ApiServer.Call c) {
        String unit = c.param("community_unit_id");
        JsonArray out = new JsonArray();
        for (JsonObject row : s.where("units", "community_id", parent(c))) {
            if (unit == null || unit.equals(row.get("id").getAsString())) out.add(row);
        }
        return ApiServer.ok(named(out));
    }

    private static JsonArray named(Iterable<? extends JsonElement> rows) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject o = new JsonObject();
            o.add("id", row.getAsJsonObject().get("id"));
            o.add("name", row.getAsJsonObject().get("name"));
            out.add(o);
        }
        return out;
    }

    /** The unit (or room) of that name under its parent, added when there is none yet. */
    private static JsonObject found(ApiServer s, String table, String idField, String parentId, ApiServer.Call c) {
        String name = c.param("community_unit_name");
        if (name == null || name.isEmpty()) return ApiServer.fail(422, "请输入名称");
        String parentField = table.equals("units") ? "community_id" : "community_unit_id";
        JsonObject row = null;
        for (JsonObject r : s.where(table, parentField, parentId)) {
            if (name.equals(r.get("name").getAsString())) row = r;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("community_id", Long.parseLong(c.param("community_id")));
            if (table.equals("rooms")) row.addProperty("community_unit_id", Long.parseLong(parentId));
            row.addProperty("name", name);
            s.insert(table, row);
        }
        JsonObject data = new JsonObject();
        data.add(idField, row.get("id"));
        return ApiServer.ok(data);
    }

    /** The fields the community asks for (its apply_fields); a community with units gives the unit's name. */
    private static JsonObject applyConfig(ApiServer s, ApiServer.Call c) {
        List<JsonObject> found = s.where("communities", "id", c.param("community_id"));
        if (found.isEmpty()) return ApiServer.fail(404, "小区不存在");
        List<JsonObject> unit = s.where("units", "id", c.param("community_unit_id"));
        JsonArray out = new JsonArray();
        for (String field : found.get(0).get("apply_fields").getAsString().split(",")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", field);
            o.addProperty("value", field.equals("community_unit_id") && !unit.isEmpty() ? unit.get(0).get("name").getAsString() : "");
            out.add(o);
        }
        return ApiServer.ok(out);
    }

    private static JsonObject superior(ApiServer s, String communityId) {
        List<JsonObject> found = s.where("communities", "id", communityId);
        if (found.isEmpty()) return ApiServer.fail(404, "小区不存在");
        JsonObject data = new JsonObject();
        data.add("mobile", found.get(0).get("admin_mobile"));
        return ApiServer.ok(data);
    }

    private static JsonObject apply(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        List<JsonObject> rooms = s.where("rooms", "id", c.param("room_id"));
        if (rooms.isEmpty()) return ApiServer.fail(422, "请选择房号");
        JsonObject room = rooms.get(0);
        for (JsonObject row : s.where("user_communities", "user_id", user.get("id"))) {
            if (row.get("room_id").equals(room.get("id")) && row.get("status").getAsInt() != AdminRoutes.REFUSED) {
                return ApiServer.fail(422, row.get("status").getAsInt() == PENDING
                        ? "您的申请已提交，请耐心等待审核" : "您已是该房间的住户，请勿重复申请");
            }
        }
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("id"));
        row.add("community_id", room.get("community_id"));
        row.add("community_unit_id", room.get("community_unit_id"));
        row.add("room_id", room.get("id"));
        row.addProperty("user_type", Integer.parseInt(c.param("user_type")));
        row.addProperty("role", 1);
        row.addProperty("status", PENDING);
        row.addProperty("name", c.param("name"));
        for (String f : new String[]{"id_card", "blood_type", "occupation"}) row.addProperty(f, c.param(f));
        row.add("mobile", user.get("mobile"));
        row.addProperty("expired_at", "");
        row.addProperty("created_at", Routes.now());
        s.insert("user_communities", row);
        return superior(s, room.get("community_id").getAsString());
    }

    /** The user's rows (but refused applications) grouped by community and status. */
    private static Map<String, List<JsonObject>> groups(ApiServer s, JsonObject user) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject row : s.where("user_communities", "user_id", user.get("id"))) {
            if (row.get("status").getAsInt() == AdminRoutes.REFUSED) continue;
            out.computeIfAbsent(row.get("community_id") + "/" + row.get("status"), k -> new java.util.ArrayList<>()).add(row);
        }
        return out;
    }

    private static JsonObject one(ApiServer s, String table, JsonElement id) {
        return s.where(table, "id", id.getAsString()).get(0);
    }

    private static JsonObject listSelf(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonArray out = new JsonArray();
        for (List<JsonObject> rows : groups(s, user).values()) {
            JsonObject key = new JsonObject();
            key.add("show_name", one(s, "communities", rows.get(0).get("community_id")).get("show_name"));
            key.add("status", rows.get(0).get("status"));
            JsonArray rooms = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject room = new JsonObject();
                room.addProperty("name", one(s, "units", row.get("community_unit_id")).get("name").getAsString()
                        + one(s, "rooms", row.get("room_id")).get("name").getAsString());
                room.add("expired_at", row.get("expired_at"));
                rooms.add(room);
            }
            key.add("rooms", rooms);
            out.add(key);
        }
        return ApiServer.ok(out);
    }

    /** My estates: per community and status, its units with the user's rooms; type 1 (admin) for role 2. */
    private static JsonObject estates(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonArray list = new JsonArray();
        for (List<JsonObject> rows : groups(s, user).values()) {
            JsonObject first = rows.get(0);
            JsonObject estate = new JsonObject();
            estate.add("id", first.get("id"));
            estate.add("community_id", first.get("community_id"));
            estate.addProperty("type", first.get("role").getAsInt() == 2 ? 1 : first.get("user_type").getAsInt());
            JsonObject community = new JsonObject();
            community.add("village_name", one(s, "communities", first.get("community_id")).get("show_name"));
            community.add("status", first.get("status"));
            estate.add("community", community);
            Map<String, JsonArray> units = new LinkedHashMap<>();
            for (JsonObject row : rows) {
                JsonObject room = new JsonObject();
                room.add("name", one(s, "rooms", row.get("room_id")).get("name"));
                units.computeIfAbsent(one(s, "units", row.get("community_unit_id")).get("name").getAsString(),
                        k -> new JsonArray()).add(room);
            }
            JsonArray unitList = new JsonArray();
            units.forEach((name, rooms) -> {
                JsonObject unit = new JsonObject();
                unit.addProperty("name", name);
                unit.add("children", rooms);
                unitList.add(unit);
            });
            estate.add("units", unitList);
            list.add(estate);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return ApiServer.ok(data);
    }
}
