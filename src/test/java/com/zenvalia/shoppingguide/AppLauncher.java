/*
 * Runs the app's home screen once on the JVM through JUnit and Robolectric, and records what it
 * shows. main runs this class through JUnitCore, prints the trace of each failure and exits with 0
 * or 1. The single test starts the local API server and builds IndexActivity through its full
 * lifecycle. It then drains the main looper for three seconds so answers can reach the views,
 * prints every visible non-empty text and saves the decor view as a PNG.
 */
package com.zenvalia.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvalia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app under Robolectric (its host here) against the API stand-in, launches
 * IndexActivity, prints the texts on screen and writes a PNG screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * The path is relative to the working directory, and the target folder must already exist, or
     * FileOutputStream throws.
     */
    private static final String SCREENSHOT = "target/start-screenshot.png";

    public static void main(String[] args) {
        // Set before JUnitCore runs, so the property is in place when Robolectric starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Started first, because TestApi.server() sets the API client's base URL system property
        // before the activity makes any request.
        TestApi.server();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // With a condition that is already true, await only idles the main looper once,
            // running any posted callbacks. The loop repeats this every 50 ms until three seconds
            // have passed.
            TestApi.await(() -> true);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Needs a laid-out decor view, because a width or height of 0 makes createBitmap throw.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        try (OutputStream out = new FileOutputStream(SCREENSHOT)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + SCREENSHOT);
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped entirely, because isShown is false when the view or any of
        // its ancestors is not visible.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
