/*
 * Builds a share poster from a goods item's pictures and saves it as an image. The goods bean
 * arrives through the intent made by newIntent. handleIntent derives the coupon flag and platform
 * type, then fills the horizontal picture list with up to five pictures, with the first one
 * selected. Each selection change rebuilds picUrls, updates the count indicator and replaces the
 * poster fragment with the layout that matches the number of selected pictures. It then asks the
 * presenter to save a poster record, and the QR result comes back through showQrCode or
 * showQrError. Saving asks for storage permission, renders the poster container to a bitmap off
 * the main thread and writes it as a JPEG.
 */
package com.zenvalia.shoppingguide.page.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.detail.contract.ShareContract;
import com.zenvalia.shoppingguide.page.detail.adapter.GoodsSharePosterMakeTopAdapter;
import com.zenvalia.shoppingguide.page.detail.bean.GoodsSelectedBean;
import com.zenvalia.shoppingguide.page.detail.bean.GoodsShareBean;
import com.zenvalia.shoppingguide.page.detail.presenter.SharePosterPresenter;
import com.zenvalia.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.zenvalia.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.zenvalia.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.zenvalia.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.zenvalia.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.zenvalia.shoppingguide.page.detail.util.ViewImageUtil;
import com.zenvalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.zenvalia.shoppingguide.util.platform.PlatformUtil;
import com.zenvalia.shoppingguide.util.immersive.ImmersiveUtil;
import com.zenvalia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.utinity.PriceUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 描述：商品分享海报制作页
 */

public class GoodsSharePosterMakeActivity extends BaseMvpActivity implements ShareContract.PosterView {

    @Bind(R.id.tv_indicator)
    AppCompatTextView tvIndicator;
    @Bind(R.id.rv_goods_pics)
    RecyclerView rvGoodsPics;
    @Bind(R.id.layout_goods_content)
    FrameLayout layoutGoodsContent;
    @Bind(R.id.layout_bottom_confirm)
    RelativeLayout layoutBottomConfirm;
    @Bind(com.alibaba.alibclinkpartner.R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.image_left_back)
    ImageView imageLeftBack;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    /**
     * 图片列表
     */
    private GoodsSharePosterMakeTopAdapter topAdapter;
    /**
     * Only the fragment matching posterStyle is on screen, but the other fields may still hold
     * earlier instances, so every callback switches on posterStyle before touching one.
     */
    private PosterOneFragment posterOneFragment;
    private PosterTwoFragment posterTwoFragment;
    private PosterThreeFragment posterThreeFragment;
    private PosterFourFragment posterFourFragment;
    private PosterFiveFragment posterFiveFragment;

    /**
     * Set in handleIntent: true when the coupon price parses to more than zero. It is sent as "1"
     * or "0" in the poster record.
     */
    private boolean hasCoupon = false;
    private int originType;
    /**
     * URLs of the currently selected pictures, in the order getSelectedList returns them. The list
     * is rebuilt from the adapter on every refreshPictureList and joined into the poster record.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private GoodsShareBean goodsShareBean;
    /**
     * showPosterFragment sets this to the selected picture count, 1 to 5, and the checkbox and QR
     * callbacks use it to find the current fragment.
     */
    private int posterStyle = 1;//海报样式种类，默认1
    /**
     * False from each new record upload until showQrCode runs. savePictures checks it before
     * saving a poster while the checkbox is ticked.
     */
    private boolean qrCodeReady = false;

    @Override
    protected com.dtk.lib_base.mvp.BasePresenter initPresenter() {
        // The presenter created here is the one getPresenter returns, which uploadPosterRecord and
        // savePosterBitmap cast to SharePosterPresenter.
        return createPresenter();
    }

    @OnClick(R.id.layout_bottom_confirm)
    void savePictures() {
        //确定按钮下的点击区域
        if (!qrCodeReady || !checkbox.isChecked()) {
            if (checkbox.isChecked()) {
                ToastUtil.show("请先获取到二维码后再保存!");
            } else {
                requestStoragePermission();
            }
        } else {
            requestStoragePermission();
        }
    }

