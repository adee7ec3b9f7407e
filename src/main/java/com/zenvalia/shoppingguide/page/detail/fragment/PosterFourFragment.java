/*
 * Builds a share poster for one goods item, made of one large and three small pictures.
 * newInstance packs the goods bean, the picture URLs and a QR visibility flag into the fragment
 * arguments. initView then sizes the four picture views as squares, loads the first four URLs,
 * applies the QR flag and calls fillGoodsInfo to write the price, coupon, channel tag, title and
 * expiry date. After that, callers set the QR image through loadQrCode or showQrError, and
 * getImgQrShare returns that same view.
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
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Description : 四图 海报
 */
public class PosterFourFragment extends BaseMvpFragment {
    /**
     * The annotated fields are package-private so that the generated binder can assign them; all
     * of them are null until binding and again after unbind.
     */
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin) //原价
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
    @Bind(R.id.img_qr_share) //二维码
            AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;


    /**
     * Set from the arguments in initView. fillGoodsInfo reads the end time through this field
     * rather than through its parameter.
     */
    private GoodsShareBean goodsShare;
    /**
     * Replaced wholesale by the argument list, and it can become null when the "pics" key is
     * absent.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The keys "pics" and "show" and the bean key must match the ones read back in initView.
     */
    public static PosterFourFragment newInstance(GoodsShareBean goodsShare, ArrayList<String> pics, boolean showQr) {
        Bundle args = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(BaseConstants.KEY_BEAN, goodsShare);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", showQr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView(View view) {
        ViewGroup.LayoutParams params1 = posterPic1.getLayoutParams();
        // The big picture is a square whose side is 260dp minus 20dp, converted to pixels.
        params1.width = StatusBarUtil.dpToPx(260.0) - StatusBarUtil.dpToPx(20.0);
        params1.height = params1.width; // 宽高相等
        posterPic1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        // The division by 3 is integer division on pixels. For example, if dpToPx(260.0) gives 780
        // and dpToPx(20.0) gives 60, each small square is 780/3 − 60 = 200 px.
        params2.width = StatusBarUtil.dpToPx(260.0) / 3 - StatusBarUtil.dpToPx(20.0);
        params2.height = params2.width; // 宽高相等
        posterPic2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        params3.width = StatusBarUtil.dpToPx(260.0) / 3 - StatusBarUtil.dpToPx(20.0);
        params3.height = params3.width; // 宽高相等
        posterPic3.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = posterPic4.getLayoutParams();
        params4.width = StatusBarUtil.dpToPx(260.0) / 3 - StatusBarUtil.dpToPx(20.0);
        params4.height = params4.width; // 宽高相等
        posterPic4.setLayoutParams(params4);



        Bundle bundle = getArguments();
        // With no arguments nothing is loaded or filled, and the views keep their layout defaults.
        if (bundle != null) {
            goodsShare = (GoodsShareBean) bundle.getSerializable(BaseConstants.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // Images load only when there are at least four URLs. With three or fewer, no image is
            // loaded, and URLs past the fourth are ignored.
            if (picUrls != null && picUrls.size() > 3) {
                DraweeImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5.0F);
                DraweeImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5.0F);
                DraweeImageLoader.loadRoundImage(picUrls.get(2), posterPic3, 5.0F);
                DraweeImageLoader.loadRoundImage(picUrls.get(3), posterPic4, 5.0F);
            }
            // A missing "show" flag hides the tip and the QR code.
            setTipAndQrVisible(bundle.getBoolean("show", false));
            fillGoodsInfo(goodsShare);
        }
    }



    /**
     * 填充商品数据
     */
    private void fillGoodsInfo(GoodsShareBean goodsShare) {
        if (goodsShare != null) {
            // A coupon counts only when the parsed price is above zero: "5" takes the coupon
            // branch, "0" does not.
            boolean isQuan = (PriceUtil.toDouble(goodsShare.getQuan_price()) > 0.0); // 判断券 0 是没有券
            boolean isTMall = (goodsShare.getIs_tmall() == 1);//是否是天猫
            if (isQuan) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPrice = "¥" + PriceUtil.formatPrice(goodsShare.getOriginal_price());
                tvPriceOrigin.setText(originPrice);//原价
                // setFlags replaces all of the paint's flags, leaving only strike-through and
                // anti-alias.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tvPrice.setText(goodsShare.getPrice());//现价

                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShare.getGoods_price_text()));

                // Appends the unit to the formatted coupon value, so a formatted value of "10"
                // shows as "10元券".
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goodsShare.getQuan_price())));

            } else {
                layoutCoupon.setVisibility(View.INVISIBLE);//布局不可见，但任然占位

                tvPricePre.setText(goodsShare.getGoods_price_type() + "¥");

                tvPrice.setText(goodsShare.getPrice());
            }

            if (isTMall) {//天猫
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {//淘宝
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }


            String goodsName = goodsShare.getTitle();
            if (!TextUtils.isEmpty(goodsName)) {
                SpannableString sfTitle = new SpannableString(goodsName);
                // LeadingMarginSpan.Standard(first, rest) indents only the first line of the title
                // by 23dp; wrapped lines start at 0.
                sfTitle.setSpan(
                        new LeadingMarginSpan.Standard(com.dtk.lib_base.display.DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0),
                        0,
                        sfTitle.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(sfTitle);
            }

            // The end time is scaled by 1000 into milliseconds before being formatted.
            long endTimeMill = this.goodsShare.getGoods_end_time() * 1000L;
            // If getMonth returns 6 and getDay returns 18, the text reads "6月18日前有效".
            String endDate = DateFormatUtil.getMonth(endTimeMill)+"月"+ DateFormatUtil.getDay(endTimeMill) + "日前有效";
            tvLimitDate.setText(endDate);
        }
    }

    public void showQrError() {
        // Only swaps the image for the error drawable; the view's visibility is left as it was.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    //设置提示与二维码的可见性
    public void setTipAndQrVisible(boolean visible) {

        // INVISIBLE rather than GONE keeps the space these views occupy, so the rest of the poster
        // does not move when they are hidden.
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * showQr decides visibility; with an empty short URL no new bitmap is set.
     */
    public void loadQrCode(String shortUrl, boolean showQr) {
        if (TextUtils.isEmpty(shortUrl)) {
            imgQrShare.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
        } else {
            imgQrShare.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
            // The bitmap is built on the calling thread and replaces whatever image the view held.
            Bitmap bitmap = ImageLoadUtil.createQrBitmap(shortUrl);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns the bound view itself, which is null after unbind.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
