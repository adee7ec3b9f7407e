/*
 * Fills a share poster with one large and four small goods pictures, price and coupon text, the
 * goods title, an expiry date and a QR code area. newInstance packs a GoodsShareBean, a list of
 * picture URLs and a QR flag into the fragment arguments. initView uses the bound views: it sizes
 * the pictures, reads those arguments back, loads the images, applies the QR flag and hands the
 * bean to bindGoodsInfo. Callers holding the fragment can later fill the QR area through
 * showQrCode or showErrorQr, toggle it with setQrVisible, or reach the image view through
 * getQrShareView.
 */
package com.zenvalia.shoppingguide.page.detail.fragment;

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

public class PosterFiveFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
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
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    @Bind(R.id.poster_pic_5)
    SuperDraweeView posterPic5;
    /**
     * Set from the arguments in initView and read again by bindGoodsInfo for the end date.
     */
    private GoodsShareBean shareBean;
    /**
     * Starts empty but is replaced by whatever the "pics" argument holds, which is null if that
     * key is absent.
     */
    private ArrayList<String> picUrls = new ArrayList<>();


    /**
     * The keys "pics", "show" and BaseConstants.KEY_BEAN must match the reads in initView. The
     * list is stored as given, so passing fewer than five URLs leaves the pictures unloaded rather
     * than failing.
     */
    public static PosterFiveFragment newInstance(GoodsShareBean shareBean, ArrayList<String> picUrls, boolean isShow) {
        Bundle args = new Bundle();
        PosterFiveFragment fragment = new PosterFiveFragment();
        args.putSerializable(BaseConstants.KEY_BEAN, shareBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", isShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The large picture is forced to a 260dp square in code, so any size the layout gives
        // these views is replaced.
        ViewGroup.LayoutParams pic1Params = posterPic1.getLayoutParams();
        pic1Params.width = StatusBarUtil.dpToPx(260.0);
        pic1Params.height = pic1Params.width;
        posterPic1.setLayoutParams(pic1Params);

        ViewGroup.LayoutParams pic2Params = posterPic2.getLayoutParams();
        // Each small picture is half the large width minus 20dp, made square. Where dpToPx gives
        // 780 for 260dp and 60 for 20dp, that is 780 / 2 - 60 = 330 px. The halving is integer
        // division on pixels, so an odd pixel width drops its remainder.
        pic2Params.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        pic2Params.height = pic2Params.width;
        posterPic2.setLayoutParams(pic2Params);

        ViewGroup.LayoutParams pic3Params = posterPic3.getLayoutParams();
        pic3Params.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        pic3Params.height = pic3Params.width;
        posterPic3.setLayoutParams(pic3Params);

        ViewGroup.LayoutParams pic4Params = posterPic4.getLayoutParams();
        pic4Params.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        pic4Params.height = pic4Params.width;
        posterPic4.setLayoutParams(pic4Params);

        ViewGroup.LayoutParams pic5Params = posterPic5.getLayoutParams();
        pic5Params.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        pic5Params.height = pic5Params.width;
        posterPic5.setLayoutParams(pic5Params);

        final Bundle bundle = getArguments();
        // Without arguments nothing is loaded, and the text fields and the QR area keep what the
        // layout gives them.
        if (bundle != null) {
            shareBean = (GoodsShareBean) bundle.getSerializable(BaseConstants.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // Images load only when at least five URLs are present. Index 0 goes to the large
            // picture and 1 to 4 go to the small ones; any URL past the fifth is ignored.
            if (picUrls != null && picUrls.size() > 4) {
                DraweeImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5.0F);
                DraweeImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5.0F);
                DraweeImageLoader.loadRoundImage(picUrls.get(2), posterPic3, 5.0F);
                DraweeImageLoader.loadRoundImage(picUrls.get(3), posterPic4, 5.0F);
                DraweeImageLoader.loadRoundImage(picUrls.get(4), posterPic5, 5.0F);
            }

            // The QR area defaults to hidden when "show" is missing.
            setQrVisible(bundle.getBoolean("show", false));

            bindGoodsInfo(shareBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make5;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    private void bindGoodsInfo(GoodsShareBean goods){
        if (goods != null) {
            // A null bean leaves every goods view as the layout had it. The coupon case is chosen
            // by the numeric coupon value: a coupon price that parses to 5 takes the first branch,
            // while 0 or a negative value takes the second.
            boolean hasCoupon = PriceUtil.toDouble(goods.getQuan_price()) > 0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPrice = "¥" + PriceUtil.formatPrice(goods.getOriginal_price());
                tvPriceOrigin.setText(originPrice);
                // setFlags replaces the paint's whole flag set, which is why anti-aliasing is
                // named again next to strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tvPrice.setText(goods.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥",goods.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goods.getQuan_price())));
                tvLimitDate.setText(String.format(Locale.CHINESE, "%s前有效", goods.getGoods_end_time()));
            } else {
                // INVISIBLE rather than GONE keeps the coupon row's space. In this branch the
                // original price view keeps whatever visibility it already had.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goods.getGoods_price_type() + "¥");
                tvPrice.setText(goods.getPrice());
            }

            // An is_tmall value of 1 picks one channel tag drawable; any other value, including 0
            // or an unexpected code, picks the other.
            boolean isTmall = goods.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String goodsName = goods.getTitle();
            if (!TextUtils.isEmpty(goodsName)) {
                SpannableString titleSpan = new SpannableString(goodsName);
                // LeadingMarginSpan.Standard(23dp, 0) over the whole string indents only the first
                // line of the title by 23dp and leaves wrapped lines flush. An empty or null title
                // leaves the view's previous text.
                titleSpan.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0),
                        0, titleSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(titleSpan);
            }

            //日期格式转换
            final long goodsEndTime = shareBean.getGoods_end_time() * 1000L;
            // The end time is multiplied by 1000, treating it as seconds and giving milliseconds.
            // The month-and-day text written here replaces anything the coupon branch put into
            // tvLimitDate, so this decides what the poster finally shows, with or without a
            // coupon. It reads the shareBean field, which is the same object initView passes in as
            // goods.
            final String strDateFinalShow = DateFormatUtil.getMonth(goodsEndTime) + "月" + DateFormatUtil.getDay(goodsEndTime) + "日前有效";
            tvLimitDate.setText(strDateFinalShow);
        }
    }

    /**
     * Returns the bound QR view so a caller can load an image into it directly; the field is null
     * outside the bind and unbind window.
     */
    public AppCompatImageView getQrShareView(){
        return imgQrShare;
    }

    public void showErrorQr(){
        // Swaps the QR image for a fixed error drawable without changing its visibility.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * 显示或隐藏二维码
     */
    public void setQrVisible(boolean visible){
        // The tip text and the QR image are toggled together, using INVISIBLE so the poster keeps
        // its size while they are hidden.
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Visibility follows isShow. With an empty URL the current image is kept; otherwise the string
     * is encoded into a QR code bitmap.
     */
    public void showQrCode(String qr_url, boolean isShow) {
        if (TextUtils.isEmpty(qr_url)) {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        } else {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            // Only a non-empty string reaches the encoder; both branches apply the same visibility
            // first.
            Bitmap qrBitmap = ImageLoadUtil.createQrBitmap(qr_url);
            imgQrShare.setImageBitmap(qrBitmap);
        }
    }
}
