/*
 * Declares the roles for one category's list. SnapUpListFragment implements ListView and receives
 * the data through showList. ListApi requests the data for a page id, as an RxJava Observable of a
 * BaseResult.
 */
package com.zenvalia.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Observable;

public interface SnapUpListContract {
    interface ListView extends BaseView {
        void showList(SnapUpListItemEntityPhp snapUpListItemEntity);
    }

    interface ListApi {
        Observable<BaseResult<SnapUpListItemEntityPhp>> request(Context context, String pageId);
    }
}
