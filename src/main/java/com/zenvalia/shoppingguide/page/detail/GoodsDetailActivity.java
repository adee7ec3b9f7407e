/*
 * Shows one goods detail page from the IntentGoodsDetailBean passed under BaseConstants.KEY_BEAN:
 * the name appears at once, then the goods share data is requested by id. On success the
 * load-status view switches to content, a ViewPager pages through the share pictures with one
 * indicator dot per picture, and the share button opens the poster page with the same data. On
 * failure, the retry button in the error state repeats the request.
 */
package com.zenvalia.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.BaseConstants;
import com.dtk.lib_net.params.ParamsBuilder;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.zenvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.detail.bean.GoodsShareBean;
import com.zenvalia.shoppingguide.page.detail.util.DetailPagerIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 商品详情页：按商品 id 取分享数据，图片轮播（点指示器），分享按钮打开海报制作
 */
public class GoodsDetailActivity extends AppCompatActivity {

    private LoadStatusView loadStatusView;
    private IntentGoodsDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        loadStatusView = findViewById(R.id.load_status_view);
        // The bean must be present, since its goods name fills the title right away and its id
        // keys every request.
        bean = (IntentGoodsDetailBean) getIntent().getSerializableExtra(BaseConstants.KEY_BEAN);
        ((TextView) findViewById(R.id.tv_goods_detail_name)).setText(bean.getGoodsName());
        loadStatusView.setRetryClickListener(v -> loadShare());
        loadShare();
    }

    private void loadShare() {
        // Sends id plus app_id and platform to details/goods on GuideApiFactory.BASE_URL or the
        // api.base.url override, runs the request on an io thread and delivers on the main thread.
        // RxJava routes an exception thrown inside showGoods to the error consumer, so that also
        // ends in the error state.
        GuideApiFactory.create().getGoodsShare(ParamsBuilder.buildStringParams(Collections.singletonMap("id", bean.getId()), this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showGoods(result.getData()), throwable -> loadStatusView.showError());
    }

    private void showGoods(GoodsShareBean share) {
        loadStatusView.showContent();
        List<String> pics = share.getPic_list();
        LinearLayout dotsLayout = findViewById(R.id.linear_goods_detail_dots);
        List<View> dots = new ArrayList<>();
        // Dots are added in picture order so that pager position i matches dots.get(i).
        for (int i = 0; i < pics.size(); i++) {
            dots.add(new View(this));
            dotsLayout.addView(dots.get(i));
        }
        ViewPager pager = findViewById(R.id.viewpager_goods_detail_pic);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each time the pager instantiates a page it makes a new view and starts a fresh
                // download, including for pages scrolled back to after being destroyed.
                SuperDraweeView image = new SuperDraweeView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Radius 0 keeps square corners while still using the loader's background download
                // and tag check.
                DraweeImageLoader.loadRoundImage(pics.get(position), image, 0);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        DetailPagerIndicator indicator = new DetailPagerIndicator(dots);
        // Called by hand because adding a page-change listener does not report the page already
        // showing.
        indicator.onPageSelected(0);
        pager.addOnPageChangeListener(indicator);
        findViewById(R.id.btn_goods_detail_share).setOnClickListener(
                v -> startActivity(GoodsSharePosterMakeActivity.newIntent(this, share)));
    }
}
