/*
 * Plain WebView subclass with the two-argument constructor that XML layout inflation calls.
 */
package com.zenvalia.shoppingguide.page.index.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页栏目的 WebView
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
