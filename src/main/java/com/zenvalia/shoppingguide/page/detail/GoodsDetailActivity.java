package com.zenvalia.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.BaseConstants;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.zenvalia.shoppingguide.model.IntentGoodsDetailBean;

/**
 * 商品详情页：显示商品名称与图片
 */
public class GoodsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        TextView tvName = (TextView) findViewById(R.id.tv_goods_detail_name);
        SuperDraweeView imgGoods = (SuperDraweeView) findViewById(R.id.img_goods_detail_pic);
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) getIntent().getSerializableExtra(BaseConstants.KEY_BEAN);
        if (bean != null) {
            tvName.setText(bean.getGoodsName());
            if (!TextUtils.isEmpty(bean.getImage())) {
                DraweeImageLoader.loadRoundImage(bean.getImage(), imgGoods, 0);
            }
        }
    }
}
