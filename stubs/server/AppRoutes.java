// Part of the backend stand-in (see ApiServer): the user's role on switching community, the app version.
package server;

import com.google.gson.JsonObject;

final class AppRoutes {

    private AppRoutes() {
    }

    static void register(ApiServer s) {
        s.on("/user/role", c -> role(s, c));
        s.on("/public/version", c -> latestVersion(s, c.param("platform")));
        s.on("/public/app-version-monitors", c -> reportVersion(s, c));
    }

    /** The user's role in the community (or unit): that of an enabled membership, else 0. */
    private static JsonObject role(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        int role = 0;
        for (JsonObject m : s.where("user_communities", "user_id", user.get("id").getAsLong())) {
            boolean unit = c.param("community_unit_id") == null
                    || c.param("community_unit_id").equals(m.get("community_unit_id").getAsString());
            if (m.get("community_id").getAsString().equals(c.param("community_id")) && unit
                    && m.get("status").getAsInt() == 1) {
                role = Math.max(role, m.get("role").getAsInt());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", role);
        return ApiServer.ok(data);
    }

    private static JsonObject latestVersion(ApiServer s, String platform) {
        JsonObject latest = null;
        for (JsonObject v : s.where("versions", "platform", platform)) {
            if (latest == null || compare(v.get("version").getAsString(), latest.get("version").getAsString()) > 0) {
                latest = v;
            }
        }
        if (latest == null) return ApiServer.fail(404, "没有版本信息");
        JsonObject data = latest.deepCopy();
        data.addProperty("url", s.url() + data.get("url").getAsString());
        return ApiServer.ok(data);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    private static JsonObject reportVersion(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonObject report = new JsonObject();
        report.addProperty("user_id", user.get("id").getAsLong());
        for (String field : new String[]{"platform", "operating_system", "leke_version", "app_version", "log_time"}) {
            report.addProperty(field, c.param(field));
        }
        s.insert("version_reports", report);
        return ApiServer.ok(null);
    }
}
