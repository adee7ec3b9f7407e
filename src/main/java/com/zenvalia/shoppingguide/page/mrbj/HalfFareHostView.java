/*
 * Contract through which code can reach a host screen's tab strip, view pager, header, error panel
 * with its reload button, top bar and its BaseFgActivity without knowing the concrete class.
 */
package com.zenvalia.shoppingguide.page.mrbj;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvalia.shoppingguide.ui.activity.base.BaseFgActivity;
import com.zenvalia.shoppingguide.ui.widget.HackyViewPager;
import com.zenvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareHostView {
    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    BaseFgActivity getHostActivity();

    LinearLayout getHeaderLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();

    RelativeLayout getTopBarLayout();
}
