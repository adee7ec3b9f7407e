/*
 * Shows one poster style for sharing a product: two square pictures, a price block with an
 * optional coupon, a Tmall or Taobao tag, the title, an end date and a QR code image. newInstance
 * stores the goods bean, the picture urls and a show flag as arguments, and initView later reads
 * them back. initView sizes and loads the pictures, sets the QR and tip visibility, then fills the
 * goods fields through bindGoods. Afterwards callers use showQrCode or showErrorQr to set the QR
 * image, and getImgQrShare to reach that view directly.
 */
package com.zenvalia.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;
import com.zenvalia.shoppingguide.util.date.DateFormatUtil;
import com.zenvalia.shoppingguide.util.picload.ImageLoadUtil;
import com.dtk.lib_base.BaseConstants;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.display.DensityUtil;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @desc: 海报样式2-Fragment
 */
public class PosterTwoFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;

    /**
     * Set from the arguments in initView; bindGoods reads the end time through this field, which
     * is the same object it receives when called from initView.
     */
    private GoodsShareBean goodsBean;
    /**
     * Replaced by the argument list in initView, so it becomes null if the "pics" key is absent.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys written here, BaseConstants.KEY_BEAN, "pics" and "show", must match the keys
     * initView reads or the poster shows nothing.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean goods, ArrayList<String> pics, boolean needQrCode) {
        Bundle args = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        args.putSerializable(BaseConstants.KEY_BEAN, goods);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", needQrCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView(View fragmentRoot) {
        // Both pictures become a 260dp square: height copies the width after conversion to pixels.
        ViewGroup.LayoutParams lp_pic1 = posterPic1.getLayoutParams();
        lp_pic1.width = StatusBarUtil.dpToPx(260.0);
        lp_pic1.height = lp_pic1.width;
        posterPic1.setLayoutParams(lp_pic1);

        ViewGroup.LayoutParams lp_pic2 = posterPic2.getLayoutParams();
        lp_pic2.width = StatusBarUtil.dpToPx(260.0);
        lp_pic2.height = lp_pic2.width;
        posterPic2.setLayoutParams(lp_pic2);

        Bundle bundle = getArguments();
        // Without arguments goodsBean stays null and no picture, visibility or goods data is
        // applied.
        if (bundle != null) {
            goodsBean = (GoodsShareBean) bundle.getSerializable(BaseConstants.KEY_BEAN);
            pics = bundle.getStringArrayList("pics");
            // Pictures load only when at least two urls exist; a single url leaves both empty, and
            // urls past the second are ignored.
            if (pics != null && pics.size() > 1) {
                DraweeImageLoader.loadRoundImage(pics.get(0), posterPic1, 5.0F);
                DraweeImageLoader.loadRoundImage(pics.get(1), posterPic2, 5.0F);

            }
            //显示/隐藏推荐语等
            updateShowState(bundle.getBoolean("show", false));

            //赋值商品基本信息
            bindGoods(goodsBean);
        }
    }

    /**
     * @desc 填充商品信息
     */
    private void bindGoods(GoodsShareBean goodsBean) {
        if (goodsBean != null) {
            // The coupon branch runs only when the coupon price is above zero, e.g. "5" gives 5.0
            // and shows the coupon and struck original price, while "0" takes the plain branch.
            boolean has_coupon = PriceUtil.toDouble(goodsBean.getQuan_price()) > 0;
            if (has_coupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);

                String origin = "" + PriceUtil.formatPrice(goodsBean.getOriginal_price());
                tvPriceOrigin.setText(origin);
                // setFlags replaces every paint flag, so only strike-through and anti-aliasing
                // remain on the original price text.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                String price = goodsBean.getPrice();
                tvPrice.setText(price);

                String pre_price = String.format(Locale.CHINESE, "", goodsBean.getGoods_price_text());
                tvPricePre.setText(pre_price);
                String coupon = String.format(Locale.CHINESE, "", PriceUtil.formatPrice(goodsBean.getQuan_price()));
                tvCoupon.setText(coupon);

            } else {
                // INVISIBLE keeps the coupon's space in the layout, so the rest of the poster does
                // not shift.
                layoutCoupon.setVisibility(View.INVISIBLE);

                String pre_price = (goodsBean.getGoods_price_type()) + "";
                tvPricePre.setText(pre_price);
                String price = goodsBean.getPrice();
                tvPrice.setText(price);
            }

            // Only is_tmall equal to 1 picks the Tmall tag; every other value gets the Taobao tag.
            boolean isTmall = goodsBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String title = goodsBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString_name = new SpannableString(title);
                // LeadingMarginSpan.Standard(23dp, 0) indents only the first line of the title by
                // 23dp; wrapped lines start at the left edge. An empty title leaves the layout's
                // text unchanged.
                spannableString_name.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0), 0, spannableString_name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString_name);
            }

            // The end time is scaled from seconds to milliseconds, e.g. 1700000000 becomes
            // 1700000000000; the L suffix keeps the product in long arithmetic.
            long time = this.goodsBean.getGoods_end_time() * 1000L;
            String date = DateFormatUtil.getMonth(time) + "" + DateFormatUtil.getDay(time) + "";
            tvLimitDate.setText(date);
        }
    }

    /**
     * @desc 是否显示二维码等信息
     */
    public void updateShowState(boolean showDetail) {
        // The QR image and the tip share one flag; INVISIBLE keeps their space so the layout does
        // not move when they are hidden.
        imgQrShare.setVisibility(showDetail ? View.VISIBLE : View.INVISIBLE);
        tv_tip1.setVisibility(showDetail ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @desc 显示二维码
     */
    public void showQrCode(String url, boolean needQrCode) {
        // Both branches set the same visibility; only a non-empty url draws a new QR bitmap, so an
        // empty url keeps whatever image was there before.
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(needQrCode ? View.VISIBLE : View.INVISIBLE);
        } else {
            imgQrShare.setVisibility(needQrCode ? View.VISIBLE : View.INVISIBLE);
            Bitmap qrCodeBitmap = ImageLoadUtil.createQrBitmap(url);
            imgQrShare.setImageBitmap(qrCodeBitmap);
        }
    }

    /**
     * @desc 二维码加载失败
     */
    public void showErrorQr() {
        // Swaps only the image; the view's visibility is left as it was.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * Returns the bound view, which is null once unbind has run.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
