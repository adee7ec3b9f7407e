/*
 * Shows one web column. init turns on JavaScript and installs a WebViewClient that toggles the
 * loading and error views and ends the pull refresh; it also binds the reload button. loadData
 * hides the error view and loads getPageParam as the URL. init must run first so that page events
 * reach the client.
 */
package com.zenvalia.shoppingguide.page.index.home.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvalia.shoppingguide.page.index.home.HomeWebColumnView;

/**
 * 首页-网页栏目：把栏目的网页载入 WebView，加载中与出错的视图，加载结束停止刷新
 */
public class HomeWebColumnPresenter implements ColumnPresenter {

    private final HomeWebColumnView view;

    public HomeWebColumnPresenter(HomeWebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getWebView().getSettings().setJavaScriptEnabled(true);
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                view.getLoadingLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                view.getLoadingLayout().setVisibility(View.GONE);
                // Ends the pull-to-refresh spinner once the page has loaded.
                view.getSwipeToLoadLayout().setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
        view.getErrorReloadButton().setOnClickListener(v -> loadData());
    }

    @Override
    public void loadData() {
        // Cleared before each load so a retry after an error starts hidden; a new error shows it
        // again.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getWebView().loadUrl(view.getPageParam());
    }
}
