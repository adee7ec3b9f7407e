/*
 * Row holder for an empty-state entry in a list. The constructor binds the frame_empty_base frame
 * from the row view through ButterKnife, then keeps the activity and its application context.
 */
package com.zenvalia.shoppingguide.page.index.ddq.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app805670.R;

/**
 * 说明：空布局空空如也
 */
public class ModulesEmptyVH extends RecyclerView.ViewHolder {
    // 上下文
    private Activity activity;
    private Context context;

    // 控件
    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;


    public ModulesEmptyVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // 上下文
        this.activity = activity;
        // The activity passed in must be non-null, since its application context is read here.
        context = this.activity.getApplicationContext();
    }
}
