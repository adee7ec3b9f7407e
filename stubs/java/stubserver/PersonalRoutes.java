// Part of the API stand-in (see ApiServer): the routes of the favourites and the personal centre,
// answered for the local user sent as "user_id" from stubs/data/personal.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;

final class PersonalRoutes {

    static void register(ApiServer server) {
        server.routes.put("favorite/list", p -> favorites(server, p.getOrDefault("user_id", "")));
        server.routes.put("favorite/delete", p -> deleteFavorites(server, p.getOrDefault("user_id", ""), p.get("group")));
        server.routes.put("personal/user", p -> user(server, p.getOrDefault("user_id", "")));
        server.routes.put("personal/extras", p -> server.file("personal").get("extras"));
    }

    /** The user's favourites still on sale (found among the goods), and how many are no longer. */
    private static JsonElement favorites(ApiServer server, String userId) {
        Map<String, JsonElement> goods = server.goodsById();
        JsonObject all = server.file("personal").getAsJsonObject("favorites");
        JsonArray valid = new JsonArray();
        int invalid = 0;
        for (JsonElement id : all.has(userId) ? all.getAsJsonArray(userId) : new JsonArray()) {
            JsonElement item = goods.get(id.getAsString());
            if (item == null) {
                invalid++;
            } else {
                valid.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("invalid_count", invalid);
        answer.add("list", valid);
        return answer;
    }

    /**
     * Removes from the user's favourites held here the group "all", or else those no longer among
     * the goods; answers how many were removed.
     */
    private static JsonElement deleteFavorites(ApiServer server, String userId, String group) {
        Map<String, JsonElement> goods = server.goodsById();
        JsonObject all = server.file("personal").getAsJsonObject("favorites");
        JsonArray ids = all.has(userId) ? all.getAsJsonArray(userId) : new JsonArray();
        int before = ids.size();
        for (Iterator<JsonElement> it = ids.iterator(); it.hasNext(); ) {
            if (!goods.containsKey(it.next().getAsString()) || "all".equals(group)) {
                it.remove();
            }
        }
        return new JsonPrimitive(before - ids.size());
    }

    /** The user's record; a user without one is named by the id and has nothing earned yet. */
    private static JsonElement user(ApiServer server, String userId) {
        JsonObject users = server.file("personal").getAsJsonObject("users");
        if (users.has(userId)) {
            return users.get(userId);
        }
        JsonObject user = new JsonObject();
        user.addProperty("name", userId);
        user.addProperty("points", 0);
        user.addProperty("estimate_this_month", "0.00");
        user.addProperty("estimate_last_month", "0.00");
        return user;
    }
}
