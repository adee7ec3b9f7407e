/*
 * Shows the personal-center page and hands its widgets to a presenter. initView inflates the
 * layout and gives two top views the status-bar height. onCreateView then binds the annotated
 * fields from the view the base class returns, and onDestroyView clears them. initViewData wires
 * the settings click, starts the presenter made in initPresenter and attaches a scroll listener
 * that passes offsets to ScrollAlphaHelper for the top view and the title bar. Each time the page
 * becomes visible, the presenter refreshes and a page view is tracked; the getters implement
 * PersonalCenterView by returning the bound fields.
 */
package com.zenvalia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.index.personal.presenter.IndexPersonalCenterPresenter;
import com.zenvalia.shoppingguide.page.index.personal.presenter.IndexPersonalCenterPresenterImpl;
import com.zenvalia.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zenvalia.shoppingguide.ui.widget.MyGridView;
import com.zenvalia.shoppingguide.ui.widget.NotifyingScrollView;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;
import com.zenvalia.shoppingguide.util.ScrollAlphaHelper;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, PersonalCenterView {
    /**
     * Created only in initPresenter, with this fragment as its view. initViewData dereferences it
     * without a check, while onVisible checks for null first.
     */
    private IndexPersonalCenterPresenter presenter;

    /**
     * Returns true for every key code except KEYCODE_BACK, and event is ignored. For example,
     * KEYCODE_MENU gives true and KEYCODE_BACK gives false.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Stores tag in the arguments under the key "tag". The arguments are set before the fragment
     * is returned, so they are kept when the framework recreates it.
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The bound fields are package-private so the binder in this package can assign them. They are
     * null until onCreateView binds them and null again after onDestroyView.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;

    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;//签到基布局
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;//签到提醒
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;//未签到提醒布局
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;//未签到提醒
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;//签到

    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;//积分信息
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;//积分规则
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;//积分数量
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;//提现
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;//积分商城
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;// 预估收益(本月)
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;//预估收益(上月)

    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;

    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;// 配置活动
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;

    @Bind(R.id.skeleton_root)
    LinearLayout skeleton_root;//骨架屏容器
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base; // 淘客工具基布局
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools; // 淘客工具
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base; // 活动基布局
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity; // 活动
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base; // 工具基布局
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools; // 工具

    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    View topBase, topBaseSecond;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited and receives the inflated page. Passing container with
        // attachToRoot false lets the parent supply layout params without adding the view yet.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        topBase = rootView.findViewById(R.id.index_personal_top_base);
        topBaseSecond = rootView.findViewById(R.id.index_personal_top_base1);
        setTopBaseHeight(statusBarHeight);
    }

    private void setTopBaseHeight(int statusBarHeight) {
        // One LayoutParams object is given to both views, so they get the same size, and a later
        // change to its fields would affect both. These values replace whatever the layout
        // declared: with a status-bar height of 60 px, each view becomes match_parent wide and 60
        // px tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = statusBarHeight;
        topBase.setLayoutParams(layoutParams);
        topBaseSecond.setLayoutParams(layoutParams);
    }

    @Override
    protected void initViewData() {
        // Only the settings row gets this listener here, which is why onClick handles a single id.
        linear_personal_to_setting.setOnClickListener(this);
        // presenter must already exist from initPresenter; otherwise this call throws
        // NullPointerException.
        presenter.init();
        bindScrollListener();
        // isPrepared has to be set before lazyLoad, because its guard returns at once while
        // isPrepared is false.
        isPrepared = true;
        lazyLoad();
    }

    private void bindScrollListener() {
        //滚动时更新顶部视图
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Both views get the same new and previous vertical offsets, t and oldt; the
                // horizontal values l and oldl are not used.
                ScrollAlphaHelper.updateOnScroll(getContext(), t, oldt, topBase);
                ScrollAlphaHelper.updateOnScroll(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new IndexPersonalCenterPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // super.onVisible runs first. The refresh and page tracking happen only when
        // isVisibleToUser is true, and again on every such call.
        if (isVisibleToUser) {
            // The null check skips the refresh while no presenter exists, but page tracking still
            // runs.
            if (presenter != null) {
                presenter.refresh();
                presenter.refreshExtras();
            }
            PageTrackUtil.trackPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {
        // The body runs at most once. Before initViewData sets isPrepared, or after isLoaded
        // becomes true, the method returns at once.
        if (isLoaded || !isPrepared) {
            return;
        }
        try {
            isLoaded = true;
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is the binding source, so it must contain every id
        // the binder looks up or ButterKnife.bind throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every @Bind field, so the getters return null until the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall to default and are ignored.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSetting();
                break;
            default:
                break;
        }
    }

    /**
     * 个人中心设置界面
     */
    private void openSetting() {
        // getActivity() is dereferenced here, so this must only run while the fragment is
        // attached.
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public Activity getHostActivity() {
        // Returns the inherited hostActivity field rather than calling getActivity().
        return hostActivity;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    /**
     * This and the following getters return the bound fields as they stand, with no lookup or null
     * check, so callers get null outside the onCreateView to onDestroyView window.
     */
    @Override
    public ImageView getUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoBase() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getConfigActBase() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public LinearLayout getTkToolsBase() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityBase() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsBase() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

}
