/*
 * Data for the top of the 9.9 page: navigation entries and category tabs, both read through
 * getters. Navigation is a nested holder whose title and image describe the entry and whose tag
 * and snap choose the collection it opens.
 */
package com.zenvalia.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * 9.9 页顶部：导航入口与分类标签
 */
public class NineTopBean {

    private List<Navigation> navigation;
    private List<NineNewTabBean> tabs;

    public List<Navigation> getNavigation() {
        return navigation;
    }

    public List<NineNewTabBean> getTabs() {
        return tabs;
    }

    /**
     * 导航入口：打开 tag 的商品合集，snap 为抢购合集
     */
    public static class Navigation {

        private String title;
        private String image;
        private String tag;
        private boolean snap;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getTag() {
            return tag;
        }

        public boolean isSnap() {
            return snap;
        }
    }
}
