/*
 * Pager adapter that gives each first-level category its own CategoryLevel2Fragment page, created
 * on demand from the current list. setData swaps the list. Because getItemPosition always answers
 * POSITION_NONE, every existing page is dropped and rebuilt on notifyDataSetChanged.
 */
package com.zenvalia.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvalia.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.zenvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.zenvalia.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.List;

/**
 * 每个一级类目一页，页中是它的二级类目
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel1> list;
    private final String from;

    public CategoryLevel2FgAdapter(FragmentManager manager, List<CategoryLevel1> list, DummyViewPager viewPager,
                                   String from) {
        super(manager);
        this.list = list;
        this.from = from;
    }

    public void setData(List<CategoryLevel1> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment from the list entry at this position each time the pager asks.
        return CategoryLevel2Fragment.newInstance(list.get(position), from);
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
