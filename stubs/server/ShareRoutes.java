// Part of the backend stand-in (see ApiServer): sharing door keys by SMS or WeChat, and the share records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class ShareRoutes {

    private ShareRoutes() {
    }

    static void register(ApiServer s) {
        s.on("/lock/list-share", c -> doors(s, c));
        s.on("/share-lock/store", c -> store(s, c));
        s.on("/share-lock/list-record", c -> records(s, c, false));
        s.on("/log/share-door-log-list", c -> records(s, c, true));
        s.on("/share-lock/show-lock/{id}", c -> doorsOf(s, c, c.path.substring(c.path.lastIndexOf('/') + 1)));
        s.on("/log/share-door-log-info", c -> logInfo(s, c));
    }

    /** The locks the user may share there: the community's gates and those of the units of the user's enabled rows. */
    private static List<JsonObject> shareable(ApiServer s, JsonObject user, String communityId) {
        List<JsonObject> out = new ArrayList<>();
        List<String> units = new ArrayList<>();
        for (JsonObject row : s.where("user_communities", "user_id", user.get("id"))) {
            if (row.get("community_id").getAsString().equals(communityId) && row.get("status").getAsInt() == 1) {
                units.add(row.get("community_unit_id").getAsString());
            }
        }
        if (units.isEmpty()) return out;
        for (JsonObject lock : s.where("locks", "community_id", communityId)) {
            String unit = lock.get("community_unit_id").getAsString();
            if (unit.equals("0") || units.contains(unit)) out.add(lock);
        }
        return out;
    }

    private static JsonObject doors(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        List<JsonObject> locks = shareable(s, user, c.param("community_id"));
        if (locks.isEmpty()) return ApiServer.fail(1001, "您在该小区还没有钥匙");
        JsonArray gates = new JsonArray();
        JsonArray unitDoors = new JsonArray();
        for (JsonObject lock : locks) {
            JsonObject door = new JsonObject();
            door.add("id", lock.get("id"));
            door.add("name", lock.get("name"));
            (lock.get("community_unit_id").getAsLong() == 0 ? gates : unitDoors).add(door);
        }
        JsonObject data = new JsonObject();
        data.add("community_locks", gates);
        data.add("community_unit_locks", unitDoors);
        return ApiServer.ok(data);
    }

    /** Stores a share of the chosen doors (lock_list: lock_id and expired_time, "0" for no end) and answers the
     * SMS text with the link and the mini program page that open them. */
    private static JsonObject store(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        int type = Integer.parseInt(c.param("type"));
        String mobile = c.param("mobile");
        if (type == 2 && (mobile == null || !mobile.matches("1\\d{10}"))) return ApiServer.fail(422, "请输入正确的电话号");
        List<JsonObject> allowed = shareable(s, user, c.param("community_id"));
        String lockList = c.param("lock_list");
        JsonArray chosen = lockList == null ? new JsonArray() : JsonParser.parseString(lockList).getAsJsonArray();
        if (chosen.size() == 0) return ApiServer.fail(422, "请选择要分享的门");
        JsonObject community = s.where("communities", "id", c.param("community_id")).get(0);
        JsonObject share = new JsonObject();
        share.add("user_id", user.get("id"));
        share.add("community_id", community.get("id"));
        share.add("community_name", community.get("name"));
        share.addProperty("mobile", type == 2 ? mobile : "微信好友");
        share.addProperty("share_type", type == 2 ? "短信分享" : "微信分享");
        share.addProperty("code", UUID.randomUUID().toString().replace("-", "").substring(0, 8));
        share.addProperty("created_at", Routes.now());
        List<JsonObject> doors = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        String until = null;
        for (JsonElement e : chosen) {
            String id = e.getAsJsonObject().get("lock_id").getAsString();
            JsonObject lock = allowed.stream().filter(l -> l.get("id").getAsString().equals(id)).findFirst().orElse(null);
            if (lock == null) return ApiServer.fail(422, "没有该门的钥匙");
            until = e.getAsJsonObject().get("expired_time").getAsString();
            JsonObject door = new JsonObject();
            door.add("lock_id", lock.get("id"));
            door.add("show_name", lock.get("name"));
            door.addProperty("expired_time", until);
            door.addProperty("status", 0);
            doors.add(door);
            names.append(names.length() == 0 ? "" : "、").append(lock.get("name").getAsString());
        }
        s.insert("shares", share);
        for (JsonObject door : doors) {
            door.add("share_id", share.get("id"));
            s.insert("share_locks", door);
        }
        String code = share.get("code").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("message", user.get("name").getAsString() + "给您分享了" + community.get("name").getAsString()
                + names + "的钥匙，" + ("0".equals(until) ? "长期有效" : "有效期至" + until) + "，点击链接开门：" + s.url() + "/s/" + code);
        data.addProperty("path", "pages/index/index?code=" + code);
        return ApiServer.ok(data);
    }

    /** The user's shares in the community, newest first: the records (all) or the door log (by page). */
    private static JsonObject records(ApiServer s, ApiServer.Call c, boolean log) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject share : s.where("shares", "user_id", user.get("id"))) {
            if (share.get("community_id").getAsString().equals(c.param("community_id"))) mine.add(0, share);
        }
        int size = log ? Integer.parseInt(c.param("page_size")) : mine.size();
        int from = log ? (Integer.parseInt(c.param("page")) - 1) * size : 0;
        JsonArray out = new JsonArray();
        for (JsonObject share : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            JsonObject row = new JsonObject();
            row.add("id", share.get("id"));
            row.addProperty("group_id", share.get("id").getAsString());
            row.add(log ? "show_name" : "community_name", share.get("community_name"));
            row.add("mobile", share.get("mobile"));
            row.add("share_type", share.get("share_type"));
            row.add("created_at", share.get("created_at"));
            out.add(row);
        }
        return ApiServer.ok(out);
    }

    /** The shared doors of one of the user's shares, each with its status (0 not used yet). */
    private static JsonObject doorsOf(ApiServer s, ApiServer.Call c, String shareId) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        List<JsonObject> shares = s.where("shares", "id", shareId);
        if (shares.isEmpty() || !shares.get(0).get("user_id").equals(user.get("id"))) return ApiServer.fail(404, "分享不存在");
        JsonArray out = new JsonArray();
        for (JsonObject door : s.where("share_locks", "share_id", shareId)) {
            JsonObject row = new JsonObject();
            row.add("show_name", door.get("show_name"));
            row.add("status", door.get("status"));
            out.add(row);
        }
        return ApiServer.ok(out);
    }

    private static JsonObject logInfo(ApiServer s, ApiServer.Call c) {
        JsonObject doors = doorsOf(s, c, c.param("group_id"));
        if (!doors.has("data")) return doors;
        JsonObject share = s.where("shares", "id", c.param("group_id")).get(0);
        JsonObject data = new JsonObject();
        for (String field : new String[]{"mobile", "share_type", "created_at", "community_name"}) data.add(field, share.get(field));
        data.add("share_door_key", doors.get("data"));
        return ApiServer.ok(data);
    }
}
