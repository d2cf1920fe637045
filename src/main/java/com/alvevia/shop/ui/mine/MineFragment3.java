/*
 * Shows the signed-in user's account page. It inflates a layout, binds its views with ButterKnife
 * and points taps at other screens or web pages. Most header and menu taps go through one shared
 * onClick; the rest have their own listeners. On each resume it checks the stored token. With no
 * token it clears the page. Otherwise it sends three separate requests (profile, shop status and
 * earnings), and their callbacks write straight into the bound views. The profile callback stores
 * userData and calls setView, which picks the role sections to show and starts the store-manager
 * and agent figure requests, so those figures only load after a profile has been parsed.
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
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.feedback.FeedBackActivity;
import com.alvevia.shop.ui.mine.order.MineOrderActivity;
import com.alvevia.shop.ui.mine.order.OrderRefundListActivity;
import com.alvevia.shop.ui.mine.profit.MineProfitActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.spread.MineSpreadActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.ui.mine.spread.all.SpreadAllActivity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDl2Activity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDlActivity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDz2Activity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDzActivity;
import com.alvevia.shop.ui.mine.visit.VisitListActivity;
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
 * Views registered with `this` in onCreateView reach the onClick switch below, which dispatches on
 * the view id; rows given anonymous listeners never pass through it.
 */
public class MineFragment3 extends BaseFragment implements View.OnClickListener {