    public static Intent newIntent(Context context, GoodsShareBean goodsShareBean) {
        Intent intent = new Intent(context, GoodsSharePosterMakeActivity.class);
        intent.putExtra(com.dtk.lib_base.BaseConstants.KEY_BEAN, goodsShareBean);
        return intent;
    }

    /**
     * A missing intent, a missing extra or a null bean leaves the previous state untouched.
     * Otherwise, a coupon price of "10", for example, sets hasCoupon true, and fillPictures
     * replaces the list. Because fillPictures uses topAdapter, initView must have run before this.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra(com.dtk.lib_base.BaseConstants.KEY_BEAN)) {
                goodsShareBean = (GoodsShareBean) intent.getSerializableExtra(com.dtk.lib_base.BaseConstants.KEY_BEAN);
                if (goodsShareBean != null) {
                    hasCoupon = PriceUtil.toDouble(goodsShareBean.getQuan_price()) > 0;
                    originType = PlatformUtil.getPlatformType(goodsShareBean.getOrigin());
                    fillPictures(goodsShareBean);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this instance is reused for a new intent, the bean is reloaded and the picture list
        // and poster are rebuilt.
        handleIntent(intent);
    }

    @Override
    protected boolean enableDefaultSetting() {
        return false;
    }

    protected SharePosterPresenter createPresenter() {
        return new SharePosterPresenter();
    }

    @Override
    protected void initView() {
        // 初始化toolbar
        imageLeftBack.setImageResource(R.drawable.icon_norm_back_white);
        imageLeftBack.setOnClickListener(v -> finish());
        tvGoodsListTitle.setText("制作拼图海报");
        tvGoodsListTitle.setTextColor(Color.WHITE);
        ImmersiveUtil.setImmersiveTitleBar(this, llTitleBar, true);
        // 初始化图片列表
        topAdapter = new GoodsSharePosterMakeTopAdapter(null);
        rvGoodsPics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGoodsPics.setAdapter(topAdapter);
        // Every selection toggle in the adapter rebuilds picUrls and swaps the poster fragment.
        topAdapter.setOnSelectChangeListener(this::refreshPictureList);
        // 初始化图片列表间距
        SpaceItemDecoration decoration = new SpaceItemDecoration(context, SpaceItemDecoration.TYPE_HORIZONTAL, 7);
        // The spacing decoration is added only when none is present, so running initView again
        // does not widen the gaps.
        if (rvGoodsPics.getItemDecorationCount() == 0) {
            rvGoodsPics.addItemDecoration(decoration);
        }
        // checkBox 监听
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the current style's fragment gets the new visibility. A fragment created
                // later reads checkbox.isChecked() in showPosterFragment, so the state carries
                // over when the style changes.
                switch (posterStyle) {
                    case 1:
                        if (posterOneFragment != null) {
                            posterOneFragment.setTipAndQrVisible(isChecked);
                        }
                        break;
                    case 2:
                        if (posterTwoFragment != null) {
                            posterTwoFragment.updateShowState(isChecked);
                        }
                        break;
                    case 3:
                        if (posterThreeFragment != null) {
                            posterThreeFragment.setTipAndQrVisible(isChecked);
                        }
                        break;
                    case 4:
                        if (posterFourFragment != null) {
                            posterFourFragment.setTipAndQrVisible(isChecked);
                        }
                        break;
                    case 5:
                        if (posterFiveFragment != null) {
                            posterFiveFragment.setQrVisible(isChecked);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_goods_share_poster_make;
    }

    /**
     * 设置图片列表，最多取前5张
     */
    private void fillPictures(GoodsShareBean data) {
        // A null or empty picture list leaves the adapter unchanged. The size is capped at five:
        // eight pictures give five entries with only the first selected, so the indicator starts
        // at 1/5 and a one-picture poster is shown.
        if (data != null && data.getPic_list() != null && data.getPic_list().size() > 0) {
            ArrayList<GoodsSelectedBean> datas = new ArrayList<>();
            int size = data.getPic_list().size() >= 5 ? 5 : data.getPic_list().size();
            for (int i = 0; i < size; i++) {
                GoodsSelectedBean beanSelect = new GoodsSelectedBean();
                beanSelect.setPicUrl(data.getPic_list().get(i));
                beanSelect.setSelected(i == 0);
                datas.add(beanSelect);
            }
            // Calling refreshPictureList right after setNewData makes the first poster appear
            // without waiting for a user selection.
            topAdapter.setNewData(datas);
            topAdapter.notifyDataSetChanged();
            refreshPictureList();
        }
    }

