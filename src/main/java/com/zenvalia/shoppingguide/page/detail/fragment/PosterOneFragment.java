/*
 * Shows one goods-sharing poster with a single large picture, prices, a coupon row, a channel
 * badge, the title and a validity date, plus a QR image that callers can fill or hide. newInstance
 * packs the goods bean, picture URLs and a show flag into the arguments. initView reads the bound
 * view fields, sizes the picture, loads the first URL and then calls bindGoods to write the goods
 * data into the views. The public QR methods and getImgQrShare act on the same imgQrShare view
 * afterwards.
 */
package com.zenvalia.shoppingguide.page.detail.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.detail.bean.GoodsShareBean;
import com.zenvalia.shoppingguide.util.date.DateFormatUtil;
import com.zenvalia.shoppingguide.util.picload.ImageLoadUtil;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;
import com.dtk.lib_base.BaseConstants;
import com.dtk.lib_base.display.DensityUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterOneFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView           tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout       layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView  tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView           tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout     layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView  tv_tip1;

    /**
     * Set from the arguments in initView before bindGoods runs; bindGoods reads the end time from
     * this field, so that order must hold.
     */
    private GoodsShareBean shareGoods;
    /**
     * initView overwrites this with the list stored under "pics", which may be null; the null and
     * size check before use covers that case.
     */
    ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The keys "pics", "show" and BaseConstants.KEY_BEAN must match the ones initView reads back.
     */
    public static PosterOneFragment newInstance(
            GoodsShareBean goodsShareBean, ArrayList<String> pics, boolean isShow) {
        Bundle          args     = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        args.putSerializable(
                BaseConstants.KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", isShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView(View view) {
        ViewGroup.LayoutParams lp = posterPic1.getLayoutParams();
        // The width comes from 260 dp through StatusBarUtil.dpToPx, and the height is copied from
        // it, so the picture is always square whatever the layout file says.
        lp.width = StatusBarUtil.dpToPx(260.0);
        lp.height = lp.width;
        posterPic1.setLayoutParams(lp);

        Bundle args = getArguments();
        if (args != null) {
            shareGoods = (GoodsShareBean) args.getSerializable(
                    BaseConstants.KEY_BEAN);
            picUrls = args.getStringArrayList("pics");
            // Only the first URL is used; a null or empty list leaves the picture unloaded.
            if (null != picUrls && picUrls.size() > 0) {
                DraweeImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5, 5, 0, 0);
            }
            // A missing "show" flag defaults to false, which hides the tip and the QR image.
            setTipAndQrVisible(args.getBoolean("show", false));
            // If no bean is stored under KEY_BEAN, shareGoods is null and bindGoods leaves every
            // view as the layout set it.
            bindGoods(shareGoods);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindGoods(GoodsShareBean goodsBean) {
        if (null != goodsBean) {
            String couponPrice = goodsBean.getQuan_price();
            boolean isCoupon   = PriceUtil.toDouble(couponPrice) > 0.0;
            if (isCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String origin = "¥" + PriceUtil.formatPrice(goodsBean.getOriginal_price());
                tvPriceOrigin.setText(origin);
                // setFlags replaces all paint flags, so anti-aliasing is passed in again next to
                // the strike-through to keep the text smooth.
                tvPriceOrigin.getPaint()
                        .setFlags(
                                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsBean.getPrice());
                // With a coupon the prefix uses getGoods_price_text, and without one it uses
                // getGoods_price_type; both get "¥" appended, so a prefix X reads "X¥".
                tvPricePre.setText(
                        String.format(
                                Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));
                String couponAmount = PriceUtil.formatPrice(goodsBean.getQuan_price());
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", couponAmount));
            } else {
                // INVISIBLE, not GONE, keeps the coupon row's space, so the rest of the poster
                // does not shift.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }

            // Only an is_tmall value of exactly 1 picks the first badge; 0, 2 or any other value
            // picks the second.
            boolean isTmall = goodsBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String title = goodsBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableStr = new SpannableString(title);
                // LeadingMarginSpan.Standard(first, 0) indents only the first line of each
                // paragraph by 23 dp; wrapped lines start at the left edge.
                LeadingMarginSpan.Standard span1 =
                        new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableStr.setSpan(span1, 0, spannableStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableStr);
            }

            // end time is given in seconds
            long   limitDateMs = shareGoods.getGoods_end_time() * 1000L;
            // Multiplying by 1000L keeps the product in long arithmetic, so a seconds value near
            // 1.7 billion becomes about 1.7 trillion ms without int overflow.
            String date        = DateFormatUtil.getMonth(limitDateMs) + "月" + DateFormatUtil.getDay(limitDateMs) + "日前有效";
            tvLimitDate.setText(date);
        }
    }

    /**
     * Tip and QR image are always shown or hidden together; hidden views stay INVISIBLE so their
     * space is kept.
     */
    public void setTipAndQrVisible(boolean isVisible) {
        tv_tip1.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * isCheck decides visibility; an empty URL keeps the QR view's current image, otherwise a new
     * bitmap is generated from the URL.
     */
    public void showQrCode(String url, boolean isCheck) {
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
        } else {
            imgQrShare.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
            // A new bitmap is built on every call with a non-empty URL, even when the URL has not
            // changed.
            Bitmap bitmap = ImageLoadUtil.createQrBitmap(url);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * Swaps in the error drawable but leaves visibility as it was, so a hidden QR view stays
     * hidden.
     */
    public void showQrError() {
        imgQrShare.setImageDrawable(
                getResources().getDrawable(R.drawable.view_error_qr));
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
