// Part of the backend stand-in (see ApiServer): the endpoints, each computed from the state and the request.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class Routes {
    private static final Random RANDOM = new Random();

    private Routes() {
    }

    static void register(ApiServer s) {
        s.on("/banner/lists", c -> ApiServer.ok(withHost(s, s.table("banners"), "file_path")));
        s.on("/login/captcha", c -> captcha(s, c));
        s.on("/login", c -> login(s, c));
        RepairRoutes.register(s);
        HomeRoutes.register(s);
        ApplyKeyRoutes.register(s);
        AppRoutes.register(s);
        CommunityRoutes.register(s);
        IcCardRoutes.register(s);
        ShareRoutes.register(s);
        AdminRoutes.register(s);
        DoorRoutes.register(s);
    }

    private static JsonObject captcha(ApiServer s, ApiServer.Call c) {
        String mobile = c.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return ApiServer.fail(422, "请输入正确的手机号");
        s.codes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return ApiServer.ok(null);
    }

    private static JsonObject login(ApiServer s, ApiServer.Call c) {
        String mobile = c.param("mobile");
        String code = c.param("captcha");
        if (mobile == null || mobile.isEmpty()) return ApiServer.fail(422, "请输入手机号");
        if (code == null || code.isEmpty()) return ApiServer.fail(422, "请输入验证码");
        if (!code.equals(s.codes.get(mobile))) return ApiServer.fail(422, "验证码错误");
        s.codes.remove(mobile);
        List<JsonObject> found = s.where("users", "mobile", mobile);
        JsonObject user = found.isEmpty() ? newUser(s, mobile) : found.get(0);
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("unionid", user.has("unionid") ? user.get("unionid").getAsString() : "");
        data.addProperty("wx_bind", user.has("open_id"));
        return ApiServer.ok(data);
    }

    private static JsonObject newUser(ApiServer s, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("name", mobile);
        return s.insert("users", user);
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

    /** The time of a stored row, as the seeded rows write it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
