/*
 * Binds the seven view fields of NineNewListFragment from the fragment's view and nulls them on
 * unbind. findRequiredView throws when an id is missing and castView throws on a type mismatch, so
 * the fragment layout must contain every id listed with matching view types.
 */
package com.zenvalia.shoppingguide.page.index.nine;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app805670.R;

public class NineNewListFragment$$ViewBinder<T extends NineNewListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The list field is a BetterRecyclerView, so the view under swipe_target must be of that
        // type or castView fails.
        target.recyclerGoodsList = finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
        target.scrollLoadStatusBase = finder.castView((View) finder.findRequiredView(source, R.id.scroll_load_status_base, "field 'scrollLoadStatusBase'"), R.id.scroll_load_status_base, "field 'scrollLoadStatusBase'");
        target.linearErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'"), R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.tvNetErrorGoNetSetting = finder.castView((View) finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'"), R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.btnErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'"), R.id.btn_net_error_reload, "field 'btnErrorReload'");
        target.linearLoading = finder.castView((View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
        target.relativeEmptyBase = finder.castView((View) finder.findRequiredView(source, R.id.relative_empty_base, "field 'relativeEmptyBase'"), R.id.relative_empty_base, "field 'relativeEmptyBase'");
    }

    /**
     * The fragment's onDestroyView reaches this through ButterKnife.unbind. The fields are null
     * once its view is gone and must not be used until the next bind.
     */
    @Override
    public void unbind(T target) {
        target.recyclerGoodsList = null;
        target.scrollLoadStatusBase = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.linearLoading = null;
        target.relativeEmptyBase = null;
    }
}
