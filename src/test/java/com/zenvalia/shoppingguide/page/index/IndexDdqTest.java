/*
 * Robolectric tests for the flash-sale tab (秒杀) of IndexActivity. openFlashSale starts the
 * activity, taps that bottom-bar entry and waits until the round pager has an adapter or the error
 * view shows. It keeps the ActivityController in a static field so a test can later finish the
 * lifecycle. Each round is a fragment from the pager's FragmentPagerAdapter, and tapRound selects
 * one through the indicator RecyclerView and returns its goods list. Tests check the current
 * round, round contents, empty and error states, and static fields the page exposes.
 */
package com.zenvalia.shoppingguide.page.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.model.RushBuyRoundBean;
import com.zenvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.zenvalia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.zenvalia.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.zenvalia.shoppingguide.page.index.ddq.adapter.vh.ModulesEmptyVH;
import com.zenvalia.shoppingguide.ui.adapter.NormGoodsListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqTest {

    @After
    public void tearDown() {
        TestApi.server().setFailing(false);
    }

    /**
     * Static because openFlashSale is static. Each call overwrites it, and the last test uses it
     * to destroy the activity.
     */
    private static ActivityController<IndexActivity> controller;

    private static IndexDdqNewFragment openFlashSale() {
        TestApi.server();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        ViewGroup bar = activity.findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().equals("秒杀")) {
                bar.getChildAt(i).performClick();
            }
        }
        IndexDdqNewFragment page = (IndexDdqNewFragment) activity.getCurrentPage();
        TestApi.await(() -> page.getViewPager().getAdapter() != null || page.getLinearErrorReload().isShown());
        return page;
    }

    private static IndexDdqNewListFragment round(IndexDdqNewFragment page, int index) {
        return (IndexDdqNewListFragment) ((FragmentPagerAdapter) page.getViewPager().getAdapter()).getItem(index);
    }

    private static RecyclerView tapRound(IndexDdqNewFragment page, int index) {
        RecyclerView indicator = page.getRecIndicator();
        // The indicator item may not be laid out yet, so the click waits for its holder. The wait
        // after the click lasts until that item is selected, which marks the switch as done.
        TestApi.await(() -> indicator.findViewHolderForAdapterPosition(index) != null);
        indicator.findViewHolderForAdapterPosition(index).itemView.performClick();
        TestApi.await(() -> indicator.findViewHolderForAdapterPosition(index) != null
                && indicator.findViewHolderForAdapterPosition(index).itemView.isSelected());
        return round(page, index).getRecyclerGoodsList();
    }

    /**
     * The six rounds open on the one whose status is STATUS_CURRENT. Round 2 lists 12 goods,
     * starting with "牙膏 4号".
     */
    @Test
    public void roundsShowWithTheCurrentSelectedAndEachListsItsGoods() {
        IndexDdqNewFragment page = openFlashSale();
        assertEquals(6, page.getViewPager().getAdapter().getCount());
        assertEquals(RushBuyRoundBean.STATUS_CURRENT, round(page, page.getViewPager().getCurrentItem()).getBean().getStatus());
        RecyclerView tenOClock = tapRound(page, 2);
        TestApi.await(() -> tenOClock.getAdapter() != null && tenOClock.getAdapter().getItemCount() == 12);
        assertEquals("牙膏 4号", ((NormGoodsListAdapter) tenOClock.getAdapter()).getData().get(0).getTitle());
    }

    @Test
    public void aRoundNamingGoodsNoLongerHeldListsTheOthers() {
        // Round 0 ends with 3 goods listed.
        RecyclerView midnight = tapRound(openFlashSale(), 0);
        TestApi.await(() -> midnight.getAdapter() != null && midnight.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anEmptyRoundShowsTheEmptyView() {
        // An empty round puts a ModulesEmptyVH at position 0 instead of goods.
        RecyclerView eightOClock = tapRound(openFlashSale(), 1);
        TestApi.await(() -> eightOClock.findViewHolderForAdapterPosition(0) instanceof ModulesEmptyVH);
    }

    @Test
    public void serverErrorsShowReloadAndRefreshReloadsTheRound() {
        // Failing before the page opens gives the page-level error. Its reload button loads the
        // rounds once the server answers.
        TestApi.server().setFailing(true);
        IndexDdqNewFragment page = openFlashSale();
        TestApi.server().setFailing(false);
        page.getBtnErrorReload().performClick();
        TestApi.await(() -> page.getViewPager().getAdapter() != null);
        assertFalse(page.getLinearErrorReload().isShown());

        IndexDdqNewListFragment current = round(page, page.getViewPager().getCurrentItem());
        // The wait lets the round's own first load finish, so the failure that follows comes from
        // the refresh alone. That failure shows the round's error view and stops the refresh
        // indicator.
        TestApi.await(() -> current.getRecyclerGoodsList().getAdapter() != null && !current.getLinearLoading().isShown());
        TestApi.server().setFailing(true);
        current.getSwipeLayout().setRefreshing(true);
        TestApi.await(() -> current.getLinearErrorReload().isShown());
        assertFalse(current.getSwipeLayout().isRefreshing());
        TestApi.server().setFailing(false);
        current.getBtnErrorReload().performClick();
        TestApi.await(() -> !current.getLinearErrorReload().isShown() && !current.getLinearLoading().isShown());
    }

    @Test
    public void anUpwardDragKeepsTheAppBarCollapsedAndLeavingReleasesThePageViews() {
        IndexDdqNewFragment page = openFlashSale();
        IndexDdqNewListFragment current = round(page, page.getViewPager().getCurrentItem());
        TestApi.await(() -> current.getRecyclerGoodsList().getAdapter() != null);
        // Collapsing without animation drives the static verticalOffset below 0.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        TestApi.await(() -> IndexDdqNewFragment.verticalOffset < 0);
        // A new gesture that starts lower down and moves up does not count from where the last one ended.
        View swipe = current.getSwipeLayout();
        View.OnTouchListener touch = shadowOf(swipe).getOnTouchListener();
        // DOWN at y=600 then MOVE to y=500, 10 ms later, is a 100-pixel upward drag. Idling the
        // looper for a second lets posted work run before the offset is checked again.
        touch.onTouch(swipe, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        touch.onTouch(swipe, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);

        // Destroying the activity must clear the static app-bar and float-button references.
        controller.pause().stop().destroy();
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getRelativeFloatBtn());
    }
}
