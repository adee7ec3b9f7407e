/*
 * Binds a two-type snap-up ranking list. The top item shows a banner, up to three leading goods
 * and a countdown to the next list update. Each row item shows one later-ranked good. The
 * constructor maps item types to layouts, and convert picks the binder by type. The adapter owns
 * one CountDownTimer that is reused across binds, and when it finishes it calls the reload
 * listener so the host can fetch a fresh list.
 */
package com.zenvalia.shoppingguide.page.rank.adapter;

import android.os.CountDownTimer;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.zenvalia.shoppingguide.model.SnapUpListMultiItemPhp;

import java.util.List;
import java.util.Locale;

/**
 * 疯抢榜列表：类型 1 为横幅、榜单倒计时和前三名，类型 2 为第四名起的一行；倒计时结束时请求重新加载
 */
public class SnapUpListMultiAdapter extends BaseQuickAdapter<SnapUpListMultiItemPhp, BaseViewHolder> {

    public interface OnReloadListener {
        void onReload();
    }

    /**
     * The four id arrays are parallel: index i names the container, picture, title and price views
     * of rank i+1. Their length sets how many leading goods the top item can show.
     */
    private static final int[] RANK_BASE_IDS = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};
    private static final int[] RANK_PIC_IDS = {R.id.img_rank_1_pic, R.id.img_rank_2_pic, R.id.img_rank_3_pic};
    private static final int[] RANK_TITLE_IDS = {R.id.tv_rank_1_title, R.id.tv_rank_2_title, R.id.tv_rank_3_title};
    private static final int[] RANK_PRICE_IDS = {R.id.tv_rank_1_price, R.id.tv_rank_2_price, R.id.tv_rank_3_price};

    private OnReloadListener onReloadListener;
    /**
     * Only one timer lives at a time, because each top bind cancels the previous one first.
     */
    private CountDownTimer countDown;

    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        super(data);
        addItemType(SnapUpListMultiItemPhp.TYPE_TOP, R.layout.item_snap_up_list_top);
        addItemType(SnapUpListMultiItemPhp.TYPE_ROW, R.layout.item_snap_up_list_row);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpListMultiItemPhp item) {
        if (item.getItemType() == SnapUpListMultiItemPhp.TYPE_TOP) {
            convertTop(helper, item.getRankTopSnap());
        } else {
            NormGoodsBean goods = item.getRankListSnap();
            // The rank number is the adapter position plus three. With the top item at position 0,
            // the first row at position 1 shows 4, since ranks 1 to 3 sit in the top item.
            helper.setText(R.id.tv_snap_up_item_rank, String.valueOf(helper.getAdapterPosition() + 3))
                    .setText(R.id.tv_snap_up_item_title, goods.getTitle())
                    .setText(R.id.tv_snap_up_item_price, "¥" + PriceUtil.formatPrice(goods.getPrice()))
                    .addOnClickListener(R.id.linear_snap_up_item_base);
            DraweeImageLoader.loadRoundImage(goods.getImage(), helper.getView(R.id.img_snap_up_item_pic), 4);
        }
    }

    private void convertTop(BaseViewHolder helper, SnapUpListItemEntityPhp top) {
        DraweeImageLoader.loadRoundImage(top.getBanner(), helper.getView(R.id.img_snap_up_banner), 0);
        List<NormGoodsBean> goods = top.getData();
        for (int i = 0; i < RANK_BASE_IDS.length; i++) {
            // Slots beyond the list size become INVISIBLE rather than GONE, so the layout keeps
            // its spacing. With two goods, the third slot is hidden and gets no text or click.
            helper.getView(RANK_BASE_IDS[i]).setVisibility(i < goods.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < goods.size()) {
                helper.setText(RANK_TITLE_IDS[i], goods.get(i).getTitle())
                        .setText(RANK_PRICE_IDS[i], "¥" + PriceUtil.formatPrice(goods.get(i).getPrice()))
                        .addOnClickListener(RANK_BASE_IDS[i]);
                DraweeImageLoader.loadRoundImage(goods.get(i).getImage(), helper.getView(RANK_PIC_IDS[i]), 4);
            }
        }
        // Cancelling first stops an earlier timer from ticking into this holder and firing a
        // second reload when the top item is rebound.
        if (countDown != null) {
            countDown.cancel();
        }
        // Deadline and server time are in seconds, and their difference, clamped at zero, becomes
        // milliseconds with a one-second tick. A past deadline gives zero, so the timer finishes
        // at once and requests a reload.
        countDown = new CountDownTimer(Math.max(0, top.getDeadline() - top.getServer_time()) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3725 seconds left shows 01:02:05, since 3725/3600 = 1, 3725/60%60 = 2
                // and 3725%60 = 5.
                long seconds = millisUntilFinished / 1000;
                helper.setText(R.id.tv_snap_up_countdown, String.format(Locale.CHINESE, "榜单%02d:%02d:%02d后更新",
                        seconds / 3600, seconds / 60 % 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                if (onReloadListener != null) {
                    onReloadListener.onReload();
                }
            }
        }.start();
    }
}
