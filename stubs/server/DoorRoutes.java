// Part of the backend stand-in (see ApiServer): opening doors. Sound keys (one-time audio files a lock hears, made
// and served here), the uploaded Bluetooth open logs, and the device info the app reports after a handshake.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

final class DoorRoutes {
    private static final Random RANDOM = new Random();

    private DoorRoutes() {
    }

    static void register(ApiServer s) {
        s.on("/audio/audio", c -> soundKeys(s, c));
        s.onFile("/audio/file/", name -> soundFile(s, name));
        s.on("/open-door/logs-redis", c -> openLogs(s, c));
        s.on("/lock/should-upgrade-report", c -> deviceReport(s, c));
    }

    /** Whether one of the user's enabled rows opens the lock: a gate of its community, or a door of its unit. */
    private static boolean opens(ApiServer s, JsonObject user, JsonObject lock) {
        for (JsonObject row : s.where("user_communities", "user_id", user.get("id"))) {
            long unit = lock.get("community_unit_id").getAsLong();
            if (row.get("community_id").getAsLong() == lock.get("community_id").getAsLong() && row.get("status").getAsInt() == 1
                    && (unit == 0 || unit == row.get("community_unit_id").getAsLong())) return true;
        }
        return false;
    }

    /** Makes `count` sound keys for a lock with sound opening that the user opens, each a file to download. */
    private static JsonObject soundKeys(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        List<JsonObject> locks = s.where("locks", "key_id", c.param("lock_id"));
        if (locks.isEmpty() || !opens(s, user, locks.get(0))) return ApiServer.fail(1001, "您没有该门的钥匙");
        if (locks.get(0).get("sound").getAsInt() != 1) return ApiServer.fail(422, "该门不支持声波开门");
        JsonArray out = new JsonArray();
        for (int i = Integer.parseInt(c.param("count")); i > 0; i--) {
            JsonObject key = new JsonObject();
            key.add("key_id", locks.get(0).get("key_id"));
            key.add("user_id", user.get("id"));
            key.addProperty("code", String.format("%08d", RANDOM.nextInt(100000000)));
            key.addProperty("expire_time", System.currentTimeMillis() / 1000 + 24 * 3600);
            s.insert("sound_keys", key);
            JsonObject item = new JsonObject();
            item.addProperty("url", s.url() + "/audio/file/" + key.get("key_id").getAsString() + "_" + key.get("id") + ".wav");
            item.add("expire_time", key.get("expire_time"));
            out.add(item);
        }
        return ApiServer.ok(out);
    }

    /** The sound key "<key_id>_<id>.wav": 8 kHz 8-bit mono, a 0.1 s tone for each digit of its code. */
    private static byte[] soundFile(ApiServer s, String name) {
        List<JsonObject> keys = s.where("sound_keys", "id", name.replaceAll("^.*_|\\.wav$", ""));
        if (keys.isEmpty() || !name.equals(keys.get(0).get("key_id").getAsString() + "_" + keys.get(0).get("id") + ".wav")) {
            return null;
        }
        String code = keys.get(0).get("code").getAsString();
        int rate = 8000;
        int samples = code.length() * rate / 10;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            int hertz = 600 + 100 * (code.charAt(i / (rate / 10)) - '0');
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return wav.array();
    }

    /** Stores the user's Bluetooth open logs (the app clears its own copy once this succeeds). */
    private static JsonObject openLogs(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        for (JsonElement log : c.body.getAsJsonArray("data")) {
            JsonObject row = log.getAsJsonObject().deepCopy();
            row.remove("id");
            row.add("user_id", user.get("id"));
            s.insert("open_logs", row);
        }
        return ApiServer.ok(null);
    }

    /** Stores the versions a lock reported through the app, for the lock with that address. */
    private static JsonObject deviceReport(ApiServer s, ApiServer.Call c) {
        if (s.user(c) == null) return ApiServer.fail(401, "请先登录");
        List<JsonObject> locks = s.where("locks", "mac", c.param("mac"));
        if (locks.isEmpty()) return ApiServer.fail(422, "门锁不存在");
        JsonObject report = c.body.deepCopy();
        report.remove("token");
        report.add("lock_id", locks.get(0).get("id"));
        s.insert("lock_reports", report);
        return ApiServer.ok(null);
    }
}
