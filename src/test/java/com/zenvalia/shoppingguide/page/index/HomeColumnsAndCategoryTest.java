/*
 * Robolectric tests for two parts of IndexActivity: the home page's columns and the category page
 * reached from the bottom bar. start() launches the activity against the shared test server and
 * waits until the column pager has an adapter or the network-error view shows. column() and
 * openCategory() build on start() to reach a category column, a web column or the category page.
 * Tests then page, reorder, refresh and force failures through TestApi.server().setFailing, which
 * tearDown resets. One test edits the server's "home" JSON and restores it in a finally block.
 */
package com.zenvalia.shoppingguide.page.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.PriceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.zenvalia.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.zenvalia.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.zenvalia.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.zenvalia.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.zenvalia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.zenvalia.shoppingguide.page.search.SearchActivity;
import com.zenvalia.shoppingguide.ui.adapter.NormGoodsListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeColumnsAndCategoryTest {

    /**
     * Set by start() and read by the helpers and tests that follow it.
     */
    private IndexActivity activity;

    /** Starts the app and lets the home page answer. */
    private void start() {
        TestApi.server();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Either outcome ends the wait, so tests that start with the server failing also get past
        // start().
        TestApi.await(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null
                || activity.findViewById(R.id.linear_net_error_reload).isShown());
    }

    /** The home page's column at index, turned to. */
    private Object column(int index) {
        start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Passing false switches pages without a scroll animation. The adapter item at that index
        // is returned for the caller to cast to the column type it expects.
        pager.setCurrentItem(index, false);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The category page, opened by tapping "分类" in the bottom bar. */
    private View openCategory() {
        start();
        ViewGroup bottomBar = activity.findViewById(R.id.linear_index_bottom_bar);
        // Every bottom-bar child is cast to TextView, and the one whose text is "分类" is clicked.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            if ("分类".equals(((TextView) bottomBar.getChildAt(i)).getText().toString())) {
                bottomBar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.getCurrentPage() instanceof IndexCategoryPro2Fg);
        return activity.getCurrentPage().getView();
    }

    /** The level-2 pager once the categories have come (the skeleton stands in its place till then). */
    private static ViewPager loadedPages(View page) {
        // Both checks are needed: the pager does not exist until the categories arrive, and a
        // count of 5 is the loaded state these tests expect.
        TestApi.await(() -> page.findViewById(R.id.vertical_viewpager_category_level1) != null
                && ((ViewPager) page.findViewById(R.id.vertical_viewpager_category_level1)).getAdapter().getCount() == 5);
        return page.findViewById(R.id.vertical_viewpager_category_level1);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        TestApi.server().setFailing(false);
    }

    /**
     * Column 1 is a category column. The first page holds 10 goods, so one load-more adds the
     * remaining 5 of its 15: 10 + 5 = 15.
     */
    @Test
    public void categoryColumnPagesReordersRefreshesAndReloadsAfterAnError() {
        HomeCategoryNewFragment column = (HomeCategoryNewFragment) column(1);
        TestApi.await(() -> column.getRecyclerGoodsList().getAdapter() != null);
        NormGoodsListAdapter first = (NormGoodsListAdapter) column.getRecyclerGoodsList().getAdapter();
        assertEquals(10, first.getData().size());
        // Category 1 has 15 of the 45 goods.
        column.getRecyclerGoodsList().scrollToPosition(first.getItemCount() - 1);
        TestApi.await(() -> first.getData().size() == 15);

        ((ViewGroup) column.getOrderView()).getChildAt(2).performClick();
        // Choosing an order gives the list a new adapter instead of refilling the old one, so the
        // wait is for a different adapter object.
        TestApi.await(() -> column.getRecyclerGoodsList().getAdapter() != first);
        NormGoodsListAdapter byPrice = (NormGoodsListAdapter) column.getRecyclerGoodsList().getAdapter();
        List<NormGoodsBean> goods = byPrice.getData();
        assertEquals(10, goods.size());
        for (int i = 1; i < goods.size(); i++) {
            assertTrue(PriceUtil.toDouble(goods.get(i - 1).getPrice()) <= PriceUtil.toDouble(goods.get(i).getPrice()));
        }

        // A pull-to-refresh also replaces the adapter. The wait lasts until the refresh indicator
        // stops.
        column.getSwipeToLoadLayout().setRefreshing(true);
        TestApi.await(() -> !column.getSwipeToLoadLayout().isRefreshing());
        assertTrue(column.getRecyclerGoodsList().getAdapter() != byPrice);

        // A refresh that fails shows the column's error layout. The reload button clears it once
        // the server answers again.
        TestApi.server().setFailing(true);
        column.getSwipeToLoadLayout().setRefreshing(true);
        TestApi.await(() -> column.getLinearErrorReload().isShown());
        TestApi.server().setFailing(false);
        column.getBtnErrorReload().performClick();
        TestApi.await(() -> !column.getLinearErrorReload().isShown());
    }

    /**
     * Column 0 is overwritten with column 1's entry, and set() returns the old entry so the
     * finally block can put it back for other tests. The test relies on file("home") handing back
     * the server's live JSON, so the change reaches the next request.
     */
    @Test
    public void aReloadWithAChangedColumnShowsItsNewPage() {
        start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Object before = pager.getAdapter();
        JsonArray columns = TestApi.server().file("home").getAsJsonArray("columns");
        JsonElement pick = columns.set(0, columns.get(1));
        try {
            ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
            TestApi.await(() -> pager.getAdapter() != before);
        } finally {
            columns.set(0, pick);
        }
        // After the reload, the page the pager shows must be the category fragment taken from the
        // new column list, and it must be added.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(shown instanceof HomeCategoryNewFragment && shown.isAdded());
    }

    /**
     * Column 4 is the web column. It loads base URL + "page/coupons" through WebView.loadUrl, and
     * the shadow records that URL.
     */
    @Test
    public void webColumnLoadsItsPageRefreshLoadsItAgainAndAnErrorShowsReload() {
        HomeWebColumnFragment column = (HomeWebColumnFragment) column(4);
        TestApi.await(() -> column.getWebView() != null && shadowOf(column.getWebView()).getLastLoadedUrl() != null);
        ShadowWebView web = shadowOf(column.getWebView());
        String page = TestApi.server().getBaseUrl() + "page/coupons";
        assertEquals(page, web.getLastLoadedUrl());

        // From here on a load runs the page callbacks; only the end of a load stops the refresh.
        web.performSuccessfulPageLoadClientCallbacks();
        column.getSwipeToLoadLayout().setRefreshing(true);
        TestApi.await(() -> !column.getSwipeToLoadLayout().isRefreshing());
        assertFalse(column.getLoadingLayout().isShown());

        // A host-lookup error sent through the view's own client shows the reload layout. The
        // reload click hides it at once, with no wait.
        web.getWebViewClient().onReceivedError(column.getWebView(), WebViewClient.ERROR_HOST_LOOKUP, "", page);
        assertTrue(column.getErrorReloadLayout().isShown());
        column.getErrorReloadButton().performClick();
        assertFalse(column.getErrorReloadLayout().isShown());
    }

    /**
     * The category page's search box shows the hot word "秋冬外套".
     */
    @Test
    public void bottomBarOpensCategoriesWhoseTabsAndPagesKeepInStepAndSearch() {
        View page = openCategory();
        ViewPager pages = loadedPages(page);
        assertEquals("秋冬外套", text(page, R.id.tv_search_keyword));
        View tabs = page.findViewById(R.id.tab_layout_category_level1);
        // Some categories have an image: the wider tab column.
        assertEquals(0.3f, ((LinearLayout.LayoutParams) tabs.getLayoutParams()).weight, 0f);

        // The tab strip is the first child of the tab layout. Tabs and pages stay in step both
        // ways: tapping tab 2 moves the pager to 2, and moving the pager to 3 checks tab 3 and
        // unchecks tab 2.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs).getChildAt(0);
        strip.getChildAt(2).performClick();
        assertEquals(2, pages.getCurrentItem());
        pages.setCurrentItem(3, false);
        assertTrue(((Checkable) strip.getChildAt(3)).isChecked());
        assertFalse(((Checkable) strip.getChildAt(2)).isChecked());

        // instantiateItem returns page 3's fragment, whose root view is the two-entry grid.
        // Tapping entry 1 starts SearchActivity with the word "袜子".
        RecyclerView grid = (RecyclerView) ((Fragment) pages.getAdapter().instantiateItem(pages, 3)).getView();
        assertEquals(2, grid.getAdapter().getItemCount());
        TestApi.await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("袜子", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchActivity.EXTRA_WORD));
        // Tapping the search bar searches for the hot word.
        page.findViewById(R.id.linear_title_search_bac).performClick();
        assertEquals("秋冬外套", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchActivity.EXTRA_WORD));

        ((ViewGroup) activity.findViewById(R.id.linear_index_bottom_bar)).getChildAt(0).performClick();
        // Bottom-bar child 0 brings back the home page, which hides the category page.
        assertTrue(activity.getCurrentPage() instanceof IndexHomeNewFragment);
        assertFalse(page.isShown());
    }

    /**
     * With the server failing, the search box falls back to "搜索". Reload then waits for the five
     * category pages.
     */
    @Test
    public void serverErrorShowsReloadAndTheSearchWordAndReloadLoadsTheTabs() {
        // hotSearchList is static and survives between tests, so it is emptied here to keep an
        // earlier test's hot word out of the search box.
        IndexHomePresenter.hotSearchList = new ArrayList<>();
        TestApi.server().setFailing(true);
        View page = openCategory();
        View error = page.findViewById(R.id.linear_net_error_reload);
        TestApi.await(error::isShown);
        assertEquals("搜索", text(page, R.id.tv_search_keyword));

        TestApi.server().setFailing(false);
        page.findViewById(R.id.btn_net_error_reload).performClick();
        loadedPages(page);
        assertFalse(error.isShown());
    }
}
