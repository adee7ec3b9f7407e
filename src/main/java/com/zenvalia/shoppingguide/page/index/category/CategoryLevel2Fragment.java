/*
 * Page showing one first-level category's children in a three-column grid, built in code as a bare
 * RecyclerView. The category and the from string travel in the arguments Bundle. On each view
 * creation, a stat route is built from them, and tapping a cell starts a search for that child's
 * name with the route attached.
 */
package com.zenvalia.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.zenvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.zenvalia.shoppingguide.util.intent.SearchIntentUtil;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;

/**
 * 一个一级类目的二级类目，三列；点击以该类目名搜索
 */
public class CategoryLevel2Fragment extends Fragment {

    /**
     * Use this factory rather than the constructor so the arguments exist. The category is stored
     * as Serializable, which requires CategoryLevel1 and its children to implement it.
     */
    public static CategoryLevel2Fragment newInstance(CategoryLevel1 level1, String from) {
        Bundle args = new Bundle();
        args.putSerializable("level1", level1);
        args.putString("from", from);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments returns null if the fragment was not made through newInstance.
        CategoryLevel1 level1 = (CategoryLevel1) getArguments().getSerializable("level1");
        // Computed once per view creation and captured by every cell's click handler.
        String route = StatTracker.buildRoute(false, getArguments().getString("from"), level1.getName());
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        grid.setAdapter(new BaseQuickAdapter<CategoryLevel1.CategoryLevel2, BaseViewHolder>(R.layout.item_category_level2,
                level1.getChildren()) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryLevel1.CategoryLevel2 item) {
                DraweeImageLoader.loadRoundImage(item.getImage(), helper.getView(R.id.img_category_level2), 4);
                helper.setText(R.id.tv_category_level2, item.getName());
                // The search text is the child's name, sent with a fixed start-type string and the
                // route built above.
                helper.itemView.setOnClickListener(v -> SearchIntentUtil.startSearch(v.getContext(),
                        "intent_search_from_normal_start", route, item.getName()));
            }
        });
        return grid;
    }
}
