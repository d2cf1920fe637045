/*
 * Shows one store's detail screen. It reads a store id from the launching intent, adds the
 * device's last known position when one exists, and asks the server for the store detail and its
 * self-run product list. The parsed detail is kept in storeDetail and fills the header views, the
 * HTML description and the interior-photo grid; only then does it start the gift-list request,
 * which needs the store's id. Two tabs swap a boutique fragment and a self-run fragment inside
 * ll_content. The collect icon toggles a favourite through collect and delCollect, which keep
 * storeDetail's is_collect flag and the icon in step.
 */
package com.alvevia.shop.ui.store;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.BaiduMapActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.store.StoreDtailBoutiqueAdapter;
import com.alvevia.shop.adapter.store.StoreDtailImgAdapter;
import com.alvevia.shop.adapter.store.StoreDtailSelfAdapter;
import com.alvevia.shop.bean.store.StoreGift;
import com.alvevia.shop.bean.store.detail.StoreBoutique;
import com.alvevia.shop.bean.store.detail.StoreDetail;
import com.alvevia.shop.bean.store.detail.StoreSelf;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.ui.mine.newgift.GiftNewListActivity;
import com.alvevia.shop.ui.mine.newgift.GiftShowDetailActivity;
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
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Activity whose views are bound by ButterKnife in onCreate; data arrives through asynchronous
 * callbacks that write straight into these views.
 */
