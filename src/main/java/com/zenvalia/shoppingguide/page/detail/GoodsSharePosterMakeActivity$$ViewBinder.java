/*
 * Connects the poster-making screen's layout to its activity: bind looks up each required view by
 * resource id and stores it in the matching field of the target, and unbind clears those same
 * eight fields so the activity no longer holds the views after teardown. The confirm area is the
 * only view that also gets a click handler, and that handler routes taps to savePictures. If a
 * required view is missing from the layout, the lookup fails and its message quotes the field
 * description.
 */
package com.zenvalia.shoppingguide.page.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app805670.R;

public class GoodsSharePosterMakeActivity$$ViewBinder<T extends GoodsSharePosterMakeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvIndicator = finder.castView(finder.findRequiredView(source, R.id.tv_indicator, "field 'tvIndicator'"), R.id.tv_indicator, "field 'tvIndicator'");
        target.rvGoodsPics = finder.castView(finder.findRequiredView(source, R.id.rv_goods_pics, "field 'rvGoodsPics'"), R.id.rv_goods_pics, "field 'rvGoodsPics'");
        target.layoutGoodsContent = finder.castView(finder.findRequiredView(source, R.id.layout_goods_content, "field 'layoutGoodsContent'"), R.id.layout_goods_content, "field 'layoutGoodsContent'");
        View view;
        // The confirm view is looked up once and used twice, for the field and for the listener.
        // The DebouncingOnClickListener drops taps that arrive in quick succession, so a double
        // tap does not start savePictures twice.
        view = finder.findRequiredView(source, R.id.layout_bottom_confirm, "field 'layoutBottomConfirm' and method 'savePictures'");
        target.layoutBottomConfirm = finder.castView(view, R.id.layout_bottom_confirm, "field 'layoutBottomConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.savePictures();
            }
        });
        // The checkbox id comes from a library's R class rather than the app's, so the layout must
        // carry that library id for this lookup to succeed.
        target.checkbox = finder.castView(finder.findRequiredView(source, com.alibaba.alibclinkpartner.R.id.checkbox, "field 'checkbox'"), com.alibaba.alibclinkpartner.R.id.checkbox, "field 'checkbox'");
        target.imageLeftBack = finder.castView(finder.findRequiredView(source, R.id.image_left_back, "field 'imageLeftBack'"), R.id.image_left_back, "field 'imageLeftBack'");
        target.tvGoodsListTitle = finder.castView(finder.findRequiredView(source, R.id.tv_goods_list_title, "field 'tvGoodsListTitle'"), R.id.tv_goods_list_title, "field 'tvGoodsListTitle'");
        target.llTitleBar = finder.castView(finder.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'"), R.id.ll_title_bar, "field 'llTitleBar'");

    }

    @Override
    public void unbind(T target) {
        target.tvIndicator = null;
        target.rvGoodsPics = null;
        target.layoutGoodsContent = null;
        target.layoutBottomConfirm = null;
        target.checkbox = null;
        target.imageLeftBack = null;
        target.tvGoodsListTitle = null;
        target.llTitleBar = null;

    }
}
