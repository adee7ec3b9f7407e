/*
 * Hosts the daily half-fare page. initView binds the views, keeps the top-bar views in static
 * fields that the pages reach through static getters, and loads the rounds. Each successful load
 * builds one HalfFareNewGoodsListFragment per round and opens the pager on the round whose status
 * is STATUS_CURRENT. A failure shows the error layout, and its reload button repeats the request.
 * The HalfFareHostView getters hand the pages the same views.
 */
package com.zenvalia.shoppingguide.page.mrbj;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_net.params.ParamsBuilder;
import com.zenvalia.shoppingguide.model.RushBuyRoundBean;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.ui.activity.base.BaseFgActivity;
import com.zenvalia.shoppingguide.ui.adapter.TitledFragmentPagerAdapter;
import com.zenvalia.shoppingguide.ui.widget.HackyViewPager;
import com.zenvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 每日半价：场次标签和每场一页的商品列表；顶部栏由各页共用
 */
public class HalfFareNewActivity extends BaseFgActivity implements HalfFareHostView {

    /**
     * Static so list pages can reach the shared top bar without a host reference; each initView
     * overwrites them, and they are null before the first one.
     */
    private static RelativeLayout topBar;
    private static LinearLayout leftBar;
    private static TextView titleText;
    private static TextView subtitleText;
    private static LinearLayout rightBar;

    private CustomTabLayout tabLayout;
    private HackyViewPager viewPager;
    private LinearLayout headerLayout;
    private LinearLayout errorLayout;
    private Button errorReloadButton;

    public static RelativeLayout getTopBar() {
        return topBar;
    }

    public static LinearLayout getLeftBar() {
        return leftBar;
    }

    public static TextView getTitleText() {
        return titleText;
    }

    public static TextView getSubtitleText() {
        return subtitleText;
    }

    public static LinearLayout getRightBar() {
        return rightBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    protected void initView() {
        // The static bar views are assigned before loadRounds, so they exist before any page is
        // created.
        topBar = findViewById(R.id.relative_half_fare_top_bar);
        leftBar = findViewById(R.id.linear_half_fare_left);
        titleText = findViewById(R.id.tv_half_fare_title);
        subtitleText = findViewById(R.id.tv_half_fare_subtitle);
        rightBar = findViewById(R.id.linear_half_fare_right);
        headerLayout = findViewById(R.id.linear_half_fare_header);
        tabLayout = findViewById(R.id.tab_half_fare);
        viewPager = findViewById(R.id.viewpager_half_fare);
        // 场次加载失败时的重新加载
        errorLayout = findViewById(R.id.linear_net_error_reload);
        errorReloadButton = findViewById(R.id.btn_net_error_reload);
        // The back area on the left closes the activity.
        leftBar.setOnClickListener(v -> finish());
        // Reload repeats the same request; loadRounds first hides the error layout.
        errorReloadButton.setOnClickListener(v -> loadRounds());
        loadRounds();
    }

    private void loadRounds() {
        // Hidden at the start of each attempt, so a retry that succeeds leaves no error layout
        // behind.
        errorLayout.setVisibility(View.GONE);
        GuideApiFactory.create().getHalfFareRounds(ParamsBuilder.buildStringParams(new HashMap<>(), this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showRounds(result.getData()), throwable -> errorLayout.setVisibility(View.VISIBLE));
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        // The header becomes visible only once rounds have loaded.
        headerLayout.setVisibility(View.VISIBLE);
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Defaults to the first page. If several rounds are STATUS_CURRENT, the last one wins: for
        // statuses [ended, current, upcoming] current ends at 1.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            // Each page gets its round, its index and an empty third argument.
            pages.add(HalfFareNewGoodsListFragment.newInstance(rounds.get(i), i, ""));
            titles.add(rounds.get(i).getRound_show());
            if (rounds.get(i).getStatus() == RushBuyRoundBean.STATUS_CURRENT) {
                current = i;
            }
        }
        // Each successful load installs a new adapter and page set.
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        tabLayout.setViewPager(viewPager);
        // Selected after the tab strip is bound, so both show the current round.
        viewPager.setCurrentItem(current);
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public BaseFgActivity getHostActivity() {
        return this;
    }

    @Override
    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return errorLayout;
    }

    @Override
    public Button getErrorReloadButton() {
        return errorReloadButton;
    }

    @Override
    public RelativeLayout getTopBarLayout() {
        // Returns the same static top bar that getTopBar exposes.
        return topBar;
    }
}
