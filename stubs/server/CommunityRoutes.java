// Part of the backend stand-in (see ApiServer): choosing a community (the user's, nearby, by name, by street), the
// community's data, and the address tables (province/city/area, streets) the choice by region walks through.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class CommunityRoutes {

    private CommunityRoutes() {
    }

    static void register(ApiServer s) {
        s.on("/community/list-area-user", c -> userCommunities(s, c));
        s.on("/community/near-communities", c -> ApiServer.ok(communities(s, c, "address", c.param("address"))));
        s.on("/community/list-area", c -> ApiServer.ok(c.param("name") != null
                ? communities(s, c, "name", c.param("name")) : communities(s, c, "street_id", c.param("street_id"))));
        s.on("/community/info", c -> info(s, c));
        s.on("/address/p-c-a-list", c -> ApiServer.ok(provinces(s)));
        s.on("/address/streets", c -> streets(s, c));
    }

    /** The communities (and, in units, the unit) the user belongs to. */
    private static JsonObject userCommunities(ApiServer s, ApiServer.Call c) {
        JsonObject user = s.user(c);
        if (user == null) return ApiServer.fail(401, "请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject m : s.where("user_communities", "user_id", user.get("id").getAsLong())) {
            JsonObject community = s.where("communities", "id", m.get("community_id").getAsLong()).get(0);
            JsonObject entry = entry(s, community, community.get("type").getAsInt() == 2 ? m.get("community_unit_id").getAsLong() : 0);
            if (!out.contains(entry)) out.add(entry);
        }
        return ApiServer.ok(out);
    }

    /** Communities whose name contains the text, in the street, or at the "province-city-area" address. */
    private static JsonArray communities(ApiServer s, ApiServer.Call c, String by, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("communities")) {
            JsonObject community = e.getAsJsonObject();
            String address = community.get("province_name").getAsString() + "-" + community.get("city_name").getAsString()
                    + "-" + community.get("area_name").getAsString();
            boolean match = "name".equals(by) ? community.get("show_name").getAsString().contains(value)
                    : "address".equals(by) ? address.equals(value)
                    : community.get("street_id").getAsString().equals(value);
            if (!match) continue;
            if (community.get("type").getAsInt() == 2 && "1".equals(c.param("with_unit"))) {
                for (JsonObject unit : s.where("units", "community_id", community.get("id").getAsLong())) {
                    out.add(entry(s, community, unit.get("id").getAsLong()));
                }
            } else {
                out.add(entry(s, community, 0));
            }
        }
        return out;
    }

    /** One row of a community list: a community, or a unit of a community made of units. */
    private static JsonObject entry(ApiServer s, JsonObject community, long unitId) {
        JsonObject entry = new JsonObject();
        entry.add("community_id", community.get("id"));
        entry.add("type", community.get("type"));
        entry.addProperty("community_unit_id", unitId);
        String unitName = unitId == 0 ? "" : s.where("units", "id", unitId).get(0).get("name").getAsString();
        entry.addProperty("show_name", community.get("show_name").getAsString() + unitName);
        return entry;
    }

    private static JsonObject info(ApiServer s, ApiServer.Call c) {
        List<JsonObject> found = s.where("communities", "id", c.param("community_id"));
        if (found.isEmpty()) return ApiServer.fail(404, "小区不存在");
        JsonObject data = found.get(0).deepCopy();
        String unitId = c.param("community_unit_id");
        List<JsonObject> units = unitId == null ? java.util.Collections.emptyList() : s.where("units", "id", unitId);
        data.addProperty("community_unit_id", units.isEmpty() ? 0 : units.get(0).get("id").getAsLong());
        data.addProperty("community_unit_name", units.isEmpty() ? "" : units.get(0).get("name").getAsString());
        return ApiServer.ok(data);
    }

    /** Provinces, each with its cities, each with its areas. */
    private static JsonArray provinces(ApiServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement p : s.table("provinces")) {
            JsonObject province = p.getAsJsonObject().deepCopy();
            JsonArray cities = new JsonArray();
            for (JsonObject city : s.where("cities", "province_id", province.get("id").getAsLong())) {
                JsonObject copy = city.deepCopy();
                JsonArray areas = new JsonArray();
                for (JsonObject area : s.where("areas", "city_id", city.get("id").getAsLong())) areas.add(area);
                copy.add("areas", areas);
                cities.add(copy);
            }
            province.add("cities", cities);
            out.add(province);
        }
        return out;
    }

    /** The streets of an area, asked as search=area_id:<id>. */
    private static JsonObject streets(ApiServer s, ApiServer.Call c) {
        String search = c.param("search");
        if (search == null || !search.startsWith("area_id:")) return ApiServer.fail(422, "请选择区域");
        JsonArray out = new JsonArray();
        for (JsonObject street : s.where("streets", "area_id", search.substring("area_id:".length()))) out.add(street);
        return ApiServer.ok(out);
    }
}
