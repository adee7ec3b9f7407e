/*
 * Main activity whose bottom bar is built in code from TAB_TITLES. Each title is both a tab label
 * and a fragment tag, so showTab finds an existing page by title. It hides the old page and shows
 * or creates the new one in a single transaction committed at once. currentTab starts at -1 and is
 * set by the first showTab in onCreate. Key events and new intents are routed by the current
 * title.
 */
package com.zenvalia.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.zenvalia.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.zenvalia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.zenvalia.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.zenvalia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.zenvalia.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;

/**
 * 首页框架：底部导航栏切换各个首页页面（显示/隐藏）
 */
public class IndexActivity extends AppCompatActivity {

    /**
     * The order fixes tab indexes, and the strings must match the cases in createPage and
     * onKeyDown. A title matched by neither falls to the home page in both.
     */
    private static final String[] TAB_TITLES = {"首页", "分类", "9.9", "秒杀", "收藏", "我的"};

    private LinearLayout bottomBar;
    /**
     * -1 means no page is shown yet, and showTab then skips the hide step.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        bottomBar = findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int tab = i;
            TextView item = new TextView(this);
            item.setText(TAB_TITLES[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> showTab(tab));
            // Zero width with weight 1 splits the bar evenly among the items.
            bottomBar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showTab(0);
    }

    /**
     * Returns a new page for a title. The category page takes no title, and any unmatched title,
     * including the first one, gets the home page.
     */
    private BaseChildFragment createPage(String title) {
        switch (title) {
            case "9.9":
                return IndexNineNewFragment.newInstance(title);
            case "收藏":
                return IndexCollectFragment.newInstance(title);
            case "我的":
                return IndexPersonalCenterFragment.newInstance(title);
            case "分类":
                return IndexCategoryPro2Fg.newInstance();
            case "秒杀":
                return IndexDdqNewFragment.newInstance(title);
            default:
                return IndexHomeNewFragment.newInstance(title);
        }
    }

    /**
     * 显示第 tab 个页面，隐藏当前页面；页面第一次显示时才创建
     */
    public void showTab(int tab) {
        // Tapping the current tab again does nothing, so there is no reselect behaviour.
        if (tab == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0) {
            // Hidden, not removed, so each page keeps its state across tab switches.
            transaction.hide(manager.findFragmentByTag(TAB_TITLES[currentTab]));
        }
        // A page added by an earlier call is found by its tag; a new one is created only when none
        // exists.
        BaseChildFragment page = (BaseChildFragment) manager.findFragmentByTag(TAB_TITLES[tab]);
        if (page == null) {
            transaction.add(R.id.frame_index_content, createPage(TAB_TITLES[tab]), TAB_TITLES[tab]);
        } else {
            transaction.show(page);
        }
        // commitNow applies the change at once, so getCurrentPage and onKeyDown can find the page
        // by tag immediately afterwards.
        transaction.commitNow();
        currentTab = tab;
        refreshTopTabs();
        refreshBottomTabs();
    }

    public BaseChildFragment getCurrentPage() {
        return (BaseChildFragment) getSupportFragmentManager().findFragmentByTag(TAB_TITLES[currentTab]);
    }

    /**
     * 状态栏随当前页面的顶部栏着色
     */
    public void refreshTopTabs() {
        // Uses the theme colour whichever page is current.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_theme));
    }

    /**
     * 底部导航栏标出当前页面
     */
    public void refreshBottomTabs() {
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            TextView item = (TextView) bottomBar.getChildAt(i);
            // Example: with currentTab 2, only the third item is selected and theme-coloured, and
            // the rest turn gray.
            item.setSelected(i == currentTab);
            item.setTextColor(i == currentTab ? getResources().getColor(R.color.color_theme) : Color.GRAY);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first, so later getIntent calls return the new intent; only the current page is
        // told, and hidden pages are not.
        setIntent(intent);
        getCurrentPage().onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 各页面的静态按键检查：返回 true 时按键已被页面处理
        boolean handled;
        // Each page provides a static check, so the decision needs no page instance. The favorites
        // tab never consumes keys, and the home page uses handleBackKey instead of isNotBackKey.
        switch (TAB_TITLES[currentTab]) {
            case "分类":
                handled = IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            case "9.9":
                handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case "秒杀":
                handled = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case "我的":
                handled = IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
                break;
            case "收藏":
                handled = false;
                break;
            default:
                handled = IndexHomeNewFragment.handleBackKey(keyCode, event);
                break;
        }
        // Keys that no page handled go on to the activity's default handling.
        return handled || super.onKeyDown(keyCode, event);
    }
}
