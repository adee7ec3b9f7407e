/*
 * Serves a fixed list of fragments to a ViewPager, with a parallel list of titles for the tab bar,
 * matched by index.
 */
package com.zenvalia.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面与标题一一对应的 ViewPager 适配器，标题供标签栏使用
 */
public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> pages;
    private final List<? extends CharSequence> titles;

    public TitledFragmentPagerAdapter(FragmentManager manager, List<? extends Fragment> pages, List<? extends CharSequence> titles) {
        super(manager);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instances rather than creating new ones.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * 按页面对象区分：重新加载换了一批页面时显示新页面，不按位置找回旧页面
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(pages.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every page index, because the count comes from pages alone.
        return titles.get(position);
    }
}
