/*
 * Shows a home column as a web page: an ExtendedWebView inside a SwipeToLoadLayout, with loading
 * and network error layouts. initPresenter creates a HomeWebColumnPresenter held through the
 * ColumnPresenter type. initView reads the column parameter, wires refresh, calls presenter.init,
 * marks the page prepared and calls lazyLoad. lazyLoad hides IndexHomeNewFragment's floating views
 * and loads only the first time, while pull-to-refresh always reloads. The HomeWebColumnView
 * getters give the presenter the web view, layouts and parameter it works on.
 */
package com.zenvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.index.home.presenter.ColumnPresenter;
import com.zenvalia.shoppingguide.page.index.home.presenter.HomeWebColumnPresenter;
import com.zenvalia.shoppingguide.page.index.home.view.ExtendedWebView;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenvalia.shoppingguide.util.net.NetSettingUtil;

/**
 * 首页分类 网页版
 */

public class HomeWebColumnFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener,
        HomeWebColumnView {

    /**
     * Column parameter taken from the arguments. It stays null if reading the arguments throws in
     * initView.
     */
    String pageParam;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * Declared as ColumnPresenter, so only that interface's methods are called on it here.
     */
    private ColumnPresenter presenter;
    /**
     * Set after the first load in lazyLoad so that later visible passes do not reload. onRefresh
     * ignores it.
     */
    private boolean isRequested = false;

    public static HomeWebColumnFragment newInstance(String page_name, String pageParam, int pageIndex) {
        Bundle bundle = new Bundle();
        // Prefixing "" turns a null name or parameter into the four-letter text "null" instead of
        // storing null.
        bundle.putString("page_name", "" + page_name);
        bundle.putString("PAGE_STR_PARAM1", "" + pageParam);
        bundle.putInt("page_index", pageIndex);

        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 动态设置显示网络错误监听
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            //isVisibleToUser 该页面是否可见 ；isPrepared 页面是否初始化完成
            try {
                // Any exception from these calls is swallowed, so the first load below still runs.
                IndexHomeNewFragment.getDragFloatView().setVisibility(View.GONE);
                IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
            } catch (Exception e) {
            }

            // 首次加载时 加载
            if (!isRequested) {
                // isRequested is set only after loadData returns. An exception from loadData
                // leaves the flag false, so the next visible pass retries.
                presenter.loadData();
                isRequested = true;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initView() {
        try {
            // A failure here, such as null arguments, is swallowed and leaves pageParam null.
            pageParam = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {
        }

        mSwipeToLoadLayout.setOnRefreshListener(this);

        // presenter.init is called before lazyLoad, which may already call loadData on this pass.
        presenter.init();
        // INVISIBLE hides the back button but keeps its space in the layout, unlike GONE.
        linear_left_back.setVisibility(View.INVISIBLE);

        // 页面初始化完成 控制页面数据加载请求
        isPrepared = true;
        lazyLoad();

        // 网络错误页面重新点击 网络监听
        setNetErrorListener();
    }

    @Override
    public void initPresenter() {
        presenter = new HomeWebColumnPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * 刷新事件
     */
    @Override
    public void onRefresh() {
        // 刷新加载数据
        presenter.loadData();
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
    public Activity getCurrentActivity() {
        return hostActivity;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getPageParam() {
        return pageParam;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are filled from the superclass's view through
        // HomeWebColumnFragment$$ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone, so later callbacks must not touch them.
        ButterKnife.unbind(this);
    }

}
