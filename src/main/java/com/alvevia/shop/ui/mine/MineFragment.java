/*
 * Shows the shop app's account tab: it inflates the profile layout, binds its views with
 * ButterKnife and sends each tap to the matching screen. On every resume, the saved token decides
 * the layout. With no token, setView fills the tab with zero placeholders. With a token, the user
 * profile is fetched through Retrofit and the shop-application status through HttpService. The
 * profile fetch stores the parsed UserData in a field, which setView renders and which the
 * edit-profile screen receives as an extra. Features that need an account check login on each tap;
 * without login they open the login screen with a distinct number for each feature.
 */
package com.alvevia.shop.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.message.MessageActivity;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.feedback.FeedBackActivity;
import com.alvevia.shop.ui.mine.order.MineOrderActivity;
import com.alvevia.shop.ui.mine.order.OrderRefundListActivity;
import com.alvevia.shop.ui.mine.profit.MineProfitActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.spread.MineSpreadActivity;
import com.alvevia.shop.ui.mine.visit.VisitListActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.ui.store.open.StoreApplyActivity;
import com.alvevia.shop.ui.store.open.StoreOpen1Activity;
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

import java.util.HashMap;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The fragment is the shared click listener for most of its views, so onClick picks the action by
 * view id instead of each view having its own listener.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * This is the handle returned by ButterKnife.bind in onCreateView, and onDestroy releases the
     * bindings through it.
     */
    Unbinder bind;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_unlogin)
    TextView tvUnlogin;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_withdrawal)
    Button btnWithdrawal;
    @BindView(R.id.tv_proxy)
    TextView tvProxy;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.tv_level)
    ImageView tvLevel;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.iv_copperplate)
    TextView ivCopperplate;
    @BindView(R.id.tv_c_goods)
    TextView tvCGoods;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_c_shop)
    TextView tvCShop;
    @BindView(R.id.tv_c_article)
    TextView tvCArticle;
    @BindView(R.id.id_m)
    TextView idM;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.ll_post)
    LinearLayout llPost;
    @BindView(R.id.ll_unpay)
    LinearLayout llUnpay;
    @BindView(R.id.ll_haspay)
    LinearLayout llHaspay;
    @BindView(R.id.ll_closed)
    LinearLayout llClosed;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.ll_getcopperplate)
    LinearLayout llGetcopperplate;
    @BindView(R.id.ll_profit)
    LinearLayout llProfit;
    @BindView(R.id.ll_copperpalte)
    LinearLayout llCopperpalte;
    @BindView(R.id.ll_aboutus)
    LinearLayout llAboutus;
    @BindView(R.id.ll_visit)
    LinearLayout llVisit;
    @BindView(R.id.ll_spread)
    LinearLayout llSpread;
    @BindView(R.id.ll_join)
    LinearLayout llJoin;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.iv_store_manager)
    ImageView ivStoreManager;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_open_store)
    LinearLayout llOpenStore;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.iv_invert)
    ImageView ivInvert;
    /**
     * Holds the profile from the last successful getUserData response, or null when no token is
     * saved. setView shows placeholders for null, and the edit screen receives it as an extra.
     */
    UserData userData;
    /**
     * Stores the application's density from the first setCustomDensity call. It stays zero until
     * then, and that zero is how the method knows to record the originals and register its
     * callback only once.
     */
    private static float sRoncompatDennsity;
    /**
     * Stores the original scaled density, which includes the user's font scale. The configuration
     * callback refreshes it when the font scale changes.
     */
    private static float sRoncompatScaledDensity;

    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreateView.
        bind.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // ButterKnife assigns every @BindView field from the inflated view. The two findViewById
        // lines after it look up the same ids again for llUser and tvUnlogin.
        bind = ButterKnife.bind(this, view);
        llUser = (LinearLayout) view.findViewById(R.id.ll_user);
        tvUnlogin = (TextView) view.findViewById(R.id.tv_unlogin);

        // This entry is visible only when logged out. It is started for a result, so
        // onActivityResult runs when the login screen returns.
        view.findViewById(R.id.tv_unlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MineLoginActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        view.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MineSettingsActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // Passes the current userData, which is null before the profile has loaded. putExtra
        // accepts it only because UserData is Serializable or Parcelable.
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MineEditInfoActivity.class);
                intent.putExtra("userData", userData);
                startActivityForResult(intent, 1);
            }
        });

        // Each view registered with this goes to onClick below, where the switch on its id chooses
        // the action.
        llCollect.setOnClickListener(this);
        view.findViewById(R.id.btn_withdrawal).setOnClickListener(this);
        view.findViewById(R.id.rl_order).setOnClickListener(this);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        llClosed.setOnClickListener(this);
        llUnpay.setOnClickListener(this);
        llHaspay.setOnClickListener(this);
        llGoods.setOnClickListener(this);
        llStore.setOnClickListener(this);
        llPost.setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        view.findViewById(R.id.ll_profit).setOnClickListener(this);
        view.findViewById(R.id.ll_getcopperplate).setOnClickListener(this);
        view.findViewById(R.id.ll_aboutus).setOnClickListener(this);
        view.findViewById(R.id.ll_join).setOnClickListener(this);
        view.findViewById(R.id.ll_copperpalte).setOnClickListener(this);
        view.findViewById(R.id.ll_visit).setOnClickListener(this);
        view.findViewById(R.id.ll_spread).setOnClickListener(this);
        view.findViewById(R.id.ll_question).setOnClickListener(this);
        view.findViewById(R.id.iv_notice).setOnClickListener(this);
        view.findViewById(R.id.ll_feedback).setOnClickListener(this);
        view.findViewById(R.id.iv_invert).setOnClickListener(this);
        llIntegral.setOnClickListener(this);
        init();
        // This is also called from onResume whenever a token is saved, so the shop status request
        // can run twice when the tab first opens.
        get_my_shop_info();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Log.e("onCreateAnimation=============", "onCreateAnimation: =============");
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default "" stands for "no token saved", so a missing token and an empty one both
        // take the logged-out branch.
        String token = (String) SpUtil.get(getActivity(), "token", "");
        if ("" .equals(token)) {
            llUser.setVisibility(View.GONE);
            tvUnlogin.setVisibility(View.VISIBLE);
            // Clearing the profile before setView makes it draw the zero placeholders. It also
            // means later edit-profile taps pass null.
            userData = null;
            setView();
        } else {
            // With a token, both requests run again on each resume, so coming back from login,
            // settings or editing refreshes the tab.
            llUser.setVisibility(View.VISIBLE);
            tvUnlogin.setVisibility(View.GONE);
            getUserData();
            get_my_shop_info();
        }
        Log.e("onResume=============", "onResume: =============");
    }

    void init() {
    }

    /**
     * Builds a new OkHttpClient and Retrofit instance on each call. The scalars converter returns
     * the body as a raw String, which is then parsed by hand below.
     */
    void getUserData() {
        String token = SpUtil.getUserToken(getActivity());
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client).addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService request = retrofit.create(ApiService.class);
        Call<String> call = request.getUserData(token, new HashMap<>());
        // The request runs asynchronously. On Android, Retrofit delivers these callbacks on the
        // main thread, which is why setView can touch views directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body, a body that is not a JSON object or a missing "data" key all
                    // throw before userData is replaced. The catch then leaves the old profile and
                    // views unchanged.
                    JsonElement jsonElement = new JsonParser().parse(response.body().toString());
                    JsonObject jsonobject = jsonElement.getAsJsonObject();
                    // Calling toString on the JsonElement turns the "data" member back into JSON
                    // text, so Gson can map it to UserData.
                    String data = jsonobject.get("data").toString();
                    Gson gson = new Gson();
                    userData = gson.fromJson(data, new TypeToken<UserData>() {
                    }.getType());
                    // Saves special_id under the key "taobao", and also saves uid, in shared
                    // preferences so other screens can read them.
                    SpUtil.put(getActivity(), "taobao", userData.getSpecial_id());
                    SpUtil.put(getActivity(), "uid", userData.getUid());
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
     * For a loaded profile, fills the text fields and shows or hides the badges. For null, it
     * resets the money and count fields to zero and the avatar to the default image.
     */
    void setView() {
        if (userData != null) {
            // An empty nickname shows a prompt asking the user to edit it. Any other value,
            // including null, goes to the else branch and is shown as it is.
            if ("" .equals(userData.getNickname())) {
                tvNickname.setText("请编辑昵称");
            } else {
                tvNickname.setText(userData.getNickname());
            }
            ImageUtil.loadImageCirclee(getActivity(), ivHeader, userData.getAvatar(), R.drawable.ic_head_default);
            // Balance and profit are formatted with NumberFormat.formatString4, while coins use
            // formatString.
            tvBalance.setText(NumberFormat.formatString4(userData.getNow_money()));
            tvProfit.setText(NumberFormat.formatString4(userData.getIncome()));
            ivCopperplate.setText("" + NumberFormat.formatString(userData.getCoin()));
            tvCGoods.setText(userData.getCollectionCount().getTaobao());
            tvCShop.setText(userData.getCollectionCount().getShop());
            tvCArticle.setText(userData.getCollectionCount().getPost());
            tvIntegral.setText(userData.getIntegral() + "");

            tvInvitation.setText("ID：" + userData.getUid());

            // Only the exact string "0" hides the level badge. Any other value, null included,
            // shows it.
            if ("0" .equals(userData.getLevel())) {
                tvLevel.setVisibility(View.GONE);
            } else {
                tvLevel.setVisibility(View.VISIBLE);
            }
            // The store-manager icon is shown only when is_header is 1.
            if (userData.getIs_header() == 1) {
                ivStoreManager.setVisibility(View.VISIBLE);
            } else {
                ivStoreManager.setVisibility(View.GONE);
            }
            // Level 0 hides the agent label. Levels 1, 2 and 3 show it with a district, city or
            // province prefix before agent_area. Any other level leaves the label as it was.
            switch (userData.getAgent_level()) {
                case 0:
                    tvProxy.setVisibility(View.GONE);
                    break;
                case 1:
                    tvProxy.setText("区级：" + userData.getAgent_area());
                    tvProxy.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvProxy.setText("市级：" + userData.getAgent_area());
                    tvProxy.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvProxy.setText("省级：" + userData.getAgent_area());
                    tvProxy.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            tvBalance.setText("¥0");
            tvProfit.setText("¥0");
            ivCopperplate.setText("0");
            tvCGoods.setText("0");
            tvCShop.setText("0");
            tvCArticle.setText("0");
            ImageUtil.loadImageCirclee(getActivity(), ivHeader, null, R.drawable.ic_head_default);
        }
    }

    /**
     * Login state is read once for each tap. Every login redirect below passes its own number, and
     * no two cases use the same one.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        boolean isLogin = UserUtil.isLogin(getActivity());
        switch (v.getId()) {
            case R.id.iv_invert:
                //邀请
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineShareActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 19);
                }
                break;
            case R.id.ll_collect:
                //收藏
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), CollectionActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 2);
                }
                break;
            case R.id.btn_withdrawal:
                //提现
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineWithdrawActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 1);
                }
                break;
            // The three collection shortcuts open CollectionActivity on a chosen tab through
            // "selectTab": goods opens tab 0, shops tab 1 and articles tab 2.
            case R.id.ll_goods:
                //商品
                if (isLogin) {
                    intent = new Intent(getActivity(), CollectionActivity.class);
                    intent.putExtra("selectTab", 0);
                    startActivity(intent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 7);
                }
                break;
            case R.id.ll_post:
                //新闻文章
                if (isLogin) {
                    intent = new Intent(getActivity(), CollectionActivity.class);
                    intent.putExtra("selectTab", 2);
                    startActivity(intent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 9);
                }
                break;
            case R.id.ll_store:
                //店铺
                if (isLogin) {
                    intent = new Intent(getActivity(), CollectionActivity.class);
                    intent.putExtra("selectTab", 1);
                    startActivity(intent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 8);
                }
                break;
            // The order-status shortcuts open MineOrderActivity on tab 2 or tab 1. rl_order opens
            // the same screen with no tab extra.
            case R.id.ll_haspay:
                //待发货
                if (isLogin) {
                    intent = new Intent(getActivity(), MineOrderActivity.class);
                    intent.putExtra("selectTab", 2);
                    startActivity(intent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 5);
                }
                break;
            case R.id.ll_unpay:
                //待付款
                if (isLogin) {
                    intent = new Intent(getActivity(), MineOrderActivity.class);
                    intent.putExtra("selectTab", 1);
                    startActivity(intent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 4);
                }
                break;
            case R.id.ll_closed:
                //售后/退款
                if (isLogin) {
                    // Refunds use a different activity, but still send "selectTab" with the value
                    // 3.
                    intent = new Intent(getActivity(), OrderRefundListActivity.class);
                    intent.putExtra("selectTab", 3);
                    startActivity(intent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 6);
                }
                break;
            case R.id.rl_order:
                //我的订单
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineOrderActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 3);
                }
                break;
            case R.id.iv_header:
                //编辑用户信息
                if (isLogin) {
                    // Matches the llUser click and is started for a result with request code 1.
                    Intent intent2 = new Intent(getActivity(), MineEditInfoActivity.class);
                    intent2.putExtra("userData", userData);
                    startActivityForResult(intent2, 1);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 0);
                }
                break;
            case R.id.ll_profit:
                //盈利明细
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineProfitActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 11);
                }
                break;
            case R.id.ll_getcopperplate:
                //铜板赚.
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineGetCopperplateActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 12);
                }
                break;
            // About-us, join, question and notice open without a login check.
            case R.id.ll_aboutus:
                //关于我们.
                IntentUtil.jumpToAcitivity(getActivity(), MineAboutUsActivity.class);
                break;
            case R.id.ll_join:
                //商家入驻
                IntentUtil.jumpToAcitivity(getActivity(), MineBusinessActivity.class);
                break;
            case R.id.ll_copperpalte:
                //我的铜板.
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineCopperplateActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 15);
                }
                break;
            case R.id.ll_visit:
                //足迹.
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), VisitListActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 16);
                }
                break;
            case R.id.ll_spread:
                //我的推广 .
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineSpreadActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 17);
                }
                break;
            case R.id.ll_question:
                //问题反馈
                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 200);
                break;
            case R.id.iv_notice:
                //跳转消息
                IntentUtil.jumpToAcitivity(getActivity(), MessageActivity.class);
                break;
            case R.id.ll_feedback:
                //意见反馈
                if (isLogin) {
                    IntentUtil.jumpToAcitivity(getActivity(), FeedBackActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 18);
                }
                break;
            case R.id.tv_copy:
                //复制邀请码
                String invite_code = userData == null ? null : userData.getInvite_code();
                if (invite_code != null && !"" .equals(invite_code)) {
                    // A toast reports success or failure, depending on the boolean returned by
                    // CommonUtil.copy.
                    boolean isSuccess = CommonUtil.copy(getActivity(), invite_code);
                    if (isSuccess) {
                        ToastUtil.showToast(getActivity(), "已复制邀请码到剪切板");
                    } else {
                        ToastUtil.showToast(getActivity(), "复制邀请码失败");
                    }
                }
                break;
        }
    }

    /**
     * Holds -1 until a shop-info response contains "status". After that it keeps the last status
     * received, because the code never sets it back to -1.
     */
    int shopState = -1;

    /**
     * Fetches the user's shop-application status with the stored token. The open-store row gets
     * its click listener only inside the success callback, so this code attaches none before the
     * first successful response.
     */
    void get_my_shop_info() {
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().get_my_shop_info(SpUtil.getUserToken(getActivity())), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    if (jsonObject.has("status")) {
                        // Reads "status" only if the key exists. A response without it leaves
                        // shopState at its earlier value.
                        shopState = jsonObject.getInt("status");
                    }
                    if (jsonObject.has("refuse_reason")) {
                        jsonObject.getString("refuse_reason");
                    }
                    // The response can arrive after onDestroy, and ButterKnife's unbind sets the
                    // bound fields to null. This check stops the callback before it touches a
                    // released view.
                    if (llOpenStore == null) {
                        return;
                    }
                    llOpenStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // shopState is read when the row is tapped, not when the listener is
                            // attached. Before any status has arrived (-1) the tap opens
                            // StoreOpen1Activity, and once a status is known it opens
                            // StoreApplyActivity.
                            if (shopState == -1) {
                                IntentUtil.jumpToAcitivity(getActivity(), StoreOpen1Activity.class);
                            } else {
                                IntentUtil.jumpToAcitivity(getActivity(), StoreApplyActivity.class);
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
        });
    }

    /**
     * Rescales the application and activity display metrics so the screen width equals 360 dp. The
     * ratio between scaled density and density is kept the same, so the user's font scale still
     * applies.
     */
    private void setCustomDensity(Activity activity, final Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The originals are recorded and the callback is registered only on the first call. Later
        // calls reuse the saved values.
        if (sRoncompatDennsity == 0) {
            sRoncompatDennsity = appDisplayMetrics.density;
            sRoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Reads the application's scaled density again when the font scale changes, so
                    // the next call to this method uses the new ratio.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sRoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // 360 is a float literal, so the quotient keeps its fraction. A 1080 px wide screen gives
        // 3, so densityDpi becomes 160 * 3 = 480.
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        // Example: an original density of 2.75 and scaled density of 3.3 give a ratio of 1.2. With
        // a target of 3, the new scaled density is 3.6.
        final float targetScaledDensity = targetDensity * (sRoncompatScaledDensity / sRoncompatDennsity);
        // The int cast drops the fraction. A 1000 px wide screen gives a density of about 2.78,
        // which becomes 444 dpi.
        final int targetDensityDpi = (int) (160 * targetDensity);
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        // The activity's Resources keep their own DisplayMetrics, so the same three values are
        // written there as well.
        DisplayMetrics activityDisplayMeteics = activity.getResources().getDisplayMetrics();
        activityDisplayMeteics.density = targetDensity;
        activityDisplayMeteics.densityDpi = targetDensityDpi;
        activityDisplayMeteics.scaledDensity = targetScaledDensity;
    }
}
