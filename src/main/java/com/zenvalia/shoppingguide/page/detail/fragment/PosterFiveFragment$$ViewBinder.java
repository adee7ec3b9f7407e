/*
 * Copies the seventeen views of PosterFiveFragment's layout into its fields and clears them again.
 * bind looks up each view by resource id in source, casts it to the field's declared type and
 * assigns it, and unbind sets each of the same fields back to null. ButterKnife.bind and
 * ButterKnife.unbind route to these two methods, so the fields hold views only between those two
 * calls. The ids, casts and field names must stay in step with the @Bind annotations on
 * PosterFiveFragment and with its layout file.
 */
package com.zenvalia.shoppingguide.page.detail.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * The type parameter T lets this binder serve PosterFiveFragment and any subclass, because it only
 * touches fields declared on PosterFiveFragment. Those fields are package-private, so this class
 * can write them only while it stays in the same package.
 */
public class PosterFiveFragment$$ViewBinder<T extends PosterFiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // view is reused as scratch for every lookup, and each assignment is a pair of calls.
        // findRequiredView fails with an error quoting the description string if the id is absent
        // from source. castView then fails the same way if the view found is not of the field's
        // type. A layout edit that drops or retypes a view therefore shows up here, not as a later
        // NullPointerException.
        View view;
        view = (View) finder.findRequiredView(source, R.id.poster_pic_1, "field 'posterPic1'");
        target.posterPic1 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_1, "field 'posterPic1'");
        view = (View) finder.findRequiredView(source, R.id.tv_price_pre, "field 'tvPricePre'");
        target.tvPricePre = (AppCompatTextView) finder.castView(view, R.id.tv_price_pre, "field 'tvPricePre'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (AppCompatTextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_price_origin, "field 'tvPriceOrigin'");
        target.tvPriceOrigin = (AppCompatTextView) finder.castView(view, R.id.tv_price_origin, "field 'tvPriceOrigin'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
        target.tvCoupon = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
        view = (View) finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'");
        target.layoutCoupon = (LinearLayout) finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
        view = (View) finder.findRequiredView(source, R.id.img_goods_channel, "field 'imgGoodsChannel'");
        target.imgGoodsChannel = (AppCompatImageView) finder.castView(view, R.id.img_goods_channel, "field 'imgGoodsChannel'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = (AppCompatTextView) finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = (View) finder.findRequiredView(source, R.id.tv_limit_date, "field 'tvLimitDate'");
        target.tvLimitDate = (TextView) finder.castView(view, R.id.tv_limit_date, "field 'tvLimitDate'");
        view = (View) finder.findRequiredView(source, R.id.layout_goods_info, "field 'layoutGoodsInfo'");
        target.layoutGoodsInfo = (RelativeLayout) finder.castView(view, R.id.layout_goods_info, "field 'layoutGoodsInfo'");
        view = (View) finder.findRequiredView(source, R.id.img_qr_share, "field 'imgQrShare'");
        target.imgQrShare = (AppCompatImageView) finder.castView(view, R.id.img_qr_share, "field 'imgQrShare'");
        view = (View) finder.findRequiredView(source, R.id.tv_tip1, "field 'tv_tip1'");
        target.tv_tip1 = (AppCompatTextView) finder.castView(view, R.id.tv_tip1, "field 'tv_tip1'");
        view = (View) finder.findRequiredView(source, R.id.layout_colum1, "field 'layout_colum1'");
        target.layout_colum1 = (LinearLayout) finder.castView(view, R.id.layout_colum1, "field 'layout_colum1'");
        // The last four pictures are bound after layout_colum1; order does not matter, since each
        // lookup is independent.
        view = (View) finder.findRequiredView(source, R.id.poster_pic_2, "field 'posterPic2'");
        target.posterPic2 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_2, "field 'posterPic2'");
        view = (View) finder.findRequiredView(source, R.id.poster_pic_3, "field 'posterPic3'");
        target.posterPic3 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_3, "field 'posterPic3'");
        view = (View) finder.findRequiredView(source, R.id.poster_pic_4, "field 'posterPic4'");
        target.posterPic4 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_4, "field 'posterPic4'");
        view = (View) finder.findRequiredView(source, R.id.poster_pic_5, "field 'posterPic5'");
        target.posterPic5 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_5, "field 'posterPic5'");
    }

    @Override
    public void unbind(T target) {
        target.posterPic1 = null;
        target.tvPricePre = null;
        target.tvPrice = null;
        target.tvPriceOrigin = null;
        target.tvCoupon = null;
        target.layoutCoupon = null;
        target.imgGoodsChannel = null;
        target.tvGoodsName = null;
        target.tvLimitDate = null;
        target.layoutGoodsInfo = null;
        target.imgQrShare = null;
        target.tv_tip1 = null;
        target.layout_colum1 = null;
        target.posterPic2 = null;
        target.posterPic3 = null;
        target.posterPic4 = null;
        target.posterPic5 = null;
    }
}
