/*
 * Hosts a screen with a tab indicator over a pager, plus loading and network-error panels, and
 * hands the data work to IndexDdqPresenterImpl through the IndexDdqNewView getters. initView
 * inflates the layout and stores the floating buttons, the coordinator and the app bar in static
 * fields, so that IndexDdqNewListFragment pages can reach them. initViewData, which depends on
 * those views, records app-bar offsets and marks the view ready. lazyLoad asks the presenter for
 * data only when the fragment is visible and prepared and the pager has no adapter yet.
 * onDestroyView clears the statics and the bound fields.
 */
package com.zenvalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.zenvalia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zenvalia.shoppingguide.ui.widget.HackyViewPager;
import com.zenvalia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.zenvalia.shoppingguide.util.common.LogUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;

/**
 * 功能描述：新疯抢界面
 */
public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqNewView {

    /**
     * Bound by IndexDdqNewFragment$$ViewBinder and nulled by ButterKnife.unbind in onDestroyView;
     * the getters below pass them to the presenter.
     */
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;


    /**
     * Static so list pages can reach the host's coordinator without holding the fragment; returns
     * null before initView and after onDestroyView.
     */
    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Returns the child manager, so fragments managed through it are nested in this fragment and
     * follow its lifecycle.
     */
    @Override
    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static AppBarLayout appBarLayout;

    private static RelativeLayout relativeFloatBtn;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    private static LinearLayout linearFloatBtnNum;//数字，滚动到哪一页
    private static LinearLayout linearFloatBtnToTop;//置顶
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    /**
     * Latest AppBarLayout offset written by the listener in initViewData: 0 when fully expanded
     * and negative while collapsed. List pages read it to decide whether a downward drag should
     * expand the bar.
     */
    public static int verticalOffset = 0;

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }
    @Override
    public Button getBtnErrorReload(){
        return btnErrorReload;
    }
    /**
     * Presenter层
     */
    private IndexDdqPresenter presenter;

    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        // These views are found by hand rather than bound, and are kept in statics that the list
        // pages read through the static getters.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initViewData() {
        // Needs initView to have run first, because appBarLayout is assigned there.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
            }
        });
        // isPrepared is set before the call so that lazyLoad can load now if the fragment is
        // already visible; otherwise the load waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its IndexDdqNewView and reaches the views through
        // its getters.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Records a page view, with an empty page name, each time the fragment becomes visible.
        PageTrackUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void lazyLoad() {
        // Both flags are needed: visible without prepared means the views are not yet set up, and
        // prepared without visible means the page is off screen.
        if (isVisibleToUser && isPrepared) {

            try {
                if (viewpager.getAdapter() == null) {
                    if (viewpager != null) {

                        presenter.loadData();
                    }
                }
            } catch (Exception e) {
                // A failure while starting the load is logged and not rethrown.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing the statics drops the references to this view hierarchy; from here on the list
        // pages' static getters return null.
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other key; the event argument is not
     * read.
     */
    public static boolean isNotBackKey(int keycode, KeyEvent event) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return true;
        }
    }
}
