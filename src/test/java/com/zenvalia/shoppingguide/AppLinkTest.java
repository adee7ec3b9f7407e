package com.zenvalia.shoppingguide;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.zenvalia.shoppingguide.page.detail.GoodsShareQuestionActivity;
import com.zenvalia.shoppingguide.page.mrbj.HalfFareNewActivity;
import com.zenvalia.shoppingguide.page.rank.SnapUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {

    @Test
    public void eachAppLinkResolvesToItsActivity() {
        Map<String, Class<?>> links = Map.of("shoppingguide://half-fare", HalfFareNewActivity.class,
                "shoppingguide://snap-up", SnapUpActivity.class, "shoppingguide://share-question", GoodsShareQuestionActivity.class);
        links.forEach((link, activity) -> {
            // With CATEGORY_BROWSABLE added, only intent filters that also declare that category
            // can match, because every category of an intent must appear in the filter.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            // resolveActivity returns null when nothing matches, so a missing link fails here with
            // a NullPointerException rather than an assertion message.
            assertEquals(activity.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name);
        });
    }
}
