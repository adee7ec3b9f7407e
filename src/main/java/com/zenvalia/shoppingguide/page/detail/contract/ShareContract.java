/*
 * Contract for the poster screen. PosterView receives either a QR link or an error signal.
 * SharePicSource supplies the RxJava call that records a poster and answers with a
 * SaveSharePicResponse.
 */
package com.zenvalia.shoppingguide.page.detail.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Observable;

/**
 * 分享海报
 */
public interface ShareContract {

    interface PosterView extends BaseView {
        void showQrCode(String data);

        void showQrError();
    }

    interface SharePicSource {
        Observable<BaseResult<SaveSharePicResponse>> savePoster(Context context, String id, String goods_id, String imgs, String has_quan, String type);
    }
}
