/*
 * Builds the intent that opens SearchActivity, carrying the entry point, the route and the search
 * word as extras.
 */
package com.zenvalia.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zenvalia.shoppingguide.page.search.SearchActivity;

/**
 * 打开搜索页
 */
public class SearchIntentUtil {

    /**
     * @param from  搜索入口
     * @param route 来源路径
     * @param word  搜索词
     */
    public static void startSearch(Context context, String from, String route, String word) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_FROM, from);
        intent.putExtra(SearchActivity.EXTRA_ROUTE, route);
        intent.putExtra(SearchActivity.EXTRA_WORD, word);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK. When started from an Activity, the search page opens in
        // that Activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 以热搜词搜索，热搜词为 null 或无名称时搜索词为空
     */
    public static void startSearch(Context context, String from, String route, Goods_Search_Hot_New word) {
        // A null hot word is passed on as a null search word, not as an empty string, so
        // SearchActivity has to handle a null EXTRA_WORD.
        startSearch(context, from, route, word == null ? null : word.getName());
    }
}