public class StoreDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.btn_more)
    ImageView btnMore;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Despite the TextView-style name this is a WebView: setStoreDetail configures it and loads
     * the store description as HTML.
     */
    @BindView(R.id.tv_desc)
    WebView tvDesc;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_store_title)
    TextView tvStoreTitle;
    @BindView(R.id.tv_store_type)
    TextView tvStoreType;
    @BindView(R.id.tv_store_consumption)
    TextView tvStoreConsumption;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.tv_store_distance)
    TextView tvStoreDistance;
    @BindView(R.id.tv_store_time)
    TextView tvStoreTime;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.tv_img_num)
    TextView tvImgNum;
    @BindView(R.id.line_boutique)
    View lineBoutique;
    @BindView(R.id.tv_boutique)
    TextView tvBoutique;

    @BindView(R.id.lv_store)
    RecyclerView lvStore;
    @BindView(R.id.line_self)
    View lineSelf;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.ll_boutique)
    LinearLayout llBoutique;
    @BindView(R.id.ll_self)
    LinearLayout llSelf;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_store_phone)
    TextView tvStorePhone;

    @BindView(R.id.iv_emptyimg)
    ImageView ivEmptyimg;
    @BindView(R.id.tv_empty_btn)
    TextView tvEmptyBtn;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    @BindView(R.id.rl_des)
    RelativeLayout rlDes;

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    @BindView(R.id.rv_lp)
    RecyclerView rvLp;
    /**
     * Hidden by shopProductGiftList when the gift list comes back empty and shown otherwise, so
     * the whole gift section disappears rather than showing an empty grid.
     */
    @BindView(R.id.rv_self)
    LinearLayout rvSelf;//礼品视图的父级
    @BindView(R.id.ll_lp_more)
    LinearLayout llLpMore;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;


    /**
     * 0 while the boutique tab is shown and 1 for the self-run tab; set by the two tab click
     * listeners in init.
     */
    int currentTab = 0;

    StoreDtailBoutiqueAdapter adapter;

    /**
     * These fields are filled by findViewById in init, using the same ids as several ButterKnife
     * fields above, so both refer to the same views; setStoreDetail writes through these.
     */
    TextView tv_store_title;
    TextView tv_store_type;
    TextView tv_store_consumption;
    TextView tv_store_address;
    TextView tv_store_distance;
    TextView tv_store_time;
    LinearLayout ll_main;
    TextView tv_boutique;
    View line_boutique;
    TextView tv_self;
    View line_self;
    LinearLayout ll_content;
    GridView gvImg;//内景图列表
    ImageView iv_collect;

    /**
     * Null until getStoreDetail's response is parsed and handed to setStoreDetail; the collect
     * toggle checks for null before using it.
     */
    StoreDetail storeDetail;

    StoreSelfFragment storeSelfFragment;//自营商品
    StoreBoutiqueFragment storeBoutiqueFragment;//精选商品
    /**
     * Assigned near the end of init; the tab listeners read it only when clicked.
     */
    private FragmentManager fragmentManager;
    FragmentTransaction beginTransaction;

    StoreDtailSelfAdapter storeDtailSelfAdapter;

    /**
     * Taken from the intent extra "id", falling back to 0 when the extra is missing; sent with the
     * detail, self-run list and boutique requests.
     */
    int id;//门店id

    /**
     * Request code that onRequestPermissionsResult matches before retrying location setup.
     */
    public static final int LOCATION_CODE = 301;

    private LocationManager locationManager;
    /**
     * getLocation sets this only when the network provider is enabled; onRequestPermissionsResult
     * may pick GPS instead.
     */
    private String locationProvider = null;
    /**
     * Filled once from getLastKnownLocation; init adds lat and lng to the detail request only when
     * this is non-null.
     */
    Location location;

    /**
     * Binds a parsed store detail to the screen; a null detail returns at once, leaving ll_main
     * untouched.
     */
    public void setStoreDetail(final StoreDetail s) {
        if (s == null) {
            return;
        }
        // Only an is_collect of 1 shows the checked icon; any other value shows the plain one.
        if (s.getIs_collect() == 1) {
            iv_collect.setImageResource(R.drawable.ic_collect_checked);
        } else {
            iv_collect.setImageResource(R.drawable.btn_title_colloct);
        }
        // Stored before shopProductGiftList runs, because that request reads storeDetail.getId()
        // for its sid parameter.
        storeDetail = s;
        shopProductGiftList();
        tv_store_title.setText(s.getName());
        tv_store_type.setText("店铺类型：" + s.getType_name());
        tv_store_consumption.setText("人均消费：¥" + s.getAverage_consume());
        tv_store_address.setText(s.getAddress());
        tv_store_distance.setText("距您" + s.getDistance());
        tv_store_time.setText("营业时间：" + s.getBusiness_hours());
        // The coin rate is a fraction scaled to a percentage, e.g. 0.05 becomes 5.0 before
        // NumberFormat formats it and the percent label is appended.
        tvGet.setText(NumberFormat.formatString(s.getCoin_rate() * 100.0) + "%铜板");
        ImageUtil.loadImageFullCrossFadeRound(this, ivLogo, s.getCover_pic(), R.drawable.ic_store_default);
        // Count of interior photos shown beside the logo; the same list feeds the grid below.
        tvImgNum.setText(s.getPics().size() + "");

        // JavaScript and zoom are enabled; the wide viewport with overview mode fits the page to
        // the view's width, single-column layout reflows text, and text zoom shrinks fonts to 75
        // percent.
        tvDesc.getSettings().setJavaScriptEnabled(true);
        tvDesc.getSettings().setSupportZoom(true);
        tvDesc.getSettings().setBuiltInZoomControls(true);

        tvDesc.getSettings().setUseWideViewPort(true);
        tvDesc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        tvDesc.getSettings().setTextZoom(75);
        tvDesc.getSettings().setLoadWithOverviewMode(true);

        // The description fragment is wrapped into a full page by getHtmlData and loaded with no
        // base URL, as UTF-8 HTML.
        tvDesc.loadDataWithBaseURL(null, getHtmlData(s.getDesc()), "text/html", "utf-8", null);
        tvStorePhone.setText(s.getPhone());

        gvImg.setAdapter(new StoreDtailImgAdapter(this, s.getPics()));

        // Each tap rebuilds the preview list from all store pictures, each with an empty Rect as
        // its bounds, then opens the previewer at the tapped index; with three pictures, tapping
        // the second passes position 1 and shows it with a number indicator.
        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ThumbViewInfo> annex = new ArrayList<>();
                annex.clear();

                int i = 0;
                while (i < s.getPics().size()) {
                    Rect bounds = new Rect();
                    ThumbViewInfo thumbViewInfo = new ThumbViewInfo(s.getPics().get(i));
                    thumbViewInfo.setBounds(bounds);
                    annex.add(thumbViewInfo);
                    i++;
                }
                GPreviewBuilder.from(StoreDetailActivity.this)
                        .to(ImageLookActivity.class)
                        .setData(annex)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        // The main content is revealed only after every view has been filled, so the user never
        // sees the empty layout.
        dismissLoadingDialog();
        ll_main.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps an HTML body fragment in a full document whose viewport meta sets device width without
     * user scaling and whose style caps images at 100 percent width, so wide pictures scale down
     * instead of scrolling sideways. A null fragment is concatenated as the text null.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\",charset=\"UTF-8\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head><body>";


        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

    /**
     * getLocation runs before init so that init can put coordinates into the detail request; any
     * exception it throws is printed and swallowed, so the screen still loads without coordinates.
     * The self-run adapter is created before init because init starts get_product_list, whose
     * callback refreshes that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        try {
            getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Self-run products show in a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        lvStore.setLayoutManager(gridLayoutManager);
        lvStore.setItemAnimator(new DefaultItemAnimator());
        storeDtailSelfAdapter = new StoreDtailSelfAdapter(this);
        lvStore.setAdapter(storeDtailSelfAdapter);

        init();
        tvEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(StoreDetailActivity.this, IntegralActivity.class);
            }
        });

        // Opens the full gift list for this store; it reads storeDetail's id, so it depends on the
        // detail having loaded.
        llLpMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreDetailActivity.this, GiftNewListActivity.class);
                intent.putExtra("id", storeDetail.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Registers this activity on the default EventBus (undone in onDestroy), looks up the views,
     * builds the detail request map, creates both tab fragments with the store id, starts the
     * detail and self-run requests, wires the click listeners and finally puts the boutique
     * fragment in place.
     */
    private void init() {
        EventBus.getDefault().register(this);

        tv_store_title = (TextView) findViewById(R.id.tv_store_title);
        tv_store_type = (TextView) findViewById(R.id.tv_store_type);
        tv_store_consumption = (TextView) findViewById(R.id.tv_store_consumption);
        tv_store_address = (TextView) findViewById(R.id.tv_store_address);
        tv_store_distance = (TextView) findViewById(R.id.tv_store_distance);
        tv_store_time = (TextView) findViewById(R.id.tv_store_time);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        tv_boutique = (TextView) findViewById(R.id.tv_boutique);
        line_boutique = findViewById(R.id.line_boutique);
        tv_self = (TextView) findViewById(R.id.tv_self);
        line_self = findViewById(R.id.line_self);
        gvImg = (GridView) findViewById(R.id.gv_img);
        iv_collect = findViewById(R.id.iv_collect);
        id = getIntent().getIntExtra("id", 0);
        // All request values are strings; lat and lng join only when a last known fix exists.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id + "");
        if(location!=null){
            map.put("lat",location.getLatitude()+"");
            map.put("lng",location.getLongitude()+"");
        }
        // Both fragments are built once here and reused, so switching tabs swaps the same
        // instances back and forth.
        storeSelfFragment = new StoreSelfFragment(id);
        storeBoutiqueFragment = new StoreBoutiqueFragment(id);

        getStoreDetail(map);
        get_product_list();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //切换到自营
        tv_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the self-run tab in red with its underline and dims the boutique tab,
                // then replaces whatever fragment sits in ll_content.
                currentTab = 1;
                tv_self.setTextColor(Color.parseColor("#FF4B33"));
                line_self.setVisibility(View.VISIBLE);
                tv_boutique.setTextColor(Color.parseColor("#2C2C2C"));
                line_boutique.setVisibility(View.GONE);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.ll_content, storeSelfFragment);
                transaction.commit();

            }
        });
        //切换到精选
        tv_boutique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the self-run listener: restores the boutique tab's highlight and puts
                // storeBoutiqueFragment back into ll_content.
                currentTab = 0;
                tv_boutique.setTextColor(Color.parseColor("#FF4B33"));
                line_boutique.setVisibility(View.VISIBLE);
                tv_self.setTextColor(Color.parseColor("#2C2C2C"));
                line_self.setVisibility(View.GONE);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.ll_content, storeBoutiqueFragment);
                transaction.commit();
            }
        });

        //拨打电话
        findViewById(R.id.ll_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bottom dialog is inflated fresh on every tap. Tapping the number opens the
                // dialer with a tel: URI (ACTION_DIAL fills in the number without placing the
                // call) and then closes the dialog; the cancel button only closes it.
                View v5 = LayoutInflater.from(StoreDetailActivity.this).inflate(R.layout.dialog_call, null);
                final BottomDialog bottomDialog = new BottomDialog(StoreDetailActivity.this, v5, true, true);
                bottomDialog.show();
                final TextView tvPhone = v5.findViewById(R.id.tv_phone);
                tvPhone.setText(storeDetail.getPhone());
                tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + storeDetail.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                        bottomDialog.dismiss();
                    }
                });
                v5.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
            }
        });

        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Ignored until the detail has loaded. A logged-out user goes to login with request code
        // 20; otherwise the current is_collect flag decides whether to remove or add the
        // favourite.
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeDetail != null) {
                    if (UserUtil.isLogin(StoreDetailActivity.this)) {
                        if (storeDetail.getIs_collect() == 1) {
                            delCollect();
                        } else {
                            collect();
                        }
                    } else {
                        IntentUtil.jumpToLoginAcitivity(StoreDetailActivity.this, 20);
                    }
                }
            }
        });
        // Opens the qualifications screen with the whole storeDetail as an intent extra, so it is
        // serialized into the intent.
        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreDetailActivity.this, StoreQualificationsActivity.class);
                intent.putExtra("detail", storeDetail);
                startActivity(intent);
            }
        });
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.ll_content) == null) { // a recreated screen has its tab back
            // First start shows the boutique tab, matching currentTab's initial 0.
            beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.ll_content, storeBoutiqueFragment);
            beginTransaction.commit();
        }

        findViewById(R.id.rl_des).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map screen with the store's coordinates, name and address from
                // storeDetail.
                Intent intent = new Intent(StoreDetailActivity.this, BaiduMapActivity.class);
                intent.putExtra("lng", storeDetail.getLng());
                intent.putExtra("lat", storeDetail.getLat());
                intent.putExtra("name", storeDetail.getName());
                intent.putExtra("address", storeDetail.getAddress());
                startActivity(intent);
            }
        });

        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo opens the store image screen with both the store id and the loaded
                // detail.
                Intent intent = new Intent(StoreDetailActivity.this, StoreImageActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("store",storeDetail);
                startActivity(intent);
            }
        });

    }


    /**
     * Any non-null string posted to the default EventBus triggers collect; collect sends a still
     * logged-out user to login with request code 13 instead.
     */
    @Subscribe
    public void onEvent(String s) {
        if (s != null) {
            collect();
        }
    }

    /**
     * Builds its own Retrofit client with the scalars converter so the response arrives as a raw
     * string, then posts type "2" with the store's id as item_id. On code 200 it sets is_collect
     * to 1 and shows the checked icon; otherwise it toasts the server message. A null body only
     * dismisses the loading dialog.
     */
    void collect() {
        if (!UserUtil.isLogin(this)) {
            IntentUtil.jumpToLoginAcitivity(this, 13);
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client).addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService service = retrofit.create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("item_id", storeDetail.getId());
        Call<String> call = service.collect(SpUtil.getUserToken(this), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                if (response.body() == null) {
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonElement parse = parser.parse(response.body().toString());
                String data = parse.getAsJsonObject().get("data").toString();
                String code = parse.getAsJsonObject().get("code").toString();
                String msg = parse.getAsJsonObject().get("msg").getAsString();
                // code holds the JSON element's toString form, so a numeric 200 becomes "200" and
                // matches, while a quoted "200" would keep its quotes and take the else branch.
                if ("200".equals(code)) {
                    storeDetail.setIs_collect(1);
                    iv_collect.setImageResource(R.drawable.ic_collect_checked);
                    ToastUtil.showToast(StoreDetailActivity.this, "收藏成功");
                } else {
                    ToastUtil.showToast(StoreDetailActivity.this, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 门店内的礼品列表
     */
    void shopProductGiftList() {
        // Requests the gift list for the store whose id is in storeDetail, so it must run after
        // storeDetail is set. Each success creates a fresh two-column adapter, fills it, and shows
        // or hides the gift section by whether the list is empty.
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("sid", storeDetail.getId() + "");
        service.getHttpData(apiService.shopProductGiftList(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<StoreGift> productList = gson.fromJson(httpBean.getData(), new TypeToken<List<StoreGift>>() {
                }.getType());
                MyGiftAdapter myGiftAdapter = new MyGiftAdapter(StoreDetailActivity.this);
                rvLp.setLayoutManager(new GridLayoutManager(StoreDetailActivity.this, 2));
                rvLp.setAdapter(myGiftAdapter);
                myGiftAdapter.addDatas(productList);

                if (productList.size() == 0) {
                    rvSelf.setVisibility(View.GONE);
                } else {
                    rvSelf.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 取消收藏
     */
    void delCollect() {
        // Removes the favourite by posting the store id with type "2". On code 200 it clears
        // is_collect to 0 and restores the plain icon; any other code toasts the server message.
        // Both outcomes dismiss the loading dialog.
        HttpService service = new HttpService(this, iv_collect);
        ApiService appService = service.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + storeDetail.getId());
        params.put("type", "2");
        service.getHttpData(appService.cancelPostCollection(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                if (200 == httpBean.getCode()) {
                    storeDetail.setIs_collect(0);
                    ToastUtil.showToast(StoreDetailActivity.this, "已取消收藏");
                    iv_collect.setImageResource(R.drawable.btn_title_colloct);
                } else {
                    ToastUtil.showToast(StoreDetailActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Undoes init's EventBus registration and stops location updates started in getLocation or
     * onRequestPermissionsResult; locationManager is null only when the location service was
     * unavailable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

    }

    /**
     * Shows the loading dialog and fetches the store detail through a dedicated Retrofit client
     * returning raw strings; both callbacks dismiss the dialog. The data object is parsed into a
     * StoreDetail and bound by setStoreDetail; a null body or a parse error throws inside the try
     * and is swallowed, so the main content stays hidden.
     */
    public void getStoreDetail(HashMap<String, String> map) {
        showLoadingDialog();
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).
                client(client).addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService service = retrofit.create(ApiService.class);
        Call<String> call = service.getStoreDetail(SpUtil.getUserToken(this), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement parse = parser.parse(response.body().toString());
                    String data = parse.getAsJsonObject().get("data").toString();
                    Gson gson = new Gson();
                    StoreDetail detail = gson.fromJson(data, new TypeToken<StoreDetail>() {
                    }.getType());
                    setStoreDetail(detail);


                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Chooses the network provider only when it is enabled, then on Android 6.0 and above
     * registers for updates and reads the last known fix only if both fine and coarse location are
     * granted; below 6.0 it does so unconditionally. Updates are requested every 3000 ms or 1
     * metre of movement.
     */
    private void getLocation() {
        //获取地理位置管理器
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);

        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }

        //获取Location
        /*Android6.0 权限问题*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0以上，已授予权限时才获取
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //权限授予之后，开始获取位置信息
                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                // The listener does not store fixes, so this immediate read is the only value
                // location gets here.
                location = locationManager.getLastKnownLocation(locationProvider);

            }
        } else {//6.0以下
            locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
            location = locationManager.getLastKnownLocation(locationProvider);

        }

    }

    /**
     * Every callback is empty: fixes delivered here are not kept, and the registration is removed
     * in onDestroy.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {

        }
    };

    /**
     * Handles the answer to a LOCATION_CODE permission request; other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_CODE:
                // grantResults follows the order of the requested permissions, and both the first
                // and second entries must be granted before location setup is retried.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        /*Android6.0 权限问题*/
                        List<String> providers = locationManager.getProviders(true);
                        // Prefers the network provider and falls back to GPS when only GPS is
                        // enabled; if neither is, locationProvider keeps its earlier value.
                        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                            //如果是Network
                            locationProvider = LocationManager.NETWORK_PROVIDER;
                        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                            //如果是GPS
                            locationProvider = LocationManager.GPS_PROVIDER;
                        }
                        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                        locationManager.getLastKnownLocation(locationProvider);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches boutique items for this store id with a second argument of 0 and refreshes adapter
     * only when the list is non-empty, so an empty result keeps whatever was shown before.
     */
    public void getBoutiqueList() {
        HttpService service = new HttpService(this);
        service.getHttpData(service.getApiService().getStoreBoutique(id, 0), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<StoreBoutique> storeBoutiqueList = gson.fromJson(httpBean.getData(), new TypeToken<List<StoreBoutique>>() {
                }.getType());
                if (storeBoutiqueList.size() > 0) {
                    adapter.refreshDatas(storeBoutiqueList);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    public void setStoreBoutique(List<StoreBoutique> storeBoutiqueList) {

    }

    /**
     * 自营商品列表
     */
    void get_product_list() {
        // Requests self-run products by shop_id. An empty list shows the empty-state image and
        // leaves the adapter's earlier items in place; a non-empty list hides that image and
        // replaces the adapter's data.
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", id + "");
        service.getHttpData(apiService.getStoreSelfData(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<StoreSelf> productList = gson.fromJson(httpBean.getData(), new TypeToken<List<StoreSelf>>() {
                }.getType());
                if (productList.size() == 0) {
                    ivEmptyimg.setVisibility(View.VISIBLE);
                } else {
                    ivEmptyimg.setVisibility(View.GONE);
                    storeDtailSelfAdapter.refreshDatas(productList);
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 显示礼品的界面适配器
     */
    class MyGiftAdapter extends BaseRecyclerAdapter<StoreGift> {

        public MyGiftAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_gift, parent, false);
            return new MyHolder(itemView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, final StoreGift item) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                ImageUtil.loadImageCrossFadeRound(context, myHolder.iv_store_logo, item.getStore_image(), R.drawable.ic_lsit_default);
                myHolder.tv_store_title.setText(item.getStore_name());
                myHolder.tv_money.setText("¥" + NumberFormat.formatStringToString2(item.getNeed_money()));
                myHolder.tv_integral.setText(NumberFormat.formatStringToString2(item.getPrice()));

                // Tapping a gift opens its detail screen with the gift id and a fromGift flag of
                // 1.
                myHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GiftShowDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("fromGift", 1);
                        context.startActivity(intent);
                    }
                });
            }
        }

        /**
         * Caches the item views once per holder; view keeps the row's root so onBind can attach
         * the click listener to the whole row.
         */
        class MyHolder extends BaseRecyclerAdapter<StoreGift>.Holder {

            public final ImageView iv_store_logo;
            public final TextView tv_store_title;
            public final TextView tv_integral;
            public final TextView tv_money;
            public final View view;

            public MyHolder(View view) {
                super(view);
                this.view=view;
                iv_store_logo = (ImageView) itemView.findViewById(R.id.iv_store_logo);
                tv_store_title = (TextView) itemView.findViewById(R.id.tv_store_title);
                tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            }
        }
    }

}
