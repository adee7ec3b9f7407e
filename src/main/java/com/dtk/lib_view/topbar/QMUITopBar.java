/*
 * Builds a simple top bar in code: a back ImageButton pinned to the start edge and a centred 17sp
 * black title. The title view is created on the first setTitle and reused after that, while
 * addLeftBackImageButton adds a new button on each call. Both methods return the view they touched
 * so callers can attach listeners or style it.
 */
package com.dtk.lib_view.topbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;

/**
 * 顶部栏：居中标题和左侧返回按钮
 */
public class QMUITopBar extends FrameLayout {

    private TextView titleView;

    public QMUITopBar(Context context) {
        super(context);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButton addLeftBackImageButton() {
        ImageButton back = new ImageButton(getContext());
        back.setImageResource(R.drawable.icon_norm_back_black);
        back.setBackgroundColor(Color.TRANSPARENT);
        // MATCH_PARENT height makes the button as tall as the bar, and the transparent background
        // removes the default button backdrop.
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        return back;
    }

    public TextView setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setText(title);
        return titleView;
    }
}
