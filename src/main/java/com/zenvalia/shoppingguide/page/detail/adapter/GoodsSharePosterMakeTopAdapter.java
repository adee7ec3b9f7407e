/*
 * Adapter for the top picture strip of the poster maker. Each row shows one GoodsSelectedBean's
 * image with a selected or unselected badge. A tap flips that bean's own flag, rebinds the row and
 * calls the optional listener. The owner then reads the current choice back through
 * getSelectedList. Because the selection state lives in the beans, anyone holding the same list
 * sees the same choices.
 */
package com.zenvalia.shoppingguide.page.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.zenvalia.shoppingguide.page.detail.bean.GoodsSelectedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报制作页顶部图片列表，点击切换图片的选中状态
 */
public class GoodsSharePosterMakeTopAdapter extends BaseQuickAdapter<GoodsSelectedBean, BaseViewHolder> {

    /**
     * Carries no data; a receiver that needs the current choice calls getSelectedList.
     */
    public interface OnSelectChangeListener {
        void onSelectChange();
    }

    private OnSelectChangeListener onSelectChangeListener;

    public GoodsSharePosterMakeTopAdapter(List<GoodsSelectedBean> data) {
        super(R.layout.item_goods_share_poster_pic, data);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    /**
     * Builds a new list on every call, in adapter order, and returns an empty list when nothing is
     * selected.
     */
    public ArrayList<GoodsSelectedBean> getSelectedList() {
        ArrayList<GoodsSelectedBean> selected = new ArrayList<>();
        for (GoodsSelectedBean bean : getData()) {
            if (bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSelectedBean item) {
        DraweeImageLoader.loadRoundImage(item.getPicUrl(), helper.getView(R.id.img_pic), 3);
        helper.<android.widget.ImageView>getView(R.id.img_selected).setImageResource(
                item.isSelected() ? R.drawable.icon_pic_selected : R.drawable.icon_pic_unselected);
        helper.itemView.setOnClickListener(v -> {
            // The flag is flipped before notifyItemChanged, so the rebind draws the new badge and
            // the listener sees the updated state.
            item.setSelected(!item.isSelected());
            notifyItemChanged(helper.getAdapterPosition());
            if (onSelectChangeListener != null) {
                onSelectChangeListener.onSelectChange();
            }
        });
    }
}
