/*
 * Favorites response body: the goods list and the number of invalid favorites, which the presenter
 * shows as two separate counts.
 */
package com.zenvalia.shoppingguide.page.favorite.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * 用户的收藏：有效商品及失效商品数
 */
public class FavoriteListBean {

    private int invalid_count;
    private List<NormGoodsBean> list;

    public int getInvalid_count() {
        return invalid_count;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }
}
