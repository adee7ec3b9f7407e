/*
 * Robolectric tests for the favourites tab (收藏) of IndexActivity. Static helpers start the app,
 * optionally store a logged-in user with LoginUtil, click bottom-bar entries by title, and look up
 * views inside the current page's fragment view. Tests cover the logged-out prompt, the
 * server-error reload, and manage mode deleting the valid or the invalid group, with counts that
 * the test server returns for each user.
 */
package com.zenvalia.shoppingguide.page.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.zenvalia.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectTest {

    /** Starts the app (logged in as userId unless null) and opens the bottom bar's page with this title. */
    static IndexActivity openTab(String userId, String title) {
        TestApi.server();
        // A null userId leaves no saved user, so the tab opens logged out. Otherwise userId serves
        // as both arguments to saveUser.
        if (userId != null) {
            LoginUtil.saveUser(RuntimeEnvironment.getApplication(), userId, userId);
        }
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        clickTab(activity, title);
        return activity;
    }

    static void clickTab(IndexActivity activity, String title) {
        ViewGroup bar = activity.findViewById(R.id.linear_index_bottom_bar);
        // Clicks every child whose text matches the title. Each child is cast to TextView.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().equals(title)) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    /** A view of the current page (the home page holds views of the same ids). */
    static <T extends View> T find(IndexActivity activity, int id) {
        return activity.getCurrentPage().getView().findViewById(id);
    }

    static String text(IndexActivity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    static String started(IndexActivity activity) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start.
        // The greedy ".*\." removes everything up to the last dot, so ".login.UserLoginActivity"
        // becomes "UserLoginActivity".
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static RecyclerView list(IndexActivity activity) {
        return find(activity, R.id.swipe_target);
    }

    @After
    public void tearDown() {
        TestApi.server().setFailing(false);
    }

    /**
     * Logged out, opening the tab starts the login screen once. Leaving the tab and coming back
     * starts nothing more, and only the page's login button starts it again.
     */
    @Test
    public void loggedOutOpensLoginOnceThenRefreshAfterLoginListsTheFavourites() {
        IndexActivity activity = openTab(null, "收藏");
        assertEquals("UserLoginActivity", started(activity));
        assertTrue(find(activity, R.id.linear_not_login).isShown());
        clickTab(activity, "首页");
        clickTab(activity, "收藏");
        assertNull(shadowOf(activity).getNextStartedActivity());
        find(activity, R.id.btn_to_login).performClick();
        assertEquals("UserLoginActivity", started(activity));

        // After a user is saved, a pull-to-refresh loads that user's list. The totals show 4 valid
        // and 2 invalid favourites, and the invalid section is visible.
        LoginUtil.saveUser(activity, "小明", "小明");
        ((SwipeToLoadLayout) find(activity, R.id.swipeToLoadLayout)).setRefreshing(true);
        TestApi.await(() -> list(activity).getAdapter() != null);
        assertFalse(find(activity, R.id.linear_not_login).isShown());
        // Of 小明's six favourites two are no longer among the goods.
        assertEquals(4, list(activity).getAdapter().getItemCount());
        assertEquals("4", text(activity, R.id.tv_collect_all_num));
        assertEquals("2", text(activity, R.id.tv_collect_invalid_num));
        assertTrue(find(activity, R.id.linear_invalid_base).isShown());
    }

    @Test
    public void serverErrorShowsReloadAndReloadLoads() {
        // Failing is switched on before the tab opens, so its first load fails and the loading
        // view is gone when the error view shows.
        TestApi.server().setFailing(true);
        IndexActivity activity = openTab("小明", "收藏");
        TestApi.await(() -> find(activity, R.id.linear_net_error_reload).isShown());
        assertFalse(find(activity, R.id.linear_loading).isShown());
        TestApi.server().setFailing(false);
        find(activity, R.id.btn_net_error_reload).performClick();
        TestApi.await(() -> list(activity).getAdapter() != null);
        assertFalse(find(activity, R.id.linear_net_error_reload).isShown());
    }

    /** Enters manage mode, checks the box (if any) and taps 删除. */
    private static void delete(IndexActivity activity, int checkbox) {
        // The first tap on manage enters manage mode. A checkbox id of 0 means nothing gets
        // checked.
        find(activity, R.id.linear_collect_manage).performClick();
        if (checkbox != 0) {
            ((CheckBox) find(activity, checkbox)).setChecked(true);
        }
        find(activity, R.id.linear_collect_delete).performClick();
    }

    @Test
    public void manageModeDeletesTheCheckedGroupAndNothingWhenNoneIsChecked() {
        // 小刚 has two favourites on sale and one no longer.
        IndexActivity activity = openTab("小刚", "收藏");
        TestApi.await(() -> list(activity).getAdapter() != null);
        assertTrue(find(activity, R.id.linear_collect_manage).isShown());
        assertFalse(find(activity, R.id.linear_collect_delete).isShown());

        // Deleting with nothing checked only shows a toast and stays in manage mode, labelled
        // "完成". Tapping manage again leaves the mode, labelled "管理", and hides the checkboxes.
        delete(activity, 0);
        assertEquals("完成", text(activity, R.id.tv_collect_manage));
        assertTrue(find(activity, R.id.linear_all_cbx).isShown());
        assertTrue(find(activity, R.id.linear_invalid_cbx).isShown());
        // Nothing checked: a toast, and still managing; 完成 leaves.
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(find(activity, R.id.linear_collect_delete).isShown());
        find(activity, R.id.linear_collect_manage).performClick();
        assertEquals("管理", text(activity, R.id.tv_collect_manage));
        assertFalse(find(activity, R.id.linear_all_cbx).isShown());

        // Deleting the invalid group brings its count to 0, leaves manage mode and hides the
        // invalid section. The 2 valid favourites remain in the list.
        delete(activity, R.id.checkbox_collect_invalid);
        TestApi.await(() -> text(activity, R.id.tv_collect_invalid_num).equals("0"));
        assertEquals("管理", text(activity, R.id.tv_collect_manage));
        assertFalse(find(activity, R.id.linear_collect_delete).isShown());
        assertFalse(find(activity, R.id.linear_invalid_base).isShown());
        assertEquals("2", text(activity, R.id.tv_collect_all_num));
        assertEquals(2, list(activity).getAdapter().getItemCount());

        // Deleting the valid group empties the list, and the manage entry disappears with nothing
        // left to manage.
        delete(activity, R.id.checkbox_collect_all);
        TestApi.await(() -> text(activity, R.id.tv_collect_all_num).equals("0"));
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertFalse(find(activity, R.id.linear_collect_manage).isShown());
    }
}
