/*
 * Read-only category tree bean: a first-level name, an optional image URL and a child list, with
 * each child carrying only a name and an image. Both levels are Serializable, so a whole category
 * can go into a fragment's arguments Bundle.
 */
package com.zenvalia.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一级类目与它的二级类目
 */
public class CategoryLevel1 implements Serializable {

    private String name;
    private String image;
    private List<CategoryLevel2> children;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getChildren() {
        return children;
    }

    /**
     * 二级类目
     */
    public static class CategoryLevel2 implements Serializable {

        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