    private void refreshPictureList() {
        ArrayList<GoodsSelectedBean> data = topAdapter.getSelectedList();
        // Cleared first so a refresh never carries over URLs from the previous selection.
        picUrls.clear();
        if (data != null && data.size() > 0) {
            for (GoodsSelectedBean bean : data) {
                picUrls.add(bean.getPicUrl());
            }
        }
        // Shows selected over total: 3 of 5 pictures selected gives "3/5". Locale.CHINESE fixes
        // how the digits are formatted.
        tvIndicator.setText(String.format(Locale.CHINESE, "%d/%d", picUrls.size(), topAdapter.getData().size()));
        // 展示海报
        showPosterFragment(picUrls, goodsShareBean);
    }

    /**
     * 展示海报
     */
    private void showPosterFragment(ArrayList<String> picUrls, GoodsShareBean data) {
        // With no selection, the poster area is hidden and no record upload is made, so
        // qrCodeReady keeps its last value.
        if (picUrls != null && picUrls.size() >= 1) {
            layoutGoodsContent.setVisibility(View.VISIBLE);
            int size = picUrls.size();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The selected count picks the layout: 1 to 5 pictures map to PosterOneFragment
            // through PosterFiveFragment, and replace swaps out whichever poster was shown before
            // in the same container.
            switch (size) {
                case 1:
                    posterStyle = 1;
                    posterOneFragment = PosterOneFragment.newInstance(data, picUrls, checkbox.isChecked());
                    transaction.replace(R.id.layout_goods_content, posterOneFragment, PosterOneFragment.class.getSimpleName());
                    break;
                case 2:
                    posterStyle = 2;
                    posterTwoFragment = PosterTwoFragment.newInstance(data, picUrls, checkbox.isChecked());
                    transaction.replace(R.id.layout_goods_content, posterTwoFragment, PosterTwoFragment.class.getSimpleName());
                    break;
                case 3:
                    posterStyle = 3;
                    posterThreeFragment = PosterThreeFragment.newInstance(data, picUrls, checkbox.isChecked());
                    transaction.replace(R.id.layout_goods_content, posterThreeFragment, PosterThreeFragment.class.getSimpleName());
                    break;
                case 4:
                    posterStyle = 4;
                    posterFourFragment = PosterFourFragment.newInstance(data, picUrls, checkbox.isChecked());
                    transaction.replace(R.id.layout_goods_content, posterFourFragment, PosterFourFragment.class.getSimpleName());
                    break;
                case 5:
                    posterStyle = 5;
                    posterFiveFragment = PosterFiveFragment.newInstance(data, picUrls, checkbox.isChecked());
                    transaction.replace(R.id.layout_goods_content, posterFiveFragment, PosterFiveFragment.class.getSimpleName());
                    break;
                default:
                    break;
            }
            // Every replacement starts a fresh record upload, so each new poster asks for its own
            // QR code.
            transaction.commit();
            uploadPosterRecord();
        } else {
            layoutGoodsContent.setVisibility(View.GONE);
        }
    }

    /**
     * 上传海报记录
     */
    private void uploadPosterRecord() {
        // URLs are joined with commas and no trailing comma, so [a, b, c] becomes "a,b,c".
        // qrCodeReady is reset before the request, so saving with the checkbox ticked waits for
        // the new code. The goods id, coupon flag and origin type travel along as strings.
        if (goodsShareBean != null && picUrls != null && picUrls.size() > 0) {
            StringBuilder urls = new StringBuilder();
            for (int i = 0; i < picUrls.size(); i++) {
                urls.append(picUrls.get(i));
                if (i != picUrls.size() - 1) {
                    urls.append(",");
                }
            }
            qrCodeReady = false;
            ((SharePosterPresenter) getPresenter()).savePosterRecord(getApplicationContext(), goodsShareBean.getId(),
                    goodsShareBean.getGoods_id(), urls.toString(), hasCoupon ? "1" : "0", originType + "");
        }
    }

