/*
 * Renders the shop account page and sends each tap to another screen. onResume checks the stored
 * token. With no token it shows the login prompt and clears the panel through setView. With a
 * token it starts three independent requests: user profile, earnings summary and shop-application
 * status. The profile callback stores userData and calls setView, which draws it and, only for
 * store managers or agents, starts two more requests that fill those panels. The earnings and
 * shop-status callbacks write straight into their views, so responses may arrive in any order.
 */
package com.alvevia.shop.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.home.international.AddressManagerActivity;
import com.alvevia.shop.ui.message.MessageActivity;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCoinHopeActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.feedback.FeedBackActivity;
import com.alvevia.shop.ui.mine.order.MineOrderActivity;
import com.alvevia.shop.ui.mine.order.OrderRefundListActivity;
import com.alvevia.shop.ui.mine.profit.MineProfitActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.spread.MineAllSpreadActivity;
import com.alvevia.shop.ui.mine.spread.MineSpreadActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDlActivity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDzActivity;
import com.alvevia.shop.ui.mine.spread.today.MineSpreadTodayActivity;
import com.alvevia.shop.ui.mine.visit.VisitListActivity;
import com.alvevia.shop.ui.mine.xb.MineXbHopeActivity;
import com.alvevia.shop.ui.store.open.StoreApplyActivity;
import com.alvevia.shop.ui.store.open.StoreFailActivity;
import com.alvevia.shop.ui.store.open.StoreOpen1Activity;
import com.alvevia.shop.ui.store.open.StoreSuccessActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Fragment that is also the shared click listener for most of its rows. Its state is userData,
 * shopState and the grid lists, which are filled from network callbacks and from onResume.
 */
