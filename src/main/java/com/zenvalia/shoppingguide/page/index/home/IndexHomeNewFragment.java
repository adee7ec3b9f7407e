/*
 * Drives the new home screen: a header with search, sign-in and message entries, a tab strip over
 * a swipeable pager, a pop-up category grid, a floating button and a floating ad. Views come from
 * two places: ButterKnife fills instance fields in onCreateView, while initView stores many more
 * in static fields that are exposed through static getters and cleared in onDestroyView. A static
 * IndexHomePresenter loads the data and receives this fragment as its IndexHomeView, reaching
 * views through the interface getters near the end. The category pop's state lives in static flags
 * that change only through setCategoryPopVisible, which also toggles the floating views and the
 * overlay copies of the header.
 */
package com.zenvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.common.tag.UserTagUtil;
import com.zenvalia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.zenvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.zenvalia.shoppingguide.page.personal.msg.MessageActivity;
import com.zenvalia.shoppingguide.page.point.SignInActivity;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zenvalia.shoppingguide.ui.widget.HackyViewPager;
import com.zenvalia.shoppingguide.ui.widget.MyGridView;
import com.zenvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zenvalia.shoppingguide.util.common.LogUtil;
import com.zenvalia.shoppingguide.util.common.LoginUtil;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;
import com.zenvalia.shoppingguide.util.net.NetSettingUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;
import com.zenvalia.shoppingguide.util.track.stat.event.EventBuilder;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页（新版）
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    /**
     * Package-private so the generated ViewBinder in this package can assign them; all of them are
     * null again after onDestroyView calls unbind.
     */
    @Bind(R.id.linear_index_home_search_base) LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend) TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base) RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base) LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic) ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind) TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base) LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic) GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder) View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base) LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point) View v_index_home_msg_point;
    @Bind(R.id.index_home_strategy_base) LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn) LinearLayout linear_index_home_strategy_btn;

    @Bind(R.id.frame_index_home_tab_base) FrameLayout frame_index_home_tab_base;
    /**
     * Not bound by ButterKnife, since it lives in a layout that initViewData inflates into
     * frame_index_home_tab_base at runtime; it stays null until then.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.tv_index_home_pick_fixation1) TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2) TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation) TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base) LinearLayout linear_index_home_pick_fixation_base;
    /**
     * The static views in this class are set in initView from rootView and shared by every
     * instance, so the most recently created view wins. onDestroyView sets them back to null.
     */
    private static LinearLayout pickRemind;
    @Bind(R.id.linear_index_home_category_pick_open) LinearLayout linear_index_home_category_pick_open;
    private static ImageView categoryPickIcon;

    @Bind(R.id.linear_float_close) LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad) SuperDraweeView imageFloatContent;

    @Bind(R.id.linear_net_error_reload) LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting) TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload) Button btnErrorReload;


    private LinearLayout topBase;
    private static View lineSnapTop;
    private static View lineSnapBottom;
    private static LinearLayout strategyBase;

    /**
     * norBac1 and fixationBase3 follow the selected page through setTopBaseAlpha, and norBac2 and
     * fixationBase4 follow the category pop through setFloatBaseAlpha. bannerBac, norBac,
     * fixationBase1 and fixationBase2 are only assigned here and handed out by the getters.
     */
    public static View bannerBac, norBac, norBac1, norBac2;
    public static LinearLayout fixationBase1, fixationBase2, fixationBase3, fixationBase4;
    public static View getBannerView(){
        return bannerBac;
    }
    public static View getNorView(){
        return norBac;
    }
    public static View getFixationBase1(){
        return fixationBase1;
    }
    public static View getFixationBase2(){
        return fixationBase2;
    }

    /**
     * Stores the tag under the key "tag" in the arguments bundle; nothing in this class reads it
     * back.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    /**
     * Package-private and static; set in initView, and the category pop toggles it between VISIBLE
     * and GONE.
     */
    static LinearLayout dragFloatView;

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    private static RelativeLayout floatBtn;
    private static LinearLayout floatBtnNum;
    private static TextView floatNumCurrent, floatNumTotal;
    private static LinearLayout floatBtnToTop;

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * pickVisible is only ever reset to false, in onDestroyView. categoryPopShown records the last
     * value passed to setCategoryPopVisible, even when that call closes a pop that was not
     * showing.
     */
    public static boolean pickVisible = false;
    /**
     * Notified on every visible/invisible change when non-null; this class has no setter for it.
     */
    private VisibilityListener visibilityListener;
    public static boolean categoryPopShown = false;

    /**
     * Public and static so it can be reached without an instance; nulled in onDestroyView.
     */
    public static HackyViewPager viewPager;

    /**
     * Static so refreshData can use it without an instance; initPresenter creates it and
     * onDestroyView nulls it.
     */
    private static IndexHomePresenter presenter;

    /**
     * Reloads the header data; only valid while presenter is set, that is, between initPresenter
     * and onDestroyView.
     */
    public static void refreshData() {
        presenter.loadHomeTop();
    }

    /**
     * Returns whether the key was consumed. Back with the category pop on screen closes the pop
     * and returns true; back with the pop hidden returns false, leaving the key to the caller; any
     * other key code returns true.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryPopVisible(false);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 1 while the pop is open, 0 after a close that started from an open pop. The pick button's
     * click handler toggles on this value, and any other value makes that click do nothing.
     */
    private static int categoryPopState;
    /**
     * Holds the most recently loaded animation, so the dismiss listener is attached to the same
     * instance the grid is running.
     */
    private static Animation animation;

    /**
     * Opening always shows the pop, but closing only animates when the pop is actually on screen;
     * either way the new value is first recorded in categoryPopShown.
     */
    private static void setCategoryPopVisible(boolean visible) {
        categoryPopShown = visible;
        if (visible) {
            setFloatBaseAlpha(1);
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            // Loads the animation with hostActivity, which is inherited from the base class, so it
            // must be non-null when the pop opens or closes.
            animation = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(animation);
            pickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            //hide float view
            floatBtn.setVisibility(View.INVISIBLE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            // The pick icon is always restored. The rest runs only if the pop is on screen, so
            // closing an already hidden pop leaves categoryPopState and the float views as they
            // were.
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setFloatBaseAlpha(0);
                //show float view
                dragFloatView.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(animation);
                // The pop base is hidden only in onAnimationEnd, so it stays visible while the
                // grid animates out.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        pickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Makes the close view clickable again once the pop base is gone.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Set right away rather than when the animation ends, so a tap on the pick button
                // during the dismiss animation opens the pop again.
                categoryPopState = 0;
            }
        }
    }

    /**
     * An alpha of exactly 0 hides both overlay views and exactly 1 shows them. Any value in
     * between only changes their alpha and keeps their current visibility. Any exception, such as
     * one from views already cleared to null, is caught and ignored.
     */
    private static void setTopBaseAlpha(float alpha) {
        try {
            if (alpha == 1) {
                norBac1.setVisibility(View.VISIBLE);
                fixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                norBac1.setVisibility(View.GONE);
                fixationBase3.setVisibility(View.GONE);
            }
            norBac1.setAlpha(alpha);
            fixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Same rule as setTopBaseAlpha, but for the second overlay pair, which follows the category
     * pop instead of the selected page.
     */
    private static void setFloatBaseAlpha(float alpha) {
        try {
            if (alpha == 1) {
                norBac2.setVisibility(View.VISIBLE);
                fixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                norBac2.setVisibility(View.GONE);
                fixationBase4.setVisibility(View.GONE);
            }
            norBac2.setAlpha(alpha);
            fixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Inflates the layout without attaching it and fills the static view fields. This must run
     * before anything that reads those statics, including the two alpha helpers called below.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        //处理状态栏
        topBase.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        bannerBac = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBac = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBac1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBac2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        fixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        fixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        fixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        fixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlay pairs start hidden, since an alpha of 0 means GONE, to match page 0 and a
        // closed pop.
        setTopBaseAlpha(0);
        setFloatBaseAlpha(0);
        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        //未选择栏目提醒
        pickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickIcon = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);
        //悬浮按钮
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        //悬浮广告位
        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * Relies on the ButterKnife fields (the tab frame and header views), on the statics from
     * initView, and on presenter already being created by initPresenter.
     */
    @Override
    protected void initViewData() {
        //设置自定义指示器
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);

        tabLayout.setTabTextSize(14.0F, 14.0F);
        // dpToPx converts 28dp into pixels, so the negative offset scales with screen density.
        tabLayout.setScrollOffset(-StatusBarUtil.dpToPx(28.0));
        // Starts four independent loads through the presenter; the results come back through the
        // IndexHomeView getters.
        presenter.loadHomeTop();
        presenter.loadSignInfo();
        presenter.loadFreeShippingCard();
        presenter.loadFloatAd();
        //首页头部
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        //pick idx 默认显示0
        categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryPopState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pop close
                setCategoryPopVisible(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {//点击栏目选择功能
            @Override
            public void onClick(View v) {

                // Toggles on categoryPopState: when it is 0 the grid is set up and the pop opens,
                // and when it is 1 the pop closes.
                if (categoryPopState == 0) {
                    setupCategoryGrid();
                    setCategoryPopVisible(true);
                } else if (categoryPopState == 1) {
                    setCategoryPopVisible(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the fixed pick text in full white and hides the top overlay. Any
                // other page dims the text to white_70 and shows the overlay, e.g. selecting page
                // 2 calls setTopBaseAlpha(1).
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setTopBaseAlpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setTopBaseAlpha(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping the fixed pick entry resets the tab strip's scroll and animates the pager back
        // to page 0; scrollToPage closes the pop first.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                scrollToPage(0);
            }
        });
        //gif
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        initNetSettingClick();
    }

    public void initNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    /**
     * Exceptions from the ad loop or the presenter call are swallowed, so the listener below is
     * still notified. The page is tracked with an empty name.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageTrackUtil.trackPage(getContext(), "");
        try {
            presenter.startAdLoop();
            presenter.onFragmentVisible();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(true);
        }
    }

    /**
     * Notifies the listener before stopping the ad loop, and any exception from stopAdLoop is
     * swallowed. isVisibleToUser is inherited from the base class.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(false);
        }
        try {
            presenter.stopAdLoop();
        } catch (Exception e) {
        }
        if (isVisibleToUser) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view; ButterKnife then binds the annotated fields on that same
        // view before the float base is looked up.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        //悬浮按钮
        floatBase = (LinearLayout) view.findViewById(R.id.linear_float_base);
        //动态设置悬浮按钮位置
        ViewGroup.LayoutParams params = floatBase.getLayoutParams();
        // When the view has no layout params yet, wrap_content on both sides is used as the
        // starting point.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //使用MarginLayoutParams设置margin参数
        ViewGroup.MarginLayoutParams marginParams;
        // If the params are already MarginLayoutParams, only the right margin changes, to 10dp,
        // and the other margins stay. Otherwise a new MarginLayoutParams copies the width and
        // height and gets margins 0, 0, 10dp, 0.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.rightMargin = StatusBarUtil.dpToPx(10.0);
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
            marginParams.setMargins(0, 0, StatusBarUtil.dpToPx(10.0), 0);
        }
        floatBase.setLayoutParams(marginParams);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinds the ButterKnife fields, resets the user tag to "-1" and stops the ad loop before
        // the presenter is nulled. tabLayout, categoryPopShown and categoryPopState are left as
        // they are.
        super.onDestroyView();
        ButterKnife.unbind(this);
        UserTagUtil.setUserTag("-1");
        pickVisible = false;
        presenter.stopAdLoop();
        presenter = null;
        viewPager = null;
        bannerBac = norBac = norBac1 = norBac2 = lineSnapTop = lineSnapBottom = categoryPopClose = null;
        fixationBase1 = fixationBase2 = fixationBase3 = fixationBase4 = null;
        pickRemind = strategyBase = dragFloatView = floatBtnNum = floatBtnToTop = categoryPopBase = floatBase = null;
        floatNumCurrent = floatNumTotal = null;
        floatBtn = null;
        categoryPickIcon = null;
        categoryGrid = null;
    }

    @Override
    public void initPresenter() {
        // Creates the shared static presenter with this fragment as its view; it must exist before
        // initViewData, refreshData or any click handler runs.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Acts only when both the INTENT_FROM_TYPE string and the serializable "intentBean" extra
        // are present. Type 6 closes the pop and opens the bean's URL. Type 13 jumps to page 0
        // without animation and forwards the same intent to the first tab's fragment. Other types
        // are ignored.
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentDataBean != null) {
            int type = intentDataBean.getType();
            if (type == 6) {
                String url = intentDataBean.getUrl();
                setCategoryPopVisible(false);
                presenter.openUrl(url);
            } else if (type == 13) {
                viewPager.setCurrentItem(0, false);
                presenter.getTabFragment(0).onNewIntent(intent);
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Always closes the pop first; animates the pager to the given page.
     */
    private void scrollToPage(int page) {
        setCategoryPopVisible(false);
        viewPager.setCurrentItem(page, true);
    }

    /**
     * Asks the presenter to reload the category list each time the pop opens. A grid position maps
     * directly to a pager page, so tapping item 3 moves to page 3 and hides the floating button.
     */
    private void setupCategoryGrid() {
        presenter.loadCategoryList();
       categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                scrollToPage(position);
                floatBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three header views registered in initViewData use this listener; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.linear_index_home_msg_base:
                onMsgClick();
                break;
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
        }
    }

    private void onSearchClick() {
        setCategoryPopVisible(false);
        presenter.openSearch();
    }

    /**
     * Closes the pop, records a click event with an empty name and position, and builds a route
     * from them. A logged-in user goes to MessageActivity with the route in an IntentDataBean
     * under "intentBean", the same key onNewIntent reads; otherwise the login screen opens with no
     * extras.
     */
    private void onMsgClick() {
        setCategoryPopVisible(false);
        EventBuilder builder = new EventBuilder();
        builder.setEventType("click");
        builder.setEventName("");
        builder.setEventPosition("");
        builder.setEventMode("normal");
        StatTracker.onEvent(getActivity().getApplicationContext(), builder.getEventType(), builder.getEventName(), builder.getEventPosition(), builder.getEventMode(), builder.getEventExtra());
        String route = StatTracker.buildRoute(false, builder.getEventPosition(), builder.getEventName());
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(route);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intent.putExtras(bundle);
            hostActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            hostActivity.startActivity(intent);
        }
    }

    /**
     * Same event recording and login check as onMsgClick, but SignInActivity opens with no extras.
     */
    private void onSignClick() {
        setCategoryPopVisible(false);
        EventBuilder builder = new EventBuilder();
        builder.setEventType("click");
        builder.setEventName("");
        builder.setEventPosition("");
        builder.setEventMode("normal");
        StatTracker.onEvent(getActivity().getApplicationContext(), builder.getEventType(), builder.getEventName(), builder.getEventPosition(), builder.getEventMode(), builder.getEventExtra());
        StatTracker.buildRoute(false, builder.getEventPosition(), builder.getEventName());
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            hostActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            hostActivity.startActivity(intent);
        }
    }

    /**
     * The getters below implement IndexHomeView for the presenter. Those backed by ButterKnife
     * fields return null before bind and after unbind.
     */
    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignedBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getStatusBarHolder() {
        return v_p_holder;
    }

    @Override
    public View getMsgPoint() {
        return v_index_home_msg_point;
    }

    /**
     * Returns the static strategyBase from initView; it has the same id as the bound
     * index_home_strategy_base, so both refer to one view.
     */
    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public Fragment getHomeFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    /**
     * Public and static; set in onCreateView and nulled in onDestroyView.
     */
    public static LinearLayout floatBase;

    @Override
    public LinearLayout getFloatBase() {
        return floatBase;
    }

    @Override
    public LinearLayout getFloatClose() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatImage() {
        return imageFloatContent;
    }

    /**
     * Receives true from onVisible and false from onInvisible.
     */
    public interface VisibilityListener {
        /**
         * 可见值改变
         */
        void onVisibilityChange(boolean visible);
    }

}
