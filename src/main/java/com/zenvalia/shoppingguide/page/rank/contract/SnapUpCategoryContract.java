/*
 * Declares the category screen's view and API roles. The view receives the snap-up categories as a
 * list, and the API fetches them as an RxJava Observable of a BaseResult wrapping that list.
 */
package com.zenvalia.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface SnapUpCategoryContract {

    interface CategoryView extends BaseView {
        void showCategories(List<SnapUpCategoryEntityPhp> categories);
    }

    interface CategoryApi {
        Observable<BaseResult<List<SnapUpCategoryEntityPhp>>> request(Context context);
    }
}
