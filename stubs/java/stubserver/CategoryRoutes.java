// Part of the API stand-in: the super category page's route, list/cates (the level-1 categories with
// their level-2 ones, from stubs/data/category.json).
package stubserver;

final class CategoryRoutes {

    private CategoryRoutes() {
    }

    static void register(ApiServer server) {
        server.routes.put("list/cates", p -> server.file("category").get("categories"));
    }
}
