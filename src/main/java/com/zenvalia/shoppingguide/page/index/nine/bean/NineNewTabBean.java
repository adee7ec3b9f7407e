/*
 * One 9.9 category tab read through getters; being Serializable, it can be put in an Intent or
 * Bundle.
 */
package com.zenvalia.shoppingguide.page.index.nine.bean;

import java.io.Serializable;

/**
 * 9.9 页的分类标签：id 为商品分类（0 为全部）
 */
public class NineNewTabBean implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
