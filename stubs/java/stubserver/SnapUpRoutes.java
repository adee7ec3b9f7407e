// Part of the API stand-in: the snap-up ranking. Each category ranks the goods of its goods
// category (all goods when it names none) by sales, up to its limit; the ranking is renewed every
// full hour.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SnapUpRoutes {

    static void register(ApiServer server) {
        server.routes.put("snap-up/categories", p -> server.file("snapup").get("categories"));
        server.routes.put("snap-up/list", p -> ranking(server, p));
    }

    private static JsonElement ranking(ApiServer server, Map<String, String> p) {
        JsonObject category = null;
        for (JsonElement e : server.file("snapup").getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("page_id"))) {
                category = e.getAsJsonObject();
            }
        }
        if (category == null) {
            throw new IllegalArgumentException("no category " + p.get("page_id"));
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : server.file("goods").getAsJsonArray("goods")) {
            if (!category.has("cid") || e.getAsJsonObject().get("cid").getAsString().equals(category.get("cid").getAsString())) {
                goods.add(e.getAsJsonObject());
            }
        }
        goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        JsonArray data = new JsonArray();
        goods.stream().limit(category.get("limit").getAsInt()).forEach(data::add);
        long now = System.currentTimeMillis() / 1000;
        JsonObject ranking = new JsonObject();
        ranking.add("banner", server.file("snapup").get("banner"));
        ranking.addProperty("server_time", now);
        ranking.addProperty("deadline", now - now % 3600 + 3600);
        ranking.add("data", data);
        return ranking;
    }
}