    @Override
    public void showQrError() {
        // A failed QR load marks the code as not ready, shows the error state in the current
        // poster and turns the QR image into a retry button that calls uploadPosterRecord again.
        qrCodeReady = false;
        // 获取二维码失败，点击二维码重新上传
        switch (posterStyle) {
            case 1:
                if (posterOneFragment != null) {
                    posterOneFragment.showQrError();
                    // Setting the listener again replaces the one an earlier failure set, so repeated
                    // failures do not stack retries.
                    posterOneFragment.getImgQrShare().setOnClickListener(v -> uploadPosterRecord());
                }
                break;
            case 2:
                if (posterTwoFragment != null) {
                    posterTwoFragment.showErrorQr();
                    posterTwoFragment.getImgQrShare().setOnClickListener(v -> uploadPosterRecord());
                }
                break;
            case 3:
                if (posterThreeFragment != null) {
                    posterThreeFragment.showQrError();
                    posterThreeFragment.getImgQrShare().setOnClickListener(v -> uploadPosterRecord());
                }
                break;
            case 4:
                if (posterFourFragment != null) {
                    posterFourFragment.showQrError();
                    posterFourFragment.getImgQrShare().setOnClickListener(v -> uploadPosterRecord());
                }
                break;
            case 5:
                if (posterFiveFragment != null) {
                    posterFiveFragment.showErrorQr();
                    // Style five exposes its QR view through getQrShareView instead of
                    // getImgQrShare.
                    posterFiveFragment.getQrShareView().setOnClickListener(v -> uploadPosterRecord());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示二维码
     */
    @Override
    public void showQrCode(String data) {
        // qrCodeReady becomes true even when data is empty, in which case no fragment is updated.
        qrCodeReady = true;
        if (!TextUtils.isEmpty(data)) {
            // Style four takes the code through loadQrCode and the others through showQrCode; each
            // also receives the current checkbox state.
            switch (posterStyle) {
                case 1:
                    if (posterOneFragment != null) {
                        posterOneFragment.showQrCode(data, checkbox.isChecked());
                    }
                    break;
                case 2:
                    if (posterTwoFragment != null) {
                        posterTwoFragment.showQrCode(data, checkbox.isChecked());
                    }
                    break;
                case 3:
                    if (posterThreeFragment != null) {
                        posterThreeFragment.showQrCode(data, checkbox.isChecked());
                    }
                    break;
                case 4:
                    if (posterFourFragment != null) {
                        posterFourFragment.loadQrCode(data, checkbox.isChecked());
                    }
                    break;
                case 5:
                    if (posterFiveFragment != null) {
                        posterFiveFragment.showQrCode(data, checkbox.isChecked());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取存储权限
     */
    private void requestStoragePermission() {
        // RxPermissions asks for read and write together and emits one boolean, which is true only
        // when both are granted. The subscription is registered with addDisposable.
        addDisposable(new RxPermissions(GoodsSharePosterMakeActivity.this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        //已获取存储权限(读写)
                        //存储海报
                        savePosterBitmap();
                    } else {
                        ToastUtil.show("请授权存储权限");
                    }
                }));
    }

    /**
     * 保存海报
     */
    private void savePosterBitmap() {
        // The presenter builds the bitmap from layoutGoodsContent on an io thread, and the result
        // is handed to the main thread for saving.
        addDisposable(Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                Bitmap posterBitmap = ((SharePosterPresenter) getPresenter()).createPosterBitmap(layoutGoodsContent);
                e.onNext(posterBitmap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // The file is saved at quality 100 under a name ending in the current time
                        // in milliseconds, so saves made at different moments do not overwrite
                        // each other.
                        ViewImageUtil.saveBitmap(GoodsSharePosterMakeActivity.this,
                                bitmap, 100, "dtk_share_" + System.currentTimeMillis() + ".jpg");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 生成海报失败时不做处理
                    }
                }));
    }


}
