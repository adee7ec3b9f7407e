/*
 * Contract that IndexDdqNewFragment fulfils for its presenter: the tab background, indicator and
 * pager, the loading and error panels with their reload button, the host activity, and a
 * FragmentManager, which the fragment supplies as its child manager.
 */
package com.zenvalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvalia.shoppingguide.ui.widget.HackyViewPager;
import com.zenvalia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqNewView {

    LinearLayout getLinearLoading();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    Activity getHostActivity();

    FragmentManager getSupportFragmentManager();
}
