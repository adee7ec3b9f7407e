/*
 * An AppCompatImageView with the two standard constructors, so it can be created in code or
 * inflated from XML.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 网络图片控件，由 DraweeImageLoader 加载
 */
public class SuperDraweeView extends AppCompatImageView {

    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
