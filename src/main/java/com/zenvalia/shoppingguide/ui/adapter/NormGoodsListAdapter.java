/*
 * Binds each goods item's image, title, price and optional coupon. A click opens the goods detail
 * page, tagged with the eventRoute given at construction.
 */
package com.zenvalia.shoppingguide.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.zenvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.zenvalia.shoppingguide.util.router.GoodsDetailRouter;

import java.util.List;

/**
 * 通用商品列表，点击商品进入详情
 */
public class NormGoodsListAdapter extends BaseQuickAdapter<NormGoodsBean, BaseViewHolder> {

    private final String eventRoute;

    public NormGoodsListAdapter(List<NormGoodsBean> data, String eventRoute) {
        super(R.layout.item_norm_goods, data);
        this.eventRoute = eventRoute;
    }

    @Override
    protected void convert(BaseViewHolder helper, NormGoodsBean item) {
        DraweeImageLoader.loadRoundImage(item.getImage(), helper.getView(R.id.img_goods_pic), 4);
        helper.setText(R.id.tv_goods_title, item.getTitle())
                .setText(R.id.tv_goods_price, "¥" + PriceUtil.formatPrice(item.getPrice()))
                .setText(R.id.tv_goods_coupon, PriceUtil.toDouble(item.getQuan_price()) > 0
                        ? PriceUtil.formatPrice(item.getQuan_price()) + "元券" : "");
        // The listener is replaced on every bind, so a recycled view always opens the item it
        // currently shows. The detail page gets the id, image, title and route.
        helper.itemView.setOnClickListener(v -> {
            IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
            intentBean.setId(item.getId());
            intentBean.setImage(item.getImage());
            intentBean.setGoodsName(item.getTitle());
            intentBean.setEventRoute(eventRoute);
            GoodsDetailRouter.toGoodsDetail(v.getContext(), intentBean);
        });
    }
}
