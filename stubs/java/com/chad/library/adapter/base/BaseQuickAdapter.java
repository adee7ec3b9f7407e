// Stand-in for the BaseRecyclerViewAdapterHelper library's BaseQuickAdapter (not served by any registry): only the members this app calls.
package com.chad.library.adapter.base;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a data list: one item layout (or one per view type, see
 * {@link #addItemType}), child clicks through {@link BaseViewHolder#addOnClickListener}, and a
 * load-more footer row once a {@link RequestLoadMoreListener} is set.
 * Subclasses whose holder type K is not BaseViewHolder itself override {@link #createBaseViewHolder}.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int LOAD_MORE_VIEW = 0x00000222;
    private static final String LOADING_TEXT = "正在加载...";

    private final int layoutResId;
    private final SparseIntArray typeLayouts = new SparseIntArray();
    protected List<T> mData;

    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreTarget;
    private boolean loading;
    private boolean loadEnd;
    private String loadEndText;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list (the adapter keeps the given list itself) and resets the load-more state. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    // region view types
    /** Maps a view type (from {@link #getDefItemViewType}) to its item layout. */
    protected void addItemType(int viewType, int layoutResId) {
        typeLayouts.put(viewType, layoutResId);
    }

    /** The view type of a data row; multi-type subclasses override this, not getItemViewType. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterPosition(position) ? LOAD_MORE_VIEW : getDefItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == LOAD_MORE_VIEW) {
            view = createFooterView(parent);
        } else {
            int layout = typeLayouts.get(viewType, layoutResId);
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOAD_MORE_VIEW) {
            bindFooter(holder);
        } else {
            convert(holder, getItem(position));
        }
    }

    /** The footer row spans the whole width in grid and staggered lists. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == LOAD_MORE_VIEW) {
                        return grid.getSpanCount();
                    }
                    return previous == null ? 1 : previous.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (holder.getItemViewType() == LOAD_MORE_VIEW && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
    // endregion

    // region clicks
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    void dispatchItemChildClick(View view, int position) {
        if (onItemChildClickListener != null && position < mData.size()) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }
    // endregion

    // region load more
    /** Adds the footer row; when it is shown the listener is asked for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreTarget = recyclerView;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived: the footer may ask for the next one. */
    public void loadMoreComplete() {
        loading = false;
        notifyFooterChanged();
    }

    /** There are no more pages: the footer shows the given text and asks for nothing. */
    public void loadMoreEnd(String endText) {
        loading = false;
        loadEnd = true;
        loadEndText = endText;
        notifyFooterChanged();
    }

    private boolean hasFooter() {
        return loadMoreListener != null && !mData.isEmpty();
    }

    private boolean isFooterPosition(int position) {
        return hasFooter() && position == mData.size();
    }

    private void notifyFooterChanged() {
        if (hasFooter()) {
            notifyItemChanged(mData.size());
        }
    }

    private View createFooterView(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footer.setTextColor(Color.GRAY);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    private void bindFooter(K holder) {
        ((TextView) holder.itemView).setText(loadEnd ? (loadEndText == null ? "" : loadEndText) : LOADING_TEXT);
        if (loadEnd || loading || loadMoreListener == null) {
            return;
        }
        loading = true;
        // Posted, since the listener usually adds data, which may not happen during a layout pass.
        View host = loadMoreTarget != null ? loadMoreTarget : holder.itemView;
        host.post(new Runnable() {
            @Override
            public void run() {
                if (loading && !loadEnd && loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }
    // endregion

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
