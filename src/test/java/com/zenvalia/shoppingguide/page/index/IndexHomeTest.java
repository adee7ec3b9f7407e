/*
 * Robolectric tests for the home page of IndexActivity. start() launches the activity against the
 * shared test server, keeps its ActivityController for new intents and lifecycle teardown, and
 * waits until the column pager has an adapter or the network-error view shows. Helpers look up the
 * column pager and the pick feed list by id. Tests cover the column pop-up, push intents, the hot
 * word and tabs, login-gated buttons, the float ad, error reload, pick paging and refresh, and
 * release of static views on destroy.
 */
package com.zenvalia.shoppingguide.page.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.google.gson.Gson;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.zenvalia.shoppingguide.page.index.home.HomePickNewFragment;
import com.zenvalia.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.zenvalia.shoppingguide.page.search.SearchActivity;
import com.zenvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.dtk.lib_base.BaseConstants;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenvalia.shoppingguide.ui.adapter.NormGoodsListAdapter;
import com.zenvalia.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own controller.
     */
    private ActivityController<IndexActivity> controller;

    private IndexActivity start() {
        TestApi.server();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        // Either outcome ends the wait, so the server-error test also returns from start().
        TestApi.await(() -> pager(activity).getAdapter() != null || activity.findViewById(R.id.linear_net_error_reload).isShown());
        return activity;
    }

    private static ViewPager pager(IndexActivity activity) {
        return activity.findViewById(R.id.viewpager);
    }

    private static RecyclerView pickList(IndexActivity activity) {
        // Searched from the activity root, so it returns the first swipe_target in the view tree.
        // These tests rely on that being the pick feed's list while the home page shows.
        return activity.findViewById(R.id.swipe_target);
    }

    private static NormGoodsListAdapter pickAdapter(IndexActivity activity) {
        return (NormGoodsListAdapter) pickList(activity).getAdapter();
    }

    @After
    public void tearDown() {
        TestApi.server().setFailing(false);
    }

    @Test
    public void appStartsOnTheHomePageAndBackClosesTheColumnPopUp() {
        IndexActivity activity = start();
        assertTrue(activity.getCurrentPage() instanceof IndexHomeNewFragment);

        // Back is consumed (onKeyDown returns true) while the pop-up is open. The looper is idled
        // for a second before checking that the pop-up is hidden.
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        View pop = activity.findViewById(R.id.index_home_category_pop_base);
        assertTrue(pop.isShown());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(pop.isShown());
    }

    @Test
    public void pushIntentReachesTheCurrentPage() {
        IndexActivity activity = start();
        // The pick list must be loaded first, so the current page is ready when the push arrives.
        TestApi.await(() -> pickAdapter(activity) != null);
        // controller.newIntent delivers this intent to the running activity. The bean's URL must
        // come back as the data of the activity it starts.
        Intent push = new Intent(activity, IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push")
                .putExtra("intentBean", new Gson().fromJson("{\"type\":13,\"url\":\"http://example.com/promo\"}", IntentDataBean.class));
        controller.newIntent(push);
        assertEquals("http://example.com/promo", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeShowsHotWordColumnsAndPopUpGridJumps() {
        // The home page shows the hot word and five columns, with "居家" as column 1's title. Tab 2
        // and pop-up grid item 4 each move the pager to their index.
        IndexActivity activity = start();
        assertEquals("秋冬外套", ((TextView) activity.findViewById(R.id.tv_index_home_search_recommend)).getText().toString());
        assertEquals(5, pager(activity).getAdapter().getCount());
        assertEquals("居家", pager(activity).getAdapter().getPageTitle(1));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.index_home_custom_tab)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager(activity).getCurrentItem());

        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        GridView grid = activity.findViewById(R.id.index_home_grid_pop_category);
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 4);
        assertEquals(4, pager(activity).getCurrentItem());

        // The search bar starts SearchActivity with the hot word.
        activity.findViewById(R.id.linear_index_home_search_base).performClick();
        assertEquals("秋冬外套", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchActivity.EXTRA_WORD));
    }

    @Test
    public void signAndMessageOpenTheirScreensOnlyWhenLoggedIn() {
        // Logged out, the message button opens the login screen and the not-signed view shows.
        // After saveUser, the message and sign buttons open their own screens.
        IndexActivity activity = start();
        activity.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("UserLoginActivity"));
        assertTrue(activity.findViewById(R.id.linear_index_home_not_sign_base).isShown());

        LoginUtil.saveUser(activity, "signed-user", "小明");
        activity.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("MessageActivity"));
        activity.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("SignInActivity"));
        // Calling onHiddenChanged(false) stands for the page coming back into view. Only then does
        // the signed-in view appear.
        activity.getCurrentPage().onHiddenChanged(false);
        TestApi.await(() -> activity.findViewById(R.id.linear_index_home_sign_base).isShown());
    }

    @Test
    public void floatAdShowsAgainAfterTheWebColumnAndStaysClosed() {
        // The float ad hides on the web column (4) and returns on other columns. Once closed, it
        // stays hidden even after visiting column 4 and coming back.
        IndexActivity activity = start();
        View floatAd = activity.findViewById(R.id.linear_float_base);
        TestApi.await(floatAd::isShown);
        pager(activity).setCurrentItem(4, false);
        assertFalse(floatAd.isShown());
        pager(activity).setCurrentItem(1, false);
        assertTrue(floatAd.isShown());
        activity.findViewById(R.id.linear_float_close).performClick();
        pager(activity).setCurrentItem(4, false);
        pager(activity).setCurrentItem(0, false);
        assertFalse(floatAd.isShown());
    }

    @Test
    public void serverErrorShowsReloadAndReloadLoadsTheColumns() {
        // start() has already waited for the error view, so it is checked without a further wait.
        TestApi.server().setFailing(true);
        IndexActivity activity = start();
        assertTrue(activity.findViewById(R.id.linear_net_error_reload).isShown());
        TestApi.server().setFailing(false);
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        TestApi.await(() -> pager(activity).getAdapter() != null);
        assertFalse(activity.findViewById(R.id.linear_net_error_reload).isShown());
    }

    @Test
    public void pickFeedPagesToTheEndRefreshesAndOpensGoodsDetail() {
        IndexActivity activity = start();
        TestApi.await(() -> pickAdapter(activity) != null);
        RecyclerView list = pickList(activity);
        assertEquals(10, pickAdapter(activity).getData().size());
        // Pages hold 10 goods, so the totals go 20, 30, 40, then 45 when the last page brings 5.
        for (int expected : new int[]{20, 30, 40, 45}) {
            list.scrollToPosition(pickAdapter(activity).getItemCount() - 1);
            TestApi.await(() -> pickAdapter(activity).getData().size() == expected);
        }
        // The last page asks for nothing more.
        list.scrollToPosition(pickAdapter(activity).getItemCount() - 1);
        TestApi.await(() -> true);
        // Scrolling to the end once more leaves the total at 45.
        assertEquals(45, pickAdapter(activity).getData().size());

        // The refresh reloads the columns too, so the pick page gets a new list.
        Object columnsBefore = pager(activity).getAdapter();
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        TestApi.await(() -> pager(activity).getAdapter() != columnsBefore && pickAdapter(activity) != null
                && pickAdapter(activity).getData().size() == 10);
        // The detail intent carries an IntentGoodsDetailBean under KEY_BEAN, whose goods name must
        // be the title of the first item after the refresh.
        RecyclerView refreshed = pickList(activity);
        NormGoodsBean first = pickAdapter(activity).getData().get(0);
        TestApi.await(() -> refreshed.findViewHolderForAdapterPosition(0) != null);
        refreshed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertTrue(detail.getComponent().getClassName().endsWith("GoodsDetailActivity"));
        assertEquals(first.getTitle(), ((IntentGoodsDetailBean) detail.getSerializableExtra(BaseConstants.KEY_BEAN)).getGoodsName());
    }

    @Test
    public void pickPagesKeepTheirOwnLoadsAndClosingReleasesTheHomeViews() {
        IndexActivity activity = start();
        TestApi.await(() -> pickAdapter(activity) != null);
        FragmentManager manager = activity.getSupportFragmentManager();
        // Two pick pages with identical arguments. commitNow runs each transaction at once, so the
        // older page is attached before the newer one and removed while the newer one still waits
        // for its list.
        HomePickNewFragment older = HomePickNewFragment.newInstance("精选", "0", 0, "首页");
        HomePickNewFragment newer = HomePickNewFragment.newInstance("精选", "0", 0, "首页");
        manager.beginTransaction().add(android.R.id.content, older).commitNow();
        newer.setUserVisibleHint(true);
        manager.beginTransaction().add(android.R.id.content, newer).commitNow();
        // Closing the older page while the newer one loads leaves that load running.
        manager.beginTransaction().remove(older).commitNow();
        TestApi.await(() -> newer.getRecyclerView().getAdapter() != null);

        // Running the whole teardown must clear the static float button that the home fragment
        // exposes.
        controller.pause().stop().destroy();
        assertNull(IndexHomeNewFragment.getFloatBtn());
    }
}
