/*
 * Generated ButterKnife binder that fills the view fields of HomePickNewFragment from a layout and
 * clears them again. bind looks up each view by resource id in source and casts it to the field's
 * type. unbind sets the same thirteen fields back to null, so a field added to one method needs a
 * matching line in the other.
 */
package com.zenvalia.shoppingguide.page.index.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app805670.R;

/**
 * The type bound lets this binder serve HomePickNewFragment and any subclass, since it only
 * touches fields declared there.
 */
public class HomePickNewFragment$$ViewBinder<T extends HomePickNewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Fields typed as plain View are assigned straight from findRequiredView with no castView.
        // A missing id fails with an error that names the field given in the description string.
        target.vHomePickBac = (View) finder.findRequiredView(source, R.id.v_home_pick_bac, "field 'vHomePickBac'");
        // castView converts the found view to the field's declared type, here LinearLayout. The id
        // and description are passed again so that a type mismatch is reported against this field.
        target.tab_bar = finder.castView((View) finder.findRequiredView(source, R.id.tab_bar, "field 'tab_bar'"), R.id.tab_bar, "field 'tab_bar'");
        // The list is bound from R.id.swipe_target, the id SwipeToLoadLayout uses for its
        // scrolling content, so the field name and the id differ.
        target.recyclerGoodsList = finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
        target.mSwipeToLoadLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.linearErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'"), R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.tvNetErrorGoNetSetting = finder.castView((View) finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'"), R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.btnErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'"), R.id.btn_net_error_reload, "field 'btnErrorReload'");
        target.relative_home_title_find = finder.castView((View) finder.findRequiredView(source, R.id.relative_home_title_find, "field 'relative_home_title_find'"), R.id.relative_home_title_find, "field 'relative_home_title_find'");
        target.tv_home_title_find = finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title_find, "field 'tv_home_title_find'"), R.id.tv_home_title_find, "field 'tv_home_title_find'");
        target.v_home_title_find = (View) finder.findRequiredView(source, R.id.v_home_title_find, "field 'v_home_title_find'");
        target.relative_home_title_picked = finder.castView((View) finder.findRequiredView(source, R.id.relative_home_title_picked, "field 'relative_home_title_picked'"), R.id.relative_home_title_picked, "field 'relative_home_title_picked'");
        target.tv_home_title_picked = finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title_picked, "field 'tv_home_title_picked'"), R.id.tv_home_title_picked, "field 'tv_home_title_picked'");
        target.v_home_title_picked = (View) finder.findRequiredView(source, R.id.v_home_title_picked, "field 'v_home_title_picked'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each reference lets the fragment drop its views once its view is destroyed. This
        // list must match the fields assigned in bind.
        target.vHomePickBac = null;
        target.tab_bar = null;
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.relative_home_title_find = null;
        target.tv_home_title_find = null;
        target.v_home_title_find = null;
        target.relative_home_title_picked = null;
        target.tv_home_title_picked = null;
        target.v_home_title_picked = null;
    }
}
