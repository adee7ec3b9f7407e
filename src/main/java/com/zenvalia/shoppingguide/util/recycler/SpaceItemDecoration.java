/*
 * Adds fixed spacing between RecyclerView items, converting the dp value to pixels once in the
 * constructor.
 */
package com.zenvalia.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.display.DensityUtil;

/**
 * 列表间距：横向列表（TYPE_HORIZONTAL）在项之间留左边距，其他列表在每项下方留间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_HORIZONTAL = 10010;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = DensityUtil.dp2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == TYPE_HORIZONTAL) {
            // Only the left edge gets space, so the first item sits flush and a gap appears before
            // every later item. A view being removed reports NO_POSITION (-1), which is not 0, so
            // it also gets the gap.
            outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
        } else {
            // Every item, including the last one, gets the space below it.
            outRect.bottom = space;
        }
    }
}
