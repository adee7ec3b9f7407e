/*
 * Favorites tab shown inside a parent screen. It inflates its own layout, pads the top by the
 * status bar height, and lets a FavoritePresenterImpl drive its widgets through the FavoriteView
 * getters, which return the fields ButterKnife binds. initPresenter must have created the
 * presenter before initViewData, which calls init and then updateView with 70002. Each time the
 * tab becomes visible, and on each pull-to-refresh, updateView is called with 70001. On the first
 * visible pass, a user who is not logged in is also sent to UserLoginActivity. Widget fields hold
 * views only between the bind in onCreateView and the unbind in onDestroyView.
 */
package com.zenvalia.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.favorite.FavoriteView;
import com.zenvalia.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.zenvalia.shoppingguide.page.favorite.presenter.FavoritePresenterImpl;
import com.zenvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zenvalia.shoppingguide.util.common.LogUtil;
import com.zenvalia.shoppingguide.util.common.LoginUtil;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 说明：收藏
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, FavoriteView {
    // 顶部留出来的需要渲染的view
    private LinearLayout topBaseLayout;

    /**
     * Fragment所需参数
     */
    private String title = "Title";
    /**
     * Guards checkLogin so the login check, and any redirect, happens at most once per fragment
     * instance, whether the user was logged in or not.
     */
    private boolean loginChecked = false;

    /**
     * 非控件
     */
    protected CompositeDisposable disposables;

    /**
     * 控件
     **/
    //ToolBar标题
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    //返回布局
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    //收藏失效单品头部
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;

    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;

    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    //收藏全部单品头部
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    //收藏删除布局
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    //商品列表控件
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    //加载更多外围布局
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    //浮动按钮布局
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    /**
     * 页面网络请求状态布局
     */
    //网络加载异常布局
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    //正在加载提示布局
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;


    private FavoritePresenter presenter;

    //未登录
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;


    /**
     * 方法
     **/
    public static IndexCollectFragment newInstance(String title) {
        // The title is stored in the arguments bundle under the key tag.
        Bundle args = new Bundle();
        args.putString("tag", title);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 主view初始化
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);

        // A fresh CompositeDisposable is created each time the view is built.
        disposables = new CompositeDisposable();
        // 顶部留出来的需要渲染的view
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        // 顶部高度
        int baseHeight = StatusBarUtil.getStatusBarHeight();
        // Top padding equals the status bar height and keeps the top area's content below the
        // status bar. For example, a 72-pixel status bar gives 72 pixels of padding above the
        // first child.
        topBaseLayout.setPadding(0, baseHeight, 0, 0);
    }

    @Override
    protected void initViewData() {
        // Marks the view as prepared, which is one half of the check in lazyLoad.
        isPrepared = true;
        // Pull-to-refresh on the swipe layout is routed to onRefresh below.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // 标题
        title = "";
        // The title was just cleared, so the toolbar shows empty text.
        tvGoodsListTitle.setText(title);
        // presenter is null unless initPresenter ran first. init is called before the first
        // updateView, and 70002 is passed only here, at setup.
        presenter.init();
        presenter.updateView(70002);
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its FavoriteView, which gives it every getter below.
        presenter = new FavoritePresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // isVisibleToUser comes from the base fragment. The update, login check and page tracking
        // run only when the tab is actually shown.
        if (isVisibleToUser) {
            // 显示出来
            presenter.updateView(70001);//根据状态更新相应的视图
            LogUtil.info("IndexPersonalFragment-onVisible->");
            // The login check comes after the view update, so the view state is refreshed even
            // when the login screen is then opened on top.
            checkLogin();

            //页面统计初始化
            PageTrackUtil.trackPage(getContext(), "");
        }
    }

    //权限判断,弹出登录界面
    private void checkLogin() {
        // Only the first call does anything. Both branches set loginChecked, so coming back from
        // the login screen without logging in does not open it again on this instance.
        if (!loginChecked) {
            //未登录
            if (!LoginUtil.isLogin(getContext())) {
                // Started from the host activity, so getActivity must return non-null, which holds
                // while the fragment is attached.
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only logs; no view state changes when the tab is hidden.
        if (isVisibleToUser) {
            // 不可见
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            // 可见
        }
        // Logs on every resume, whether or not the tab is visible.
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }


    @Override
    protected void lazyLoad() {
        // 标识为:view已初始化&&view已渲染
        if (isLoaded && isPrepared) {
            // This block runs only when isLoaded is already true, and it then sets isLoaded to
            // true again, so it changes no state. initViewData sets isPrepared just before calling
            // here.
            try {
                // 标识view已经完成视图的初始化和渲染
                isLoaded = true;//标识
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view. The bound fields stay null until the bind on the next
        // line fills them from that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 将布局文件与该类绑定起来
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls every bound field, so presenter calls to the
        // getters return null from then on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is detached.
        return getActivity();
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        // Each FavoriteView getter returns its bound field directly. The value is null before
        // onCreateView binds and after onDestroyView unbinds.
        return linear_collect_manage;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        // The list is handed out as it is, so whatever the presenter sets on it stays attached
        // until the view is destroyed.
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
    public void onRefresh() {
        // Uses the same update code as onVisible, so a manual refresh and a return to the tab take
        // one path through the presenter.
        presenter.updateView(70001);//根据状态更新相应的视图
    }
}
