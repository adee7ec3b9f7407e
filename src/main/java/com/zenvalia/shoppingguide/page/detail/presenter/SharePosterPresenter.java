/*
 * Presenter for poster making. It records the poster through a SharePicSaver source and passes the
 * returned URL to the view as QR data, or signals an error. It also renders a laid-out view into a
 * bitmap.
 */
package com.zenvalia.shoppingguide.page.detail.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.dtk.lib_base.mvp.BasePresenter;
import com.zenvalia.shoppingguide.page.detail.contract.ShareContract;
import com.zenvalia.shoppingguide.page.detail.share.SharePicSaver;
import com.zenvalia.shoppingguide.page.detail.util.ViewImageUtil;

/**
 * 海报制作页：上传海报记录取得二维码链接，生成海报图片
 */
public class SharePosterPresenter extends BasePresenter<ShareContract.PosterView> {

    private final ShareContract.SharePicSource source = new SharePicSaver();

    public void savePosterRecord(Context context, String id, String goodsId, String imgs, String hasQuan, String type) {
        // No schedulers are set here, so the threads are whatever savePoster's Observable uses.
        // The subscription joins the presenter's disposables, and results that arrive after the
        // view detaches are dropped.
        addDisposable(source.savePoster(context, id, goodsId, imgs, hasQuan, type).subscribe(result -> {
            if (isViewAttached()) {
                // A missing data body still goes to showQrCode, as null, rather than to
                // showQrError.
                getView().showQrCode(result.getData() == null ? null : result.getData().getUrl());
            }
        }, throwable -> {
            if (isViewAttached()) {
                getView().showQrError();
            }
        }));
    }

    public Bitmap createPosterBitmap(View view) {
        return ViewImageUtil.convertViewToBitmap(view);
    }
}
