/*
 * Robolectric tests for the goods share-poster screen. Each test builds a GoodsShareBean from
 * inline JSON whose eight picture URLs point at the local test server, launches
 * GoodsSharePosterMakeActivity with it, and then drives the picture list, the QR image, the coupon
 * block and the save button. The QR image fills in asynchronously, so tests poll with
 * TestApi.await until it holds a BitmapDrawable before asserting. Server failure is a switch on
 * the shared TestApi.server(), and tearDown resets it after every test.
 */
package com.zenvalia.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.google.gson.Gson;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.page.detail.bean.GoodsShareBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SharePosterMakeTest {

    /**
     * Parses the bean through Gson so the JSON field names are exercised. quanPrice is spliced in
     * unquoted into a string value: "10" drives the coupon layout and "0" the no-coupon layout.
     */
    private Activity start(String quanPrice) {
        String base = TestApi.server().getBaseUrl();
        StringBuilder pics = new StringBuilder();
        // The comma goes in only from the second item, so i=1 yields "<base>img/1.png" and i=2
        // appends ,"<base>img/2.png". Eight URLs are offered, but the first test expects only five
        // entries in the picture list.
        for (int i = 1; i <= 8; i++) {
            pics.append(i > 1 ? "," : "").append('"').append(base).append("img/").append(i).append(".png\"");
        }
        GoodsShareBean bean = new Gson().fromJson("{\"id\":\"9\",\"goods_id\":\"g9\",\"title\":\"保温杯\",\"origin\":\"tmall\","
                + "\"price\":\"29.9\",\"original_price\":\"39.90\",\"quan_price\":\"" + quanPrice + "\",\"goods_price_text\":\"券后\","
                + "\"goods_price_type\":\"到手价\",\"is_tmall\":1,\"goods_end_time\":1798000000,\"pic_list\":[" + pics + "]}", GoodsShareBean.class);
        // setup() runs the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(GoodsSharePosterMakeActivity.class,
                GoodsSharePosterMakeActivity.newIntent(RuntimeEnvironment.getApplication(), bean)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A loaded QR code is told apart from the failure image by its drawable type: a BitmapDrawable
     * counts as shown, while the error path sets the view_error_qr resource.
     */
    private static boolean qrShown(Activity activity) {
        ImageView qr = activity.findViewById(R.id.img_qr_share);
        return qr.getDrawable() instanceof BitmapDrawable;
    }

    @After
    public void tearDown() {
        TestApi.server().setFailing(false);
    }

    /**
     * Clicking picture n (adapter position n-1) moves the indicator to "n/5" and waits again for a
     * QR image. Price, coupon block and title stay the same for every picture.
     */
    @Test
    public void selectingPicturesPicksThePosterAndEachChangeGetsItsQrCode() {
        Activity activity = start("10");
        RecyclerView pictures = activity.findViewById(R.id.rv_goods_pics);
        assertEquals(5, pictures.getAdapter().getItemCount());
        assertEquals("1/5", text(activity, R.id.tv_indicator));
        TestApi.await(() -> qrShown(activity));
        for (int selected = 2; selected <= 5; selected++) {
            pictures.findViewHolderForAdapterPosition(selected - 1).itemView.performClick();
            TestApi.await(() -> qrShown(activity));
            assertEquals(selected + "/5", text(activity, R.id.tv_indicator));
            assertEquals("29.9", text(activity, R.id.tv_price));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_coupon).getVisibility());
            assertTrue(text(activity, R.id.tv_goods_name).contains("保温杯"));
        }
        // After the fifth picture is chosen, the content container holds PosterFiveFragment, so
        // the selected picture decides which poster fragment is shown.
        assertEquals("PosterFiveFragment", ((GoodsSharePosterMakeActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.layout_goods_content).getClass().getSimpleName());

        CheckBox checkbox = activity.findViewById(R.id.checkbox);
        // Unchecking the box hides the QR image as INVISIBLE, not GONE, so it keeps its space in
        // the poster.
        checkbox.setChecked(false);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_qr_share).getVisibility());
    }

    /**
     * With a coupon of "0" the coupon block is hidden, and the price prefix is goods_price_type
     * followed by "¥".
     */
    @Test
    public void withoutCouponTheCouponBlockIsHidden() {
        Activity activity = start("0");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("到手价¥", text(activity, R.id.tv_price_pre));
    }

    @Test
    public void failedQrShowsTheErrorImageAndATapUploadsAgain() {
        // Failing is switched on before the activity starts, so the very first QR request fails.
        TestApi.server().setFailing(true);
        Activity activity = start("10");
        ImageView qr = activity.findViewById(R.id.img_qr_share);
        // The QR view gets a click listener only on the failure path, so this wait marks that the
        // error image is in place.
        TestApi.await(qr::hasOnClickListeners);
        assertEquals(R.drawable.view_error_qr, shadowOf(qr.getDrawable()).getCreatedFromResId());

        // Saving without a QR code only shows a toast; no permission request or file write is
        // expected.
        activity.findViewById(R.id.layout_bottom_confirm).performClick();
        assertEquals("请先获取到二维码后再保存!", ShadowToast.getTextOfLatestToast());

        TestApi.server().setFailing(false);
        // With the server answering again, tapping the error image retries the upload, and a real
        // bitmap then appears.
        qr.performClick();
        TestApi.await(() -> qrShown(activity));
    }

    @Test
    public void savingAsksStoragePermissionAndWritesThePoster() {
        Activity activity = start("10");
        TestApi.await(() -> qrShown(activity));
        activity.findViewById(R.id.layout_bottom_confirm).performClick();
        // The first save click asks for permissions. The test answers with two denials, one per
        // entry in the results array, and the screen reacts with the "请授权存储权限" toast.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestApi.await(() -> "请授权存储权限".equals(ShadowToast.getTextOfLatestToast()));

        // Granting both storage permissions on the shadow application lets the second save go
        // straight to writing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The poster is expected as exactly one file in an "image" folder under external storage.
        // dir.list() is null until that folder exists.
        File dir = new File(Environment.getExternalStorageDirectory(), "image");
        activity.findViewById(R.id.layout_bottom_confirm).performClick();
        TestApi.await(() -> dir.list() != null && dir.list().length == 1);
    }
}
