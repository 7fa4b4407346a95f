// Part of the backend stand-in (see ApiServer): the home screen's role and key list in the current community, and
// binding a WeChat sign-in (an account with an open id and no phone yet) to a phone number.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(ApiServer s) {
        s.on("/user-community/get-type", c -> userType(s, c));
        s.on("/lock/list-lock-user", c -> lockUsers(s, c));
        s.on("/login/bind-open-wechat", c -> bindWechat(s, c));
    }

    /** The user's approved (enabled or disabled) row in the community, and in its unit when one is asked for. */
    private static JsonObject membership(ApiServer s, JsonObject user, ApiServer.Call c) {
        String unit = c.param("community_unit_id");
        for (JsonObject row : s.where("user_communities", "user_id", user.get("id"))) {
            int status = row.get("status").getAsInt();
            if (row.get("community_id").getAsString().equals(c.param("community_id")) && (status == 1 || status == 3)
                    && (unit == null || unit.equals(row.get("community_unit_id").getAsString()))) return row;
        }
        return null;
    }

    /** The user's role there: 0 none (not applied or not yet approved), else the row's role (2 admin). */
    private static JsonObject userType(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonObject row = membership(s, user, c);
        JsonObject data = new JsonObject();
        data.addProperty("type", row == null ? 0 : row.get("role").getAsInt());
        return ApiServer.ok(data);
    }

    /** The locks the user's row opens: the community's gates and those of the row's unit, named by the lock. */
    private static JsonObject lockUsers(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonObject row = membership(s, user, c);
        JsonArray out = new JsonArray();
        if (row == null) return ApiServer.ok(out);
        JsonObject community = s.where("communities", "id", row.get("community_id")).get(0);
        for (JsonObject lock : s.where("locks", "community_id", row.get("community_id"))) {
            long unit = lock.get("community_unit_id").getAsLong();
            if (unit != 0 && unit != row.get("community_unit_id").getAsLong()) continue;
            JsonObject mac = new JsonObject();
            for (String field : new String[]{"mac", "device_id", "key_id", "ios_mac"}) mac.add(field, lock.get(field));
            JsonArray macs = new JsonArray();
            macs.add(mac);
            JsonObject key = new JsonObject();
            key.add("mac", macs);
            key.add("show_name", community.get("show_name"));
            key.add("user_community_status", row.get("status"));
            key.add("lock_version_id", lock.get("lock_version_id"));
            key.add("show_remarks", lock.get("name"));
            out.add(key);
        }
        return ApiServer.ok(out);
    }

    /** A WeChat sign-in not yet bound to a phone: every request asks to bind first, naming its open id. */
    static ApiServer.Route bindFirst(JsonObject user) {
        if (user == null || user.has("mobile") || !user.has("open_id")) return null;
        return c -> {
            JsonObject answer = ApiServer.fail(503, "请先绑定账号");
            JsonObject data = new JsonObject();
            data.add("open_id", user.get("open_id"));
            data.addProperty("wx_bind", false);
            answer.add("data", data);
            return answer;
        };
    }

    /** Binds the open id to the phone's account (made if new) once the code sent to the phone is given. */
    private static JsonObject bindWechat(ApiServer s, ApiServer.Call c) {
        String mobile = c.param("mobile");
        String code = c.param("captcha");
        if (mobile == null || mobile.isEmpty()) return ApiServer.fail(422, "请输入手机号");
        if (code == null || code.isEmpty()) return ApiServer.fail(422, "请输入验证码");
        if (!code.equals(s.codes.get(mobile))) return ApiServer.fail(422, "验证码错误");
        List<JsonObject> wechat = s.where("wechat_users", "open_id", c.param("open_id"));
        if (wechat.isEmpty()) return ApiServer.fail(422, "微信账号不存在");
        s.codes.remove(mobile);
        List<JsonObject> found = s.where("users", "mobile", mobile);
        JsonObject user;
        if (found.isEmpty()) {
            user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.add("name", wechat.get(0).get("name"));
            s.insert("users", user);
        } else {
            user = found.get(0);
        }
        user.add("open_id", wechat.get(0).get("open_id"));
        s.table("wechat_users").remove(wechat.get(0));
        s.tokens.values().removeIf(u -> u == wechat.get(0));
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("open_id", user.get("open_id"));
        data.addProperty("wx_bind", true);
        return ApiServer.ok(data);
    }
}
