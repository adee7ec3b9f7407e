/*
 * Robolectric tests of HalfFareNewActivity, whose pager holds one HalfFareNewGoodsListFragment per
 * rush-buy round. tapTab clicks a round's tab and waits until that round's list has the expected
 * number of goods, shows no error, and shows its empty view exactly when the count is zero. Tests
 * check the round opened first, each round's goods and the subtitle, and error and reload both for
 * the whole activity and for a single round.
 */
package com.zenvalia.shoppingguide.page.mrbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.model.RushBuyRoundBean;
import com.zenvalia.shoppingguide.ui.adapter.NormGoodsListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HalfFareTest {

    @After
    public void tearDown() {
        TestApi.server().setFailing(false);
    }

    private static HalfFareNewGoodsListFragment round(HalfFareNewActivity activity, int index) {
        // Casts whatever the pager adapter's getItem returns for the index; the tests then use it
        // as the round on screen.
        return (HalfFareNewGoodsListFragment) ((FragmentPagerAdapter) activity.getViewPager().getAdapter()).getItem(index);
    }

    private static HalfFareNewGoodsListFragment tapTab(HalfFareNewActivity activity, int index, int goodsCount) {
        // The tabs exist only once the rounds have loaded and the pager has its adapter.
        TestApi.await(() -> activity.getViewPager().getAdapter() != null);
        ((ViewGroup) activity.getTabLayout().getChildAt(0)).getChildAt(index).performClick();
        HalfFareNewGoodsListFragment page = round(activity, index);
        // With goodsCount 0 the empty view must be showing; with any other count it must be
        // hidden.
        TestApi.await(() -> page.getRecyclerView().getAdapter() != null && page.getRecyclerView().getAdapter().getItemCount() == goodsCount
                && !page.getErrorLayout().isShown() && page.getEmptyLayout().isShown() == (goodsCount == 0));
        return page;
    }

    private static HalfFareNewActivity start() {
        TestApi.server();
        return Robolectric.buildActivity(HalfFareNewActivity.class).setup().get();
    }

    @Test
    public void roundsShowAsTabsAndEachRoundListsItsGoods() {
        HalfFareNewActivity activity = start();
        TestApi.await(() -> activity.getViewPager().getAdapter() != null);
        // The pager opens on the round whose status is STATUS_CURRENT.
        assertEquals(RushBuyRoundBean.STATUS_CURRENT, round(activity, activity.getViewPager().getCurrentItem()).getRoundBean().getStatus());
        HalfFareNewGoodsListFragment tenOClock = tapTab(activity, 1, 4);
        assertEquals(4, ((ViewGroup) activity.getTabLayout().getChildAt(0)).getChildCount());
        assertEquals("咖啡 34号", ((NormGoodsListAdapter) tenOClock.getRecyclerView().getAdapter()).getData().get(0).getTitle());
        // The subtitle follows the selected round, reading "10:00场" after tab 1.
        assertEquals("10:00场", HalfFareNewActivity.getSubtitleText().getText().toString());
        // Round 2 has no goods, so only its empty view shows.
        tapTab(activity, 2, 0);
    }

    @Test
    public void serverErrorsShowReloadAndRefreshReloadsTheRound() {
        TestApi.server().setFailing(true);
        HalfFareNewActivity activity = start();
        TestApi.await(() -> activity.getErrorLayout().isShown());
        TestApi.server().setFailing(false);
        activity.getErrorReloadButton().performClick();
        HalfFareNewGoodsListFragment page = tapTab(activity, 1, 4);
        assertFalse(activity.getErrorLayout().isShown());

        TestApi.server().setFailing(true);
        // A refresh while the server fails shows the round's error view and stops refreshing;
        // reload after the flag is cleared brings back 4 goods.
        page.getSwipeLayout().setRefreshing(true);
        TestApi.await(() -> page.getErrorLayout().isShown());
        assertFalse(page.getSwipeLayout().isRefreshing());
        TestApi.server().setFailing(false);
        page.getErrorReloadButton().performClick();
        tapTab(activity, 1, 4);
    }
}
