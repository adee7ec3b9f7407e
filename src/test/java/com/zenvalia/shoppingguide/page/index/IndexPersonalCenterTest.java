/*
 * Robolectric tests of the "我的" personal-center tab of IndexActivity, built on IndexCollectTest's
 * helpers that open a tab with or without a signed-in user, find views, read their text and name
 * the activity last started. Each test drives the page by clicks, scrolling or lifecycle calls,
 * then checks what is shown, which activity or URL was launched, or which fragment is current.
 * Grids and sign-in state arrive from the TestApi server after the tab opens, so tests wait with
 * TestApi.await before counting or reading them. The last test builds its own controller so it can
 * pause and resume the activity around a saved login.
 */
package com.zenvalia.shoppingguide.page.index;

import static com.zenvalia.shoppingguide.page.index.IndexCollectTest.clickTab;
import static com.zenvalia.shoppingguide.page.index.IndexCollectTest.find;
import static com.zenvalia.shoppingguide.page.index.IndexCollectTest.openTab;
import static com.zenvalia.shoppingguide.page.index.IndexCollectTest.started;
import static com.zenvalia.shoppingguide.page.index.IndexCollectTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ScrollView;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.zenvalia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.zenvalia.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalCenterTest {

    /**
     * Returns the item count of the grid's adapter, or -1 when the grid or its adapter is absent,
     * so an await on a count such as 4 keeps polling instead of throwing while the page loads.
     */
    private static int gridCount(IndexActivity activity, int id) {
        // Off the page (null) while the skeleton stands in for the tools.
        GridView grid = find(activity, id);
        return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    @Test
    public void loggedOutShowsLoginTextAndTheServersEntriesImageAndToolGrids() {
        // A null user opens the tab signed out, which is why the login/register text shows.
        IndexActivity activity = openTab(null, "我的");
        assertEquals("登录/注册", text(activity, R.id.tv_personal_login_register));
        // Without a user both the sign-in block and the points block stay hidden.
        assertFalse(find(activity, R.id.relative_sign_base).isShown());
        assertFalse(find(activity, R.id.linear_personal_point_info).isShown());
        find(activity, R.id.tv_personal_login_register).performClick();
        assertEquals("UserLoginActivity", started(activity));

        // The tools grid is awaited, and the other two grids are then read at once, expecting them
        // filled by the time the tools grid holds 4 items.
        TestApi.await(() -> gridCount(activity, R.id.grid_personal_center_tools) == 4);
        assertEquals(3, gridCount(activity, R.id.grid_personal_center_tk_tools));
        assertEquals(4, gridCount(activity, R.id.grid_personal_center_activity));
        assertTrue(find(activity, R.id.linear_to_collect).isShown());
        // Signed out, the favourites entry shows while the footprint entry does not.
        assertFalse(find(activity, R.id.linear_to_footprint).isShown());
        assertTrue(find(activity, R.id.linear_personal_center_config_act_base).isShown());
    }

    @Test
    public void loggedInShowsTheUsersNamePointsEstimatesAndSignState() {
        IndexActivity activity = openTab("小明", "我的");
        // The name is shown with "同学" appended, so user "小明" reads "小明同学".
        TestApi.await(() -> text(activity, R.id.tv_personal_login_register).equals("小明同学"));
        assertEquals("1280", text(activity, R.id.tv_personal_module_point_info_num));
        // Estimates appear with two decimals, for example "36.50" and "120.00".
        assertEquals("36.50", text(activity, R.id.tv_personal_module_point_info_estimate_this_month));
        assertEquals("120.00", text(activity, R.id.tv_personal_module_point_info_estimate_last_month));
        // The not-signed reminder appears only after the sign state loads, and only then is the
        // sign-in entry clicked.
        TestApi.await(() -> find(activity, R.id.linear_not_sign_remind).isShown());
        find(activity, R.id.linear_personal_sign_in).performClick();
        assertEquals("SignInActivity", started(activity));
    }

    @Test
    public void scrollingFadesInTheTopBarsAndSettingsOpens() {
        IndexActivity activity = openTab(null, "我的");
        // The tools grid is awaited so the page content is in place before it is scrolled.
        TestApi.await(() -> gridCount(activity, R.id.grid_personal_center_tools) == 4);
        // At scroll 0 the title bar is fully transparent.
        assertEquals(0f, find(activity, R.id.linear_personal_title_base).getAlpha(), 0.001f);
        ((ScrollView) find(activity, R.id.scroll_personal)).scrollTo(0, 60);
        float alpha = find(activity, R.id.linear_personal_title_base).getAlpha();
        // At 60 pixels of scroll the alpha is partial, strictly between 0 and 1.
        assertTrue(alpha > 0 && alpha < 1);
        // Both top bars fade together, carrying the same alpha.
        assertEquals(alpha, find(activity, R.id.index_personal_top_base).getAlpha(), 0.001f);

        find(activity, R.id.linear_personal_to_setting).performClick();
        assertEquals("UserSettingNewActivity", started(activity));
        // On this page keys other than back are taken by the page.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    }

    /**
     * Takes the next started intent from Robolectric's queue, which consumes it, and expects a
     * VIEW intent whose data is the server's base URL plus the relative path; if nothing was
     * started, the null intent fails the first assertion with an exception.
     */
    private static void assertOpens(IndexActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(TestApi.server().getBaseUrl() + url, intent.getDataString());
    }

    @Test
    public void entriesOpenTheirUrlsAndMyFavouritesShowsTheFavouritesPage() {
        IndexActivity activity = openTab(null, "我的");
        TestApi.await(() -> gridCount(activity, R.id.grid_personal_center_tools) == 4);
        GridView tools = find(activity, R.id.grid_personal_center_tools);
        // Clicks the second tool, at position 1 with id 1, which the server's data makes the
        // feedback entry.
        tools.performItemClick(tools.getChildAt(1), 1, 1);
        assertOpens(activity, "page/feedback");
        find(activity, R.id.linear_to_my_order).performClick();
        assertOpens(activity, "page/order");

        // My favourites switches the index page to IndexCollectFragment in place, rather than
        // starting an activity.
        find(activity, R.id.linear_to_collect).performClick();
        assertTrue(activity.getCurrentPage() instanceof IndexCollectFragment);
        assertTrue(activity.getCurrentPage().isVisible());
    }

    @Test
    public void comingBackFromLoginShowsTheSignedInUserAtOnce() {
        // As in every opener here, the server is obtained before the activity is built, so it is
        // there when setup runs.
        TestApi.server();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        clickTab(activity, "我的");
        find(activity, R.id.tv_personal_login_register).performClick();
        assertEquals("UserLoginActivity", started(activity));
        // The login page covers the app; the user signs in and it closes.
        controller.pause();
        // The user is saved while the activity is paused; the resume that follows must show that
        // user without the tab being reopened.
        LoginUtil.saveUser(activity, "小明", "小明");
        controller.resume();
        TestApi.await(() -> text(activity, R.id.tv_personal_login_register).equals("小明同学"));
        assertTrue(find(activity, R.id.linear_personal_point_info).isShown());
    }
}
