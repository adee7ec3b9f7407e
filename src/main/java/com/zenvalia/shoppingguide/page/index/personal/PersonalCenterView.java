/*
 * Lists what a caller can get from the personal-center screen: the host Activity, the Fragment
 * itself, and direct references to its sign-in, points, earnings, order, collect, footprint,
 * activity and tool-grid widgets. It hands out widgets rather than data setters, so any filling or
 * showing of them happens on the caller's side.
 */
package com.zenvalia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvalia.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface PersonalCenterView {
    Activity getHostActivity();

    Fragment asFragment();

    /**
     * In IndexPersonalCenterFragment, these widget getters return null once its view has been
     * destroyed.
     */
    ImageView getUserLogo();

    TextView getLoginRegisterText();

    RelativeLayout getSignBase();

    TextView getSignRemindText();

    LinearLayout getSignInLayout();

    LinearLayout getNotSignRemindLayout();

    TextView getNotSignRemindText();

    LinearLayout getPointInfoBase();

    LinearLayout getPointRulesLayout();

    TextView getPointNumText();

    LinearLayout getPointWithdrawLayout();

    LinearLayout getStoreLayout();

    TextView getEstimateLastMonthText();

    TextView getEstimateThisMonthText();

    LinearLayout getGoodsStatusLayout();

    LinearLayout getMyOrderLayout();

    LinearLayout getCollectLayout();

    LinearLayout getFootprintLayout();

    LinearLayout getConfigActBase();

    SuperDraweeView getConfigActImage();

    LinearLayout getSkeletonRoot();

    LinearLayout getTkToolsBase();

    MyGridView getTkToolsGrid();

    LinearLayout getActivityBase();

    MyGridView getActivityGrid();

    LinearLayout getToolsBase();

    MyGridView getToolsGrid();
}
