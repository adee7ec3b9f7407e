/*
 * Exercises the goods detail helpers and screens under Robolectric. Two tests call ViewImageUtil
 * directly: one checks that a view becomes a bitmap only after layout, and one checks that a
 * bitmap is saved as a file under an "image" folder in external storage, with a toast for null
 * input or a failed write. The other two tests run against the local API server from TestApi. In
 * the first, tapping the first goods item in the 9.9 list opens that item's detail page, whose
 * pager dots follow the current page and whose share button opens a poster. In the second, an
 * unknown goods id shows the retry view instead of the picture pager.
 */
package com.zenvalia.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.BaseConstants;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.zenvalia.shoppingguide.page.detail.util.ViewImageUtil;
import com.zenvalia.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DetailViewUtilTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void viewBecomesBitmapOnlyOnceLaidOut() {
        View view = new View(context);
        // A view that has not been laid out has zero size, and convertViewToBitmap returns null
        // for it instead of a bitmap.
        assertNull(ViewImageUtil.convertViewToBitmap(view));
        // layout(0, 0, 40, 30) gives a width of 40 - 0 and a height of 30 - 0, and the bitmap must
        // match both.
        view.layout(0, 0, 40, 30);
        Bitmap bitmap = ViewImageUtil.convertViewToBitmap(view);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }

    @Test
    public void saveBitmapWritesTheFileAndToastsOnNullOrFailure() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Writes poster.jpg at quality 100; the next lines read the file back from the "image"
        // folder under external storage and check that it is not empty.
        ViewImageUtil.saveBitmap(context, bitmap, 100, "poster.jpg");
        File dir = new File(Environment.getExternalStorageDirectory(), "image");
        assertTrue(new File(dir, "poster.jpg").length() > 0);

        // Cleared so that the toast checked next can only have come from this call.
        ShadowToast.reset();
        ViewImageUtil.saveBitmap(context, null, 100, "none.jpg");
        assertNotNull(ShadowToast.getLatestToast());

        // A file standing where the folder belongs makes the write fail.
        assertTrue(new File(dir, "poster.jpg").delete() && dir.delete() && dir.createNewFile());
        // The file now occupies the folder's path, so the save cannot create its folder and must
        // report the failure with a toast.
        ShadowToast.reset();
        ViewImageUtil.saveBitmap(context, bitmap, 100, "fail.jpg");
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void goodsTapOpensItsDetailWhoseDotsFollowThePagerAndWhoseShareMakesItsDatedPoster() {
        // The server must be running before the list activity is built, so the list's first
        // request reaches it.
        TestApi.server();
        Intent gather = new Intent(context, NineGatherGoodsListActivity.class).putExtra("intent_title", "9.9元区").putExtra("intent_tag", "9.9");
        Activity list = Robolectric.buildActivity(NineGatherGoodsListActivity.class, gather).setup().get();
        RecyclerView goods = list.findViewById(R.id.swipe_target);
        // Pumps the main looper until the first row has been bound, because the click below needs
        // a real item view.
        TestApi.await(() -> goods.findViewHolderForAdapterPosition(0) != null);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the intent of a started activity but does not launch it; the
        // recorded intent is taken from the shadow and used to build the detail screen.
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ViewPager pager = detail.findViewById(R.id.viewpager_goods_detail_pic);
        TestApi.await(() -> pager.getAdapter() != null);
        ViewGroup dots = detail.findViewById(R.id.linear_goods_detail_dots);
        // Three dots, with the current page's dot widened to 15dp. The widths are compared through
        // the same dpToPx conversion, so the test does not depend on screen density.
        assertEquals(3, dots.getChildCount());
        assertEquals(StatusBarUtil.dpToPx(15.0), dots.getChildAt(0).getLayoutParams().width);
        // Nothing is awaited after setCurrentItem, so the dot widths must already have changed:
        // dot 0 shrinks to 5dp and dot 2 grows to 15dp.
        pager.setCurrentItem(2);
        assertEquals(StatusBarUtil.dpToPx(5.0), dots.getChildAt(0).getLayoutParams().width);
        assertEquals(StatusBarUtil.dpToPx(15.0), dots.getChildAt(2).getLayoutParams().width);

        detail.findViewById(R.id.btn_goods_detail_share).performClick();
        // The share click's recorded intent is used to build the poster screen in the same way.
        Activity poster = Robolectric.buildActivity(GoodsSharePosterMakeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) poster.findViewById(R.id.tv_goods_name)).getText().toString().contains("纸巾 2号"));
        // The poster lists all three pictures of the same goods.
        assertEquals(3, ((RecyclerView) poster.findViewById(R.id.rv_goods_pics)).getAdapter().getItemCount());
        assertEquals("1月8日前有效", ((TextView) poster.findViewById(R.id.tv_limit_date)).getText().toString());
    }

    @Test
    public void unknownGoodsShowsTheErrorView() {
        TestApi.server();
        // Only the id is set, to a value for which the detail request is expected to fail.
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId("999");
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(context, GoodsDetailActivity.class).putExtra(BaseConstants.KEY_BEAN, bean)).setup().get();
        // findViewById returns null until the retry button is in the view hierarchy, so the wait
        // polls for it.
        TestApi.await(() -> detail.findViewById(R.id.btn_load_status_retry) != null);
        assertTrue(detail.findViewById(R.id.btn_load_status_retry).isShown());
        // isShown also checks the visibility of ancestors, so a pager hidden through its container
        // also counts as not shown.
        assertFalse(detail.findViewById(R.id.viewpager_goods_detail_pic).isShown());
    }
}
