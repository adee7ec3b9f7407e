/*
 * Base for fragment-hosting activities: onCreate sets the layout from getLayoutId and then calls
 * initView, so views exist when initView runs.
 */
package com.zenvalia.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 承载 Fragment 的页面基类：布局与视图初始化
 */
public abstract class BaseFgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
