/*
 * Shows a goods-sharing poster with one large picture and two smaller ones, prices, a coupon row,
 * a channel badge, the title and a validity date, plus a QR image that callers can fill or hide.
 * newInstance packs the goods bean, picture URLs and a show flag into the arguments. initView
 * sizes the three pictures, loads the first three URLs and calls bindGoods to write the goods data
 * into the views. The public QR methods and getImgQrShare then work on the same imgQrShare view.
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

public class PosterThreeFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView    posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView  tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView  tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView  tvPriceOrigin;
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
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;

    /**
     * Set from the arguments in initView before bindGoods runs, and bindGoods reads the end time
     * from this field, so the assignment must come first.
     */
    private GoodsShareBean       shareGoods;
    /**
     * initView overwrites this with the list stored under "pics", which can be null; the null
     * check before indexing handles that.
     */
    private ArrayList<String>     picUrls = new ArrayList<>();

    /**
     * The keys "pics", "show" and BaseConstants.KEY_BEAN must match the ones initView reads back.
     */
    public static PosterThreeFragment newInstance(
        GoodsShareBean goodsShareBean, ArrayList<String> pics, boolean isShow) {
        Bundle          args     = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        args.putSerializable(
            BaseConstants.KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", isShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView(View view) {
        ViewGroup.LayoutParams lp = posterPic1.getLayoutParams();
        // The big picture is a square 260 dp wide, converted through StatusBarUtil.dpToPx, with
        // its height copied from its width.
        lp.width = StatusBarUtil.dpToPx(260.0);
        lp.height = lp.width;
        posterPic1.setLayoutParams(lp);
        ViewGroup.LayoutParams pic2Lp = posterPic2.getLayoutParams();
        // Each small picture is half the big width minus 20 dp, in integer pixels. If
        // dpToPx(260.0) gave 780 and dpToPx(20.0) gave 60, the width would be 780 / 2 - 60 = 330
        // px. The height copies the width, so the picture stays square.
        pic2Lp.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        pic2Lp.height = pic2Lp.width;
        posterPic2.setLayoutParams(pic2Lp);
        ViewGroup.LayoutParams pic3Lp = posterPic3.getLayoutParams();
        pic3Lp.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        pic3Lp.height = pic3Lp.width;
        posterPic3.setLayoutParams(pic3Lp);

        Bundle args = getArguments();
        if (args != null) {
            shareGoods = (GoodsShareBean) args.getSerializable(
                BaseConstants.KEY_BEAN);
            picUrls = args.getStringArrayList("pics");
            // size() > 2 means at least three URLs. With two or fewer URLs, none of the pictures
            // is loaded, not even the first.
            if (null != picUrls&&picUrls.size()>2) {
                DraweeImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5);
                DraweeImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5);
                DraweeImageLoader.loadRoundImage(picUrls.get(2), posterPic3, 5);
            }
            // A missing "show" flag defaults to false, which hides the tip and the QR image.
            setTipAndQrVisible(args.getBoolean("show",false));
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
                // setFlags replaces every paint flag, so anti-aliasing is passed in again next to
                // the strike-through.
                tvPriceOrigin.getPaint()
                        .setFlags(
                                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsBean.getPrice());
                // The coupon branch prefixes the price with getGoods_price_text, and the plain
                // branch uses getGoods_price_type; either way "¥" is appended, so X becomes "X¥".
                tvPricePre.setText(
                        String.format(
                                Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));
                String couponAmount = PriceUtil.formatPrice(goodsBean.getQuan_price());
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", couponAmount));
            } else {
                // INVISIBLE keeps the coupon row's space, so the layout below it does not move.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }

            // Only an is_tmall value of exactly 1 selects the first badge; every other value
            // selects the second.
            boolean isTmall = goodsBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String title = goodsBean.getTitle();
            // A null or empty title leaves the text from the layout in place.
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableStr = new SpannableString(title);
                // The span indents only the first line of each paragraph by 23 dp; wrapped lines
                // start at the left edge.
                LeadingMarginSpan.Standard span1 =
                    new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableStr.setSpan(span1, 0, spannableStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableStr);
            }

            // end time is given in seconds
            long   limitDateMs = shareGoods.getGoods_end_time() * 1000L;
            // Multiplying by 1000L keeps the arithmetic in long, so a seconds value near 1.7
            // billion becomes about 1.7 trillion ms without int overflow.
            String date        = DateFormatUtil.getMonth(limitDateMs) + "月" + DateFormatUtil.getDay(limitDateMs) + "日前有效";
            tvLimitDate.setText(date);
        }
    }

    /**
     * Swaps in the error drawable without touching visibility, so a hidden QR view stays hidden.
     */
    public void showQrError() {
        imgQrShare.setImageDrawable(
                getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * Tip and QR image always change together; hidden views use INVISIBLE so their space stays
     * reserved.
     */
    public void setTipAndQrVisible(boolean isVisible){
        tv_tip1.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
        imgQrShare.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * isCheck decides visibility; an empty URL keeps the view's existing image, otherwise the
     * bitmap is regenerated from the URL.
     */
    public void showQrCode(String url, boolean isCheck) {
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
        } else {
            imgQrShare.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
            // A new QR bitmap is built on every call with a non-empty URL, even when the URL is
            // unchanged.
            Bitmap bitmap = ImageLoadUtil.createQrBitmap(url);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns the bound view, which is null before binding and after unbind.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
