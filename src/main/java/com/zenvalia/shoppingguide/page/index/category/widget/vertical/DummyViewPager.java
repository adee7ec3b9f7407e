/*
 * A ViewPager subclass that adds only the XML constructor, so layouts can name it; it has no other
 * behaviour.
 */
package com.zenvalia.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 超级分类的二级类目页，随竖排的一级类目标签翻页
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
