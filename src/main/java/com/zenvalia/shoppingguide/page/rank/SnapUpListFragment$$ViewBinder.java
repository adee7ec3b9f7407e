/*
 * Connects SnapUpListFragment's three view fields to the views in the given source by resource id,
 * and clears them again on unbind. Each lookup passes the field's name, which ButterKnife uses in
 * its error message when a required view is missing.
 */
package com.zenvalia.shoppingguide.page.rank;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app805670.R;

public class SnapUpListFragment$$ViewBinder<T extends com.zenvalia.shoppingguide.page.rank.SnapUpListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.loadStatusView = finder.castView((View) finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'"), R.id.load_status_view, "field 'loadStatusView'");
        target.swipeToLoadLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.recyclerGoodsList = finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null in unbind means the fragment no longer holds the views once
        // they are released; bind must run again before the fields can be used.
        target.loadStatusView = null;
        target.swipeToLoadLayout = null;
        target.recyclerGoodsList = null;
    }
}
