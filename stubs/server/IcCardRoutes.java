// Part of the backend stand-in (see ApiServer): IC cards. A resident applies (ic_card_applies, status 0 pending,
// 1 authorized, 2 refused) with the fields the community's ic_card_configs row asks for; the community's admin refuses,
// or stores a card for the chosen locks (ic_cards, status 0) that the write callback then issues (status 1).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class IcCardRoutes {
    private IcCardRoutes() {
    }

    static void register(ApiServer s) {
        s.on("/ic-card/apply-config", c -> config(s, c));
        s.on("/ic-card/apply-is-first", c -> isFirst(s, c));
        s.on("/ic-card/apply", c -> apply(s, c));
        s.on("/ic-card/user-apply-lists", c -> userApplies(s, c));
        s.on("/ic-card/apply-lists", c -> admin(s, c, u -> applyLists(s, c)));
        s.on("/ic-card/refuse", c -> admin(s, c, u -> refuse(s, c)));
        s.on("/ic-card/get-lock-data", c -> admin(s, c, u -> lockData(s, c)));
        s.on("/ic-card/store", c -> admin(s, c, u -> store(s, c)));
        s.on("/ic-card/store-callback", c -> admin(s, c, u -> storeCallback(s, c)));
        s.on("/ic-card/property-add-card", c -> admin(s, c, u -> propertyAdd(s, c, u)));
    }

    private interface UserRoute {
        JsonObject answer(JsonObject user);
    }

    /** Only the community's admin (role 2) may review and issue its cards. */
    private static JsonObject admin(ApiServer s, ApiServer.Call c, UserRoute route) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        for (JsonObject m : s.where("user_communities", "user_id", user.get("id").getAsLong())) {
            if (m.get("community_id").getAsString().equals(c.param("community_id")) && m.get("role").getAsInt() == 2) {
                return route.answer(user);
            }
        }
        return ApiServer.fail(403, "没有权限");
    }

    /** The fields the community asks for, filled with what the user's record already holds. */
    private static JsonObject config(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonArray data = new JsonArray();
        for (String name : fields(s, c.param("community_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("value", user.has(name) ? user.get(name).getAsString() : "");
            data.add(row);
        }
        return ApiServer.ok(data);
    }

    /** 0: no application for this room yet (or refused), 1: one is pending, 2: a card was authorized. */
    private static JsonObject isFirst(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        int status = 0;
        for (JsonObject a : s.where("ic_card_applies", "user_id", user.get("id").getAsLong())) {
            if (a.get("community_room_id").getAsString().equals(c.param("community_unit_room_id"))) {
                int st = a.get("status").getAsInt();
                if (st == 0) status = Math.max(status, 1);
                if (st == 1) status = 2;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("apply_status", status);
        return ApiServer.ok(data);
    }

    private static JsonObject apply(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        String communityId = c.param("community_id");
        if (s.where("communities", "id", communityId).isEmpty()) return ApiServer.fail(422, "小区不存在");
        for (String name : fields(s, communityId)) {
            String value = c.param(name);
            if (value == null || value.isEmpty() || value.equals("0")) return ApiServer.fail(422, "请填写完整的申请信息");
        }
        JsonObject a = new JsonObject();
        a.addProperty("user_id", user.get("id").getAsLong());
        a.addProperty("community_id", Long.parseLong(communityId));
        a.addProperty("community_unit_id", number(c.param("community_unit_id")));
        a.addProperty("community_room_id", number(c.param("community_unit_room_id")));
        a.addProperty("type", number(c.param("type")));
        for (String f : new String[]{"name", "id_card", "blood_type", "occupation"}) a.addProperty(f, c.param(f));
        a.addProperty("mobile", user.get("mobile").getAsString());
        a.addProperty("status", 0);
        a.addProperty("created_at", Routes.now());
        s.insert("ic_card_applies", a);
        return ApiServer.ok(null);
    }

    /** The user's applications, each with the cards issued for it. */
    private static JsonObject userApplies(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonArray data = new JsonArray();
        for (JsonObject a : s.where("ic_card_applies", "user_id", user.get("id").getAsLong())) {
            JsonObject row = new JsonObject();
            JsonObject community = s.where("communities", "id", a.get("community_id").getAsLong()).get(0);
            String unit = community.get("type").getAsInt() == 2 ? name(s, "units", a.get("community_unit_id")) : "";
            row.addProperty("show_name", community.get("show_name").getAsString() + unit);
            row.addProperty("status", a.get("status").getAsInt());
            JsonArray cards = new JsonArray();
            for (JsonObject card : issued(s, a.get("id").getAsLong())) {
                JsonObject cardRow = new JsonObject();
                cardRow.addProperty("community_room_name", name(s, "rooms", a.get("community_room_id")));
                cardRow.addProperty("ic_card_number", card.get("ic_card_number").getAsString());
                cards.add(cardRow);
            }
            row.add("cards", cards);
            data.add(row);
        }
        return ApiServer.ok(data);
    }

    /** The community's applications of one status; the authorized ones also list the cards the property added. */
    private static JsonObject applyLists(ApiServer s, ApiServer.Call c) {
        String status = c.param("status");
        JsonArray data = new JsonArray();
        for (JsonObject a : s.where("ic_card_applies", "community_id", c.param("community_id"))) {
            if (!a.get("status").getAsString().equals(status)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("ic_card_apply_id", a.get("id").getAsLong());
            for (String f : new String[]{"user_id", "community_id", "name", "mobile", "created_at"}) row.add(f, a.get(f));
            row.add("community_room_id", a.get("community_room_id"));
            row.addProperty("community_unit_name", name(s, "units", a.get("community_unit_id")));
            row.addProperty("community_room_name", name(s, "rooms", a.get("community_room_id")));
            List<JsonObject> cards = issued(s, a.get("id").getAsLong());
            if (!cards.isEmpty()) row.add("ic_card_number", cards.get(0).get("ic_card_number"));
            data.add(row);
        }
        if ("1".equals(status)) {
            for (JsonObject card : issued(s, 0)) {
                if (card.get("community_id").getAsString().equals(c.param("community_id"))) data.add(card);
            }
        }
        return ApiServer.ok(data);
    }

    private static JsonObject refuse(ApiServer s, ApiServer.Call c) {
        int refused = 0;
        for (JsonObject a : s.where("ic_card_applies", "user_id", c.param("user_id"))) {
            if (a.get("status").getAsInt() == 0 && a.get("community_id").getAsString().equals(c.param("community_id"))
                    && a.get("community_room_id").getAsString().equals(c.param("room_id"))) {
                a.addProperty("status", 2);
                refused++;
            }
        }
        return refused == 0 ? ApiServer.fail(422, "申请不存在或已处理") : ApiServer.ok(null);
    }

    /** The community's gate locks and its buildings' locks. */
    private static JsonObject lockData(ApiServer s, ApiServer.Call c) {
        JsonArray gates = new JsonArray();
        JsonArray units = new JsonArray();
        for (JsonObject lock : s.where("locks", "community_id", c.param("community_id"))) {
            JsonObject row = new JsonObject();
            row.add("id", lock.get("id"));
            row.add("name", lock.get("name"));
            row.add("install_user_id", lock.get("install_user_id"));
            (lock.get("community_unit_id").getAsLong() == 0 ? gates : units).add(row);
        }
        JsonObject data = new JsonObject();
        data.add("community_locks", gates);
        data.add("community_unit_locks", units);
        return ApiServer.ok(data);
    }

    /** Stores a card for a pending application and the chosen locks; it is issued once its writing is reported. */
    private static JsonObject store(ApiServer s, ApiServer.Call c) {
        List<JsonObject> applies = s.where("ic_card_applies", "id", c.param("ic_card_apply_id"));
        if (applies.isEmpty() || applies.get(0).get("status").getAsInt() != 0
                || !applies.get(0).get("community_id").getAsString().equals(c.param("community_id"))) {
            return ApiServer.fail(422, "申请不存在或已处理");
        }
        if (taken(s, c)) return ApiServer.fail(422, "该IC卡已被使用");
        JsonObject card = new JsonObject();
        card.addProperty("ic_card_apply_id", applies.get(0).get("id").getAsLong());
        card.addProperty("community_id", number(c.param("community_id")));
        card.addProperty("ic_card_number", c.param("ic_card_number"));
        card.addProperty("install_user_id", number(c.param("user_id")));
        card.addProperty("community_lock_list", c.param("community_lock_list"));
        card.addProperty("community_unit_lock_list", c.param("community_unit_lock_list"));
        card.addProperty("status", 0);
        JsonObject data = new JsonObject();
        data.addProperty("ic_card_id", s.insert("ic_cards", card).get("id").getAsLong());
        return ApiServer.ok(data);
    }

    /** The card was written: it is issued and its application authorized. */
    private static JsonObject storeCallback(ApiServer s, ApiServer.Call c) {
        for (JsonObject card : s.where("ic_cards", "ic_card_number", c.param("ic_card_number"))) {
            if (card.get("status").getAsInt() == 0 && card.get("community_id").getAsString().equals(c.param("community_id"))) {
                card.addProperty("status", 1);
                s.where("ic_card_applies", "id", card.get("ic_card_apply_id").getAsLong()).get(0).addProperty("status", 1);
                return ApiServer.ok(null);
            }
        }
        return ApiServer.fail(422, "IC卡不存在");
    }

    /** A card the property adds itself, issued at once. */
    private static JsonObject propertyAdd(ApiServer s, ApiServer.Call c, JsonObject user) {
        if (c.param("ic_card_number") == null || c.param("ic_card_number").isEmpty()) return ApiServer.fail(422, "请输入IC卡号");
        if (taken(s, c)) return ApiServer.fail(422, "该IC卡已被使用");
        JsonObject card = new JsonObject();
        card.addProperty("ic_card_apply_id", 0);
        card.addProperty("community_id", number(c.param("community_id")));
        card.addProperty("ic_card_number", c.param("ic_card_number"));
        card.add("user_id", user.get("id"));
        card.add("name", user.get("name"));
        card.add("mobile", user.get("mobile"));
        card.addProperty("created_at", Routes.now());
        card.addProperty("status", 1);
        s.insert("ic_cards", card);
        return ApiServer.ok(null);
    }

    private static String[] fields(ApiServer s, String communityId) {
        List<JsonObject> config = s.where("ic_card_configs", "community_id", communityId);
        return config.isEmpty() ? new String[0] : config.get(0).get("fields").getAsString().split(",");
    }

    private static boolean taken(ApiServer s, ApiServer.Call c) {
        for (JsonObject card : s.where("ic_cards", "ic_card_number", c.param("ic_card_number"))) {
            if (card.get("community_id").getAsString().equals(c.param("community_id"))) return true;
        }
        return false;
    }

    private static List<JsonObject> issued(ApiServer s, long applyId) {
        List<JsonObject> cards = s.where("ic_cards", "ic_card_apply_id", applyId);
        cards.removeIf(card -> card.get("status").getAsInt() != 1);
        return cards;
    }

    private static String name(ApiServer s, String table, JsonElement id) {
        List<JsonObject> rows = s.where(table, "id", id.getAsString());
        return rows.isEmpty() ? "" : rows.get(0).get("name").getAsString();
    }

    private static long number(String value) {
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
