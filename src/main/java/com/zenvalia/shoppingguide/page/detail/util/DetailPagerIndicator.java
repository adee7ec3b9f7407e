/*
 * Marks which ViewPager page is showing by restyling a row of dot views inside a LinearLayout. The
 * dot list is passed in once, and on every page selection each dot gets fresh layout params. The
 * selected dot becomes a 15×5dp pill with the selected drawable, and every other dot becomes a
 * 5×5dp dot with the normal drawable. The position is reduced modulo the dot count, so a pager
 * with more pages than dots still maps onto one dot.
 */
package com.zenvalia.shoppingguide.page.detail.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;

import java.util.List;

/**
 * @desc 详情页ViewPager-点指示器
 */

public class DetailPagerIndicator implements ViewPager.OnPageChangeListener {

    private List<View> dots;
    private int pageCount;

    public DetailPagerIndicator(List<View> dots) {
        this.dots = dots;
        // The count is fixed here, so dots added to or removed from the list later are not seen;
        // with an empty list the loop below never runs and the modulo is never evaluated.
        this.pageCount = dots.size();
    }

    /**
     * Scroll progress is not tracked; the dots change only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) {
            // For example, with 3 dots and position 7, 7 % 3 is 1, so the second dot is
            // highlighted and the other two are reset.
            if (position%pageCount == i) {
                // A new params object per dot keeps the dots from sharing, and so jointly
                // resizing, one instance; the 2.5dp side margins are the same in both branches, so
                // spacing stays equal.
                LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = StatusBarUtil.dpToPx(2.5);
                lp.rightMargin = StatusBarUtil.dpToPx(2.5);
                lp.height = StatusBarUtil.dpToPx(5.0);
                lp.width = StatusBarUtil.dpToPx(15.0);
                dots.get(i).setLayoutParams(lp);
                dots.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_selected);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = StatusBarUtil.dpToPx(2.5);
                lp.rightMargin = StatusBarUtil.dpToPx(2.5);
                lp.height = StatusBarUtil.dpToPx(5.0);
                lp.width = StatusBarUtil.dpToPx(5.0);
                dots.get(i).setLayoutParams(lp);
                dots.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
