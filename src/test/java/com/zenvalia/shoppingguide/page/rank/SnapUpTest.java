/*
 * Robolectric tests of SnapUpActivity's ranking pages. page(index) builds the activity on its
 * first call in a test, keeping it and its pager in fields, then selects the index and returns
 * that page fragment's view, so later calls reuse the same activity. A ranked list puts the top
 * three goods in its first item, the rest in rows, and ends with a footer. Tests check that
 * layout, the goods each entry opens, and the empty and error states with retry.
 */
package com.zenvalia.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.BaseConstants;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.zenvalia.shoppingguide.model.SnapUpListMultiItemPhp;
import com.zenvalia.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnapUpTest {

    private SnapUpActivity activity;
    private ViewPager pager;

    /**
     * The server is obtained on every call, but the activity is built only when the field is still
     * null.
     */
    private View page(int index) {
        TestApi.server();
        if (activity == null) {
            activity = Robolectric.buildActivity(SnapUpActivity.class).setup().get();
            pager = activity.findViewById(R.id.viewpager_snap_up);
            TestApi.await(() -> pager.getAdapter() != null);
        }
        pager.setCurrentItem(index);
        TestApi.await(() -> true);
        // FragmentPagerAdapter.instantiateItem returns the fragment already added for that
        // position, so the view is the one on screen rather than a new one.
        return ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, index)).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.swipe_target);
    }

    /** The page's list once its ranking is in (while it loads, the skeleton stands in for it). */
    private static RecyclerView loadedList(View page) {
        // Waits until the list exists, has more than one item and is showing.
        TestApi.await(() -> list(page) != null && list(page).getAdapter().getItemCount() > 1 && list(page).isShown());
        return list(page);
    }

    /**
     * Clicks a view inside the row at the given position and returns the goods name from the
     * IntentGoodsDetailBean passed under KEY_BEAN to the started activity.
     */
    private String openedGoods(RecyclerView list, int position, int viewId) {
        TestApi.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        return ((IntentGoodsDetailBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(BaseConstants.KEY_BEAN)).getGoodsName();
    }

    @After
    public void tearDown() {
        TestApi.server().setFailing(false);
    }

    @Test
    public void rankingListsTheTopThreeThenRowsAndEachOpensItsGoods() {
        View page = page(0);
        // The server's data gives 4 categories, and the first holds 18 data items.
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView list = loadedList(page);
        SnapUpListMultiAdapter adapter = (SnapUpListMultiAdapter) list.getAdapter();
        assertEquals(18, adapter.getData().size());
        SnapUpListMultiItemPhp top = adapter.getData().get(0);
        int[] rankIds = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};
        for (int rank = 0; rank < 3; rank++) {
            // Each of the three top entries in item 0 opens the goods of matching rank.
            assertEquals(top.getRankTopSnap().getData().get(rank).getTitle(), openedGoods(list, 0, rankIds[rank]));
        }
        assertEquals(adapter.getData().get(1).getRankListSnap().getTitle(), openedGoods(list, 1, R.id.linear_snap_up_item_base));

        // The last adapter item is the footer, reading "没有更多宝贝了".
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestApi.await(() -> list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1) != null);
        assertEquals("没有更多宝贝了", ((TextView) list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView).getText().toString());
    }

    @Test
    public void threeOrFewerGoodsAllGoToTheTopItem() {
        RecyclerView list = loadedList(page(2));
        SnapUpListMultiAdapter adapter = (SnapUpListMultiAdapter) list.getAdapter();
        // With three goods, all of them go into the single top item and no rows follow.
        assertEquals(1, adapter.getData().size());
        assertEquals(3, adapter.getData().get(0).getRankTopSnap().getData().size());
    }

    @Test
    public void categoryWithoutGoodsShowsTheEmptyState() {
        View page = page(3);
        // The status views are polled until they exist before being checked for visibility.
        TestApi.await(() -> page.findViewById(R.id.tv_load_status_empty) != null);
        assertTrue(page.findViewById(R.id.tv_load_status_empty).isShown());
    }

    @Test
    public void serverErrorShowsTheErrorStateAndRetryLoadsAgain() {
        // Page 0 first builds the activity while the server works, so only page 1's load, made
        // after the flag is set, fails.
        page(0);
        TestApi.server().setFailing(true);
        View page = page(1);
        TestApi.await(() -> page.findViewById(R.id.btn_load_status_retry) != null && page.findViewById(R.id.btn_load_status_retry).isShown());
        TestApi.server().setFailing(false);
        page.findViewById(R.id.btn_load_status_retry).performClick();
        loadedList(page);
    }
}
