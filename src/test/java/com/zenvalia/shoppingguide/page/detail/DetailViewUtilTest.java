package com.zenvalia.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvalia.shoppingguide.page.detail.util.DetailPagerIndicator;
import com.zenvalia.shoppingguide.page.detail.util.ViewImageUtil;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailViewUtilTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void viewBecomesBitmapOnlyOnceLaidOut() {
        View view = new View(context);
        assertNull(ViewImageUtil.convertViewToBitmap(view));
        view.layout(0, 0, 40, 30);
        Bitmap bitmap = ViewImageUtil.convertViewToBitmap(view);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }

    @Test
    public void saveBitmapWritesTheFileAndToastsOnNullOrFailure() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ViewImageUtil.saveBitmap(context, bitmap, 100, "poster.jpg");
        File dir = new File(Environment.getExternalStorageDirectory(), "image");
        assertTrue(new File(dir, "poster.jpg").length() > 0);

        ShadowToast.reset();
        ViewImageUtil.saveBitmap(context, null, 100, "none.jpg");
        assertNotNull(ShadowToast.getLatestToast());

        // A file standing where the folder belongs makes the write fail.
        assertTrue(new File(dir, "poster.jpg").delete() && dir.delete() && dir.createNewFile());
        ShadowToast.reset();
        ViewImageUtil.saveBitmap(context, bitmap, 100, "fail.jpg");
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void selectedDotIsWideAndTheOthersNarrow() {
        LinearLayout parent = new LinearLayout(context);
        List<View> dots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View dot = new View(context);
            parent.addView(dot);
            dots.add(dot);
        }
        DetailPagerIndicator indicator = new DetailPagerIndicator(dots);
        indicator.onPageSelected(4);
        assertEquals(StatusBarUtil.dpToPx(5.0), dots.get(0).getLayoutParams().width);
        assertEquals(StatusBarUtil.dpToPx(15.0), dots.get(1).getLayoutParams().width);
        assertEquals(StatusBarUtil.dpToPx(5.0), dots.get(2).getLayoutParams().width);
    }
}