    Unbinder bind;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.iv_invert)
    ImageView ivInvert;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.ll_open_store)
    LinearLayout llOpenStore;

    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_unlogin)
    TextView tvUnlogin;

    @BindView(R.id.iv_store_manager)
    ImageView ivStoreManager;
    @BindView(R.id.ll_header)
    RelativeLayout llHeader;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_vip_title)
    ImageView iv_vip_title;
    @BindView(R.id.tv_level)
    ImageView tvLevel;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.tv_proxy)
    TextView tvProxy;
    @BindView(R.id.iv_copperplate)
    TextView ivCopperplate;
    @BindView(R.id.ll_getcopperplate)
    LinearLayout llGetcopperplate;
    @BindView(R.id.ll_aboutus)
    LinearLayout llAboutus;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_copperpalte)
    LinearLayout llCopperpalte;
    @BindView(R.id.ll_visit)
    LinearLayout llVisit;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_dz)
    LinearLayout llDz;
    @BindView(R.id.ll_dl)
    LinearLayout llDl;
    @BindView(R.id.rv_kj)
    RecyclerView rvKj;
    /**
     * Parsed profile. It stays null until getUserData succeeds and is set back to null when
     * onResume finds no token; the click handlers and the edit-info extra read whatever it holds
     * at tap time.
     */
    UserData userData;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;

    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.ll_zxkf)
    LinearLayout llZxkf;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dl_today)
    TextView tvDlToday;
    @BindView(R.id.tv_dl_ygtoday)
    TextView tvDlYgtoday;
    @BindView(R.id.tv_dl_yugu)
    TextView tvDlYugu;
    @BindView(R.id.tv_dl_total)
    TextView tvDlTotal;
    @BindView(R.id.tv_dl_unchecked)
    TextView tvDlUnchecked;
    @BindView(R.id.tv_dl_checked)
    TextView tvDlChecked;
    @BindView(R.id.tv_dz_today)
    TextView tvDzToday;
    @BindView(R.id.tv_dz_ygtoday)
    TextView tvDzYgtoday;
    @BindView(R.id.tv_dz_yugu)
    TextView tvDzYugu;
    @BindView(R.id.tv_dz_total)
    TextView tvDzTotal;
    @BindView(R.id.tv_dz_unchecked)
    TextView tvDzUnchecked;
    @BindView(R.id.tv_dz_checked)
    TextView tvDzChecked;
    @BindView(R.id.ll_dzxx)
    LinearLayout llDzxx;
    @BindView(R.id.ll_dzzx)
    LinearLayout llDzzx;
    @BindView(R.id.ll_dlzx)
    LinearLayout llDlzx;
    @BindView(R.id.tv_today_get)
    TextView tvTodayGet;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_ygtoday)
    TextView tvYgtoday;
    @BindView(R.id.tv_ygtoday_coins)
    TextView tvYgtodayCoins;
    @BindView(R.id.tv_today_coins)
    TextView tvTodayCoins;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_ygtotal)
    TextView tvYgtotal;
    @BindView(R.id.tv_total_ygcoins)
    TextView tvTotalYgcoins;
    @BindView(R.id.tv_total_checked)
    TextView tvTotalChecked;
    @BindView(R.id.ll_today_get)
    RelativeLayout llTodayGet;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_yhq)
    LinearLayout llYhq;
    /**
     * Parallel lists for the shortcut grid: index i of kjTitles goes with index i of kjImgs.
     * onBind and the item click switch both rely on this pairing and order.
     */
    List<String> kjTitles = new ArrayList<>();
    List<Integer> kjImgs = new ArrayList<>();
    /**
     * Created on the first setView call with a non-null profile and reused after that.
     */
    KjAdapter kjAdapter;
    @BindView(R.id.ll_zsjm)
    LinearLayout llZsjm;
    @BindView(R.id.ll_hhrzm)
    LinearLayout llHhrzm;
    /**
     * Last shop status from get_my_shop_info; -1 stands for a response without a status field. The
     * store row's click listener reads this field when tapped, not when it was set up.
     */
    int shopState = -1;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; bound fields must not be touched after this.
        bind.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine3, container, false);
        // Must run before any bound field is used below: llCollect, ivHeader, llDzxx, llOrder,
        // llZxkf and the rest are null until ButterKnife assigns them here.
        bind = ButterKnife.bind(this, view);
        llUser = view.findViewById(R.id.ll_user);
        tvUnlogin = view.findViewById(R.id.tv_unlogin);
        view.findViewById(R.id.tv_unlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getActivity(), MineLoginActivity.class);
                // Request code 1 sends the result to onActivityResult. The page's data is fetched
                // again in onResume, which also runs when the fragment comes back into view.
                startActivityForResult(intent2, 1);
            }
        });

        view.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getActivity(), MineSettingsActivity.class);
                startActivityForResult(intent2, 1);
            }
        });
        // No login check here, unlike the avatar tap in onClick; onResume only makes llUser
        // visible when a token is stored.
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MineEditInfoActivity.class);
                // If the profile request has not returned yet, userData is still null and the
                // extra carries null.
                intent.putExtra("userData", userData);
                startActivityForResult(intent, 1);
            }
        });
        // These views share this fragment's onClick, which picks the target screen by view id and,
        // for most of them, by login state.
        llCollect.setOnClickListener(this);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        view.findViewById(R.id.ll_getcopperplate).setOnClickListener(this);
        view.findViewById(R.id.ll_aboutus).setOnClickListener(this);
        view.findViewById(R.id.ll_copperpalte).setOnClickListener(this);
        view.findViewById(R.id.ll_visit).setOnClickListener(this);
        view.findViewById(R.id.ll_question).setOnClickListener(this);
        view.findViewById(R.id.iv_notice).setOnClickListener(this);
        view.findViewById(R.id.ll_feedback).setOnClickListener(this);
        view.findViewById(R.id.ll_time).setOnClickListener(this);
        llDzxx.setOnClickListener(this);
        view.findViewById(R.id.ll_xb).setOnClickListener(this);
        view.findViewById(R.id.iv_invert).setOnClickListener(this);
        // Until get_my_shop_info succeeds, the store row's listener is this fragment, and onClick
        // has no case for ll_open_store, so a tap does nothing. The success callback replaces this
        // listener.
        view.findViewById(R.id.ll_open_store).setOnClickListener(this);
        view.findViewById(R.id.ll_today_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), SpreadAllActivity.class);
            }
        });
        // get_my_shop_info here and taobaoEstimateBrokerage further down are issued again in
        // onResume. Each response writes into the views whenever it arrives, so the later one sets
        // the final text.
        init();
        get_my_shop_info();
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtil.jumpToAcitivity(getActivity(), MineMyOrderActivity.class);

            }
        });
        llZxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), MineCustomerActivity.class);
            }
        });
        view.findViewById(R.id.ll_dzzx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), SpreadDz2Activity.class);
            }
        });
        view.findViewById(R.id.ll_dlzx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "dl" extra is whatever tvProxy shows now. For example, after setView with
                // agent level 2 it is "城市合伙人：" followed by the area; before any profile arrives it
                // is the layout's own text.
                Intent intent = new Intent(getActivity(), SpreadDl2Activity.class);
                String string1 = tvProxy.getText().toString();
                intent.putExtra("dl", tvProxy.getText().toString());
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ll_yhq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon page path through jumpTowx instead of starting an Activity of
                // this app.
                IntentUtil.jumpTowx(getActivity(), "pages/user_coupon/index");
            }
        });
        view.findViewById(R.id.ll_zsjm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 700);
            }
        });
        view.findViewById(R.id.ll_hhrzm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 800);
            }
        });
        taobaoEstimateBrokerage();
        initKj();
        return view;
    }

    void initKj() {

    }

    void init() {

    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // SpUtil.get falls back to "" when no token is stored, so a missing token and an empty one
        // both take the signed-out branch.
        if ("".equals((String) SpUtil.get(getActivity(), "token", ""))) {
            llUser.setVisibility(View.GONE);
            tvUnlogin.setVisibility(View.VISIBLE);
            // setView with null userData resets the avatar, clears the earnings and hides the
            // panels. The nickname keeps whatever was last shown.
            userData = null;
            setView();
        } else {
            llUser.setVisibility(View.VISIBLE);
            tvUnlogin.setVisibility(View.GONE);
            // These three requests run independently and their responses may arrive in any order.
            // Only getUserData leads to setView and, through it, to the store-manager and agent
            // figure requests.
            getUserData();
            get_my_shop_info();
            taobaoEstimateBrokerage();
        }
        Log.e("onResume=============", "onResume: =============");
    }

    void taobaoEstimateBrokerage() {
        // HttpService sends the call and hands onSuccess an HttpBean; getData is parsed here as
        // the JSON object holding the earnings.
        final HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        Call<String> call = apiService.taobaoEstimateBrokerage(SpUtil.getUserToken(getActivity()), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    // getString throws JSONException for a missing key, and the catch below then
                    // stops the remaining updates. For example, with coinTodayIncome absent,
                    // tvTodayGet, tvBalance and tvYgtoday are updated and the five fields after
                    // them keep their old text.
                    tvTodayGet.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayIncome")));
                    // ableExtract is shown exactly as received, without NumberFormat; only an
                    // empty value is replaced by "0.0000".
                    if (jsonObject.getString("ableExtract") != null && !"".equals(jsonObject.getString("ableExtract")))
                        tvBalance.setText(jsonObject.getString("ableExtract"));
                    else tvBalance.setText("0.0000");

                    tvYgtoday.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayExtimate")));
                    tvTodayCoins.setText(NumberFormat.formatStringToString2(jsonObject.getString("coinTodayIncome")));
                    tvYgtodayCoins.setText(NumberFormat.formatStringToString2(jsonObject.getString("coinTodayExtimate")));
                    tvTotalIncome.setText(NumberFormat.formatStringToString4(jsonObject.getString("totalIncome")));
                    // tvTotalChecked is filled from the same totalIncome key as tvTotalIncome, so
                    // the two always show the same number after a complete response.
                    tvTotalChecked.setText(NumberFormat.formatStringToString4(jsonObject.getString("totalIncome")));
                    tvYgtotal.setText(NumberFormat.formatStringToString4(jsonObject.getString("totalExtimate")));
                    tvTotalYgcoins.setText(NumberFormat.formatStringToString2(jsonObject.getString("coinsExtimate")));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    void getUserData() {
        String token = SpUtil.getUserToken(getActivity());
        // Builds its own client and Retrofit with the scalars converter instead of using
        // HttpService. The body therefore arrives as a raw string and the "data" member is pulled
        // out by hand below.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        Call<String> categoryList = apiService.getUserData(token, map);
        // enqueue runs asynchronously. On Android, Retrofit delivers callbacks on the main thread,
        // so setView can change views directly from here.
        categoryList.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body (for example on a non-2xx response) or a missing "data" member
                    // throws a NullPointerException that the catch absorbs; userData then keeps
                    // its previous value and setView is not called.
                    JsonElement jsonElement = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data");
                    String data = jsonElement.toString();
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass gives Gson the UserData type to build from
                    // the data object's JSON text.
                    userData = gson.fromJson(data, new TypeToken<UserData>() {
                    }.getType());
                    // special_id and uid are stored in preferences under "taobao" and "uid" so
                    // that code outside this fragment can read them later.
                    SpUtil.put(getActivity(), "taobao", userData.getSpecial_id());
                    SpUtil.put(getActivity(), "uid", userData.getUid());
                    // setView only runs after the whole profile has parsed and been stored.
                    setView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Renders userData into the header and the role-dependent sections. With null userData the
     * default avatar is set, the earnings are cleared and the panels are hidden.
     */
    void setView() {
        if (userData != null) {
            // An empty nickname shows the placeholder prompt instead of a blank header.
            if ("".equals(userData.getNickname())) {
                tvNickname.setText("请编辑昵称");
            } else {
                tvNickname.setText(userData.getNickname());
            }
            ImageUtil.loadImageCirclee(getActivity(), ivHeader, userData.getAvatar(), R.drawable.ic_head_default);
            // The "" + prefix turns the formatted coin value into a String for setText.
            ivCopperplate.setText("" + NumberFormat.formatString(userData.getCoin()));
            // The level is compared as the string "0". Any other value, null included, takes the
            // VIP branch: a VIP title, a VIP icon and a different page path on ivUp.
            if ("0".equals(userData.getLevel())) {
                iv_vip_title.setImageResource(R.drawable.ic_hy_title);
                ivUp.setImageResource(R.drawable.ic_hy_up);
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

            tvInvitation.setText("ID：" + userData.getUid());
            // tvLevel follows the same "0" test, so it is hidden for level "0" and shown for any
            // other value.
            if ("0".equals(userData.getLevel())) {
                tvLevel.setVisibility(View.GONE);
            } else {
                tvLevel.setVisibility(View.VISIBLE);
            }
            // The agent level picks the prefix for tvProxy. A value outside 0 to 3 matches no case
            // and leaves tvProxy's text and visibility as they were.
            switch (userData.getAgent_level()) {
                case 0:
                    tvProxy.setVisibility(View.GONE);
                    break;
                case 1:
                    tvProxy.setText("区域合伙人：" + userData.getAgent_area());
                    tvProxy.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvProxy.setText("城市合伙人：" + userData.getAgent_area());
                    tvProxy.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvProxy.setText("欧家合伙人：" + userData.getAgent_area());
                    tvProxy.setVisibility(View.VISIBLE);
                    break;
            }
            if (userData.getAgent_level() == 0) {
                llDlzx.setVisibility(View.GONE);
            }
            // ivStoreManager is shown only when is_header is exactly 1, while llDz below appears
            // for any nonzero value. For example, is_header 2 shows llDz and hides ivStoreManager.
            if (userData.getIs_header() == 1) {
                ivStoreManager.setVisibility(View.VISIBLE);
            } else {
                ivStoreManager.setVisibility(View.GONE);
            }
            // The lists are cleared and refilled on each call, so repeated profile loads do not
            // grow them. They always hold the same seven entries in the same order, and the item
            // click switch below numbers its cases by that order.
            kjTitles.clear();
            kjImgs.clear();
            kjTitles.add("获取铜板");
            kjTitles.add("我的足迹");
            kjTitles.add("地址信息");
            kjTitles.add("在线客服");
            kjTitles.add("常见问题");
            kjTitles.add("意见反馈");
            kjTitles.add("关于我们");
            kjImgs.add(R.drawable.ic_mine_getcoin);
            kjImgs.add(R.drawable.ic_mine_footer);
            kjImgs.add(R.drawable.ic_mine_address);
            kjImgs.add(R.drawable.ic_mine_kf);
            kjImgs.add(R.drawable.ic_mine_question);
            kjImgs.add(R.drawable.ic_feedback);
            kjImgs.add(R.drawable.ic_mine_aboutus);

            // The combined panel is hidden only when both roles are absent. For example,
            // agent_level 2 with is_header 0 keeps it visible, shows llDl and hides llDz.
            if (userData.getAgent_level() == 0 && userData.getIs_header() == 0) {
                llDzDl.setVisibility(View.GONE);
            } else {
                llDzDl.setVisibility(View.VISIBLE);
            }
            if (userData.getIs_header() == 0) {
                llDz.setVisibility(View.GONE);
            } else {
                llDz.setVisibility(View.VISIBLE);
                // The store-manager figures are requested again on every setView with a nonzero
                // is_header, and the click listener is replaced each time.
                getDzCount();
                llDz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpToAcitivity(getActivity(), SpreadDz2Activity.class);
                    }
                });
            }

            if (userData.getAgent_level() == 0) {
                llDl.setVisibility(View.GONE);
            } else {
                llDl.setVisibility(View.VISIBLE);
                // Agent figures are requested only for a nonzero agent level; their request and
                // parsing are in getDlCount.
                getDlCount();
                llDl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SpreadDl2Activity.class);
                        String string = tvProxy.getText().toString();
                        intent.putExtra("dl", tvProxy.getText().toString());
                        startActivity(intent);
                    }
                });
            }

            // The adapter is created, attached and given its data only once. Later calls refill
            // kjTitles and kjImgs in place, and onBind reads them from there.
            if (kjAdapter == null) {
                kjAdapter = new KjAdapter(getActivity());
                // Four columns lay the seven shortcuts out as a row of four followed by a row of
                // three.
                rvKj.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                rvKj.setAdapter(kjAdapter);
                kjAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object data) {
                        // Login state is checked when the item is tapped, not when the listener
                        // was created. Shortcuts 0, 1 and 5 send a signed-out user to login, each
                        // with its own code.
                        boolean islogin = UserUtil.isLogin(getActivity());
                        switch (position) {
                            case 0:
                                if (islogin)
                                    IntentUtil.jumpToAcitivity(getActivity(), MineGetCopperplateActivity.class);
                                else
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 12);
                                break;
                            case 1:
                                if (islogin)
                                    IntentUtil.jumpToAcitivity(getActivity(), VisitListActivity.class);
                                else
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 16);
                                break;
                            case 2:
                                IntentUtil.jumpToAcitivity(getActivity(), AddressManagerActivity.class);
                                break;
                            case 3:
                                IntentUtil.jumpToAcitivity(getActivity(), MineCustomerActivity.class);
                                break;
                            case 4:
                                // Uses the same code, 200, as the ll_question row in onClick, so
                                // both open the same web page.
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 200);
                                break;
                            case 5:
                                if (islogin)
                                    IntentUtil.jumpToAcitivity(getActivity(), FeedBackActivity.class);
                                else
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 18);
                                break;
                            case 6:
                                IntentUtil.jumpToAcitivity(getActivity(), MineAboutUsActivity.class);
                                break;
                            case 7:
                                IntentUtil.jumpTowx(getActivity(), "pages/user_coupon/index");
                                break;
                        }

                        String s = kjTitles.get(position);
                        if ("店长中心".equals(s)) {
                            IntentUtil.jumpToAcitivity(getActivity(), SpreadDzActivity.class);
                        } else if ("代理中心".equals(s)) {
                            Intent intent = new Intent(getActivity(), SpreadDlActivity.class);
                            String string1 = tvProxy.getText().toString();
                            intent.putExtra("dl", tvProxy.getText().toString());
                            startActivity(intent);
                        }
                    }
                });
                kjAdapter.addDatas(kjTitles);
            }
        } else {
            ImageUtil.loadImageCirclee(getActivity(), ivHeader, null, R.drawable.ic_head_default);
            llDzDl.setVisibility(View.GONE);
            llDz.setVisibility(View.GONE);
            llDl.setVisibility(View.GONE);
            ivCopperplate.setText("");
            tvTodayGet.setText("");
            tvBalance.setText("");
            tvYgtoday.setText("");
            tvTodayCoins.setText("");
            tvYgtodayCoins.setText("");
            tvTotalIncome.setText("");
            tvTotalChecked.setText("");
            tvYgtotal.setText("");
            tvTotalYgcoins.setText("");
        }
    }

    /**
     * Fills the agent figures. Any parse failure is printed; fields read before a missing key stay
     * updated and the rest keep old text.
     */
    void getDlCount() {
        final HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        // The token is the only input; the map is sent empty. The response uses the same key names
        // as in getDzCount but fills the agent views.
        Call<String> call = apiService.get_user_area_agent_info(SpUtil.getUserToken(getActivity()), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    tvDlYugu.setText(NumberFormat.formatStringToString4(jsonObject.getString("estimate")));

                    tvDlTotal.setText(NumberFormat.formatStringToString4(jsonObject.getString("total")));
                    tvDlUnchecked.setText(NumberFormat.formatStringToString4(jsonObject.getString("brokerage")));
                    tvDlChecked.setText(NumberFormat.formatStringToString4(jsonObject.getString("totalSettlement")));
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
     * Fills the store-manager figures in the same way getDlCount fills the agent ones: same key
     * names and the same catch. A missing key keeps the fields before it updated and leaves the
     * rest with their old text.
     */
    void getDzCount() {
        final HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        Call<String> call = apiService.get_user_header_info(SpUtil.getUserToken(getActivity()), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    tvDzYugu.setText(NumberFormat.formatStringToString4(jsonObject.getString("estimate")));

                    tvDzTotal.setText(NumberFormat.formatStringToString4(jsonObject.getString("total")));
                    tvDzUnchecked.setText(NumberFormat.formatStringToString4(jsonObject.getString("brokerage")));
                    tvDzChecked.setText(NumberFormat.formatStringToString4(jsonObject.getString("totalSettlement")));
                    tvDzToday.setText(NumberFormat.formatStringToString4(jsonObject.getString("today")));
                    tvDzYgtoday.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayEstimate")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Login state is read once per tap. Each branch that needs it falls back to the login
        // screen with a code of its own.
        boolean islogin = UserUtil.isLogin(getActivity());
        switch (v.getId()) {
            // Unlike the llUser row, the avatar checks login first; when signed in it opens the
            // editor with request code 1, passing userData (possibly null).
            case R.id.iv_header:
                if (islogin) {
                    Intent intent = new Intent(getActivity(), MineEditInfoActivity.class);
                    intent.putExtra("userData", userData);
                    startActivityForResult(intent, 1);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 0);
                }
                break;
            case R.id.ll_spread:
                if (islogin)
                    IntentUtil.jumpToAcitivity(getActivity(), MineSpreadActivity.class);
                else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 17);
                break;
            case R.id.ll_profit:
                if (islogin)
                    IntentUtil.jumpToAcitivity(getActivity(), MineProfitActivity.class);
                else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 11);
                break;
            case R.id.ll_store:
                if (islogin) {
                    Intent intent = new Intent(getActivity(), CollectionActivity.class);
                    intent.putExtra("selectTab", 1);
                    startActivity(intent);
                } else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 8);
                break;
            case R.id.ll_closed:
                if (islogin) {
                    Intent intent = new Intent(getActivity(), OrderRefundListActivity.class);
                    intent.putExtra("selectTab", 3);
                    startActivity(intent);
                } else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 6);
                break;
            case R.id.ll_goods:
                if (islogin) {
                    Intent intent = new Intent(getActivity(), CollectionActivity.class);
                    intent.putExtra("selectTab", 0);
                    startActivity(intent);
                } else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 7);
                break;
            case R.id.ll_post:
                if (islogin) {
                    Intent intent = new Intent(getActivity(), CollectionActivity.class);
                    intent.putExtra("selectTab", 2);
                    startActivity(intent);
                } else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 9);
                break;
            case R.id.ll_collect:
                if (islogin) {
                    // Opens collections without a selectTab extra, unlike the other
                    // CollectionActivity entries.
                    IntentUtil.jumpToAcitivity(getActivity(), CollectionActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 2);
                }

                break;
            case R.id.rl_order:
                if (islogin)
                    IntentUtil.jumpToAcitivity(getActivity(), MineOrderActivity.class);
                else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 3);
                break;
            case R.id.ll_unpay:
                if (islogin) {
                    Intent intent = new Intent(getActivity(), MineOrderActivity.class);
                    intent.putExtra("selectTab", 1);
                    startActivity(intent);
                } else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 4);
                break;
            case R.id.ll_haspay:
                if (islogin) {
                    Intent intent = new Intent(getActivity(), MineOrderActivity.class);
                    intent.putExtra("selectTab", 2);
                    startActivity(intent);
                } else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 5);
                break;
            case R.id.ll_join:
                IntentUtil.jumpToAcitivity(getActivity(), MineBusinessActivity.class);
                break;
            case R.id.ll_getcopperplate:
                if (islogin) IntentUtil.jumpToAcitivity(getActivity(), MineGetCopperplateActivity.class);
                else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 12);
                break;
            case R.id.ll_aboutus:
                IntentUtil.jumpToAcitivity(getActivity(), MineAboutUsActivity.class);

                break;
            case R.id.ll_copperpalte:
                if (islogin)
                    IntentUtil.jumpToAcitivity(getActivity(), MineCopperplateActivity.class);
                else IntentUtil.jumpToLoginAcitivity(getActivity(), 15);
                break;
            case R.id.ll_dzxx:
                // Address management opens without a login check, matching grid shortcut 2.
                IntentUtil.jumpToAcitivity(getActivity(), AddressManagerActivity.class);
                break;
            case R.id.ll_dzzx:
                IntentUtil.jumpToAcitivity(getActivity(), SpreadDzActivity.class);
                break;
            case R.id.ll_visit:
                if (islogin)
                    IntentUtil.jumpToAcitivity(getActivity(), VisitListActivity.class);
                else
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 16);
                break;
            case R.id.ll_question:
                // Opens the same page as grid shortcut 4.
                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 200);
                break;
            case R.id.iv_notice:
                IntentUtil.jumpToAcitivity(getActivity(), MessageActivity.class);
                break;
            case R.id.ll_feedback:
                if (islogin) IntentUtil.jumpToAcitivity(getActivity(), FeedBackActivity.class);
                else IntentUtil.jumpToLoginAcitivity(getActivity(), 18);
                break;
            case R.id.ll_time:
                IntentUtil.jumpToAcitivity(getActivity(), SpreadListActivity.class);
                break;
            case R.id.ll_xb:
                if (islogin)
                    IntentUtil.jumpToAcitivity(getActivity(), MineSpreadYueActivity.class);
                else IntentUtil.jumpToLoginAcitivity(getActivity(), 1);
                break;
            case R.id.iv_invert:
                if (islogin) IntentUtil.jumpToAcitivity(getActivity(), MineShareActivity.class);
                else IntentUtil.jumpToLoginAcitivity(getActivity(), 19);
                break;
            case R.id.tv_copy:
                // With no profile loaded, or an empty invite code, the tap does nothing and shows
                // no toast.
                String invite_code = userData == null ? null : userData.getInvite_code();
                if (invite_code != null && !"".equals(invite_code)) {
                    // CommonUtil.copy reports whether the copy worked, and its result picks the
                    // success or failure toast.
                    if (CommonUtil.copy(getActivity(), invite_code)) {
                        ToastUtil.showToast(getActivity(), "已复制邀请码到剪切板");
                    } else {
                        ToastUtil.showToast(getActivity(), "复制邀请码失败");
                    }
                }

                break;
        }
    }

    /**
     * Bound by ButterKnife like the fields at the top, even though it is declared here; setView
     * shows and hides it.
     */
    @BindView(R.id.ll_dz_dl)
    LinearLayout llDzDl;

    /**
     * An inner class, so onBind reads the fragment's kjTitles and kjImgs directly instead of only
     * the list passed to addDatas.
     */
    class KjAdapter extends BaseRecyclerAdapter<String> {

        public KjAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Every cell uses the same layout; viewType is not used.
            View inflate = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_mine_kj, parent, false);
            MyHolder holder = new MyHolder(inflate);
            return holder;
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, String data) {
            if (holder instanceof MyHolder) {
                MyHolder h = (MyHolder) holder;
                h.iv_kj_img.setImageResource(kjImgs.get(position));
                h.iv_kj_title.setText(kjTitles.get(position));
            }
        }

        class MyHolder extends Holder {
            public final View view;
            public final ImageView iv_kj_img;
            public final TextView iv_kj_title;

            /**
             * Looks up the icon and title views once per holder, so onBind does not search the
             * layout on each bind.
             */
            public MyHolder(View view) {
                super(view);
                this.view = view;
                iv_kj_img = (ImageView) itemView.findViewById(R.id.iv_kj_img);
                iv_kj_title = (TextView) itemView.findViewById(R.id.iv_kj_title);
            }
        }
    }

    /**
     * Asks for the user's shop application status, sets the store row's label and icon, and points
     * its tap at the matching store screen.
     */
    void get_my_shop_info() {
        final HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Call<String> w_o_go_web_vertify = apiService.get_my_shop_info(SpUtil.getUserToken(getActivity()));
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    String refuse_reason = "";
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    // A response without "status" is treated as -1, the same as the field's
                    // starting value.
                    if (jsonObject.has("status"))
                        shopState = jsonObject.getInt("status");
                    else shopState = -1;
                    // refuse_reason stays "" unless the response carries it.
                    if (jsonObject.has("refuse_reason"))
                        refuse_reason = jsonObject.getString("refuse_reason");
                    // Only -1 shows the open-a-store label and icon. Every other status, including
                    // 0, 1, 2 or any unexpected number, shows "我的店铺".
                    if (shopState == -1) {
                        tvStore.setText("商家入驻");
                        ivStore.setImageResource(R.drawable.ic_user_store_open);
                    } else {
                        tvStore.setText("我的店铺");
                        ivStore.setImageResource(R.drawable.ic_mine_open_store);
                    }
                    // The refusal reason is copied into an effectively final local so the listener
                    // can capture it. shopState, by contrast, is a field, so a later response also
                    // changes where an existing listener goes.
                    String finalRefuse_reason = refuse_reason;
                    llOpenStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // -1 goes to the start of the application, 0 to the pending screen, 1
                            // to the success screen and 2 to the failure screen with the reason.
                            // Any other status matches no case and the tap does nothing.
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
                                    Intent intent1 = new Intent(getActivity(), StoreFailActivity.class);
                                    intent1.putExtra("info", finalRefuse_reason);
                                    startActivity(intent1);
                                    break;
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        };
        // The request is sent only after the callback is fully built; the label and the listener
        // change only when a response succeeds.
        httpService.getHttpData(w_o_go_web_vertify, httpCallback);
    }

    private static float sRoncompatDennsity;
    private static float sRoncompatScaledDensity;

    private void setCustomDensity(Activity activity, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        if (sRoncompatDennsity == 0) {
            sRoncompatDennsity = appDisplayMetrics.density;
            sRoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sRoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // 360f keeps the fraction. A width of 1080 px gives 3 and 1440 px gives 4, and 1000 px
        // gives 2.78.
        float targetDeensity = appDisplayMetrics.widthPixels / 360f;
        float targetScreenDensity = targetDeensity * (sRoncompatScaledDensity / sRoncompatDennsity);
        int targetDensityDpi = (int) (targetDeensity * 160);

        appDisplayMetrics.density = targetDeensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
        appDisplayMetrics.scaledDensity = targetScreenDensity;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDeensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
        activityDisplayMetrics.scaledDensity = targetScreenDensity;
    }

}
