/*
 * Switches a FrameLayout between its own content children and two lazily inflated status views,
 * one for empty data and one for errors. Each status view is inflated on first use, appended after
 * the content and reused afterwards. show walks every child and sets its visibility by whether it
 * is one of the status views.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dataoke.shoppingguide.app805670.R;

/**
 * 加载状态：内容（布局里的子控件）、空数据、出错（带重试）三种状态
 */
public class LoadStatusView extends FrameLayout {

    private View emptyView;
    private View errorView;
    private OnClickListener retryClickListener;

    public LoadStatusView(Context context) {
        super(context);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retryClickListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        if (emptyView == null) {
            // Inflating with this as the parent but without attaching keeps the layout root's
            // params; addView then attaches it.
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_load_status_empty, this, false);
            addView(emptyView);
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.view_load_status_error, this, false);
            // The listener is looked up at click time, so setRetryClickListener may be called
            // before or after the error view exists.
            errorView.findViewById(R.id.btn_load_status_retry).setOnClickListener(v -> {
                if (retryClickListener != null) {
                    retryClickListener.onClick(v);
                }
            });
            addView(errorView);
        }
        show(errorView);
    }

    /**
     * 只显示 status（为 null 时显示内容）
     */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == emptyView || child == errorView;
            // When status is null, every non-status child becomes VISIBLE, including one the
            // content had hidden itself; otherwise only status stays visible. For children [list,
            // empty, error], show(error) gives GONE, GONE, VISIBLE.
            child.setVisibility((status == null ? !isStatus : child == status) ? VISIBLE : GONE);
        }
    }
}
