/*
 * One tab page of a tabbed goods list, built from a tab bean, its position and a statistics route.
 * It shows that tab's goods through a NewListPresenter and reports page views when first shown.
 * Loading is lazy: initView marks the page prepared, and lazyLoad sets up the list only when the
 * page is both visible and prepared and the list has no adapter. The floating counter and
 * back-to-top views come from IndexNineNewFragment's static getters, so all tab pages share them.
 */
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
import com.zenvalia.shoppingguide.util.net.NetSettingUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;

public class NineNewListFragment extends BaseFragment implements com.bigkoo.convenientbanner.listener.OnItemClickListener,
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
	/**
	 * This field is static, so all instances share one value. It is 1 after any instance resumes
	 * and 0 after any instance pauses.
	 */
	public static int visibleState = 0;
	/**
	 * Starts as an empty bean so getTabBean has an object even before createRootView reads the
	 * real one from the arguments.
	 */
	private NineNewTabBean tabBean = new NineNewTabBean();
	private String title;
	private int tabId;
	private int pageIndex;
	private String statKey;

	/**
	 * putSerializable stores the position as a boxed Integer and statKey as a String, which is why
	 * getInt and getString can read them back later.
	 */
	public static NineNewListFragment newInstance(NineNewTabBean tab, int position, String statKey) {
		Bundle args = new Bundle();
		args.putSerializable("page_obj", tab);
		args.putSerializable("page_index", position);
		args.putSerializable("page_from_stat", statKey);
		NineNewListFragment fragment = new NineNewListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	public void loadData() {
		// This builds a fresh NewListPresenter instead of using the presenter field, and it
		// requests with code 70001.
		new NewListPresenter(this).requestData(70001);
	}

	public void initNetErrorClick() {
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetSettingUtil.openNetSetting(getActivity());
			}
		});

	}

	@Override
	protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_index_nine_new_list, container, false);
		tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
		title = tabBean.getTitle();
		tabId = tabBean.getId();
		pageIndex = getArguments().getInt("page_index");
		// The route receives the one-based position as text, so the tab at position 0 contributes
		// "1".
		statKey = StatTracker.buildRoute(false, getArguments().getString("page_from_stat"), pageIndex + 1 + "");
	}

	@Override
	protected void initView() {
		// isPrepared must be set before lazyLoad, whose guard needs it. If the page is already
		// visible, this starts the first load at once.
		isPrepared = true;
		lazyLoad();
		initNetErrorClick();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				  Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Fields are bound to the view returned by the base class, so they stay null until
		// super.onCreateView has returned.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        /*解除绑定*/
		ButterKnife.unbind(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		visibleState = 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		visibleState = 1;
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		if (isFirstLoad) {
			// If onVisible runs before createRootView has filled these fields, the same values are
			// read straight from the arguments so tracking still gets the tab's title.
			if (title == null) {//标题尚未初始化时
				tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
				title = tabBean.getTitle();
				tabId = tabBean.getId();
				pageIndex = getArguments().getInt("page_index");
				statKey = StatTracker.buildRoute(false, getArguments().getString("page_from_stat"), pageIndex + 1 + "");
			}
			// Appending an empty string turns a null title into the text "null" instead of passing
			// null on. The detail call sends index 2 as "3".
			PageTrackUtil.trackPage(getContext(), title + "");
			PageTrackUtil.trackPageDetail(getContext(), (pageIndex + 1) + "", "", title, tabId + "");
		}
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
	}

	@Override
	protected void lazyLoad() {
		if (isVisibleToUser && isPrepared) {//fragment创建才可调
			// The page counter is reset to 1 on every pass through the guard, even when the
			// adapter check then skips loading.
			presenter.setCurrentPage(1);
			// A host activity is also required, so a page that is visible before it has a host
			// skips the first request.
			if (recyclerGoodsList.getAdapter() == null && hostActivity != null) {
				presenter.initList();
				presenter.requestData(70004);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onItemClick(int position) {

	}

	@Override
	public void initPresenter() {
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
	public RelativeLayout getFloatButtonLayout() {
		return IndexNineNewFragment.getRelativeFloatBtn();
	}

	@Override
	public LinearLayout getFloatNumLayout() {
		return IndexNineNewFragment.getLinearFloatBtnNum();
	}

	@Override
	public LinearLayout getFloatToTopLayout() {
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
