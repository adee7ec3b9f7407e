/*
 * One page of goods from GuideApi's goods/list and half/goods routes, plus the total page count.
 */
package com.dtk.lib_base.entity.goods;

import java.util.List;

/**
 * 一页商品及总页数
 */
public class GoodsListBean {

    private int total_page;
    private List<NormGoodsBean> list;

    public int getTotal_page() {
        return total_page;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }
}
