// Stand-in for the app's backend API server, which can't be had: a small JDK HttpServer on 127.0.0.1
// that routes on the query key "r", answers from the JSON files in stubs/data and computes what each
// request asks (filters, paging, the records written before). It also serves a placeholder image for
// the image URLs in its data ("{base}" in a data file is this server's base URL) and a small web page,
// naming itself, for the page URLs ({base}page/NAME).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import javax.imageio.ImageIO;

public final class ApiServer {

    private final HttpServer server;
    final String base;
    final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    private final Map<String, JsonObject> data = new HashMap<>();
    private final JsonArray sharePosters = new JsonArray();
    private final byte[] placeholder;
    private volatile boolean failing;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        placeholder = placeholderPng();
        routes.put("share/config", p -> file("share").get("config"));
        routes.put("share/question", p -> new JsonPrimitive(URLEncoder.encode(file("share").get("question").getAsString(), StandardCharsets.UTF_8)));
        routes.put("share/statistics", p -> {
            JsonObject statistics = file("share").getAsJsonObject("statistics").deepCopy();
            statistics.addProperty("share_num", statistics.get("share_num").getAsInt() + sharePosters.size());
            return statistics;
        });
        routes.put("share/history", this::shareHistory);
        routes.put("details/save-goods-share-img", this::saveSharePoster);
        routes.put("details/goods", this::goodsShare);
        routes.put("home/top", p -> {
            JsonObject top = new JsonObject();
            top.add("hot_words", file("home").get("hot_words"));
            top.add("columns", file("home").get("columns"));
            return top;
        });
        routes.put("home/sign-info", p -> {
            JsonObject sign = new JsonObject();
            sign.addProperty("signed", file("home").getAsJsonArray("signed_users").contains(new JsonPrimitive(p.getOrDefault("user_id", ""))) ? 1 : 0);
            return sign;
        });
        routes.put("home/free-shipping", p -> file("home").get("free_shipping"));
        routes.put("home/float-ads", p -> file("home").get("float_ads"));
        routes.put("goods/list", this::goodsList);
        SnapUpRoutes.register(this);
        NineRoutes.register(this);
        PersonalRoutes.register(this);
        CategoryRoutes.register(this);
        RoundRoutes.register(this);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the given port, 0 for a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String getBaseUrl() {
        return base;
    }

    /** While set, every route answers HTTP 500, as a failing backend does. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", placeholder);
            return;
        }
        if (path.startsWith("/page/")) {
            String html = "<html><body><h2>" + path.substring("/page/".length()) + "</h2></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        Function<Map<String, String>, JsonElement> route = routes.get(params.get("r"));
        if (route == null || failing) {
            send(exchange, route == null ? 404 : 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.addProperty("msg", "ok");
        try {
            result.add("data", route.apply(params));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement shareHistory(Map<String, String> p) {
        String status = p.getOrDefault("status", "ALL");
        String date = p.getOrDefault("date", "");
        JsonArray matched = new JsonArray();
        for (JsonElement e : file("share").getAsJsonArray("history")) {
            JsonObject record = e.getAsJsonObject();
            if (("ALL".equals(status) || record.get("status").getAsString().equals(status))
                    && record.get("date").getAsString().startsWith(date)) {
                matched.add(record);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", matched.size());
        page.add("list", page(matched, p));
        return page;
    }

    /**
     * The goods of the category "cid" priced at most "max_price" (each filter only when asked),
     * in the order "sort" asks, a page of them.
     */
    private JsonElement goodsList(Map<String, String> p) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : file("goods").getAsJsonArray("goods")) {
            JsonObject item = e.getAsJsonObject();
            if ((!p.containsKey("cid") || item.get("cid").getAsString().equals(p.get("cid")))
                    && (!p.containsKey("max_price") || item.get("price").getAsDouble() <= Double.parseDouble(p.get("max_price")))) {
                goods.add(item);
            }
        }
        String sort = p.getOrDefault("sort", "");
        if (sort.equals("sales")) {
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        } else if (sort.equals("price")) {
            goods.sort(Comparator.comparingDouble(g -> g.get("price").getAsDouble()));
        }
        JsonArray items = new JsonArray();
        goods.forEach(items::add);
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        JsonObject page = new JsonObject();
        page.addProperty("total_page", (items.size() + size - 1) / size);
        page.add("list", page(items, p));
        return page;
    }

    private synchronized JsonElement saveSharePoster(Map<String, String> p) {
        JsonObject record = new JsonObject();
        for (String key : new String[]{"id", "goodsid", "imgs", "has_quan", "type"}) {
            record.addProperty(key, p.get(key));
        }
        sharePosters.add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", base + "share/" + sharePosters.size() + "?goodsid=" + p.get("goodsid"));
        return answer;
    }

    /**
     * The share data of the goods "id": its prices with the price labels and its pictures ("pics",
     * else its one image).
     */
    private JsonElement goodsShare(Map<String, String> p) {
        JsonElement found = goodsById().get(p.get("id"));
        if (found == null) {
            throw new IllegalArgumentException("no goods " + p.get("id"));
        }
        JsonObject item = found.getAsJsonObject();
        JsonObject share = new JsonObject();
        for (String key : new String[]{"id", "title", "price", "original_price", "quan_price", "goods_end_time", "is_tmall"}) {
            share.add(key, item.get(key));
        }
        share.add("goods_id", item.get("id"));
        file("share").getAsJsonObject("price_labels").entrySet().forEach(l -> share.add(l.getKey(), l.getValue()));
        JsonArray pics = new JsonArray();
        pics.add(item.get("image"));
        share.add("pic_list", item.has("pics") ? item.get("pics") : pics);
        return share;
    }

    /** The goods of stubs/data/goods.json by id. */
    Map<String, JsonElement> goodsById() {
        Map<String, JsonElement> goods = new HashMap<>();
        for (JsonElement e : file("goods").getAsJsonArray("goods")) {
            goods.put(e.getAsJsonObject().get("id").getAsString(), e);
        }
        return goods;
    }

    /** The page "pageNo" (from 1) of "pageSize" items, 10 when not asked. */
    static JsonArray page(JsonArray items, Map<String, String> p) {
        int pageNo = Integer.parseInt(p.getOrDefault("pageNo", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i >= 0 && i < Math.min(items.size(), pageNo * size); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** The data file stubs/data/NAME.json, read once; a change to it shows in the later answers. */
    public synchronized JsonObject file(String name) {
        return data.computeIfAbsent(name, key -> {
            try (InputStream in = ApiServer.class.getResourceAsStream("/stubdata/" + key + ".json")) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
                return new Gson().fromJson(text, JsonObject.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFFB74D));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
