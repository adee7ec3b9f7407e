/*
 * Data of the home top request: loadHomeTop puts hot_words into the shared hotSearchList and
 * builds one tab page per entry of columns, in list order.
 */
package com.zenvalia.shoppingguide.page.index.home.bean;

import com.zenvalia.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * 首页顶部：热搜词和栏目
 */
public class HomeTopBean {

    private List<Goods_Search_Hot_New> hot_words;
    private List<HomeColumnBean> columns;

    public List<Goods_Search_Hot_New> getHot_words() {
        return hot_words;
    }

    public List<HomeColumnBean> getColumns() {
        return columns;
    }
}
