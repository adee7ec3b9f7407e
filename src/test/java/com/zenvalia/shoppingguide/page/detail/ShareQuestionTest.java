/*
 * Robolectric test of the sharing help page. It opens GoodsShareQuestionActivity against the test
 * server, waits until the WebView receives HTML through loadDataWithBaseURL, and checks that the
 * content holds the expected heading. It then checks that passing empty content leaves the loaded
 * page alone and that the top bar's first child finishes the activity.
 */
package com.zenvalia.shoppingguide.page.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareQuestionTest {

    @Test
    public void pageLoadsTheDecodedContentAndBackCloses() {
        // Touches the shared test server before the activity issues its content request.
        TestApi.server();
        GoodsShareQuestionActivity activity = Robolectric.buildActivity(GoodsShareQuestionActivity.class,
                GoodsShareQuestionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        WebView web = activity.findViewById(R.id.ad_webview_qs);
        TestApi.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h3>怎么分享海报？</h3>"));

        // The == compares references: the last loaded data is still the very same String, so
        // showContent("") loaded nothing new.
        activity.showContent("");
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data == html);

        ViewGroup topBar = activity.findViewById(R.id.top_bar);
        topBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
