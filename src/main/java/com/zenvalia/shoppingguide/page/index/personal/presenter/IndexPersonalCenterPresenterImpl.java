/*
 * Runs the personal center. init wires the login, sign-in and collect clicks. refresh updates the
 * header from the login state and, only when logged in, sends two separate requests for user info
 * and sign status. refreshExtras shows a skeleton until the first settings response arrives, then
 * sets entry visibility, the activity banner, link targets and three tool grids. Every request
 * goes through request(), which subscribes on the io scheduler, delivers on the main thread,
 * unwraps getData and adds the subscription to disposables.
 */
package com.zenvalia.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsBuilder;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.zenvalia.shoppingguide.page.index.home.bean.HomeLinkBean;
import com.zenvalia.shoppingguide.page.index.personal.PersonalCenterView;
import com.zenvalia.shoppingguide.page.index.personal.bean.PersonalExtrasBean;
import com.zenvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.zenvalia.shoppingguide.page.point.SignInActivity;
import com.zenvalia.shoppingguide.util.common.LoginUtil;
import com.zenvalia.shoppingguide.util.router.LinkRouter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IndexPersonalCenterPresenterImpl implements IndexPersonalCenterPresenter {

    private final PersonalCenterView view;
    /**
     * Holds every subscription made through request().
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    // 配置第一次到达前显示的骨架屏
    private SkeletonScreen skeleton;
    /**
     * Set after the first successful settings response, so later refreshExtras calls no longer
     * show the skeleton.
     */
    private boolean extrasLoaded;

    public IndexPersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    /**
     * The callback receives the payload from getData, not the BaseResult wrapper.
     */
    private <T> void request(Observable<BaseResult<T>> call, Consumer<T> onData, Consumer<Throwable> onError) {
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onData.accept(result.getData()), onError));
    }

    private Map<String, String> params() {
        Activity activity = view.getHostActivity();
        // user_id is read at each call, so requests made after logging in carry the new id.
        return ParamsBuilder.buildStringParams(Collections.singletonMap("user_id", LoginUtil.getUserId(activity)), activity);
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        view.getLoginRegisterText().setOnClickListener(v -> {
            // When already logged in, the click does nothing.
            if (!LoginUtil.isLogin(activity)) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        view.getSignInLayout().setOnClickListener(v -> activity.startActivity(new Intent(activity, SignInActivity.class)));
        // 我的收藏：切到底部栏的收藏页
        view.getCollectLayout().setOnClickListener(v -> ((IndexActivity) activity).showTab(4));
    }

    @Override
    public void refresh() {
        Activity activity = view.getHostActivity();
        boolean login = LoginUtil.isLogin(activity);
        // Login state alone picks the avatar, the text, and whether the sign-in and points blocks
        // appear.
        view.getUserLogo().setImageResource(login ? R.drawable.icon_personal_user_logo : R.drawable.icon_personal_user_logo_default);
        view.getLoginRegisterText().setText(login ? LoginUtil.getUserName(activity) : "登录/注册");
        view.getSignBase().setVisibility(login ? View.VISIBLE : View.GONE);
        view.getPointInfoBase().setVisibility(login ? View.VISIBLE : View.GONE);
        // Logged-out users get the default header and no network requests.
        if (!login) {
            return;
        }
        // The name from the server replaces the locally stored name set a few lines above.
        request(GuideApiFactory.create().getPersonalUser(params()), user -> {
            view.getLoginRegisterText().setText(user.getName());
            view.getPointNumText().setText(String.valueOf(user.getPoints()));
            view.getEstimateThisMonthText().setText(user.getEstimate_this_month());
            view.getEstimateLastMonthText().setText(user.getEstimate_last_month());
        }, Throwable::printStackTrace);
        // Sent independently of the user request; a failure in either is only printed and leaves
        // its views as they were.
        request(GuideApiFactory.create().getSignInfo(params()), sign -> {
            view.getSignRemindText().setText(sign.isSigned() ? "已签到" : "签到");
            view.getNotSignRemindLayout().setVisibility(sign.isSigned() ? View.GONE : View.VISIBLE);
        }, Throwable::printStackTrace);
    }

    @Override
    public void refreshExtras() {
        // 骨架屏把工具区换下，等页面的视图绑定完成后再换
        view.getSkeletonRoot().post(() -> {
            // The check runs inside post, so if the settings already arrived and set extrasLoaded,
            // no skeleton appears; skeleton == null also stops a second one from stacking.
            if (!extrasLoaded && skeleton == null) {
                skeleton = Skeleton.bind(view.getSkeletonRoot()).load(R.layout.layout_personal_center_skeleton).shimmer(false).show();
            }
        });
        request(GuideApiFactory.create().getPersonalExtras(params()), extras -> {
            // The skeleton is hidden on both paths, but after a failure extrasLoaded stays false,
            // so the next call shows the skeleton again.
            hideSkeleton();
            extrasLoaded = true;
            showExtras(extras);
        }, throwable -> hideSkeleton());
    }

    private void hideSkeleton() {
        if (skeleton != null) {
            skeleton.hide();
            skeleton = null;
        }
    }

    private void showExtras(PersonalExtrasBean extras) {
        Activity activity = view.getHostActivity();
        List<String> status = extras.getGoods_status();
        // The goods-status list must be non-null here; isEmpty and contains are called on it
        // directly.
        view.getGoodsStatusLayout().setVisibility(status.isEmpty() ? View.GONE : View.VISIBLE);
        view.getMyOrderLayout().setVisibility(status.contains("order") ? View.VISIBLE : View.GONE);
        view.getCollectLayout().setVisibility(status.contains("collect") ? View.VISIBLE : View.GONE);
        view.getFootprintLayout().setVisibility(status.contains("footprint") ? View.VISIBLE : View.GONE);
        // The banner's click listener below is set even when hasAct is false and the banner is
        // hidden.
        boolean hasAct = !TextUtils.isEmpty(extras.getConfig_act_image());
        view.getConfigActBase().setVisibility(hasAct ? View.VISIBLE : View.GONE);
        if (hasAct) {
            DraweeImageLoader.loadRoundImage(extras.getConfig_act_image(), view.getConfigActImage(), 6);
        }
        view.getConfigActImage().setOnClickListener(v -> LinkRouter.openUrl(activity, extras.getConfig_act_url()));
        view.getMyOrderLayout().setOnClickListener(v -> LinkRouter.openUrl(activity, extras.getOrder_url()));
        view.getFootprintLayout().setOnClickListener(v -> LinkRouter.openUrl(activity, extras.getFootprint_url()));
        view.getPointRulesLayout().setOnClickListener(v -> LinkRouter.openUrl(activity, extras.getPoint_rules_url()));
        view.getPointWithdrawLayout().setOnClickListener(v -> LinkRouter.openUrl(activity, extras.getWithdraw_url()));
        view.getStoreLayout().setOnClickListener(v -> LinkRouter.openUrl(activity, extras.getStore_url()));
        showGrid(view.getTkToolsBase(), view.getTkToolsGrid(), extras.getTk_tools());
        showGrid(view.getActivityBase(), view.getActivityGrid(), extras.getActivities());
        showGrid(view.getToolsBase(), view.getToolsGrid(), extras.getTools());
    }

    private void showGrid(View base, GridView grid, List<HomeLinkBean> items) {
        // An empty list hides the block, but its grid still gets a listener and an empty adapter.
        base.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // The click reads from the same items list given to the adapter, so position maps straight
        // to an entry.
        grid.setOnItemClickListener((parent, item, position, id) -> LinkRouter.openUrl(view.getHostActivity(), items.get(position).getUrl()));
        grid.setAdapter(new ArrayAdapter<HomeLinkBean>(view.getHostActivity(), R.layout.item_personal_center_tool, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when the GridView passes one, and inflates a new item only
                // otherwise.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_personal_center_tool, parent, false);
                ((TextView) item.findViewById(R.id.tv_personal_tool_name)).setText(getItem(position).getTitle());
                // A corner radius of 0 draws the tool icon without rounding.
                DraweeImageLoader.loadRoundImage(getItem(position).getImage(), item.findViewById(R.id.img_personal_tool_icon), 0);
                return item;
            }
        });
    }
}
