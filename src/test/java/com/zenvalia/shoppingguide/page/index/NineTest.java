/*
 * Robolectric tests of the "9.9" tab of IndexActivity and of the two gather-list activities it
 * leads to. openNinePage starts the server, builds the activity, clicks the bottom-bar entry
 * labelled "9.9" and waits until the pager has an adapter or the network-error view shows. The
 * static helpers then reach into the pager's fragments and their goods lists. The tests cover
 * goods counts and prices, empty and error states, pull-to-refresh that depends on the app bar,
 * push intents, release of the page's views on destroy, and the gather lists' float button. The
 * shared server's failing flag is cleared after each test.
 */
package com.zenvalia.shoppingguide.page.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.google.gson.Gson;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.zenvalia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.zenvalia.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.zenvalia.shoppingguide.page.index.nine.NineGatherSnapGoodsListActivity;
import com.zenvalia.shoppingguide.ui.adapter.NormGoodsListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NineTest {

    /**
     * Kept as a field so tests can send new intents and drive the lifecycle after openNinePage
     * returns.
     */
    private ActivityController<IndexActivity> controller;

    private View openNinePage() {
        TestApi.server();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ViewGroup bottomBar = controller.get().findViewById(R.id.linear_index_bottom_bar);
        // Matches the exact label text, and casts every child of the bottom bar to TextView, so a
        // child of any other kind would throw ClassCastException.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            if (((TextView) bottomBar.getChildAt(i)).getText().toString().equals("9.9")) {
                bottomBar.getChildAt(i).performClick();
            }
        }
        View page = controller.get().getCurrentPage().getView();
        // Waits for either outcome, so the same opener serves both the success tests and the
        // server-error test.
        TestApi.await(() -> pager(page).getAdapter() != null || page.findViewById(R.id.linear_net_error_reload).isShown());
        return page;
    }

    private static ViewPager pager(View page) {
        return page.findViewById(R.id.viewpager);
    }

    private static View tab(View page, int index) {
        // Reads the view of the fragment the adapter's getItem returns for the index; the tests
        // need that to be the fragment on screen.
        return ((FragmentPagerAdapter) pager(page).getAdapter()).getItem(index).getView();
    }

    private static List<NormGoodsBean> goods(View root) {
        // Returns null while the list has no adapter, so assertGoods keeps waiting instead of
        // failing.
        NormGoodsListAdapter adapter = (NormGoodsListAdapter) ((RecyclerView) root.findViewById(R.id.swipe_target)).getAdapter();
        return adapter == null ? null : adapter.getData();
    }

    private static void assertGoods(View root, int count) {
        // Waits for exactly count items, then requires every parsed price to be at most 9.9; a
        // non-numeric price would throw NumberFormatException.
        TestApi.await(() -> goods(root) != null && goods(root).size() == count);
        for (NormGoodsBean item : goods(root)) {
            assertTrue(Double.parseDouble(item.getPrice()) <= 9.9);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The tab strip's first child holds one view per tab, and the view at the given index is
     * clicked.
     */
    private static void selectTab(View page, int index) {
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.custom_smart_text_tab)).getChildAt(0)).getChildAt(index).performClick();
    }

    /**
     * Sends down, move and up at x=50 and y=10, 200 and 400, all with time 0: a downward drag of
     * 390 pixels.
     */
    private static void pull(View view) {
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 400}};
        for (int[] move : moves) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 50, move[1], 0));
        }
    }

    @After
    public void tearDown() {
        // Clears the failing flag so a test that set it does not break the next test's server.
        TestApi.server().setFailing(false);
    }

    @Test
    public void ninePageShowsNavigationAndTabsEachWithItsGoods() {
        View page = openNinePage();
        RecyclerView navigation = page.findViewById(R.id.recycler_nine_new_top_navigation);
        // The server's data gives 3 navigation entries and 5 tabs; tab 0 holds 10 goods, tab 3
        // holds 2 and tab 4 holds none.
        assertEquals(3, navigation.getAdapter().getItemCount());
        assertEquals(5, pager(page).getAdapter().getCount());
        assertGoods(tab(page, 0), 10);

        selectTab(page, 3);
        assertGoods(tab(page, 3), 2);
        selectTab(page, 4);
        TestApi.await(() -> tab(page, 4).findViewById(R.id.relative_empty_base).isShown());

        // The third navigation entry opens the snap gather list and passes "8.8" as its tag.
        navigation.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent gather = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NineGatherSnapGoodsListActivity.class.getName(), gather.getComponent().getClassName());
        assertEquals("8.8", gather.getStringExtra("intent_tag"));
    }

    @Test
    public void pullToRefreshWorksOnlyWithTheAppBarOpenAndReloadsTheTab() {
        View page = openNinePage();
        View list = tab(page, 0);
        assertGoods(list, 10);
        ((RecyclerView) list.findViewById(R.id.swipe_target)).scrollToPosition(10);
        // Scrolling to position 10 of 10 loads the next page, bringing the total to 19.
        assertGoods(list, 19);

        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        AppBarLayout appBar = page.findViewById(R.id.app_bar_layout);
        // With the app bar collapsed a pull must not start a refresh; with it expanded it must,
        // and the list falls back to the first page of 10.
        appBar.setExpanded(false, false);
        TestApi.await(() -> true);
        pull(swipe);
        assertFalse(swipe.isRefreshing());

        appBar.setExpanded(true, false);
        TestApi.await(() -> true);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        assertGoods(list, 10);
        TestApi.await(() -> !swipe.isRefreshing());
    }

    @Test
    public void pushIntentWithJumpLinkReachesHandleJump() {
        openNinePage();
        // The bean carries type 13 and a URL; a new intent marked as from "push" must end in an
        // activity started with that URL as its data.
        IntentDataBean bean = new Gson().fromJson("{\"type\":13,\"url\":\"http://example.com/nine\"}", IntentDataBean.class);
        controller.newIntent(new Intent(controller.get(), IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals("http://example.com/nine", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void closingTheAppReleasesTheNinePageViews() {
        openNinePage();
        // After destroy, the fragment's static references to its swipe layout and float button
        // must be null, so no view outlives the activity.
        controller.pause().stop().destroy();
        assertNull(IndexNineNewFragment.swipeToLoadLayout);
        assertNull(IndexNineNewFragment.getRelativeFloatBtn());
    }

    @Test
    public void serverErrorsShowReloadOnThePageAndOnATab() {
        // The flag is set before opening, so the page's first load fails and shows the page-level
        // error.
        TestApi.server().setFailing(true);
        View page = openNinePage();
        View error = page.findViewById(R.id.linear_net_error_reload);
        assertTrue(error.isShown());
        TestApi.server().setFailing(false);
        page.findViewById(R.id.btn_net_error_reload).performClick();
        TestApi.await(() -> pager(page).getAdapter() != null);
        assertFalse(error.isShown());

        // Failing again before tab 1 is selected makes that tab show its own error view; after
        // reload it holds 8 goods.
        TestApi.server().setFailing(true);
        selectTab(page, 1);
        View tabError = tab(page, 1).findViewById(R.id.linear_net_error_reload);
        TestApi.await(tabError::isShown);
        TestApi.server().setFailing(false);
        tab(page, 1).findViewById(R.id.btn_net_error_reload).performClick();
        assertGoods(tab(page, 1), 8);
        assertFalse(tabError.isShown());
    }

    /**
     * Builds the given activity with a title and a tag; both gather activities are started with
     * the same two extras.
     */
    private static Activity openGather(Class<? extends Activity> type) {
        TestApi.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("intent_title", "9.9元区").putExtra("intent_tag", "9.9");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void eachGatherListShowsTitleGoodsPageCounterBackToTopRefreshAndBack() {
        // Both gather activities go through the same checks.
        for (Class<? extends Activity> type : List.of(NineGatherGoodsListActivity.class, NineGatherSnapGoodsListActivity.class)) {
            Activity activity = openGather(type);
            View root = activity.findViewById(android.R.id.content);
            assertEquals("9.9元区", text(root, R.id.tv_goods_list_title));
            assertGoods(root, 10);
            RecyclerView list = root.findViewById(R.id.swipe_target);
            list.scrollToPosition(10);
            assertGoods(root, 19);
            View floatButton = root.findViewById(R.id.relative_float_btn);
            TestApi.await(floatButton::isShown);
            // After the second page has loaded, the float button counts page 2 of 2, giving "2/2".
            assertEquals("2/2", text(root, R.id.tv_float_btn_num_current) + "/" + text(root, R.id.tv_float_btn_num_total));

            // Back-to-top scrolls the list to position 0 and hides the float button again.
            root.findViewById(R.id.linear_float_btn_to_top).performClick();
            TestApi.await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
            assertFalse(floatButton.isShown());

            ((SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
            assertGoods(root, 10);
            root.findViewById(R.id.linear_left_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void gatherServerErrorShowsReloadThatLoadsTheList() {
        // The gather list's first load fails, and reload after the flag is cleared fills it with
        // 10 goods and hides the error.
        TestApi.server().setFailing(true);
        Activity activity = openGather(NineGatherGoodsListActivity.class);
        View error = activity.findViewById(R.id.linear_net_error_reload);
        TestApi.await(error::isShown);
        TestApi.server().setFailing(false);
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        assertGoods(activity.findViewById(android.R.id.content), 10);
        assertFalse(error.isShown());
    }
}
