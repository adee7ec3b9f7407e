// Part of the API stand-in: today's flash-sale and half-price rounds (the current one computed from
// the time) and the goods of the round asked for.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class RoundRoutes {

    private static final DateTimeFormatter ROUND_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(ApiServer server) {
        for (String area : new String[]{"ddq", "half"}) {
            server.routes.put(area + "/rounds", p -> rounds(server, area));
            server.routes.put(area + "/goods", p -> goods(server, area, p.getOrDefault("round", "")));
        }
    }

    /** The area's rounds of today: status 0 started before, 1 the last one started (current), 2 not started. */
    private static JsonArray rounds(ApiServer server, String area) {
        LocalDateTime now = LocalDateTime.now();
        JsonArray data = server.file("rounds").getAsJsonArray(area);
        int current = -1;
        for (int i = 0; i < data.size(); i++) {
            if (!start(data, i).isAfter(now)) {
                current = i;
            }
        }
        JsonArray rounds = new JsonArray();
        for (int i = 0; i < data.size(); i++) {
            JsonObject round = new JsonObject();
            round.addProperty("round", start(data, i).format(ROUND_FORMAT));
            round.addProperty("round_show", data.get(i).getAsJsonObject().get("time").getAsString());
            round.addProperty("status", i < current ? 0 : i == current ? 1 : 2);
            rounds.add(round);
        }
        return rounds;
    }

    private static LocalDateTime start(JsonArray data, int i) {
        return LocalDate.now().atTime(LocalTime.parse(data.get(i).getAsJsonObject().get("time").getAsString()));
    }

    /** The goods of the round whose start is "round", whether it has started, and the current round. */
    private static JsonElement goods(ApiServer server, String area, String asked) {
        Map<String, JsonElement> goodsById = server.goodsById();
        JsonArray rounds = rounds(server, area);
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = 0; i < rounds.size(); i++) {
            JsonObject round = rounds.get(i).getAsJsonObject();
            String start = round.get("round").getAsString();
            if (round.get("status").getAsInt() == 1) {
                answer.addProperty("current_round", start);
            }
            if (start.equals(asked)) {
                answer.addProperty("is_started", round.get("status").getAsInt() == 2 ? 0 : 1);
                for (JsonElement id : server.file("rounds").getAsJsonArray(area).get(i).getAsJsonObject().getAsJsonArray("goods")) {
                    if (goodsById.containsKey(id.getAsString())) {
                        list.add(goodsById.get(id.getAsString()));
                    }
                }
            }
        }
        answer.add("list", list);
        return answer;
    }
}
