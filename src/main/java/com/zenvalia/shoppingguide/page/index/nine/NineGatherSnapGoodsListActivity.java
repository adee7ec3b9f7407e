/*
 * Screen that shows a titled goods list with pull-to-refresh and hands the list work to a
 * GatherSnapPresenter. BaseActivity hooks create the presenter, read the tag and title from the
 * launching intent, wire the back and network-settings clicks, and trigger the first load. The
 * presenter then reaches the views through the GatherSnapView getters. A pull-down calls
 * requestData with a different code than the first load.
 */
package com.zenvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.index.nine.presenter.GatherSnapPresenter;
import com.zenvalia.shoppingguide.page.index.nine.presenter.GatherSnapPresenterContract;
import com.zenvalia.shoppingguide.ui.activity.base.BaseActivity;
import com.zenvalia.shoppingguide.util.net.NetSettingUtil;
import com.zenvalia.shoppingguide.util.immersive.ImmersiveUtil;

public class NineGatherSnapGoodsListActivity extends BaseActivity implements OnRefreshListener, GatherSnapView {

	@Bind(R.id.swipe_target)
	RecyclerView recyclerGoodsList;
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout mSwipeToLoadLayout;
	@Bind(R.id.tv_goods_list_title)
	TextView tvGoodsListTitle;
	@Bind(R.id.linear_left_back)
	LinearLayout linearLeftBack;
	@Bind(R.id.relative_float_btn)
	RelativeLayout relativeFloatBtn;//悬浮按钮
	@Bind(R.id.linear_float_btn_num)
	LinearLayout linearFloatBtnNum;
	@Bind(R.id.tv_float_btn_num_current)
	TextView tvFloatBtnNumCurrent;
	@Bind(R.id.tv_float_btn_num_total)
	TextView tvFloatBtnNumTotal;
	@Bind(R.id.linear_float_btn_to_top)
	LinearLayout linearFloatBtnToTop;
	@Bind(R.id.linear_net_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button btnErrorReload;
	@Bind(R.id.linear_loading)
	LinearLayout linearLoading;
	@Bind(R.id.custom_dialog_progress_message)
	TextView tvLoadingMessage;
	@Bind(R.id.ll_title_bar)
	LinearLayout ll_title_bar;

	/**
	 * Created in initPresenter. loadInitialData and onRefresh both dereference it, so that hook
	 * must have run first.
	 */
	private GatherSnapPresenterContract presenter;
	/**
	 * Placeholder until initView replaces it with the intent_title extra, which is null if that
	 * extra is absent.
	 */
	private String title="Title";


	/**
	 * Tapping the go-to-settings text in the error panel passes this activity to
	 * NetSettingUtil.openNetSetting.
	 */
	public void initNetErrorClick() {
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetSettingUtil.openNetSetting(NineGatherSnapGoodsListActivity.this);
			}
		});

	}

	@Override
	public void initPresenter() {
		presenter = new GatherSnapPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTagFromIntent() {
		// String concatenation turns a missing intent_tag extra into "_null", so pageTag always
		// starts with an underscore.
		pageTag = "_" + intent.getStringExtra("intent_tag");
	}

	@Override
	protected void loadInitialData() {
		// Once the list already has an adapter, this check stops a second call from repeating the
		// list setup and the first request.
		if (recyclerGoodsList.getAdapter() == null) {
			presenter.initList();
			presenter.requestData(70002);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_nine_gather_goods_list;
	}

	@Override
	public void initView(Bundle savedInstanceState) {

		title = intent.getStringExtra("intent_title");
		mSwipeToLoadLayout.setOnRefreshListener(this);
		// The back row reports to this activity's onClick, which finishes the screen.
		linearLeftBack.setOnClickListener(this);
		tvGoodsListTitle.setText(title);
		ImmersiveUtil.setImmersiveTitleBar(this, ll_title_bar, true);
		initNetErrorClick();
	}

	@Override
	public void onClick(View v) {
		// Only the back row is handled. Any other id falls through the switch and does nothing.
		switch (v.getId()) {
			case R.id.linear_left_back:
				finish();
				break;
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * These getters return the bound fields as they stand, so they yield null before binding or
	 * after the binder's unbind.
	 */
	@Override
	public RecyclerView getRecyclerView() {
		return recyclerGoodsList;
	}

	@Override
	public SwipeToLoadLayout getSwipeLayout() {
		return mSwipeToLoadLayout;
	}

	@Override
	public RelativeLayout getFloatButtonLayout() {
		return relativeFloatBtn;
	}

	@Override
	public LinearLayout getFloatNumLayout() {
		return linearFloatBtnNum;
	}

	@Override
	public TextView getFloatCurrentView() {
		return tvFloatBtnNumCurrent;
	}

	@Override
	public TextView getFloatTotalView() {
		return tvFloatBtnNumTotal;
	}

	@Override
	public LinearLayout getFloatToTopLayout() {
		return linearFloatBtnToTop;
	}

	@Override
	public LinearLayout getErrorLayout() {
		return linearErrorReload;
	}

	@Override
	public Button getErrorButton() {
		return btnErrorReload;
	}

	@Override
	public LinearLayout getLoadingLayout() {
		return linearLoading;
	}

	@Override
	public TextView getLoadingMessageView() {
		return tvLoadingMessage;
	}

	/**
	 * SwipeToLoadLayout calls this on pull-down because initView registered this activity as its
	 * refresh listener. The code passed here differs from the 70002 used for the first load.
	 */
	@Override
	public void onRefresh() {
		presenter.requestData(70001);
	}
}
