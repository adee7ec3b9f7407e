/*
 * Shows the snap-up rank. initView sets the back button and title, then requests categories
 * through SnapUpCategoryApiImpl and adds the subscription to the base class's disposables. A
 * successful result builds one SnapUpListFragment per category, and errors go to the base onError.
 * The getStat methods supply the page id, name, type, route and an empty data string.
 */
package com.zenvalia.shoppingguide.page.rank;

import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_view.topbar.QMUITopBar;
import com.zenvalia.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.zenvalia.shoppingguide.page.rank.model.SnapUpCategoryApiImpl;
import com.zenvalia.shoppingguide.ui.adapter.TitledFragmentPagerAdapter;
import com.zenvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 疯抢榜：分类标签和各分类的榜单页
 */
public class SnapUpActivity extends BaseMvpActivity implements SnapUpCategoryContract.CategoryView {

    private static final String PAGE_NAME = "疯抢榜";

    /**
     * Supplies the categories request; the result is handled in initView.
     */
    private final SnapUpCategoryContract.CategoryApi categoryApi = new SnapUpCategoryApiImpl();

    @Override
    protected BasePresenter initPresenter() {
        // A plain BasePresenter; this page makes its own request through categoryApi.
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_snap_up;
    }

    @Override
    protected void initView() {
        QMUITopBar topBar = findViewById(R.id.top_bar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle(PAGE_NAME);
        // Passing this lets the API build its request with this activity.
        addDisposable(categoryApi.request(this).subscribe(result -> showCategories(result.getData()), this::onError));
    }

    @Override
    public void showCategories(List<SnapUpCategoryEntityPhp> categories) {
        ViewPager viewPager = findViewById(R.id.viewpager_snap_up);
        List<SnapUpListFragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // Each page gets the category id, name, its index and this page's stat route.
            pages.add(SnapUpListFragment.newInstance(categories.get(i).getId(), categories.get(i).getName(), i, getStatRoute()));
            titles.add(categories.get(i).getName());
        }
        // A new adapter is installed each time categories arrive, and the tab strip is then bound
        // to the pager.
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        ((CustomTabLayout) findViewById(R.id.tab_snap_up_category)).setViewPager(viewPager);
    }

    public String getStatPageId() {
        return "snap_up";
    }

    public String getStatPageName() {
        return PAGE_NAME;
    }

    public String getStatPageType() {
        return "rank";
    }

    public String getStatRoute() {
        // The route is built from false, an empty string and the page name.
        return StatTracker.buildRoute(false, "", PAGE_NAME);
    }

    public String getStatData() {
        return "";
    }
}
