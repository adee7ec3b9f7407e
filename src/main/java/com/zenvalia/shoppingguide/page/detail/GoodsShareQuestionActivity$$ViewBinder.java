/*
 * Attaches the share question screen's top bar and web view to the activity's fields by resource
 * id in bind, and clears both fields in unbind.
 */
package com.zenvalia.shoppingguide.page.detail;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app805670.R;

public class GoodsShareQuestionActivity$$ViewBinder<T extends GoodsShareQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.topBar = finder.castView(finder.findRequiredView(source, R.id.top_bar, "field 'topBar'"), R.id.top_bar, "field 'topBar'");
        // The field webContent is bound to the id ad_webview_qs, so the layout must carry that id.
        target.webContent = finder.castView(finder.findRequiredView(source, R.id.ad_webview_qs, "field 'webContent'"), R.id.ad_webview_qs, "field 'webContent'");
    }

    @Override
    public void unbind(T target) {
        target.topBar = null;
        target.webContent = null;
    }
}
