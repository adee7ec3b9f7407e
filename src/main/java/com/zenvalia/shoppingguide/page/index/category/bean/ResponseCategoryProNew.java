/*
 * Super-category response: a status code and the list of first-level categories, both read-only
 * here.
 */
package com.zenvalia.shoppingguide.page.index.category.bean;

import java.util.List;

/**
 * 超级分类接口的返回：状态与一级类目
 */
public class ResponseCategoryProNew {

    private int status;
    private List<CategoryLevel1> data;

    public int getStatus() {
        return status;
    }

    public List<CategoryLevel1> getData() {
        return data;
    }
}
