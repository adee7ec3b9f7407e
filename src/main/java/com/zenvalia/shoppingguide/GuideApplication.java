/*
 * Keeps the running Application in a static field from onCreate on; getInstance returns null until
 * onCreate has run.
 */
package com.zenvalia.shoppingguide;

import android.app.Application;

/**
 * 应用入口，保存全局 context 供工具类使用
 */
public class GuideApplication extends Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }
}
