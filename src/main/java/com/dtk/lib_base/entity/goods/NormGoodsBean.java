/*
 * Carries the goods fields shared by goods lists, and is Serializable so it can ride in Intent
 * extras. Prices stay strings as received, and PriceUtil turns them into numbers or display text,
 * e.g. "19.90" into "19.9".
 */
package com.dtk.lib_base.entity.goods;

import java.io.Serializable;

/**
 * 商品列表通用的商品信息
 */
public class NormGoodsBean implements Serializable {

    private String id;
    private String title;
    private String image;
    private String price;
    private String original_price;
    private String quan_price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }
}
