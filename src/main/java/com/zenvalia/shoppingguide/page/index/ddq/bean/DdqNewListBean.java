package com.zenvalia.shoppingguide.page.index.ddq.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 疯抢场次里的一件商品
 */
public class DdqNewListBean extends NormGoodsBean {
}
