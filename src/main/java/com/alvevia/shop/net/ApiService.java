/*
 * Declares the app's HTTP contract for Retrofit. Retrofit builds an implementation of the
 * interface, and each method turns its annotations into one request. The response body comes back
 * as a raw String wrapped in a Call, which the caller runs with execute() or enqueue().
 * Credentials are passed per call as a header value, usually under "token" and under "cachekey"
 * for some registration and binding calls. Parameters travel as a query map on GET, a url-encoded
 * form map on POST, or multipart parts in updateAvatar. The interface holds no state: base URL,
 * client and converters belong to the Retrofit instance that creates it.
 */
package com.alvevia.shop.net;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create(ApiService.class) returns a proxy, and it parses a method's annotations on that
 * method's first call unless validateEagerly is set, so a bad annotation combination throws
 * IllegalArgumentException at that call rather than at startup. A returned Call can be executed or
 * enqueued once; a second attempt throws IllegalStateException, so retries need clone(). A String
 * return type needs a converter factory that can produce String. For a non-2xx status, body() is
 * null and the text is in errorBody().
 */
public interface ApiService {
    @GET("appapi/public_api/setCacheKey")
    Call<String> getCacheKey();

    @GET("/appapi/public_api/check_version")
    Call<String> check_version(@QueryMap Map<String, String> params);

