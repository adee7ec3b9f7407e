/*
 * Gives every item the same offsets, converted once from dp to pixels in the constructor.
 */
package com.zenvalia.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.display.DensityUtil;

/**
 * 精选两列瀑布流的间距：列间和行间各留 space
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        this.space = DensityUtil.dp2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half on each side adds up to one full space between two columns; space 20 gives 10 + 10,
        // and 15 rounds down to 7 + 7. The top gets no offset.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
