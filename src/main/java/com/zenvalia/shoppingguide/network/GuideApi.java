package com.zenvalia.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_base.entity.goods.GoodsListBean;
import com.zenvalia.shoppingguide.page.detail.bean.GoodsShareBean;
import com.zenvalia.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.zenvalia.shoppingguide.model.RushBuyRoundBean;
import com.zenvalia.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.zenvalia.shoppingguide.page.index.home.bean.HomeLinkBean;
import com.zenvalia.shoppingguide.page.index.home.bean.HomeTopBean;
import com.zenvalia.shoppingguide.page.index.home.bean.SignInfoBean;
import com.zenvalia.shoppingguide.page.index.nine.bean.NineTopBean;
import com.zenvalia.shoppingguide.page.favorite.bean.FavoriteListBean;
import com.zenvalia.shoppingguide.page.index.personal.bean.PersonalExtrasBean;
import com.zenvalia.shoppingguide.page.index.personal.bean.PersonalUserBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 路由由参数 r 给出
 */
public interface GuideApi {

    /**
     * With no r in the path, the route has to come in the map. The map takes Objects, so the
     * output of ParamsBuilder.buildObjectParams fits, and Retrofit turns each value into text with
     * toString. Although this is a POST, all parameters travel in the URL query.
     */
    @POST("api")
    Observable<BaseResult<SaveSharePicResponse>> saveShareImage(@QueryMap Map<String, Object> params);

    @GET("api?r=home/top")
    Observable<BaseResult<HomeTopBean>> getHomeTop(@QueryMap Map<String, String> params);

    @GET("api?r=home/sign-info")
    Observable<BaseResult<SignInfoBean>> getSignInfo(@QueryMap Map<String, String> params);

    @GET("api?r=home/free-shipping")
    Observable<BaseResult<HomeLinkBean>> getFreeShippingCard(@QueryMap Map<String, String> params);

    @GET("api?r=home/float-ads")
    Observable<BaseResult<List<HomeLinkBean>>> getFloatAds(@QueryMap Map<String, String> params);

    @GET("api?r=goods/list")
    Observable<BaseResult<GoodsListBean>> getGoodsList(@QueryMap Map<String, String> params);

    @GET("api?r=nine/top")
    Observable<BaseResult<NineTopBean>> getNineTop(@QueryMap Map<String, String> params);

    @GET("api?r=favorite/list")
    Observable<BaseResult<FavoriteListBean>> getFavoriteList(@QueryMap Map<String, String> params);

    /**
     * POST as well, with every parameter still in the URL query; the Integer result is read from
     * data.
     */
    @POST("api?r=favorite/delete")
    Observable<BaseResult<Integer>> deleteFavorites(@QueryMap Map<String, String> params);

    @GET("api?r=personal/user")
    Observable<BaseResult<PersonalUserBean>> getPersonalUser(@QueryMap Map<String, String> params);

    @GET("api?r=personal/extras")
    Observable<BaseResult<PersonalExtrasBean>> getPersonalExtras(@QueryMap Map<String, String> params);

    /**
     * Also routed through r in the map, and parsed straight into ResponseCategoryProNew rather
     * than a BaseResult wrapper.
     */
    @GET("api")
    Observable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    /**
     * Both rush-buy lists share RushBuyRoundBean for their rounds.
     */
    @GET("api?r=ddq/rounds")
    Observable<BaseResult<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    @GET("api?r=ddq/goods")
    Observable<BaseResult<DdqNewDataBean>> getDdqGoods(@QueryMap Map<String, String> params);

    @GET("api?r=half/rounds")
    Observable<BaseResult<List<RushBuyRoundBean>>> getHalfFareRounds(@QueryMap Map<String, String> params);

    @GET("api?r=half/goods")
    Observable<BaseResult<GoodsListBean>> getHalfFareGoods(@QueryMap Map<String, String> params);

    @GET("api?r=details/goods")
    Observable<BaseResult<GoodsShareBean>> getGoodsShare(@QueryMap Map<String, String> params);
}