    @GET("/appapi/public_api/first_screen_image")
    Call<String> first_screen_image(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/public_api/beforeRegister")
    Call<String> beforeRegister(@Header("cachekey") String token, @FieldMap Map<String, String> params);

    @POST("appapi/public_api/register")
    Call<String> finishRegister(@Header("cachekey") String token);

    @FormUrlEncoded
    @POST("appapi/public_api/forgetPassVerify")
    Call<String> forgetPassVerify(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/public_api/sendMsg")
    Call<String> getMsmCode(@Header("cachekey") String token, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("appapi/public_api/mobileSendMsg")
    Call<String> mobileSendMsg(@FieldMap Map<String, String> params);
    /**
     * This path leaves the appapi tree for /services/v3, and its leading slash roots it at the
     * host. It sends no credential header, so everything the server needs must be in the form map.
     */
    @FormUrlEncoded
    @POST("/services/v3/begin/getSecretCode")
    Call<String> getTuanUAuthCode(@FieldMap Map<String, String> params);

    @GET("appapi/taobao_api/getTBKGoodsDetailByTpwd")
    Call<String> getTBKGoodsDetailByTpwd(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/index")
    Call<String> getHomeBanner();

    @GET("appapi/index/index")
    Call<String> getSelfBanner();

    @GET("appapi/public_api/fx_shop_banner")
    Call<String> fx_shop_banner();

    /**
     * No credential header is declared here, unlike the neighbouring taobao_api detail calls, so
     * the query map alone carries the request's parameters.
     */
    @GET("appapi/taobao_api/getPrivilegeLink")
    Call<String> getPrivilegeLink(@QueryMap Map<String, String> params);

    @GET("appapi/jingdong_api/getGoodsDetail")
    Call<String> getGoodsDetail(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * The file name get_shop_product_type.html also appears under shop_api in getStoreSelfType.
     * The two are separate paths and take their parameters differently: a map here, a single int
     * id there.
     */
    @GET("appapi/public_api/get_shop_product_type.html")
    Call<String> get_shop_product_type(@QueryMap Map<String, String> params);

    @GET("appapi/article_api/post_list")
    Call<String> getCommunityList(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/share_product_banner ")
    Call<String> app_share_product_banner(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/article_api/visit")
    Call<String> sysMesgVisit(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/coin_to_money")
    Call<String> coin_to_money(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/index/app_guide")
    Call<String> app_guide(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/get_refund_reason")
    Call<String> get_refund_reason(@Header("token") String token);

    @GET("appapi/public_api/app_home_menus")
    Call<String> app_home_menus(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/brand_optimization")
    Call<String> brand_optimization(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * The map's values are typed Object, so Retrofit turns each one into a string with its string
     * converter, which by default calls toString(). For example, Integer 2 becomes "2" and a List
     * of 1 and 2 becomes "[1, 2]". Values therefore need a toString() the server can parse.
     */
    @FormUrlEncoded
    @POST("appapi/seckill_api/seckill_list.html")
    Call<String> seckill_list(@FieldMap Map<String, Object> params);

    @GET("appapi/article_api/material_post_list")
    Call<String> material_post_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/article_api/material_post_type")
    Call<String> material_post_type(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * getCommunityType sends no token header, while getCommunityList above sends one for the same
     * article_api tree.
     */
    @GET("appapi/article_api/post_type")
    Call<String> getCommunityType(@QueryMap Map<String, String> params);

    @GET("appapi/article_api/material_share_post")
    Call<String> material_share_post(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/article_api/share_post_list")
    Call<String> share_post_list(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * The fixed query sid=55 stays in the URL, and Retrofit appends the query map after it. For a
     * map {page=2} the request is get_jd_product_list.html?sid=55&page=2. A "sid" key in the map
     * adds a second sid parameter rather than replacing 55. get_jd_product_list further down hits
     * the same path without the fixed sid.
     */
    @GET("appapi/store_api/get_jd_product_list.html?sid=55")
    Call<String> get_jd_product_list_55(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * This query map is typed Object like seckill_list's form map, so its values are stringified
     * with toString() before being added to the URL.
     */
    @GET("appapi/taobao_api/getTBKGoodsList")
    Call<String> getTBKGoodsList(@Header("token") String token, @QueryMap Map<String, Object> params);

    @GET("appapi/pinduoduo_api/getDDKGoodsList")
    Call<String> getDDKGoodsList(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * getRankingGoods further down declares the same GET path with the same parameter shape, so
     * the two methods build identical requests.
     */
    @GET("appapi/taobao_api/getDTKGoodsList")
    Call<String> getDTKGoodsList(@QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_user_area_agent_list")
    Call<String> get_user_area_agent_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/jingdong_api/getShareImage")
    Call<String> getJDShareImg(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/integral_shop_banner.html")
    Call<String> integral_shop_banner();

    @GET("appapi/integral_shop/get_product_category")
    Call<String> get_product_category();

    @GET("appapi/integral_shop/get_product_list.html")
    Call<String> get_integral_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/integral_shop/now_buy.html")
    Call<String> integral_shop(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/taobao_api/getTBKGoodsDetail")
    Call<String> getTBKGoodsDetail(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/pinduoduo_api/getDDKGoodsDetail")
    Call<String> getDDKGoodsDetail(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * The two getPromotionUrl overloads hit the same path, and Java picks one by argument count.
     * The two-argument form adds the "token" header; the one-argument form sends the query map
     * with no credential.
     */
    @GET("appapi/pinduoduo_api/getPromotionUrl")
    Call<String> getPromotionUrl(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/pinduoduo_api/getPromotionUrl")
    Call<String> getPromotionUrl(@QueryMap Map<String, String> params);

    @GET("appapi/pinduoduo_api/getShareImage")
    Call<String> getPddShareImg(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/index")
    Call<String> getUserData(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/bill_api/estimate_income")
    Call<String> bill_api_estimate_income(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/estimateCoinData")
    Call<String> estimateCoinData(@Header("token") String token);

    @GET("appapi/user_api/estimateBrokerageData")
    Call<String> estimateBrokerageData(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * isSgin=1 is fixed into the path's query string and goes out ahead of the map entries. A map
     * key of the same name produces a duplicate parameter.
     */
    @GET("appapi/user_api/get_my_user_info.html?isSgin=1")
    Call<String> get_my_user_info(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/shop_api/type_list")
    Call<String> getStoreType();

    /**
     * A primitive int cannot be null, so the id query parameter is present on every call. For
     * example, id 7 yields get_shop_product_type.html?id=7.
     */
    @GET("appapi/shop_api/get_shop_product_type.html")
    Call<String> getStoreSelfType(@Query("id") int id);

    @GET("appapi/order/get_order_list")
    Call<String> get_order_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/order/get_order")
    Call<String> get_order(@Header("token") String token, @QueryMap Map<String, String> params);


    @GET("appapi/bill_api/wait_settle")
    Call<String> wait_settle(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/bill_api/settled")
    Call<String> settled(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/bill_api/income")
    Call<String> bill_api_income(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/my_spread")
    Call<String> my_spread(@Header("token") String token);

    @GET("appapi/user_api/my_spread_count")
    Call<String> my_spread_count(@Header("token") String token);

    @GET("appapi/user_api/my_promotion")
    Call<String> my_promotion(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/my_agent")
    Call<String> my_agent(@Header("token") String token);

    @GET("appapi/user_api/my_coin")
    Call<String> my_coin(@Header("token") String token);

    @GET("appapi/user_api/coin_list")
    Call<String> coin_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/address_list")
    Call<String> address_list(@Header("token") String token);

    @GET("appapi/user_api/app_user_spread_banner_list")
    Call<String> user_spread_banner_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/user_spread_new_list")
    Call<String> user_spread_new_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/bargain_api/get_bargain_list.html")
    Call<String> get_bargain_list();

    /**
     * Although this path sits under public_api, this POST carries a "token" header alongside the
     * form map.
     */
    @FormUrlEncoded
    @POST("appapi/public_api/wxLogin")
    Call<String> wxLogin(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/verifyOldMobile")
    Call<String> checkUser(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/bindNewMobile")
    Call<String> bindNewMobile(@Header("token") String token, @FieldMap Map<String, String> params);

    /**
     * This login sends neither a token nor a cachekey header, so the form map is the request's
     * whole content.
     */
    @FormUrlEncoded
    @POST("appapi/login/index")
    Call<String> loginWithPwd(@FieldMap Map<String, String> params);

    @Multipart
    @POST("appapi/user_api/updateAvatar")
    Call<String> updateAvatar(@Header("token") String token, @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("appapi/user_api/updateNickname")
    Call<String> updateNickname(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/upload_wechat_qrcode")
    Call<String> upload_wechat_qrcode(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/user_recharge_coin")
    Call<String> user_recharge_coin(@Header("token") String token, @FieldMap Map<String, String> params);

    /**
     * The rate lookup is a GET under public_api, while the recharge above it posts a form under
     * user_api. Both carry the token header.
     */
    @GET("appapi/public_api/user_recharge_coin_rate")
    Call<String> user_recharge_coin_rate(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/user_sign.html")
    Call<String> user_sign(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * This declares the same request as getDTKGoodsList: same path, no header, a String query map.
     */
    @GET("appapi/taobao_api/getDTKGoodsList")
    Call<String> getRankingGoods(@QueryMap Map<String, String> params);

    /**
     * It sends only the token header and no parameters. The leading slash roots the path at the
     * host.
     */
    @GET("/appapi/shop_api/get_my_shop_info")
    Call<String> get_my_shop_info(@Header("token") String token);

    @FormUrlEncoded
    @POST("appapi/user_api/verify")
    Call<String> verify(@Header("token") String token, @FieldMap Map<String, String> params);

    @GET("appapi/jingdong_api/getPromotionUrl")
    Call<String> getJDPromotionUrl(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/apply_coin")
    Call<String> apply_coin(@Header("token") String token, @FieldMap Map<String, String> params);

    /**
     * It sends no query parameters; the token header is the request's only input.
     */
    @GET("appapi/user_api/getTBOathUrl")
    Call<String> getTBOathUrl(@Header("token") String token);

    @FormUrlEncoded
    @POST("appapi/taobao_api/getShareImage")
    Call<String> getShareImage(@Header("token") String token, @FieldMap Map<String, String> params);

    @GET("appapi/taobao_api/getGoodsDetail")
    Call<String> getDTKGoodsDetail(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * This GET under user_api carries no parameters besides the token header.
     */
    @GET("appapi/user_api/cancelTaoBaoOath")
    Call<String> cancelTaoBaoOath(@Header("token") String token);
    @FormUrlEncoded
    @POST("appapi/user_api/deleteCollection")
    Call<String> deleteCollection(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/cancelPostCollection")
    Call<String> cancelPostCollection(@Header("token") String token, @FieldMap Map<String, String> params);

    @GET("appapi/user_api/myCollection")
    Call<String> myCollection(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_town_list")
    Call<String> get_town_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_user_area_agent_info")
    Call<String> get_user_area_agent_info(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_user_bill_list")
    Call<String> get_user_bill_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/order/now_buy")
    Call<String> now_buy(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/visitList")
    Call<String> visitList(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/delete_visit")
    Call<String> delete_visit(@Header("token") String token, @FieldMap Map<String, String> params);

    @GET("appapi/public_api/shopkeeper_center_banner")
    Call<String> shopkeeper_center_banner(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/revenue_center_banner")
    Call<String> revenue_center_banner(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/agent_center_banner")
    Call<String> agent_center_banner(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/app_czg_banner")
    Call<String> app_czg_banner();

    @GET("appapi/public_api/app_register_vip_slider_image")
    Call<String> app_register_vip_slider_image(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/get_international_shop_product_list.html")
    Call<String> get_international_shop_product_list(@QueryMap Map<String, String> params);

    @GET("appapi/store_api/get_international_product_list")
    Call<String> get_international_product_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/international_shop_category_list.html")
    Call<String> international_shop_category_list();

    @GET("appapi/public_api/international_shop_list.html")
    Call<String> international_shop_list(@QueryMap Map<String, String> params);

    @GET("appapi/public_api/international_product_banner")
    Call<String> international_product_banner();

    @GET("appapi/public_api/international_shop_banner")
    Call<String> international_shop_banner();

    @GET("appapi/store_api/international_category_list")
    Call<String> international_category_list();

    @GET("appapi/store_api/get_nine_product")
    Call<String> get_nine_product(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/store_api/get_benefit_product")
    Call<String> get_benefit_product(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * It is identical to get_benefit_product above: same path, header and parameter types.
     */
    @GET("appapi/store_api/get_benefit_product")
    Call<String> store_api_get_benefit_product(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/store_api/get_pid_cate.html")
    Call<String> get_pid_cate();

    @GET("appapi/store_api/get_product_list.html")
    Call<String> get_product_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/taobao_api/getTBKGoodsCategory")
    Call<String> getTBKGoodsCategory(@QueryMap Map<String, String> params);

    @GET("appapi/taobao_api/getDTKGoodsCategory")
    Call<String> getDTKGoodsCategory(@QueryMap Map<String, String> params);

    @GET("appapi/store_api/details.html")
    Call<String> product_details(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/store_api/get_coupon")
    Call<String> get_coupon(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/cart/get_cart_num")
    Call<String> get_cart_num(@Header("token") String token);

    @GET("appapi/cart/get_cart_list")
    Call<String> get_cart_list(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * The cart calls add_cart, change_cart_num and remove_cart go out as GET requests. Their map
     * entries are URL-encoded into the query string, not a form body, so they show up in the URL.
     */
    @GET("appapi/cart/add_cart")
    Call<String> add_cart(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/cart/change_cart_num")
    Call<String> change_cart_num(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/cart/remove_cart")
    Call<String> remove_cart(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * This is a form POST with a String map. The order calls that follow, such as create_order,
     * pay_order and user_comment_product, take Object maps whose values are stringified with
     * toString().
     */
    @FormUrlEncoded
    @POST("appapi/store_api/check_yg_product_stock")
    Call<String> check_yg_product_stock(@Header("token") String token, @FieldMap Map<String, String> params);

    /**
     * Object values are stringified field by field, so a nested structure such as a List or Map
     * arrives as its toString() text, e.g. "[1, 2]", unless the caller encodes it before putting
     * it in the map.
     */
    @FormUrlEncoded
    @POST("appapi/order/create_order")
    Call<String> create_order(@Header("token") String token, @FieldMap Map<String, Object> params);

    @GET("appapi/user_api/get_not_revceived_order")
    Call<String> get_not_revceived_order(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/order/confirm_order")
    Call<String> confirm_order(@Header("token") String token, @FieldMap Map<String, String> params);

    @GET("appapi/user_api/other_bill_list")
    Call<String> other_bill_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/extract_log")
    Call<String> extract_log(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/edit_address")
    Call<String> edit_address(@Header("token") String token, @FieldMap Map<String, String> params);

    /**
     * remove_address uses GET with query parameters, while edit_address above posts a form.
     */
    @GET("appapi/user_api/remove_address")
    Call<String> remove_address(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/order/take_order")
    Call<String> take_order(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/order/remove_order")
    Call<String> remove_order(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/order/user_comment_product")
    Call<String> user_comment_product(@Header("token") String token, @FieldMap Map<String, Object> params);

    @GET("appapi/store_api/product_promotion_code.html")
    Call<String> product_promotion_code(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/user_default_address")
    Call<String> user_default_address(@Header("token") String token);

    @FormUrlEncoded
    @POST("appapi/order/pay_order")
    Call<String> pay_order(@Header("token") String token, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("appapi/order/calc_express_pay")
    Call<String> calc_express_pay(@Header("token") String token, @FieldMap Map<String, String> params);

    /**
     * This overload of get_shop_info targets public_api/get_shop_info.html without a header. The
     * two-argument overload further down targets shop_api/get_shop_info.html with a token header,
     * so changing the argument count changes the path.
     */
    @GET("appapi/public_api/get_shop_info.html")
    Call<String> get_shop_info(@QueryMap Map<String, String> params);

    @GET("appapi/shop_api/shop_list")
    Call<String> getStoreData(@Header("header") String token, @QueryMap Map<String, String> params);

    /**
     * There is no header here, unlike getStoreDetail below, which reads from the same shop_api
     * tree with a token.
     */
    @GET("appapi/shop_api/get_shop_product_list.html")
    Call<String> getStoreSelfData(@QueryMap Map<String, String> params);

    @GET("appapi/shop_api/get_shop_info.html")
    Call<String> getStoreDetail(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * Two int query parameters are added in declaration order. shop_id 3 and page 1 yield
     * get_shop_gift_list.html?shop_id=3&page=1. Neither can be left out, because both are
     * primitives.
     */
    @GET("appapi/shop_api/get_shop_gift_list.html")
    Call<String> getStoreBoutique(@Query("shop_id") int shop_id, @Query("page") int page);

    @GET("appapi/jingdong_api/searchGoodsList")
    Call<String> searchGoodsList(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * It matches getDDKGoodsDetail in path, header and map type, so both build the same request.
     */
    @GET("appapi/pinduoduo_api/getDDKGoodsDetail")
    Call<String> getPDDKGoodsDetail(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/taobao_api/getNineShippingGoods")
    Call<String> getNineShippingGoods(@QueryMap Map<String, String> params);

    @GET("appapi/taobao_api/searchDTKGoods")
    Call<String> searchDTKGoods(@QueryMap Map<String, String> params);

    @GET("appapi/taobao_api/getTBKMaterialGoodsList")
    Call<String> getTBKMaterialGoodsList(@Header("token") String token, @QueryMap Map<String, String> params);

    @POST("appapi/user_api/my_other_income")
    Call<String> getOtherIncome(@Header("token") String token);

    @POST("appapi/user_api/my_taobao_income")
    Call<String> getTaobaoIncome(@Header("token") String token);

    @GET("appapi/user_api/taobaoEstimateBrokerage")
    Call<String> taobaoEstimateBrokerage(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/taobaoOrder")
    Call<String> taobaoOrder(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/taobao_api/getSimilerGoods")
    Call<String> getSimilerGoods(@QueryMap Map<String, String> params);

    @GET("appapi/taobao_api/getPostShareUrl")
    Call<String> getPostShareUrl(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/exchange_shop_gift")
    Call<String> exchange_shop_gift(@Header("token") String token, @FieldMap Map<String, String> params);

    /**
     * The leading slash roots this at the host, unlike get_gift_info just below, which resolves
     * under the base URL's path. With a base URL that has a path, the two therefore reach
     * different trees.
     */
    @GET("/appapi/user_api/get_vip_gift_list")
    Call<String> get_vip_gift_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_gift_info")
    Call<String> get_gift_info(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("/appapi/shop_api/get_gift_info.html")
    Call<String> get_gift_info2(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * The shopProductGiftDetail overloads share the path and differ only in whether the "token"
     * header is sent. The one-argument form is anonymous.
     */
    @GET("appapi/public_api/shopProductGiftDetail")
    Call<String> shopProductGiftDetail(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/public_api/shopProductGiftDetail")
    Call<String> shopProductGiftDetail(@QueryMap Map<String, String> params);

    @GET("appapi/public_api/shopProductGiftList")
    Call<String> shopProductGiftList(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/total_extract")
    Call<String> total_extract(@Header("token") String token);

    @GET("appapi/user_api/before_extract")
    Call<String> before_extract(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/bind_bank")
    Call<String> bind_bank(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/user_extract")
    Call<String> extract(@Header("token") String token, @FieldMap Map<String, String> params);

    @GET("appapi/user_api/my_header")
    Call<String> my_header(@Header("token") String token);

    @GET("appapi/user_api/my_header_team_list")
    Call<String> my_header_team_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/my_header_shop_list")
    Call<String> my_header_shop_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/my_agent_team_list")
    Call<String> my_agent_team_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/my_agent_shop_list")
    Call<String> my_agent_shop_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/order/apply_order_refund")
    Call<String> apply_order_refund(@Header("token") String token, @FieldMap Map<String, Object> params);

    @GET("appapi/integral_shop/get_order_list.html")
    Call<String> get_integral_order_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/notice_api/seeNotice")
    Call<String> seeNotice(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/notice_api/userNoticeList")
    Call<String> userNoticeList(@Header("token") String token);

    @GET("appapi/notice_api/systemNoticeList")
    Call<String> systemNoticeList(@Header("token") String token);

    @FormUrlEncoded
    @POST("/appapi/user_api/feedback")
    Call<String> feedback(@Header("token") String token, @FieldMap Map<String, String> params);

    @GET("appapi/public_api/get_sign_list.html")
    Call<String> get_sign_list(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * name=sign_day_num is fixed in the URL, and the map entries are appended after it. Passing
     * another "name" key adds a second name parameter.
     */
    @GET("appapi/public_api/get_system_group_data_value.html?name=sign_day_num")
    Call<String> get_system_group_data_value(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/integral_shop/create_order.html")
    Call<String> integral_create_order(@Header("token") String token, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("appapi/order/cancel_order")
    Call<String> cancel_order(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/integral_shop/pay_order.html")
    Call<String> integral_pay_order(@Header("token") String token, @FieldMap Map<String, Object> params);

    @GET("appapi/integral_shop/get_order_detail.html")
    Call<String> get_integral_order_detail(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/integral_shop/remove_order")
    Call<String> integral_remove_order(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/integral_shop/user_take_order.html")
    Call<String> integral_take_order(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * It has the same path as get_jd_product_list_55 but without the fixed sid=55, so any sid must
     * come from the map.
     */
    @GET("appapi/store_api/get_jd_product_list")
    Call<String> get_jd_product_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/award_api/lottery_list")
    Call<String> lottery_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/award_api/lottery_product_detail")
    Call<String> lottery_product_detail(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/integral_shop/get_product_category_array")
    Call<String> get_product_category_array();

    @GET("appapi/integral_shop/get_product_detail.html")
    Call<String> get_integral_detail(@QueryMap Map<String, String> params);

    @GET("appapi/integral_shop/get_similar_product")
    Call<String> get_similar_product(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/integral_shop/get_stocked_shop")
    Call<String> get_stocked_shop(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * This declares the same request as integral_shop: now_buy.html under integral_shop with token
     * and String map.
     */
    @GET("appapi/integral_shop/now_buy.html")
    Call<String> integral_now_buy(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/integral_shop/confirm_order.html")
    Call<String> integral_confirm_order(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/collect")
    Call<String> collect(@Header("token") String token, @FieldMap Map<String, String> params);

    /**
     * It builds the same request as getStoreDetail, and it overloads the header-less
     * get_shop_info, which points at public_api instead.
     */
    @GET("appapi/shop_api/get_shop_info.html")
    Call<String> get_shop_info(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_jd_order_list")
    Call<String> get_jd_order_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_pdd_order_list")
    Call<String> get_pdd_order_list(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * share_gain_integral=1 is fixed into the URL. Otherwise this is the same path and parameter
     * shape as get_product_list, so the map's entries follow the fixed one.
     */
    @GET("appapi/store_api/get_product_list?share_gain_integral=1")
    Call<String> get_integral_product_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/award_api/now_buy.html")
    Call<String> draw_now_buy(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/receive_newcomer_coin")
    Call<String> receive_newcomer_coin(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/my_account")
    Call<String> my_account(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("/appapi/user_api/bindTaobaoAccount")
    Call<String> bindTaobaoAccount(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("/appapi/user_api/bindWechatUser")
    Call<String> bindWechatUser(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * Like the registration calls, bindUser sends its credential as "cachekey", not "token". It is
     * a GET, so the map's entries go into the URL, and the leading slash roots the path at the
     * host.
     */
    @GET("/appapi/public_api/bindUser")
    Call<String> bindUser(@Header("cachekey") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/bindAlipayAccount")
    Call<String> bindAlipayAccount(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/user_api/editPwd")
    Call<String> editPwd(@Header("token") String token, @FieldMap Map<String, String> params);

    /**
     * This GET carries only the token header, so the server identifies the account from that
     * header alone.
     */
    @GET("appapi/user_api/close_account")
    Call<String> close_account(@Header("token") String token);

    @GET("appapi/user_api/get_user_header_list")
    Call<String> get_user_header_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_record_list_count")
    Call<String> get_record_list_count(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_record_order_list")
    Call<String> get_record_order_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_user_header_info")
    Call<String> get_user_header_info(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/index/guide")
    Call<String> index_guide(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/share_product")
    Call<String> share_product(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/spread_shop")
    Call<String> spread_shop(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/spread_url")
    Call<String> spread_url(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/spread_list")
    Call<String> spread_list(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/get_activity_post")
    Call<String> get_activity_post(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * A plain GET with the token header and a String query map; the registration details travel in
     * the URL.
     */
    @GET("appapi/user_api/set_jpush_registration")
    Call<String> set_jpush_registration(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("/appapi/shop_api/get_shop_product_info.html")
    Call<String> get_shop_product_info(@QueryMap Map<String, String> params);

    @GET("appapi/user_api/report")
    Call<String> report(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("appapi/user_api/myGoodsCollection")
    Call<String> myGoodsCollection(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * This is a form POST with an Object map, so values are stringified with toString(). The
     * leading slash roots the path at the host rather than under the base URL's path.
     */
    @FormUrlEncoded
    @POST("/appapi/user_api/create_certification")
    Call<String> create_certification(@Header("token") String token, @FieldMap Map<String, Object> params);
}
