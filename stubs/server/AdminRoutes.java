// Part of the backend stand-in (see ApiServer): a community admin's screens. Residents' requests are the
// user_communities rows ApplyKeyRoutes stores (status PENDING), approved (1) or refused (REFUSED) here; the
// community's units, rooms and residents; marking repair reports (RepairRoutes' feedbacks) processed; announcements
// (notices of class "bulletin": sender_id, community_id, content, created_at).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AdminRoutes {
    static final int REFUSED = 4;
    /** The app asks for search=status:0 waiting, 1 authorized, 2 refused. */
    private static final int[] ROW_STATUS = {ApplyKeyRoutes.PENDING, 1, REFUSED};

    private AdminRoutes() {
    }

    static void register(ApiServer s) {
        s.on("/user-community/room-user-map", c -> roomUserMap(s, c));
        s.on("/user-community/pass", c -> decide(s, c, 1));
        s.on("/user-community/refuse", c -> decide(s, c, REFUSED));
        s.on("/community/detail", c -> detail(s, c));
        s.on("POST /user-community", c -> addResident(s, c));
        s.on("/user-community/update", c -> updateExpiry(s, c));
        s.on("/feedback/modify", c -> modifyFeedback(s, c));
        s.on("POST /notice", c -> sendNotice(s, c));
        s.on("/notice/history-list", c -> noticeHistory(s, c));
    }

    /** The community's rooms that have rows of the asked status, each with those residents. */
    private static JsonObject roomUserMap(ApiServer s, ApiServer.Call c) {
        if (s.user(c) == null) return ApiServer.fail(401, "请先登录");
        String search = c.param("search");
        int status = ROW_STATUS[Integer.parseInt(search.substring(search.indexOf(':') + 1))];
        Map<String, JsonObject> rooms = new LinkedHashMap<>();
        for (JsonObject m : s.where("user_communities", "community_id", c.param("community_id"))) {
            if (m.get("status").getAsInt() != status) continue;
            JsonObject room = rooms.computeIfAbsent(m.get("room_id").getAsString(), id -> {
                JsonObject r = one(s, "rooms", id);
                JsonObject o = new JsonObject();
                o.add("name", r.get("name"));
                o.add("unit", one(s, "units", r.get("community_unit_id").getAsString()));
                o.add("user", new JsonArray());
                return o;
            });
            room.getAsJsonArray("user").add(resident(m));
        }
        JsonArray out = new JsonArray();
        rooms.values().forEach(out::add);
        return ApiServer.ok(out);
    }

    private static JsonObject resident(JsonObject m) {
        JsonObject u = new JsonObject();
        u.add("user_id", m.get("user_id"));
        u.add("community_unit_room_id", m.get("room_id"));
        u.add("name", m.get("name"));
        u.add("mobile", m.get("mobile"));
        u.add("authorized_at", m.has("authorized_at") ? m.get("authorized_at") : m.get("created_at"));
        boolean longTerm = !m.has("expired_at") || m.get("expired_at").isJsonNull();
        u.addProperty("expire_at", longTerm ? "长期有效" : m.get("expired_at").getAsString());
        return u;
    }

    /** The resident's row in that room, among those of the given status. */
    private static JsonObject row(ApiServer s, ApiServer.Call c, int status) {
        for (JsonObject m : s.where("user_communities", "user_id", c.param("user_id"))) {
            if (m.get("room_id").getAsString().equals(c.param("community_unit_room_id")) && m.get("status").getAsInt() == status) {
                return m;
            }
        }
        return null;
    }

    /** Approves (until expired_time; "0" long-term) or refuses a waiting request. */
    private static JsonObject decide(ApiServer s, ApiServer.Call c, int status) {
        if (s.user(c) == null) return ApiServer.fail(401, "请先登录");
        JsonObject m = row(s, c, ApplyKeyRoutes.PENDING);
        if (m == null) return ApiServer.fail(404, "申请不存在");
        m.addProperty("status", status);
        if (status == 1) {
            m.addProperty("authorized_at", Routes.now());
            m.addProperty("expired_at", "0".equals(c.param("expired_time")) ? null : c.param("expired_time"));
        }
        return ApiServer.ok(null);
    }

    /** The community of the admin's row (user_community_id): its address, units, rooms and enabled residents. */
    private static JsonObject detail(ApiServer s, ApiServer.Call c) {
        if (s.user(c) == null) return ApiServer.fail(401, "请先登录");
        String communityId = one(s, "user_communities", c.param("user_community_id")).get("community_id").getAsString();
        JsonObject row = one(s, "communities", communityId);
        JsonObject community = new JsonObject();
        community.add("name", row.get("name"));
        for (String part : new String[]{"province", "city", "area", "street"}) {
            JsonObject named = new JsonObject();
            named.add("name", row.get(part + "_name"));
            community.add(part, named);
        }
        JsonArray units = new JsonArray();
        for (JsonObject unit : s.where("units", "community_id", communityId)) {
            JsonArray rooms = new JsonArray();
            for (JsonObject room : s.where("rooms", "community_unit_id", unit.get("id"))) {
                JsonArray users = new JsonArray();
                for (JsonObject m : s.where("user_communities", "room_id", room.get("id"))) {
                    if (m.get("status").getAsInt() == 1) users.add(resident(m));
                }
                JsonObject r = new JsonObject();
                r.add("name", room.get("name"));
                r.add("users", users);
                rooms.add(r);
            }
            JsonObject u = new JsonObject();
            u.add("name", unit.get("name"));
            u.add("children", rooms);
            units.add(u);
        }
        JsonObject data = new JsonObject();
        data.add("community", community);
        data.add("units", units);
        return ApiServer.ok(data);
    }

    /** The admin adds a resident to a room: the user of that phone (added if new) gets an enabled row. */
    private static JsonObject addResident(ApiServer s, ApiServer.Call c) {
        if (s.user(c) == null) return ApiServer.fail(401, "请先登录");
        JsonObject room = one(s, "rooms", c.param("community_unit_room_id"));
        List<JsonObject> found = s.where("users", "mobile", c.param("mobile"));
        JsonObject user = found.isEmpty() ? null : found.get(0);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("mobile", c.param("mobile"));
            user.addProperty("name", c.param("name"));
            s.insert("users", user);
        }
        JsonObject m = new JsonObject();
        m.add("user_id", user.get("id"));
        m.add("community_id", room.get("community_id"));
        m.add("community_unit_id", room.get("community_unit_id"));
        m.add("room_id", room.get("id"));
        m.addProperty("user_type", 16);
        m.addProperty("role", 1);
        m.addProperty("status", 1);
        m.addProperty("name", c.param("name"));
        m.addProperty("mobile", c.param("mobile"));
        m.addProperty("authorized_at", Routes.now());
        m.addProperty("expired_at", c.param("expired_time"));
        s.insert("user_communities", m);
        return ApiServer.ok(null);
    }

    private static JsonObject updateExpiry(ApiServer s, ApiServer.Call c) {
        if (s.user(c) == null) return ApiServer.fail(401, "请先登录");
        JsonObject m = row(s, c, 1);
        if (m == null) return ApiServer.fail(404, "住户不存在");
        m.addProperty("expired_at", c.param("expired_time"));
        return ApiServer.ok(null);
    }

    private static JsonObject modifyFeedback(ApiServer s, ApiServer.Call c) {
        if (s.user(c) == null) return ApiServer.fail(401, "请先登录");
        one(s, "feedbacks", c.param("id")).addProperty("status", Integer.parseInt(c.param("status")));
        return ApiServer.ok(null);
    }

    private static JsonObject sendNotice(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonObject notice = new JsonObject();
        notice.addProperty("class", "bulletin");
        notice.add("sender_id", user.get("id"));
        notice.addProperty("community_id", Long.parseLong(c.param("community_id")));
        notice.addProperty("content", c.param("content"));
        notice.addProperty("created_at", Routes.now());
        return ApiServer.ok(s.insert("notices", notice));
    }

    /** The announcements the user has sent, newest first. */
    private static JsonObject noticeHistory(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        List<JsonObject> sent = new ArrayList<>();
        for (JsonObject n : s.where("notices", "sender_id", user.get("id"))) sent.add(0, n);
        JsonArray page = new JsonArray();
        int size = Integer.parseInt(c.param("page_size"));
        for (int i = (Integer.parseInt(c.param("page")) - 1) * size; i < sent.size() && page.size() < size; i++) page.add(sent.get(i));
        JsonObject data = new JsonObject();
        data.add("data", page);
        return ApiServer.ok(data);
    }

    private static JsonObject one(ApiServer s, String table, String id) {
        return s.where(table, "id", id).get(0);
    }
}