public class MineFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * ButterKnife fills these fields from the inflated layout in onCreateView; they are null
     * before that call.
     */
    @BindView(R.id.iv_copperplate)
    TextView ivCopperplate;
    @BindView(R.id.iv_invert)
    ImageView ivInvert;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_mine_total_get)
    TextView tvMineTotalGet;
    @BindView(R.id.ll_today_get)
    RelativeLayout llTodayGet;
    @BindView(R.id.tv_coin_estimate)
    TextView tvCoinEstimate;
    @BindView(R.id.ll_coin_estimate)
    LinearLayout llCoinEstimate;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_unlogin)
    TextView tvUnlogin;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.tv_level)
    ImageView tvLevel;
    @BindView(R.id.tv_xb_estimate)
    TextView tvXbEstimate;
    @BindView(R.id.ll_xb)
    LinearLayout llXb;
    @BindView(R.id.ll_xb_estimate)
    LinearLayout llXbEstimate;
    @BindView(R.id.tv_proxy)
    TextView tvProxy;
    @BindView(R.id.ll_dz_dl)
    LinearLayout llDzDl;
    @BindView(R.id.ll_aboutus)
    LinearLayout llAboutus;
    @BindView(R.id.ll_copperpalte)
    LinearLayout llCopperpalte;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_store_manager)
    ImageView ivStoreManager;

    @BindView(R.id.rv_kj)
    RecyclerView rvKj;
    @BindView(R.id.ll_visit)
    LinearLayout llVisit;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_allget)
    LinearLayout llAllget;
    @BindView(R.id.ll_header)
    RelativeLayout llHeader;
    @BindView(R.id.ll_dz)
    RelativeLayout llDz;
    @BindView(R.id.ll_dlzx)
    LinearLayout llDlzx;
    @BindView(R.id.ll_dl)
    RelativeLayout llDl;
    @BindView(R.id.ll_zxkf)
    LinearLayout llZxkf;
    @BindView(R.id.ll_yhq)
    LinearLayout llYhq;
    @BindView(R.id.tv_dz_yue)
    TextView tvDzYue;
    @BindView(R.id.tv_dz_total)
    TextView tvDzTotal;
    @BindView(R.id.tv_dz_today)
    TextView tvDzToday;
    @BindView(R.id.tv_dz_ygtoday)
    TextView tvDzYgtoday;
    @BindView(R.id.tv_dz_yugu)
    TextView tvDzYugu;
    @BindView(R.id.tv_dl_yugu)
    TextView tvDlYugu;
    @BindView(R.id.tv_dl_total)
    TextView tvDlTotal;
    @BindView(R.id.tv_dl_today)
    TextView tvDlToday;
    @BindView(R.id.tv_dl_ygtoday)
    TextView tvDlYgtoday;
    @BindView(R.id.tv_dl_yue)
    TextView tvDlYue;
    @BindView(R.id.ll_hhrzm)
    LinearLayout llHhrzm;
    @BindView(R.id.ll_dzzx)
    LinearLayout llDzzx;
    @BindView(R.id.ll_dzxx)
    LinearLayout llDzxx;
    @BindView(R.id.ll_zsjm)
    LinearLayout llZsjm;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_ygtoday_coins)
    TextView tvYgtodayCoins;
    @BindView(R.id.tv_today_coins)
    TextView tvTodayCoins;
    @BindView(R.id.tv_today_get)
    TextView tvTodayGet;
    @BindView(R.id.tv_ygtoday)
    TextView tvYgtoday;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.iv_vip_title)
    ImageView iv_vip_title;
    @BindView(R.id.ll_getcopperplate)
    LinearLayout llGetcopperplate;
    /**
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder bind;
    /**
     * Density values captured on the first setCustomDensity call and shared by every instance; 0
     * means nothing has been captured yet.
     */
    private static float sRoncompatDennsity;
    private static float sRoncompatScaledDensity;
    @BindView(R.id.ll_open_store)
    LinearLayout llOpenStore;

    /**
     * Releases the bindings made in onCreateView; bind is only set there, so this relies on
     * onCreateView having run for this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {
    }


    /**
     * Inflates the layout, binds views, wires every tap target and starts the shop-status and
     * earnings requests. The profile request is left to onResume, which follows view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine2, container, false);
        // Must come before any use of the @BindView fields below, such as llCollect, ivHeader and
        // llDzxx, which would otherwise be null.
        bind = ButterKnife.bind(this, inflate);
        llUser = inflate.findViewById(R.id.ll_user);
        tvUnlogin = inflate.findViewById(R.id.tv_unlogin);
        // Login, settings and profile editing all start for a result with request code 1, so
        // returning from any of them reaches onActivityResult.
        inflate.findViewById(R.id.tv_unlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent trueName = new Intent(getActivity(), MineLoginActivity.class);
                startActivityForResult(trueName, 1);
            }
        });
        inflate.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent trueName = new Intent(getActivity(), MineSettingsActivity.class);
                startActivityForResult(trueName, 1);
            }
        });
        // Opens profile editing without a login check; onResume shows this block only while a
        // token is stored.
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent trueName = new Intent(getActivity(), MineEditInfoActivity.class);
                // userData stays null until the profile response arrives, so a tap before then
                // puts a null extra.
                trueName.putExtra("userData", userData);
                startActivityForResult(trueName, 1);
            }
        });
        llCollect.setOnClickListener(this);
        inflate.findViewById(R.id.tv_copy).setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        inflate.findViewById(R.id.ll_getcopperplate).setOnClickListener(this);
        inflate.findViewById(R.id.ll_aboutus).setOnClickListener(this);
        inflate.findViewById(R.id.ll_copperpalte).setOnClickListener(this);
        inflate.findViewById(R.id.ll_visit).setOnClickListener(this);
        inflate.findViewById(R.id.ll_question).setOnClickListener(this);
        inflate.findViewById(R.id.iv_notice).setOnClickListener(this);
        inflate.findViewById(R.id.ll_feedback).setOnClickListener(this);
        inflate.findViewById(R.id.ll_time).setOnClickListener(this);
        llDzxx.setOnClickListener(this);
        inflate.findViewById(R.id.ll_xb).setOnClickListener(this);
        inflate.findViewById(R.id.iv_invert).setOnClickListener(this);
        // Until get_my_shop_info succeeds, ll_open_store points at onClick, which has no case for
        // that id, so taps before then do nothing; the shop callback later replaces this listener.
        inflate.findViewById(R.id.ll_open_store).setOnClickListener(this);
        inflate.findViewById(R.id.ll_xb_estimate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), MineXbHopeActivity.class);
            }
        });
        inflate.findViewById(R.id.ll_today_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), MineSpreadTodayActivity.class);
            }
        });
        inflate.findViewById(R.id.ll_coin_estimate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), MineCoinHopeActivity.class);
            }
        });
        init();
        // onResume repeats this whenever a token is stored, so the open-store target follows the
        // latest status each time the page returns.
        get_my_shop_info();
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), MineMyOrderActivity.class);
            }
        });

        inflate.findViewById(R.id.ll_allget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), MineAllSpreadActivity.class);
            }
        });
        llZxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), MineCustomerActivity.class);
            }
        });
        inflate.findViewById(R.id.ll_dzzx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), SpreadDzActivity.class);
            }
        });
        // Passes the proxy label text as the "dl" extra, e.g. "市级：" followed by the agent area;
        // setView's llDl listener and the grid handler launch the same screen the same way.
        inflate.findViewById(R.id.ll_dlzx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpreadDlActivity.class);
                tvProxy.getText().toString();
                intent.putExtra("dl", tvProxy.getText().toString());
                startActivity(intent);
            }
        });


        inflate.findViewById(R.id.ll_yhq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same page path as grid entry 7, so both open the same page.
                IntentUtil.jumpTowx(getActivity(), "pages/user_coupon/index");
            }
        });
        inflate.findViewById(R.id.ll_zsjm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ll_question and grid entry 4 both pass 200, so they open the same page.
                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 700);
            }
        });
        inflate.findViewById(R.id.ll_hhrzm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 800);
            }
        });
        // Earnings request at view creation; onResume repeats it while logged in.
        taobaoEstimateBrokerage();
        initKj();
        return inflate;
    }

    /**
     * Every result is handled the same way, whatever requestCode or resultCode says. The visible
     * data is refreshed by onResume, which runs again when the fragment returns to the foreground.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Last profile parsed by getUserData. It is null before the first response and after logout,
     * and is read by setView, by the copy and header taps, and by the edit-info extras.
     */
    UserData userData;

    /**
     * Runs each time the page becomes visible, so returning from login, settings or editing
     * redraws it according to the current token.
     */
    @Override
    public void onResume() {
        super.onResume();
        // SpUtil.get returns the "" default when no token is stored, so a missing token and an
        // empty one both count as logged out.
        if ("".equals((String) SpUtil.get(getActivity(), "token", ""))) {
            llUser.setVisibility(View.GONE);
            tvUnlogin.setVisibility(View.VISIBLE);
            // Clearing userData makes setView reset the avatar, clear the earnings and hide the
            // panels. The nickname keeps whatever it last showed.
            userData = null;
            setView();
        } else {
            llUser.setVisibility(View.VISIBLE);
            tvUnlogin.setVisibility(View.GONE);
            // The three requests are independent. Only getUserData leads to setView, which may
            // then start getDzCount and getDlCount.
            getUserData();
            get_my_shop_info();
            taobaoEstimateBrokerage();
        }
        Log.e("onResume=============", "onResume: =============");
    }

    /**
     * Fetches the earnings summary for the stored token with an empty parameter map and writes
     * seven values into the summary views.
     */
    void taobaoEstimateBrokerage() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        String userToken = SpUtil.getUserToken(getActivity());

        httpService.getHttpData(apiService.taobaoEstimateBrokerage(userToken, map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                try {
                    // getString throws on any missing key. That skips every later setText and
                    // lands in the catch, so those views keep what they showed.
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    //预估的现金总收入
                    tvXbEstimate.setText(NumberFormat.formatStringToString4(jsonObject.getString("totalExtimate")));
                    //预估的福币总额
                    tvCoinEstimate.setText(jsonObject.getString("coinsExtimate"));
                    //今日收益
                    tvTodayGet.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayIncome")));
                    //可提现余额
                    if (jsonObject.getString("ableExtract") != null && !"".equals(jsonObject.getString("ableExtract"))) {
                        // ableExtract is shown as received, without the formatting applied to the
                        // other cash values; an empty value shows "0.0000".
                        tvBalance.setText(jsonObject.getString("ableExtract"));
                    } else {
                        tvBalance.setText("0.0000");
                    }
                    tvYgtoday.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayExtimate")));
                    // Coin amounts go through formatStringToString2, not the formatStringToString4
                    // used for the cash amounts.
                    tvTodayCoins.setText(NumberFormat.formatStringToString2(jsonObject.getString("coinTodayIncome")));
                    tvYgtodayCoins.setText(NumberFormat.formatStringToString2(jsonObject.getString("coinTodayExtimate")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures leave the summary views unchanged.
            @Override
            public void onError() {

            }
        });

    }

    /**
     * Fetches the profile through a Retrofit instance built here rather than through HttpService.
     * ScalarsConverterFactory makes the body arrive as a raw String, which is then parsed by hand.
     */
    void getUserData() {
        String userToken = SpUtil.getUserToken(getActivity());
        // A new client and Retrofit are built on every call, which means on every onResume while
        // logged in.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        //创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL) // 设置 网络请求 Url
                .client(okHttpClient) //设置OkHttp
                .addConverterFactory(ScalarsConverterFactory.create())// 设置使用ScalarsConverterFactory 解析
                .build();
        ApiService httpService = retrofit.create(ApiService.class);
        Call<String> call = httpService.getUserData(userToken, new HashMap<String, String>());
        // enqueue runs the call off the main thread; on Android, Retrofit delivers onResponse on
        // the main thread, which setView's view updates need.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    // Only the "data" member of the envelope is used. A null body, as on an HTTP
                    // error, or a missing "data" throws before userData is assigned, and the catch
                    // swallows it, so userData and the views keep their old state.
                    JsonObject json = parser.parse(response.body().toString()).getAsJsonObject();  //创建JsonObject对象
                    JsonElement data = json.get("data");//得到“data”中的内容
                    String json2 = data.toString();
                    Gson gson = new Gson();
                    userData = gson.fromJson(json2, new TypeToken<UserData>() {
                    }.getType());
                    // special_id and uid are cached in SpUtil under "taobao" and "uid" before
                    // rendering. A null userData throws here, so setView below always receives a
                    // loaded profile.
                    SpUtil.put(getActivity(), "taobao", userData.getSpecial_id());
                    SpUtil.put(getActivity(), "uid", userData.getUid());
                    setView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored and the panel keeps what it showed.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Renders userData into the header, VIP badge, proxy label, store-manager and agent panels,
     * and the shortcut grid. If userData is null, the avatar is reset to the default, the earnings
     * are cleared and the panels are hidden.
     */
    void setView() {
        // The shortcut grid is filled and its adapter attached only in this non-null branch, so
        // rvKj stays empty until a profile has loaded once.
        if (userData != null) {
            // Only the empty string triggers the 请编辑昵称 prompt; any other value, including null,
            // goes straight to setText.
            if ("".equals(userData.getNickname())) {
                tvNickname.setText("请编辑昵称");
            } else {
                tvNickname.setText(userData.getNickname());
            }
            ImageUtil.loadImageCirclee(getActivity(), ivHeader, userData.getAvatar(), R.drawable.ic_head_default);
            ivCopperplate.setText("" + NumberFormat.formatString(userData.getCoin()));
            // Level "0" selects the non-VIP title, the upgrade button image and one page; any
            // other value, including null, selects the VIP ones and the other page.
            if ("0".equals(userData.getLevel())) {
                iv_vip_title.setImageResource(R.drawable.ic_hy_title);
                ivUp.setImageResource(R.drawable.ic_hy_up);
                // The listener is replaced on every render, so ivUp always opens the page that
                // matches the latest level.
                ivUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpTowx(getActivity(), "/pages/user_vip/index");
                    }
                });
            } else {
                iv_vip_title.setImageResource(R.drawable.ic_has_vip);
                ivUp.setImageResource(R.drawable.ic_vip_ckqy);
                ivUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpTowx(getActivity(), "/pages/more-right/index");
                    }
                });
            }
            // Shows the uid with an "ID：" prefix, e.g. uid 1024 gives "ID：1024".
            tvInvitation.setText("ID：" + userData.getUid());
            tvMineTotalGet.setText(NumberFormat.formatString4(userData.getIncome()));

            // tvLevel follows the same "0" test as the VIP images above.
            if ("0".equals(userData.getLevel())) {
                tvLevel.setVisibility(View.GONE);
            } else {
                tvLevel.setVisibility(View.VISIBLE);
            }
            // Levels 1, 2 and 3 put 区级, 市级 or 省级 before the agent area, e.g. level 2 with area X
            // gives "市级：X". Level 0 hides the label, and any other value leaves tvProxy unchanged.
            switch (userData.getAgent_level()) {
                case 0:
                    //无等级
                    tvProxy.setVisibility(View.GONE);
                    break;
                case 1:
                    //区级
                    tvProxy.setText("区级：" + userData.getAgent_area());
                    tvProxy.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //市级
                    tvProxy.setText("市级：" + userData.getAgent_area());
                    tvProxy.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    //省级
                    tvProxy.setText("省级：" + userData.getAgent_area());
                    tvProxy.setVisibility(View.VISIBLE);
                    break;
            }
            if (userData.getAgent_level() == 0) {
                llDlzx.setVisibility(View.GONE);
            }
            // An is_header of exactly 1 shows the store-manager badge. llDz below is hidden only
            // for exactly 0, so a value such as 2 hides the badge but shows the panel.
            if (userData.getIs_header() == 1) {
                ivStoreManager.setVisibility(View.VISIBLE);

            } else {
                ivStoreManager.setVisibility(View.GONE);
            }
            // Both lists are cleared and refilled in step on every render. KjAdapter.onBind reads
            // them by the same position, and the grid click switch uses fixed positions. The lists
            // must therefore keep equal length and this order: for example, index 3 is 在线客服, its
            // icon is ic_mine_kf, and case 3 opens MineCustomerActivity.
            kjTitles.clear();
            kjImgs.clear();
            kjTitles.add("获取铜板");
            kjTitles.add("我的足迹");
            kjTitles.add("地址信息");

            kjTitles.add("在线客服");
            kjTitles.add("常见问题");
            kjTitles.add("意见反馈");
            kjTitles.add("关于我们");
            kjTitles.add("优惠券");

            kjImgs.add(R.drawable.ic_mine_getcoin);
            kjImgs.add(R.drawable.ic_mine_footer);
            kjImgs.add(R.drawable.ic_mine_address);
            kjImgs.add(R.drawable.ic_mine_kf);
            kjImgs.add(R.drawable.ic_mine_question);
            kjImgs.add(R.drawable.ic_feedback);
            kjImgs.add(R.drawable.ic_mine_aboutus);
            kjImgs.add(R.drawable.ic_yhq);
            // The combined panel shows when the user is an agent or a store manager; only
            // agent_level 0 together with is_header 0 hides it.
            if (userData.getAgent_level() == 0 && userData.getIs_header() == 0) {
                llDzDl.setVisibility(View.GONE);
            } else {
                llDzDl.setVisibility(View.VISIBLE);
            }

            // Store-manager totals are fetched only when this panel is shown, so getDzCount runs
            // on every render for such users.
            if (userData.getIs_header() == 0) {
                llDz.setVisibility(View.GONE);
            } else {
                llDz.setVisibility(View.VISIBLE);
                getDzCount();
                llDz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpToAcitivity(getActivity(), SpreadDzActivity.class);

                    }
                });
            }
            // Likewise, agent totals come from getDlCount only when agent_level is nonzero.
            if (userData.getAgent_level() == 0) {
                llDl.setVisibility(View.GONE);
            } else {
                llDl.setVisibility(View.VISIBLE);
                getDlCount();
                llDl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SpreadDlActivity.class);
                        tvProxy.getText().toString();
                        intent.putExtra("dl", tvProxy.getText().toString());
                        startActivity(intent);
                    }
                });
            }
            // The adapter, its 4-column grid and its click handler are created once per fragment;
            // later renders only refill the lists. With 8 entries, the grid shows 2 rows.
            if (kjAdapter == null) {
                kjAdapter = new KjAdapter(getActivity());
                rvKj.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                rvKj.setAdapter(kjAdapter);
                kjAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object data) {
                        // Login is checked at tap time. Entries 0, 1 and 5 send logged-out users
                        // to login with codes 12, 16 and 18, the same codes the matching rows use
                        // in onClick.
                        boolean isLogin = UserUtil.isLogin(getActivity());
                        switch (position) {
                            case 0:
                                if (isLogin) {
                                    IntentUtil.jumpToAcitivity(getActivity(), MineGetCopperplateActivity.class);
                                } else {
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 12);
                                }
                                break;
                            case 1:
                                if (isLogin) {
                                    IntentUtil.jumpToAcitivity(getActivity(), VisitListActivity.class);
                                } else {
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 16);
                                }
                                break;
                            case 2:
                                IntentUtil.jumpToAcitivity(getActivity(), AddressManagerActivity.class);
                                break;
                            case 3:
                                IntentUtil.jumpToAcitivity(getActivity(), MineCustomerActivity.class);
                                break;
                            case 4:
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 200);
                                break;
                            case 5:
                                if (isLogin) {
                                    IntentUtil.jumpToAcitivity(getActivity(), FeedBackActivity.class);
                                } else {
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 18);
                                }
                                break;
                            case 6:
                                IntentUtil.jumpToAcitivity(getActivity(), MineAboutUsActivity.class);//关于我们
                                break;
                            case 7:
                                IntentUtil.jumpTowx(getActivity(), "pages/user_coupon/index");
                                break;
                            default:
                                break;
                        }
                        String kjTitle = kjTitles.get(position);
                        if ("店长中心".equals(kjTitle)) {
                            IntentUtil.jumpToAcitivity(getActivity(), SpreadDzActivity.class);
                        } else if ("代理中心".equals(kjTitle)) {
                            Intent intent = new Intent(getActivity(), SpreadDlActivity.class);
                            tvProxy.getText().toString();
                            intent.putExtra("dl", tvProxy.getText().toString());
                            startActivity(intent);
                        }
                    }
                });
                // Items are handed to the adapter only here, when it is created.
                kjAdapter.addDatas(kjTitles);
            }
        } else {
            // Logged-out reset: default avatar, hidden manager and agent panels, and empty text in
            // the coin, income and earnings views.
            ImageUtil.loadImageCirclee(getActivity(), ivHeader, null, R.drawable.ic_head_default);
            llDzDl.setVisibility(View.GONE);
            llDz.setVisibility(View.GONE);
            llDl.setVisibility(View.GONE);
            ivCopperplate.setText("");
            tvMineTotalGet.setText("");
            tvXbEstimate.setText("");
            tvCoinEstimate.setText("");
            tvTodayGet.setText("");
            tvBalance.setText("");
            tvYgtoday.setText("");
            tvTodayCoins.setText("");
            tvYgtodayCoins.setText("");
        }
    }

    /**
     * Fetches agent totals for the stored token and writes five values into the agent panel.
     * setView calls it only when agent_level is nonzero.
     */
    void getDlCount() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        String userToken = SpUtil.getUserToken(getActivity());

        httpService.getHttpData(apiService.get_user_area_agent_info(userToken, map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                try {
                    // A missing key stops the remaining setText calls; the catch prints the
                    // failure.
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    // A missing key stops the updates at that point. estimate, total, today and
                    // todayEstimate are formatted with formatStringToString4, while brokerage is
                    // shown as received.
                    tvDlYugu.setText(NumberFormat.formatStringToString4(jsonObject.getString("estimate")));
                    tvDlTotal.setText(NumberFormat.formatStringToString4(jsonObject.getString("total")));
                    tvDlYue.setText(jsonObject.getString("brokerage"));
                    tvDlToday.setText(NumberFormat.formatStringToString4(jsonObject.getString("today")));
                    tvDlYgtoday.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayEstimate")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Mirrors getDlCount for store-manager totals from get_user_header_info, writing into the tvDz
     * views. setView calls it only when is_header is nonzero.
     */
    void getDzCount() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        String userToken = SpUtil.getUserToken(getActivity());

        httpService.getHttpData(apiService.get_user_header_info(userToken, map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {

                try {
                    // As in getDlCount, a missing key ends the updates at that key and the catch
                    // prints the failure.
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    tvDzYugu.setText(NumberFormat.formatStringToString4(jsonObject.getString("estimate")));
                    tvDzTotal.setText(NumberFormat.formatStringToString4(jsonObject.getString("total")));
                    tvDzYue.setText(jsonObject.getString("brokerage"));
                    tvDzToday.setText(NumberFormat.formatStringToString4(jsonObject.getString("today")));
                    tvDzYgtoday.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayEstimate")));


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures leave the store-manager figures as they were.
            @Override
            public void onError() {

            }
        });

    }

    /**
     * Shared handler for the rows registered in onCreateView. isLogin is read once per tap, and
     * each login-gated row passes its own request code to jumpToLoginAcitivity, e.g. 3 for orders
     * and 19 for sharing.
     */
    @Override
    public void onClick(View view) {
        boolean isLogin = UserUtil.isLogin(getActivity());
        switch (view.getId()) {
            // Copies the invite code only when a profile is loaded and the code is non-empty;
            // otherwise the tap does nothing and shows no toast. The toast reports the boolean
            // result of CommonUtil.copy.
            case R.id.tv_copy:
                if (userData != null) {
                    String text = userData.getInvite_code();
                    if (text != null && !"".equals(text)) {
                        if (CommonUtil.copy(getActivity(), text)) {
                            ToastUtil.showToast(getActivity(), "已复制邀请码到剪切板");
                        } else {
                            ToastUtil.showToast(getActivity(), "复制邀请码失败");
                        }
                    }
                }
                break;
            case R.id.rl_order:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineOrderActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 3);
                }
                break;
            // The order rows open MineOrderActivity with selectTab 1 or 2, while ll_closed opens
            // OrderRefundListActivity with selectTab 3.
            case R.id.ll_unpay:
                if (isLogin) {
                    Intent unpayIntent = new Intent(getActivity(), MineOrderActivity.class);
                    unpayIntent.putExtra("selectTab", 1);
                    startActivity(unpayIntent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 4);
                }
                break;
            case R.id.ll_join:
                IntentUtil.jumpToAcitivity(getActivity(), MineBusinessActivity.class);
                break;
            case R.id.ll_haspay:
                if (isLogin) {
                    Intent unpayIntent = new Intent(getActivity(), MineOrderActivity.class);
                    unpayIntent.putExtra("selectTab", 2);
                    startActivity(unpayIntent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 5);
                }
                break;
            case R.id.ll_closed:
                if (isLogin) {
                    Intent unpayIntent = new Intent(getActivity(), OrderRefundListActivity.class);
                    unpayIntent.putExtra("selectTab", 3);
                    startActivity(unpayIntent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 6);
                }
                break;
            // ll_collect opens CollectionActivity with no extra, while ll_goods, ll_store and
            // ll_post pass selectTab 0, 1 and 2.
            case R.id.ll_collect:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), CollectionActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 2);
                }
                break;
            case R.id.ll_goods:
                if (isLogin) {
                    Intent collectIntent = new Intent(getActivity(), CollectionActivity.class);
                    collectIntent.putExtra("selectTab", 0);
                    startActivity(collectIntent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 7);
                }
                break;
            case R.id.ll_store:
                if (isLogin) {
                    Intent collectIntent = new Intent(getActivity(), CollectionActivity.class);
                    collectIntent.putExtra("selectTab", 1);
                    startActivity(collectIntent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 8);
                }
                break;
            case R.id.ll_post:
                if (isLogin) {
                    Intent collectIntent = new Intent(getActivity(), CollectionActivity.class);
                    collectIntent.putExtra("selectTab", 2);
                    startActivity(collectIntent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 9);
                }
                break;
            case R.id.ll_profit:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineProfitActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 11);
                }
                break;
            case R.id.ll_copperpalte:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineCopperplateActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 15);
                }
                break;
            case R.id.ll_xb:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineSpreadYueActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 1);
                }
                break;
            case R.id.ll_getcopperplate:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineGetCopperplateActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 12);
                }
                break;
            case R.id.ll_visit:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), VisitListActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 16);
                }
                break;
            case R.id.ll_feedback:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), FeedBackActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 18);
                }
                break;
            case R.id.ll_aboutus:
                IntentUtil.jumpToAcitivity(getActivity(), MineAboutUsActivity.class);
                break;
            case R.id.ll_dzxx:
                IntentUtil.jumpToAcitivity(getActivity(), AddressManagerActivity.class);
                break;
            case R.id.ll_dzzx:
                IntentUtil.jumpToAcitivity(getActivity(), SpreadDzActivity.class);
                break;
            // Same target as the llUser listener but gated on login; before the profile loads, the
            // extra is null.
            case R.id.iv_header:
                if (isLogin) {
                    Intent trueName = new Intent(getActivity(), MineEditInfoActivity.class);
                    trueName.putExtra("userData", userData);
                    startActivityForResult(trueName, 1);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 0);
                }
                break;
            case R.id.iv_invert:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineShareActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 19);
                }
                break;
            case R.id.iv_notice:
                IntentUtil.jumpToAcitivity(getActivity(), MessageActivity.class);
                break;
            case R.id.ll_question:
                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 200);
                break;
            case R.id.ll_spread:
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineSpreadActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 17);
                }
                break;
            case R.id.ll_time:
                IntentUtil.jumpToAcitivity(getActivity(), SpreadListActivity.class);
                break;
        }
    }

    /**
     * Shop-application status from the last get_my_shop_info response, with -1 when the field is
     * absent. The open-store listener reads this field at tap time, not when the listener is set.
     */
    int shopState = -1;

    /**
     * Fetches the shop application for the stored token, records its status and installs a
     * listener on llOpenStore that routes by that status.
     */
    void get_my_shop_info() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        httpService.getHttpData(apiService.get_my_shop_info(SpUtil.getUserToken(getActivity())), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                try {
                    String finalRefuse_reason = "";
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    if (jsonObject.has("status")) {
                        // A status that is not a number makes getInt throw a JSONException; the
                        // catch below prints it, and the previous listener stays in place.
                        shopState = jsonObject.getInt("status");
                    } else {
                        // A response without "status" resets shopState to -1, so a value from an
                        // earlier response is not kept.
                        shopState = -1;
                    }
                    // refuse_reason defaults to "" when absent; only status 2 uses it.
                    if (jsonObject.has("refuse_reason")) {
                        finalRefuse_reason = jsonObject.getString("refuse_reason");
                    }
                    // finalRefuse_reason is assigned twice, so the anonymous listener needs this
                    // single-assignment copy. It fixes the reason from this response, while
                    // shopState is read live.
                    String finalRefuse_reason1 = finalRefuse_reason;
                    llOpenStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Routing example: -1 opens StoreOpen1Activity, 0 StoreApplyActivity,
                            // 1 StoreSuccessActivity, and 2 StoreFailActivity with the reason as
                            // "info"; any other value, e.g. 3, does nothing.
                            switch (shopState) {
                                case -1:
                                    IntentUtil.jumpToAcitivity(getActivity(), StoreOpen1Activity.class);
                                    break;
                                case 0:
                                    IntentUtil.jumpToAcitivity(getActivity(), StoreApplyActivity.class);
                                    break;
                                case 1:
                                    IntentUtil.jumpToAcitivity(getActivity(), StoreSuccessActivity.class);
                                    break;
                                case 2:
                                    Intent intent = new Intent(getActivity(), StoreFailActivity.class);
                                    intent.putExtra("info", finalRefuse_reason1);
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures keep the previous listener and shopState.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Rescales the app and activity DisplayMetrics so the screen width always equals 360 dp. For
     * example, widthPixels 1080 gives density 3.0, densityDpi 480, and with a stored font ratio of
     * 1.15 a scaledDensity of 3.45. 360f keeps the fraction, so 1000 px gives 2.78.
     */
    private void setCustomDensity(Activity activity, Application application) {
        //适配的设计图宽度是360dp
        //获取到Application的DisplayMetrics 对象
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The static fields are shared by all instances, so the original density and scaled
        // density are captured on the first call, before anything here overwrites the metrics. The
        // font callback is registered only during that first call.
        if (sRoncompatDennsity == 0) {
            //将density和scaleDensity储存起来 (第一次加载的时候)
            sRoncompatDennsity = appDisplayMetrics.density;
            sRoncompatScaledDensity = appDisplayMetrics.scaledDensity;

            //监听字体的改变 (改变了重新获取储存)
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // On a configuration change with a positive fontScale, the current
                    // scaledDensity is recorded, so the font ratio used below follows the system
                    // font scale.
                    if (configuration != null && configuration.fontScale > 0) {
                        sRoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        //以适配的设计图宽，将application的屏幕宽度分360份
        float targetDensity = appDisplayMetrics.widthPixels / 360f;
        //计算 字体缩放比
        float targetScaleDensity = targetDensity * (sRoncompatScaledDensity / sRoncompatDennsity);

        //计算 目标 densityDpi (比重)
        int targetDensityDpi = (int) (160 * targetDensity);

        /**
         * 将以上三个参数赋值到application的displaymetrics
         */
        appDisplayMetrics.density = targetDensity;
        // densityDpi is 160 times the density, truncated to an int, e.g. density 2.78 gives 444.
        appDisplayMetrics.densityDpi = targetDensityDpi;
        appDisplayMetrics.scaledDensity = targetScaleDensity;

        /**
         * 同样的方式赋值到activity的displaymetrics
         */
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        // The activity's metrics get the same three values, so its resources scale the same way as
        // the application's.
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
    }

    /**
     * Parallel lists for the shortcut grid: the title and icon at one index describe one cell.
     * setView fills them and KjAdapter reads them by position.
     */
    List<String> kjTitles = new ArrayList<>();
    List<Integer> kjImgs = new ArrayList<>();
    /**
     * Null until the first render of a loaded profile; its null check makes setView create and
     * attach the adapter only once.
     */
    KjAdapter kjAdapter;

    void init() {

    }


    /**
     * Grid adapter over the title list. Binding takes both the title and the icon from the outer
     * lists by position rather than from the data argument.
     */
    class KjAdapter extends BaseRecyclerAdapter<String> {
        public KjAdapter(Context context) {
            super(context);
        }

        /**
         * Each cell inflates item_mine_kj without attaching it to the parent, as RecyclerView
         * requires.
         */
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_kj, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int position, String data) {
            if (viewHolder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) viewHolder;
                // position indexes both outer lists, so each must hold at least as many entries as
                // the adapter shows.
                myHolder.iv_kj_img.setImageResource(kjImgs.get(position));
                myHolder.iv_kj_title.setText(kjTitles.get(position));
            }
        }

        /**
         * Looks up the icon and title views once per holder, so binding does not repeat
         * findViewById.
         */
        class MyHolder extends BaseRecyclerAdapter<String>.Holder {
            public final View view;
            public final ImageView iv_kj_img;
            public final TextView iv_kj_title;

            public MyHolder(View itemView) {
                super(itemView);
                this.view = itemView;
                iv_kj_img = itemView.findViewById(R.id.iv_kj_img);
                iv_kj_title = itemView.findViewById(R.id.iv_kj_title);
            }
        }
    }


    void initKj() {

    }
}
