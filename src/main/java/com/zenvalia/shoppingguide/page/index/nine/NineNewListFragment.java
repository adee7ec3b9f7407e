package com.zenvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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
import com.zenvalia.shoppingguide.page.index.nine.presenter.NewListPresenter;
import com.zenvalia.shoppingguide.page.index.nine.presenter.NewListPresenterContract;
import com.zenvalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.zenvalia.shoppingguide.util.network.NetSettingUtil;
import com.zenvalia.shoppingguide.util.stat.PageTrackUtil;
import com.zenvalia.shoppingguide.util.stat.track.source.StatTracker;

public class NineNewListFragment extends BaseFragment implements com.bigkoo.convenientbanner.listener.a_2,
		NineNewListView {

	@Bind(R.id.swipe_target)
	BetterRecyclerView recyclerGoodsList;

	@Bind(R.id.scroll_load_status_base)
	NestedScrollView scrollLoadStatusBase;

	@Bind(R.id.linear_net_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button btnErrorReload;
	@Bind(R.id.linear_loading)
	LinearLayout linearLoading;

	@Bind(R.id.relative_empty_base)
	RelativeLayout relativeEmptyBase;

	private NewListPresenterContract presenter;
	public static int visibleState = 0;
	private NineNewTabBean tabBean = new NineNewTabBean();
	private String title;
	private int tabId;
	private int pageIndex;
	private String statKey;

	public static NineNewListFragment newInstance(NineNewTabBean tab, int position, String statKey) {
		Bundle args = new Bundle();
		args.putSerializable("page_obj", tab);
		args.putSerializable("page_index", position);
		args.putSerializable("page_from_stat", statKey);
		NineNewListFragment fragment = new NineNewListFragment();
		fragment.g(args);
		return fragment;
	}

	@Override
	public void a(Context context) {
		super.a(context);
	}

	public void loadData() {
		new NewListPresenter(this).requestData(70001);
	}

	public void initNetErrorClick() {
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetSettingUtil.openNetSetting(p());
			}
		});

	}

	@Override
	protected void initViewAndArgs(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_index_nine_new_list, container, false);
		tabBean = (NineNewTabBean) T_().getSerializable("page_obj");
		title = tabBean.getTitle();
		tabId = tabBean.getId();
		pageIndex = T_().getInt("page_index");
		statKey = StatTracker.buildStatKey(false, T_().getString("page_from_stat"), pageIndex + 1 + "");
	}

	@Override
	protected void onLazyInit() {
		isPrepared = true;
		lazyLoad();
		initNetErrorClick();
	}

	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
				  Bundle savedInstanceState) {
		View view = super.a(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void i() {
		super.i();
        /*解除绑定*/
		ButterKnife.unbind(this);
	}

	@Override
	public void C_() {
		super.C_();
		visibleState = 0;
	}

	@Override
	public void B_() {
		super.B_();
		visibleState = 1;
	}

	@Override
	protected void trackPageView() {
		super.trackPageView();
		if (isViewShown == true) {
			if (title == null) {//标题尚未初始化时
				tabBean = (NineNewTabBean) T_().getSerializable("page_obj");
				title = tabBean.getTitle();
				tabId = tabBean.getId();
				pageIndex = T_().getInt("page_index");
				statKey = StatTracker.buildStatKey(false, T_().getString("page_from_stat"), pageIndex + 1 + "");
			}
			PageTrackUtil.trackPage(aA_(), title + "");
			PageTrackUtil.trackTab(aA_(), (pageIndex + 1) + "", "", title, tabId + "");
		}
	}

	@Override
	protected void onFragmentShow() {
		super.onFragmentShow();
		if (isViewShown) {
		}
	}

	@Override
	protected void lazyLoad() {
		if (isVisibleToUser && isPrepared) {//fragment创建才可调
			presenter.setCurrentPage(1);
			if (recyclerGoodsList.getAdapter() == null && hostActivity != null) {
				presenter.initList();
				presenter.requestData(70004);
			}
		}
	}

	@Override
	public void handleIntent(Intent intent) {

	}

	@Override
	public void a(int position) {

	}

	@Override
	public void createPresenter() {
		presenter = new NewListPresenter(this);
	}

	@Override
	public Activity getHostActivity() {
		return hostActivity;
	}

	@Override
	public BetterRecyclerView getRecyclerView() {
		return recyclerGoodsList;
	}

	@Override
	public NineNewTabBean getTabBean() {
		return tabBean;
	}

	@Override
	public String getStatKey() {
		return statKey;
	}

	@Override
	public RelativeLayout getEmptyLayout() {
		return IndexNineNewFragment.getRelativeFloatBtn();
	}

	@Override
	public LinearLayout getHeaderLayout() {
		return IndexNineNewFragment.getLinearFloatBtnNum();
	}

	@Override
	public LinearLayout getFooterLayout() {
		return IndexNineNewFragment.getLinearFloatBtnToTop();
	}

	@Override
	public NestedScrollView getScrollView() {
		return scrollLoadStatusBase;
	}

	@Override
	public LinearLayout getErrorLayout() {
		return linearErrorReload;
	}

	@Override
	public LinearLayout getLoadingLayout() {
		return linearLoading;
	}

	@Override
	public Button getErrorButton() {
		return btnErrorReload;
	}
}
