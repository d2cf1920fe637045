/*
 * Sign-in page: shows the user's avatar and coin balance, a seven-column grid of daily rewards
 * marked up to the user's sign-in count, up to four points-mall products, and buttons that sign in
 * or open related pages. onCreate binds the views, builds both grids in init, then starts the
 * network loads. The reward-list request chains into the user-info request, whose sign count
 * drives both the grid highlighting and the sign buttons. Signing in shows a reward dialog and
 * re-runs the user-info and balance requests. Every error callback is empty, so a failed request
 * leaves the views as they were.
 */
package com.alvevia.shop.ui.mine.signin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.integral.IntegralAdapter;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.bean.mine.MyUserInfo;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.bean.mine.sign.SigninList;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.gift.GiftGetSuccessActivity;
import com.alvevia.shop.ui.share.IntegralProductActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 签到页
 */
public class SigninActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView      ivBack;
    @BindView(R.id.tv_title)
    TextView       tvTitle;
    @BindView(R.id.iv_notice)
    ImageView      ivNotice;
    @BindView(R.id.btn_more)
    ImageView      btnMore;
    @BindView(R.id.iv_header)
    ImageView      ivHeader;
    @BindView(R.id.tv_nickname)
    TextView       tvNickname;
    @BindView(R.id.tv_integral)
    TextView       tvIntegral;
    @BindView(R.id.iv_record)
    LinearLayout   ivRecord;
    @BindView(R.id.ll_user)
    LinearLayout   llUser;
    @BindView(R.id.tv_sign)
    TextView       tvSign;
    @BindView(R.id.tv_sign_day)
    TextView       tvSignDay;
    @BindView(R.id.rv_sign)
    RecyclerView   rvSign;
    @BindView(R.id.iv_gift)
    ImageView      ivGift;
    @BindView(R.id.tv_tosign)
    TextView       tvTosign;
    @BindView(R.id.tv_draw)
    TextView       tvDraw;
    @BindView(R.id.rv_goods)
    RecyclerView   rvGoods;
    @BindView(R.id.tv_more)
    TextView       tvMore;
    /**
     * Reward grid adapter. It is created in init and written to by request callbacks, so init must
     * run before any request returns.
     */
    SigninAdapter  signinAdapter;
    /**
     * Product grid adapter, filled by getListData with at most four items.
     */
    IntegralAdapter adapter;
    /**
     * Latest profile from getUserData. It is null until the first successful response, which is
     * why setView checks for null.
     */
    UserData        userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the activity binding looks up
        // its views in the window's decor view.
        setContentView(R.layout.activity_mine_signin);
        ButterKnife.bind(this);
        // init creates the adapters that the request callbacks write into, so it runs before any
        // request starts.
        init();

        getUserData();
        // The reward list loads first and then requests user info itself, so the sign count
        // arrives after the grid already has its days.
        get_system_group_data_value();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes avatar and balance each time the page comes back to the front, for example
        // after returning from the mall or record pages. On first start it runs right after the
        // call in onCreate.
        getUserData();
    }

    /**
     * 获取我的用户信息
     */
    void get_my_user_info() {
        HttpService    service = new HttpService(this);
        ApiService     api     = service.getApiService();
        HashMap<String, String> paramsMap = new HashMap<>();
        service.getHttpData(api.get_my_user_info(SpUtil.getUserToken(this), paramsMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson       gson  = new Gson();
                // The response data is parsed as MyUserInfo, which supplies both the sign count
                // and the signed-today flag.
                MyUserInfo mInfo = gson.fromJson(httpBean.getData(), new TypeToken<MyUserInfo>() {}.getType());
                // The adapter count is updated first and the header after, so grid and header show
                // the same value; for example, sign_num 3 marks days 1 to 3 as done.
                signinAdapter.setSignDay(mInfo.getSign_num());
                setSignView(mInfo);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 用户签到
     */
    void user_sign() {
        HttpService    service = new HttpService(this);
        ApiService     api     = service.getApiService();
        HashMap<String, String> paramsMap = new HashMap<>();
        service.getHttpData(api.user_sign(SpUtil.getUserToken(this), paramsMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // The server message is shown whether or not the reward parse below succeeds.
                com.alvevia.shop.util.ToastUtil.showToast(SigninActivity.this, httpBean.getMsg());

                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    // Reads the "integral" string from the data object for the dialog. If the data
                    // is not a JSON object or lacks that key, the exception is swallowed and no
                    // dialog appears, but the refreshes below still run.
                    showSignDialog(jsonObject.getString("integral"));
                } catch (Exception e) {
                }
                // Re-fetches sign info and balance so the grid, the day count and the coin total
                // reflect the new sign-in.
                get_my_user_info();
                getUserData();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 签到信息
     */
    void setSignView(MyUserInfo myUserInfo) {
        if (myUserInfo == null) {
            return;
        }
        // Only the signed state changes the buttons; before signing they keep their layout styling
        // and stay clickable.
        if (myUserInfo.isIs_day_sgin()) {
            //已签到状态
            tvSign.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvSign.setTextColor(Color.parseColor("#6C6C6C"));
            // setOnClickListener makes a view clickable again, so this works only because init has
            // already attached the listeners. Both buttons are disabled so that neither can start
            // user_sign again from this page.
            tvSign.setClickable(false);
            tvSign.setText("已签到");

            tvTosign.setBackgroundResource(R.drawable.bg_common_light_grey_ellipse);
            tvTosign.setTextColor(Color.parseColor("#9C9C9C"));
            tvTosign.setClickable(false);
            tvTosign.setText("已签到");
        }
        // For example, sign_num 5 gives "已累计签到5天".
        tvSignDay.setText("已累计签到" + myUserInfo.getSign_num() + "天");
    }

    /**
     * 获取字典数据
     */
    void get_system_group_data_value() {
        HttpService    service = new HttpService(this);
        ApiService     api     = service.getApiService();
        HashMap<String, String> paramsMap = new HashMap<>();
        service.getHttpData(api.get_system_group_data_value(SpUtil.getUserToken(this), paramsMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    // getString returns the "sign_day_num" member as text, which Gson then parses
                    // into a list of SigninList rows, one per grid cell.
                    List<SigninList> mList = gson.fromJson(jsonObject.getString("sign_day_num"), new TypeToken<List<SigninList>>() {}.getType());
                    signinAdapter.addDatas(mList);
                    // User info is requested only after the rows are added, and not at all if
                    // parsing throws.
                    get_my_user_info();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    void getUserData() {

        String         mToken          = SpUtil.getUserToken(this);
        OkHttpClient   mOkHttpClient   = new OkHttpClient.Builder().build();
        // Builds its own client and Retrofit with the scalars converter, so the body arrives as a
        // raw String and is parsed by hand below.
        Retrofit       retrofit        = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(mOkHttpClient).addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService     apiService      = retrofit.create(ApiService.class);
        HashMap<String, String> paramsMap = new HashMap<>();
        Call<String>   call            = apiService.getUserData(mToken, paramsMap);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser    parser   = new JsonParser();
                    // A null body throws here and lands in the empty catch, which leaves userData
                    // unchanged.
                    JsonObject    object   = parser.parse(response.body().toString()).getAsJsonObject();
                    String        dataJson = object.get("data").toString();
                    Gson          gson     = new Gson();
                    Type          type     = new TypeToken<UserData>() {}.getType();
                    // Stored in the field so that setView, and any later call, reads the newest
                    // profile.
                    userData = gson.fromJson(dataJson, type);
                    setView();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    void setView() {
        if (userData == null) {
            return;
        }
        // Loads the avatar through ImageUtil, passing ic_head_default as the default image.
        ImageUtil.loadImageCirclee(this, ivHeader, userData.getAvatar(), R.drawable.ic_head_default);
        // Concatenating with an empty string turns the balance into text. An int value therefore
        // never reaches setText(int), which expects a string resource id.
        tvIntegral.setText("" + userData.getCoin());
    }

    /**
     * 初始化
     */
    void init() {
        bindBackClose(this);

        // Products are shown in two columns.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvGoods.setLayoutManager(manager);
        rvGoods.setItemAnimator(new DefaultItemAnimator());
        adapter = new IntegralAdapter(this);
        rvGoods.setAdapter(adapter);

        //签到
        GridLayoutManager signmanager = new GridLayoutManager(this, 7);
        rvSign.setLayoutManager(signmanager);
        rvSign.setItemAnimator(new DefaultItemAnimator());
        signinAdapter = new SigninAdapter(this);
        rvSign.setAdapter(signinAdapter);


        tvMore.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        tvTosign.setOnClickListener(this);
        tvDraw.setOnClickListener(this);
        ivGift.setOnClickListener(this);

        // The product list does not depend on user info, so it loads right away.
        getListData();
    }

    /**
     * 核销码
     */
    void verify(String code) {
        HttpService    service = new HttpService(this);
        ApiService     api     = service.getApiService();
        HashMap<String, String> paramsMap = new HashMap<>();
        service.getHttpData(api.verify(SpUtil.getUserToken(this), paramsMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Only code 200 opens the gift success page; any other code shows the server
                // message instead.
                if (httpBean.getCode() == 200) {
                    IntentUtil.jumpToAcitivity(SigninActivity.this, GiftGetSuccessActivity.class);
                } else {
                    ToastUtil.showToast(SigninActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 积分商城商品列表（最多4个）
     */
    void getListData() {
        // HttpService is used here only to obtain the ApiService. The call is enqueued directly,
        // so the parsing is done here rather than through HttpCallback.
        ApiService     apiService = new HttpService(this).getApiService();
        HashMap<String, String> map        = new HashMap<>();
        Call<String>   call       = apiService.get_integral_list(SpUtil.getUserToken(this), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, which Retrofit gives for unsuccessful responses, ends the handler
                // early.
                if (response.body() == null) {
                    return;
                }
                try {
                    JsonParser    parser   = new JsonParser();
                    JsonObject    object   = parser.parse(response.body().toString()).getAsJsonObject();
                    String        dataJson = object.get("data").toString();
                    Gson          gson     = new Gson();
                    Type          type     = new TypeToken<List<InternationalProduct>>() {}.getType();
                    ArrayList<com.alvevia.shop.bean.home.international.InternationalProduct> list1    = gson.fromJson(dataJson, type);
                    List<InternationalProduct>                                            sub_list = null;
                    // For example, 10 products gives subList(0, 4), so the first four are shown;
                    // with 3 products all three are shown. subList is a view backed by list1.
                    if (list1.size() >= 4)
                        sub_list = list1.subList(0, 4);
                    else
                        sub_list = list1;
                    adapter.refreshDatas(sub_list);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Both sign buttons lead to user_sign; the other ids each open a page.
        switch (view.getId()) {
            case R.id.tv_more:
                //更多积分商城
                IntentUtil.jumpToAcitivity(this, IntegralActivity.class);
                break;
            case R.id.tv_sign:
                //签到
                user_sign();
                break;
            case R.id.tv_tosign:
                //签到
                user_sign();
                break;
            case R.id.iv_record:
                //明细
                IntentUtil.jumpToAcitivity(this, MineCopperplateActivity.class);
                break;
            case R.id.tv_draw:
                //积分商品
                IntentUtil.jumpToAcitivity(this, IntegralProductActivity.class);
                break;
            case R.id.iv_gift:
                //抽奖
                IntentUtil.jumpToAcitivity(this, LuckdrawActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 签到弹框
     */
    void showSignDialog(String msg) {
        // Inflated without a parent because the dialog hosts the view.
        View         dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_success, null);
        CenterDialog dialog     = new CenterDialog(this, dialogView, true, true);
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog local can be used inside the listener because it is never reassigned.
                dialog.dismiss();
            }
        });
        TextView tvScore = dialogView.findViewById(R.id.tv_score);
        // For example, msg "10" gives "恭喜获得10铜板".
        tvScore.setText("恭喜获得" + msg + "铜板");
        dialog.show();
    }

    //签到recycler
    class SigninAdapter extends BaseRecyclerAdapter<SigninList> {
        /**
         * Number of days signed. Cells whose position is below this value are drawn as done. It
         * starts at 0, so every cell looks unsigned until user info arrives.
         */
        int signDay;

        public SigninAdapter(Context context) {
            super(context);
        }

        public void setSignDay(int signDay) {
            this.signDay = signDay;
            // Rebinds every cell, because any of them may switch state.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int t) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signin_day, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder vh, int position, SigninList item) {
            MyHolder myHolder = (MyHolder) vh;
            // Only the seventh cell uses the big star; every other position uses the small one.
            if (position == 6) {
                myHolder.ivStar.setVisibility(View.GONE);
                myHolder.ivStarBig.setVisibility(View.VISIBLE);
            } else {
                myHolder.ivStar.setVisibility(View.VISIBLE);
                myHolder.ivStarBig.setVisibility(View.GONE);
            }
            // The label is 1-based: position 0 reads "第1天".
            myHolder.tvDay.setText("第" + (position + 1) + "天");
            myHolder.ivScore.setText("+" + item.getSign_num());
            // For example, with signDay 3, positions 0 to 2 are checked and 3 to 6 are normal;
            // with signDay 7 or more, all seven cells are checked.
            if (signDay > position) {
                myHolder.tvDay.setBackgroundResource(R.drawable.bg_common_yellow_ellipse);
                myHolder.tvDay.setTextColor(Color.parseColor("#FF4B33"));
                if (position == 6) {
                    myHolder.ivStarBig.setImageResource(R.drawable.ic_sign_bigstar_checked);
                } else {
                    myHolder.ivStar.setImageResource(R.drawable.ic_sign_star_checked);
                }
            } else {
                // Every branch sets background, text colour and star image, so a recycled holder
                // never keeps the previous cell's look.
                myHolder.tvDay.setBackgroundColor(Color.parseColor("#FFFFFF"));
                myHolder.tvDay.setTextColor(Color.parseColor("#6C6C6C"));
                if (position == 6) {
                    myHolder.ivStarBig.setImageResource(R.drawable.ic_sign_bigstar_normal);
                } else {
                    myHolder.ivStar.setImageResource(R.drawable.ic_sign_star_normal);
                }
            }
        }

        class MyHolder extends Holder {
            @BindView(R.id.tv_day)
            TextView  tvDay;
            @BindView(R.id.iv_star)
            ImageView ivStar;
            @BindView(R.id.iv_star_big)
            ImageView ivStarBig;
            @BindView(R.id.iv_score)
            TextView  ivScore;

            public MyHolder(View view) {
                super(view);
                // Fills the fields through the generated MyHolder binding, which requires every id
                // to exist in item_signin_day.
                ButterKnife.bind(this, view);
            }
        }

    }

}
