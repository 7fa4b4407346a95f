// Part of the backend stand-in (see ApiServer): repair reports, feedback to customer service, service/system notices.
// feedbacks: repair reports {user_id, user_name, mobile, community_id, community_unit_id, community_unit_room_id,
//   room_info, content, type (a feedback_types row), status 0 waiting / 1 processed, created_at};
// service_feedbacks: messages to customer service {user_id, content, created_at};
// notices: {class "system" (for everyone) | "service" (user_id, feedback_id: the report it answers), title, content,
//   image, url (paths on this server), created_at}; notice_reads: {user_id, notice_id}, one per notice the user has read.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class RepairRoutes {
    private RepairRoutes() {
    }

    static void register(ApiServer s) {
        s.on("/feedback/get-config", c -> ApiServer.ok(s.table("feedback_types")));
        s.on("POST /feedback", c -> report(s, c));
        s.on("GET /feedback", c -> reports(s, c));
        s.on("/feedback/service-create", c -> tellService(s, c));
        s.on("/feedback/services", c -> mine(s, c, "service_feedbacks"));
        s.on("/public/question-answer-page", c -> ApiServer.ok(new JsonPrimitive(s.url() + "/pages/question-answer")));
        s.on("/notice/update-new-notice-class", c -> markRead(s, c));
        s.on("/notice/get-new-notice-service", c -> notices(s, c, "service"));
        s.on("/notice/get-new-notice-system", c -> notices(s, c, "system"));
        s.on("/notice/new-notice-class", c -> unread(s, c));
    }

    private static JsonObject report(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) return ApiServer.fail(422, "请输入报修内容");
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("id"));
        row.add("user_name", user.get("name"));
        row.add("mobile", user.get("mobile"));
        row.addProperty("community_id", Long.parseLong(c.param("community_id")));
        for (JsonObject m : s.where("user_communities", "user_id", user.get("id"))) {
            if (m.get("community_id").equals(row.get("community_id"))) {
                JsonObject room = s.where("rooms", "id", m.get("room_id")).get(0);
                row.add("community_unit_id", room.get("community_unit_id"));
                row.add("community_unit_room_id", room.get("id"));
                row.addProperty("room_info", s.where("units", "id", room.get("community_unit_id")).get(0).get("name").getAsString()
                        + room.get("name").getAsString());
            }
        }
        row.addProperty("content", content.trim());
        row.addProperty("type", Integer.parseInt(c.param("type")));
        row.addProperty("status", 0);
        row.addProperty("created_at", Routes.now());
        return ApiServer.ok(s.insert("feedbacks", row));
    }

    /** The user's own reports; the community's admin (role 2) gets all of the community's (of the unit, if given). */
    private static JsonObject reports(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        boolean admin = false;
        for (JsonObject m : s.where("user_communities", "user_id", user.get("id"))) {
            admin |= m.get("community_id").getAsString().equals(c.param("community_id")) && m.get("role").getAsInt() == 2;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.where("feedbacks", "community_id", c.param("community_id"))) {
            if ((admin || r.get("user_id").equals(user.get("id"))) && r.get("status").getAsString().equals(c.param("status"))
                    && (c.param("community_unit_id") == null || r.get("community_unit_id").getAsString().equals(c.param("community_unit_id")))) {
                out.add(0, r);
            }
        }
        return ApiServer.ok(paged(out, c));
    }

    private static JsonObject tellService(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) return ApiServer.fail(422, "请输入反馈内容");
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("id"));
        row.addProperty("content", content.trim());
        row.addProperty("created_at", Routes.now());
        return ApiServer.ok(s.insert("service_feedbacks", row));
    }

    private static JsonObject mine(ApiServer s, ApiServer.Call c, String table) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.where(table, "user_id", user.get("id"))) out.add(0, r);
        return ApiServer.ok(paged(out, c));
    }

    /** The notices of a class the user gets, newest first, each with its report for service notices. */
    private static List<JsonObject> visible(ApiServer s, JsonObject user, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : s.where("notices", "class", type)) {
            if (!n.has("user_id") || n.get("user_id").equals(user.get("id"))) out.add(0, n);
        }
        return out;
    }

    private static JsonObject notices(ApiServer s, ApiServer.Call c, String type) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : visible(s, user, type)) {
            JsonObject row = new JsonObject();
            row.add("created_at", n.get("created_at"));
            JsonObject notice = n.deepCopy();
            for (String f : new String[]{"image", "url"}) {
                if (n.has(f)) notice.addProperty(f, s.url() + n.get(f).getAsString());
            }
            row.add("notice", notice);
            if (n.has("feedback_id")) row.add("feedback", s.where("feedbacks", "id", n.get("feedback_id")).get(0));
            rows.add(row);
        }
        return ApiServer.ok(page(rows, c));
    }

    /** How many notices of each class the user has not read yet. */
    private static JsonObject unread(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonObject data = new JsonObject();
        for (String type : new String[]{"service", "system"}) {
            int count = 0;
            for (JsonObject n : visible(s, user, type)) {
                boolean read = false;
                for (JsonObject r : s.where("notice_reads", "notice_id", n.get("id"))) read |= r.get("user_id").equals(user.get("id"));
                if (!read) count++;
            }
            data.addProperty(type, count);
        }
        return ApiServer.ok(data);
    }

    /** Marks every notice of the class (type_sum) the user gets as read. */
    private static JsonObject markRead(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        for (JsonObject n : visible(s, user, c.param("type_sum"))) {
            boolean read = false;
            for (JsonObject r : s.where("notice_reads", "notice_id", n.get("id"))) read |= r.get("user_id").equals(user.get("id"));
            if (!read) {
                JsonObject row = new JsonObject();
                row.add("user_id", user.get("id"));
                row.add("notice_id", n.get("id"));
                s.insert("notice_reads", row);
            }
        }
        return ApiServer.ok(null);
    }

    /** The page the request names (page, page_size), or all rows. */
    private static JsonArray page(List<JsonObject> rows, ApiServer.Call c) {
        int size = c.param("page_size") == null ? rows.size() : Integer.parseInt(c.param("page_size"));
        int from = c.param("page") == null ? 0 : (Integer.parseInt(c.param("page")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && out.size() < size; i++) out.add(rows.get(i));
        return out;
    }

    /** A page inside an object, as the paged lists answer: {data: [...]}. */
    private static JsonObject paged(List<JsonObject> rows, ApiServer.Call c) {
        JsonObject out = new JsonObject();
        out.add("data", page(rows, c));
        return out;
    }
}
