// Part of the API stand-in (see ApiServer): the 9.9 page's navigation entries and category tabs.
// The 9.9 goods themselves come from goods/list with max_price.
package stubserver;

final class NineRoutes {

    static void register(ApiServer server) {
        server.routes.put("nine/top", p -> server.file("nine"));
    }
}
