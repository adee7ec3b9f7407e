/*
 * Abstract FrameLayout base for tab views that also expose a checked state through the Checkable
 * interface.
 */
package com.zenvalia.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabLayout extends FrameLayout implements Checkable {


    public CheckableTabLayout(Context context) {
        super(context);

    }
}
