/*
 * Starts GoodsDetailActivity with the goods bean under BaseConstants.KEY_BEAN.
 */
package com.zenvalia.shoppingguide.util.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dtk.lib_base.BaseConstants;
import com.zenvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.zenvalia.shoppingguide.page.detail.GoodsDetailActivity;

/**
 * 打开商品详情页
 */
public class GoodsDetailRouter {

    public static void toGoodsDetail(Context context, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // The bean travels as an intent extra, so for putExtra to compile, its type must be
        // Parcelable or Serializable.
        intent.putExtra(BaseConstants.KEY_BEAN, bean);
        // Outside an Activity, the detail page needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
