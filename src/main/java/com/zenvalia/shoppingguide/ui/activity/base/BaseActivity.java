/*
 * Base for activities that fixes the onCreate order: keep the intent, read pageTag, set the
 * layout, bind views, create the presenter, init views, then load data. Each resume reports the
 * page name for tracking.
 */
package com.zenvalia.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zenvalia.shoppingguide.util.track.PageTrackUtil;

import butterknife.ButterKnife;

/**
 * 页面基类：启动 Intent、布局与视图绑定、表现层、首次加载，页面统计名带上 pageTag
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    // 同一页面不同入口的统计后缀
    protected String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // This runs right after intent is stored, so overrides can read it and set pageTag before
        // tracking uses it.
        initTagFromIntent();
        setContentView(getLayoutId());
        // Binding needs the layout set just above, and initPresenter and initView then see bound
        // fields.
        ButterKnife.bind(this);
        initPresenter();
        initView(savedInstanceState);
        loadInitialData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the default empty pageTag, the tracked name is just the class's simple name.
        PageTrackUtil.trackPage(this, getClass().getSimpleName() + pageTag);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * 从 intent 读出 pageTag
     */
    protected void initTagFromIntent() {
    }

    protected abstract void loadInitialData();
}
