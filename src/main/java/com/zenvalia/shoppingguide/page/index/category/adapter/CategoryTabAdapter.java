/*
 * Builds the tabs for VerticalTabLayout: one CategoryTab per first-level category. Each tab is a
 * centered row holding an optional 20dp image and the name. Tabs keep their own checked flag and
 * recolour themselves on every setChecked, which VerticalTabLayout calls for every tab when the
 * selection changes.
 */
package com.zenvalia.shoppingguide.page.index.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.display.DensityUtil;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.zenvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.zenvalia.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabLayout;
import com.zenvalia.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * 一级类目标签：名称，类目有图片时名称前加图片
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    private final Context context;
    private final List<CategoryLevel1> list;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CheckableTabLayout getTab(int position) {
        // Returns a new tab view per call; VerticalTabLayout asks once per position while
        // rebuilding.
        return new CategoryTab(context, list.get(position));
    }

    /**
     * 选中时白底主题色字，未选中时灰底深灰字
     */
    private static class CategoryTab extends CheckableTabLayout {

        private final TextView name;
        private boolean checked;

        CategoryTab(Context context, CategoryLevel1 bean) {
            super(context);
            LinearLayout content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The image is added only when the URL is non-empty; null and empty both skip it,
            // leaving the name alone and centered.
            if (!TextUtils.isEmpty(bean.getImage())) {
                // 20dp converted to pixels and used for both width and height.
                int size = DensityUtil.dp2px(context, 20);
                SuperDraweeView image = new SuperDraweeView(context);
                content.addView(image, new LinearLayout.LayoutParams(size, size));
                DraweeImageLoader.loadRoundImage(bean.getImage(), image, 10);
            }
            name = new TextView(context);
            name.setText(bean.getName());
            // The 4dp left padding separates the name from the image and is present even when
            // there is no image.
            name.setPadding(DensityUtil.dp2px(context, 4), 0, 0, 0);
            content.addView(name);
            // Starts unchecked so a new tab shows the unchecked colours until the layout's first
            // selection checks one.
            setChecked(false);
        }

        @Override
        public void setChecked(boolean checked) {
            // The flag is stored before recolouring, so isChecked and toggle agree with what is
            // drawn.
            this.checked = checked;
            setBackgroundColor(checked ? Color.WHITE : 0xFFF5F5F5);
            name.setTextColor(checked ? getResources().getColor(R.color.color_theme) : Color.DKGRAY);
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            // Goes through setChecked so the colours change along with the flag.
            setChecked(!checked);
        }
    }
}
