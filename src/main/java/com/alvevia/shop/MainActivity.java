/*
 * Runs the app's main screen: a five-page pager of fragments under a hand-built bottom tab bar,
 * plus a batch of startup work launched from onCreate. After binding views it sets up the pager,
 * registers with the WeChat SDK and EventBus, checks for a newer version, asks for missing
 * permissions, starts network location updates, sends the push registration id and, for a
 * logged-in user, fetches profile data that may show a newcomer dialog, then fetches the
 * first-screen image dialog. The update path is a chain of calls sharing the versionData field:
 * checkVersion, updateDialog, checkWritePermission, startUpload, openAPK and a signature
 * comparison before the install intent. EventBus messages and QR scan results switch tabs or open
 * detail screens.
 */
package com.alvevia.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ansen.http.net.HTTPCaller;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.VersionData;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.dialog.VersionUpdateDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.classify.ClassifyFragment2;
import com.alvevia.shop.ui.community.CommunityFragment;
import com.alvevia.shop.ui.home.HomeFragment;
import com.alvevia.shop.ui.mine.MineCoinsActivity;
import com.alvevia.shop.ui.mine.MineFragment3;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.mine.gift.GiftDetailActivity;
import com.alvevia.shop.ui.mine.newgift.GiftNewDetailActivity;
import com.alvevia.shop.ui.mine.newuser.MineNewUserGetActivity;
import com.alvevia.shop.ui.store.StoreFragment;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.widget.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this activity; it is true only during the
     * two-second window after a first back press, and the timer in onBackPressed resets it.
     */
    private static boolean mBackKeyPressed = false;
    @BindView(R.id.img_tab1)
    ImageView imgTab1;
    @BindView(R.id.img_tab2)
    ImageView imgTab2;
    @BindView(R.id.img_tab3)
    ImageView imgTab3;
    @BindView(R.id.img_tab4)
    ImageView imgTab4;
    @BindView(R.id.img_tab5)
    ImageView imgTab5;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.tv_tab5)
    TextView tvTab5;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.ll_tab5)
    LinearLayout llTab5;
    /**
     * Zero-based pager page taken from the "cItem" extra; selectTab expects one-based positions,
     * so onCreate passes currentItem + 1.
     */
    int currentItem;
    @BindView(R.id.ll_home_normal)
    LinearLayout llHomeNormal;
    @BindView(R.id.iv_home_checked)
    ImageView ivHomeChecked;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    private BottomNavigationView navigation;
    private MyViewPagerAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Bound to the same R.id.viewpager view that initViews also looks up into mViewPager, so
     * setCurrentItem on either field moves the same pager.
     */
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Field initializers run in declaration order, so these five fragments already exist when
     * TAB_FRAGMENTS is built below; the array order (home, classify, store, community, mine) is
     * the pager page order.
     */
    private HomeFragment fragment1 = new HomeFragment();
    private StoreFragment fragment3 = new StoreFragment();
    private ClassifyFragment2 fragment2 = new ClassifyFragment2();
    private CommunityFragment fragment4 = new CommunityFragment();
    private MineFragment3 fragment5 = new MineFragment3();
    private final String[] TAB_TITLES = new String[]{"首页", "分类", "线下小店", "社区", "我的"};
    private final int[] TAB_IMGS = new int[]{R.drawable.tab_bottom_home, R.drawable.tab_bottom_classify, R.drawable.tab_bottom_store, R.drawable.tab_bottom_com, R.drawable.tab_bottom_mine};
    BroadcastReceiver wxBroadcastReceiver;
    /**
     * Read by MyViewPagerAdapter.getItem, so page index n shows TAB_FRAGMENTS[n]; its length must
     * stay equal to getCount's 5.
     */
    private final Fragment[] TAB_FRAGMENTS = new Fragment[]{fragment1, fragment2,fragment3, fragment4, fragment5};

    private IWXAPI api;
    /**
     * Set by checkVersion's success callback and read later by startUpload, openAPK and the
     * permission result for request code 1, so those steps only run after a version check has
     * filled it.
     */
    VersionData versionData;
    ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        // Maps each tab container to its one-based tab number; selectTab turns that into the
        // zero-based page.
        switch (v.getId()) {
            case R.id.ll_tab1:
                selectTab(1);
                break;
            case R.id.ll_tab2:
                selectTab(2);
                break;
            case R.id.ll_tab3:
                selectTab(3);
                break;
            case R.id.ll_tab4:
                selectTab(4);
                break;
            case R.id.ll_tab5:
                selectTab(5);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        LinearLayout content = findViewById(R.id.content);

        // Builds a province/city/county/street picker with custom text size and colours and places
        // its view inside the content layout.
        AddressSelector selector = new AddressSelector(this);
        selector.setTextSize(13f);
        selector.setIndicatorBackgroundColor(android.R.color.holo_orange_light);
        selector.setTextSelectedColor(android.R.color.holo_orange_light);
        selector.setTextUnSelectedColor(android.R.color.holo_blue_light);
        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                String shengdiqu = "";
                shengdiqu = (province == null ? "" : province.name) + (city == null ? "" : city.name) + (county == null ? "" : county.name)
                        + (street == null ? "" : street.name);
            }
        });
        content.addView(selector.getView());

        // Defaults to page 0 (home) when the launching intent carries no "cItem" extra.
        currentItem = getIntent().getIntExtra("cItem", 0);

        // initViews must run before selectTab because selectTab case 5 moves mViewPager, which
        // initViews assigns.
        initViews();

        regToWx();

        // Registration here pairs with the unregister in onDestroy; between the two, onEvent
        // receives BusMsg posts.
        EventBus.getDefault().register(this);
        checkVersion();

        checkPermission();

        // Location setup is wrapped so that any exception from the location service is printed and
        // onCreate still goes on to wire the tabs and the remaining startup requests.
        try {
            getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        llTab1.setOnClickListener(this);
        llTab2.setOnClickListener(this);
        llTab3.setOnClickListener(this);
        llTab4.setOnClickListener(this);
        llTab5.setOnClickListener(this);
        // Applies the tab styling for the start page; for example a "cItem" of 3 becomes
        // selectTab(4), the community tab.
        selectTab(currentItem + 1);
        register();
        // Profile data needs a user token, so it is only requested for a logged-in user; its
        // result may show the newcomer dialog.
        if (UserUtil.isLogin(this)) {
            getUserData();
        }

        getHomeDialog();

    }

    @Override
    public void onBackPressed() {

        // First press shows a toast and arms the flag; a second press within two seconds finishes
        // the activity and ends the process.
        if (!mBackKeyPressed) {
            ToastUtil.showToast(this, "再按一次退出程序");
            mBackKeyPressed = true;
            // The TimerTask runs on the Timer's own background thread after 2000 ms and clears the
            // flag, so a press after that window counts as a first press again.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;

                }
            }, 2000);

        } else {
            finish();
            System.exit(0);
        }
    }

    private void regToWx() {
        // Creates the WeChat API handle and registers the app id; the receiver below registers
        // again whenever WeChat broadcasts its refresh action.
        api = WXAPIFactory.createWXAPI(MainActivity.this, CommonUtil.APP_ID, true);
        api.registerApp(CommonUtil.APP_ID);
        wxBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(CommonUtil.APP_ID);
            }
        };
        registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    /**
     * Request code used when getLocation asks for the two location permissions itself.
     */
    public static final int LOCATION_CODE = 30100;
    private LocationManager locationManager;
    private String locationProvider = null;
    Location location;

    /**
     * Returns the last known position captured by getLocation, or null when none has been obtained
     * yet.
     */
    public Location getNowLocation() {
        if (location != null) {
            return location;
        }
        return null;
    }

    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onProviderDisabled(String arg0) {

        }

        @Override
        public void onProviderEnabled(String arg0) {

        }

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

        }

        @Override
        public void onLocationChanged(Location location) {
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with regToWx, the EventBus registration in onCreate and the location updates
        // started in getLocation.
        api.unregisterApp();
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

    }

    /**
     * Baseline densities captured from the first call to setCustomDensity; a value of zero marks
     * them as not yet captured.
     */
    private static float sRoncompatDennsity;
    private static float sRoncompatScaledDensity;

    // Rescales the display metrics so the screen width maps to 360dp
    private void setCustomDensity(Activity activity, final Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();


        // Captures the baseline once and registers a callback so that a later font-size change
        // refreshes the baseline scaled density while the base density stays as first read.
        if (sRoncompatDennsity == 0) {
            sRoncompatDennsity = appDisplayMetrics.density;
            sRoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks(){
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0 ) {
                        sRoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        // Example: a screen 1080 pixels wide gives 1080 / 360 = 3, densityDpi 160 * 3 = 480; with
        // a captured density of 3 and scaled density of 3.3, the scaled target is 3.3 / 3 * 3 =
        // 3.3, keeping the user's font scale ratio.
        final float targetDennsity = appDisplayMetrics.widthPixels / 360;
        final float targetScaledDennsity = sRoncompatScaledDensity / sRoncompatDennsity * targetDennsity;
        final int targetDensityDpi = (int)(160 * targetDennsity);

        // Both the application and the activity metrics are overwritten so that resources loaded
        // through either context use the same density.
        appDisplayMetrics.density =targetDennsity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
        appDisplayMetrics.scaledDensity = targetScaledDennsity;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density= targetDennsity;
        activityDisplayMetrics.densityDpi=targetDensityDpi;
        activityDisplayMetrics.scaledDensity=targetScaledDennsity;
    }

    private void initViews() {
        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // A limit of 5 keeps all five fragments alive as the user switches pages, so they are not
        // destroyed and recreated.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(currentItem);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 (home) and 4 (mine) set the status bar flag to false, the middle three
                // pages set it to true.
                if (position == 0) {
                    CommonUtil.setAndroidNativeLightStatusBar(MainActivity.this, false);
                } else if (position == 1) {
                    CommonUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                } else if (position == 2) {
                    CommonUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                } else if (position == 3) {
                    CommonUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                } else if (position == 4) {
                    CommonUtil.setAndroidNativeLightStatusBar(MainActivity.this, false);
                    UserUtil.isLogin(MainActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Takes a one-based tab number (1 to 5); values outside that range fall through the switch and
     * change nothing.
     */
    public void selectTab(int position) {
        switch (position) {
            case 1:
                clearState();
                // The home tab swaps its normal layout for a single checked image instead of
                // recolouring an icon and label like the other tabs.
                ivHomeChecked.setVisibility(View.VISIBLE);
                llHomeNormal.setVisibility(View.GONE);
                viewpager.setCurrentItem(0);
                break;
            case 2:
                clearState();
                imgTab2.setImageResource(R.mipmap.ic_classify_checked);
                tvTab2.setTextColor(Color.parseColor("#FF4B33"));
                viewpager.setCurrentItem(1);
                break;
            case 3:
                clearState();
                tvTab3.setTextColor(Color.parseColor("#FF4B33"));
                imgTab3.setImageResource(R.mipmap.ic_store_checked);
                viewpager.setCurrentItem(2);
                break;
            case 4:
                clearState();
                tvTab4.setTextColor(Color.parseColor("#FF4B33"));
                imgTab4.setImageResource(R.mipmap.ic_com_checked);
                viewpager.setCurrentItem(3);
                break;
            case 5:
                // Without a login, tab 5 opens the login screen and leaves the current tab and
                // page as they were.
                if (!UserUtil.isLogin(this)) {
                    IntentUtil.jumpToAcitivity(this, MineLoginActivity.class);
                    break;
                } else {
                    clearState();
                    mViewPager.setCurrentItem(4);
                    tvTab5.setTextColor(Color.parseColor("#FF4B33"));
                    imgTab5.setImageResource(R.mipmap.ic_mine_checked);
                    break;
                }
        }

    }

    /**
     * Resets all five tabs to their unselected icons and grey text before a case of selectTab
     * highlights one; it also calls clearEdit on the store fragment each time.
     */
    void clearState() {
        fragment3.clearEdit();
        ivHomeChecked.setVisibility(View.GONE);
        llHomeNormal.setVisibility(View.VISIBLE);

        imgTab1.setImageResource(R.mipmap.ic_home_normal);
        imgTab2.setImageResource(R.mipmap.ic_classify_normal);
        imgTab3.setImageResource(R.mipmap.ic_store_normal);
        imgTab4.setImageResource(R.mipmap.ic_com_normal);
        imgTab5.setImageResource(R.mipmap.ic_mine_normal);
        tvTab1.setTextColor(Color.parseColor("#6C6C6C"));
        tvTab2.setTextColor(Color.parseColor("#6C6C6C"));
        tvTab3.setTextColor(Color.parseColor("#6C6C6C"));
        tvTab4.setTextColor(Color.parseColor("#6C6C6C"));
        tvTab5.setTextColor(Color.parseColor("#6C6C6C"));
    }


    // Handles the scanned QR code: "&"-separated parameters carry the target type
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        scanned(this, requestCode, resultCode, data);
    }

    /** Opens the screen of a scanned code; the coin shop's scanner hands its results here too. */
    public static void scanned(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only results from the ZXing scanner's request code are handled; contents that are null
        // or empty start nothing.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            String content = result.getContents();
            if (content != null && !"".equals(content)) {
                // Content with "&" is split into parameters; content without one is passed whole
                // to the gift detail screen.
                if (content.contains("&")) {
                    String[] param = content.split("&");
                    String typeStr = "";
                    // When both "sid" and "gid" appear, the type is read from the third segment,
                    // otherwise from the second; a missing segment gives an empty type and nothing
                    // is opened.
                    if (content.contains("sid") && content.contains("gid")) {
                        typeStr = param.length > 2 ? param[2] : "";
                    } else {
                        typeStr = param.length > 1 ? param[1] : "";
                    }

                    // Example: "apply_coin_shop_id=12&type=coin_apply" splits to two segments, the
                    // type segment becomes "coin_apply", and the first segment yields the id "12"
                    // for the coins screen.
                    if (typeStr.contains("type")) {
                        String type = typeStr.replaceAll("type=", "");
                        if ("coin_apply".equals(type)) {
                            String id = param[0].replaceAll("apply_coin_shop_id=", "");
                            Intent intent = new Intent(activity, MineCoinsActivity.class);
                            intent.putExtra("id", id);
                            activity.startActivity(intent);
                        } else if ("shop_gift".equals(type)) {
                            // For a shop gift the first segment has its "id=" prefix removed, so
                            // "id=7&type=shop_gift" opens the new gift detail with id "7".
                            String id = param[0].replaceAll("id=", "");
                            Intent intent = new Intent(activity, GiftNewDetailActivity.class);
                            intent.putExtra("id", id);
                            activity.startActivity(intent);
                        } else if ("write_off".equals(type)) {
                            Intent intent = new Intent(activity, GiftDetailActivity.class);
                            intent.putExtra("qrContent", content);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    // Plain content with no parameters is also handed to the gift detail screen as
                    // the raw QR text.
                    Intent intent = new Intent(activity, GiftDetailActivity.class);
                    intent.putExtra("qrContent", content);
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Sends an empty parameter map to the version endpoint; any error is ignored, so the app
     * simply runs without the update prompt.
     */
    void checkVersion() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Call<String> call = apiService.check_version(new HashMap<String, String>());
        service.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson = new Gson();
                // Stores the parsed result in the field, not a local, because the download and
                // install steps read it later.
                versionData = gson.fromJson(bean.getData(), new TypeToken<VersionData>() {
                }.getType());
                // Only a strictly greater server version number triggers the dialog; an equal
                // number means no update.
                if (versionData.getVersion_num()>CommonUtil.getVersionCode(MainActivity.this)){
                    updateDialog(versionData);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Gson fills pic and is_on from the response's "data" JSON by matching these field names.
     */
    class HomeDialog {
        String pic;
        boolean is_on;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public boolean isIs_on() {
            return is_on;
        }

        public void setIs_on(boolean is_on) {
            this.is_on = is_on;
        }
    }

    void getHomeDialog() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> map = new HashMap<String, String>();
        // Tells the first-screen image endpoint which client is asking.
        map.put("client_side", "app_user_android");
        Call<String> call = apiService.first_screen_image(map);
        service.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson = new Gson();
                HomeDialog data = gson.fromJson(bean.getData(), new TypeToken<HomeDialog>() {
                }.getType());
                // The dialog appears only when the server marks it as on; otherwise the response
                // is dropped.
                if (data.isIs_on()) {
                    showHomeDialog(data.getPic());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Shows the image in a centered dialog with two actions: one ends the process, the other saves
     * the shown image.
     */
    void showHomeDialog(String pic) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_home, null);
        CenterDialog updateDialog = new CenterDialog(this, view, true, true);
        ImageView iv_img = view.findViewById(R.id.iv_img);
        ImageUtil.loadImageCrossFade(this, iv_img, pic, 0);
        // Dismisses the dialog, finishes the activity and then ends the whole process.
        view.findViewById(R.id.tv_loginout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                finish();
                System.exit(0);
            }
        });
        // Renders the ImageView as it is currently drawn into a bitmap and saves that, so the
        // image must have loaded by the time the button is tapped.
        view.findViewById(R.id.tv_save_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                try {
                    Bitmap iv = ImageUtil.convertViewToBitmap(iv_img);
                    // The current time in milliseconds gives each saved file a distinct name; any
                    // failure while rendering or saving is swallowed with no toast.
                    ImageUtil.saveImageToGallery(MainActivity.this, iv, System.currentTimeMillis() + ".jpg");
                    ToastUtil.showToast(MainActivity.this, "已保存到相册");
                } catch (Exception e) {
                }
            }
        });
        updateDialog.show();
    }

    /**
     * The get button opens the newcomer reward screen before closing the dialog; the close button
     * only dismisses.
     */
    void showNewUserDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_new_user, null);
        CenterDialog updateDialog = new CenterDialog(this, view, true, true);

        view.findViewById(R.id.iv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(MainActivity.this, MineNewUserGetActivity.class);
                updateDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }

    /**
     * Returns the clipboard text trimmed of surrounding whitespace, or an empty string when the
     * clipboard holds no text.
     */
    public static String paste(Context context) {
        ClipboardManager clipboardManager;
        clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        CharSequence cs = clipboardManager.getText();
        return cs == null ? "" : cs.toString().trim();
    }

    /**
     * Shows the new version name and description; the cancel button's label and action depend on
     * whether the server forces the update.
     */
    void updateDialog(VersionData versionData) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_upload, null);
        VersionUpdateDialog updateDialog = new VersionUpdateDialog(this, view);
        updateDialog.show();
        TextView tv_ver_title = view.findViewById(R.id.tv_ver_title);
        TextView tv_ver_content = view.findViewById(R.id.tv_ver_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_ver_title.setText("发现新版本(V" + versionData.getNew_version() + ")");
        tv_ver_content.setText(versionData.getDes());

        // Captured as final so both click handlers see the same value.
        final boolean isForceUpdate = versionData.isForce_update();
        if (isForceUpdate) {
            tv_cancel.setText("退出");
        } else {
            tv_cancel.setText("稍后再说");
        }
        // On a forced update, cancel finishes the activity, so the user cannot keep using this
        // screen; otherwise it only closes the dialog.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForceUpdate) {
                    finish();
                } else {
                    updateDialog.dismiss();
                }
            }
        });
        // Confirm starts the install chain through the storage permission check, which either
        // downloads at once or waits for the permission result.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                checkWritePermission();
            }
        });
    }

    /**
     * Needs versionData set by checkVersion; the APK URL in it is both the download source and the
     * basis of the local file name.
     */
    private void startUpload() {

        final String savePath = versionData.getApkurl();

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本。。。");
        progressDialog.setCancelable(false);
        // A single space as the number format blanks out the progress dialog's byte count text.
        progressDialog.setProgressNumberFormat(" ");

        // The file is saved under the external storage Download folder with the URL's last path
        // segment as its name.
        final String filePath = getSaveFilePath(savePath);
        HTTPCaller.getInstance().downloadFile(savePath, filePath, null, new ProgressUIListener() {
            @Override
            public void onUIProgressStart(long totalBytes) {

                // Progress is measured in bytes, so the max and each update are the byte counts
                // cast to int.
                progressDialog.setMax((int) totalBytes);
                progressDialog.show();
            }

            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                progressDialog.setProgress((int) numBytes);
            }

            @Override
            public void onUIProgressFinish() {
                Toast.makeText(MainActivity.this, "下载完成", Toast.LENGTH_LONG).show();

                progressDialog.dismiss();
                // Installation starts only after the download listener reports it finished.
                openAPK(filePath);
            }
        });
    }

    /**
     * Deletes a downloaded file whose signer or package differs from the running app and reports
     * failure, finishing the activity if the update is forced; otherwise it launches the system
     * installer and finishes this activity.
     */
    private void openAPK(String strAPKUrl) {
        File file = new File(strAPKUrl);
        if (!hasSameSignerAsThisApp(file)) {
            file.delete();
            if (versionData.isForce_update()) {
                finish();
            } else {
                ToastUtil.showToast(this, "升级失败");
            }
            return;
        }
        // Each setFlags call replaces all earlier flags, which is why the read grant is added with
        // addFlags after the last setFlags.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From Android 7.0 a file URI may not be handed to another app, so a FileProvider content
        // URI is used; its authority string must match a provider declared for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.alvevia.shop.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Lets the installer read the content URI without holding storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        finish();
    }


    /**
     * Reads the archive's package name and signatures, and returns true only when the package name
     * equals this app's and the set of signatures equals the installed app's set.
     */
    private boolean hasSameSignerAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An unreadable archive, one with no signatures, or one for a different package is
        // rejected before comparing signers.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Comparing sets makes the check ignore signature order; both sides must hold exactly
            // the same signatures.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Before Android 6.0 permissions are granted at install time, so the download starts at once;
     * on later versions request code 1 routes the answer to onRequestPermissionsResult.
     */
    void checkWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The user's answer arrives asynchronously in onRequestPermissionsResult case 1,
                // which then calls startUpload or handles the denial.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        },
                        1
                );
            } else {
                startUpload();
            }
        } else {
            startUpload();
        }
    }


    public String getSaveFilePath(String url) {
        // Takes everything after the last "/"; a URL ending in "/files/shop.apk" gives "shop.apk",
        // and a string with no "/" is used whole because lastIndexOf returns -1.
        String fileNameWithSuffix = url.substring(url.lastIndexOf("/") + 1, url.length());
        return Environment.getExternalStorageDirectory() + "/Download/" + fileNameWithSuffix;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Storage permission for the update download; on denial a forced update finishes the
            // activity and an optional one shows a toast.
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startUpload();
                } else {
                    if (versionData.isForce_update()){
                        finish();
                    }else {
                        ToastUtil.showToast(this, "升级失败");
                    }

                }
                break;

            // Answers for this code need no follow-up here.
            case PERMISSION_REQUEST:
                break;

            // Answers to checkPermission's combined request; location starts when the first
            // answer, and the second if present, are grants.
            case PERMISSION_REQUEST2:
                if (grantResults.length > 0) {
                    getPackageManager();
                    // The first two results belong to whichever permissions checkPermission found
                    // missing, in its list order, so they are not always the two location
                    // permissions.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                        getLocation();
                        break;
                    }
                }
                // When the check fails, message id 12 with state 400 is posted so that other
                // EventBus subscribers can react to the refusal.
                BusMsg busMsg = new BusMsg(12, 400);
                EventBus.getDefault().post(busMsg);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posted the message.
     */
    @Subscribe
    public void onEvent(BusMsg busMsg) {
        int msgId = busMsg.getMsgId();
        switch (msgId) {
            // Message 5 with state 200 returns to the home tab; message 8 with state 200 opens the
            // community tab.
            case 5:
                if (busMsg.getMsgSate() == 200) {
                    mViewPager.setCurrentItem(0);
                    selectTab(1);
                }
                break;
            case 8:
                if (busMsg.getMsgSate() == 200) {
                    mViewPager.setCurrentItem(3);
                    selectTab(4);
                }
                break;
        }

    }

    /**
     * Sends the push registration id with the user's saved token; success is ignored and an error
     * only dismisses the loading dialog.
     */
    void register() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("registration_id", IntentUtil.JPushId);
        Call<String> call = apiService.set_jpush_registration(SpUtil.getUserToken(this), map);
        service.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds its own Retrofit client with the scalars converter, so the response body arrives as a
     * raw JSON string rather than going through HttpService.
     */
    void getUserData() {
        String userToken = SpUtil.getUserToken(this);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<String> call = apiService.getUserData(userToken, new HashMap<String, String>());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();
                    // The body's "data" member is re-serialized to JSON text and read by Gson into
                    // UserData; a null body or missing member throws and lands in the catch.
                    JsonObject o = parser.parse(response.body().toString()).getAsJsonObject();
                    String data = o.get("data").toString();
                    Gson gson = new Gson();
                    UserData userData = gson.fromJson(data, new TypeToken<UserData>() {
                    }.getType());

                    // An is_newcomer value of exactly 1 shows the newcomer dialog; any other value
                    // shows nothing.
                    if (userData.getIs_newcomer() == 1) {
                        showNewUserDialog();
                    }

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
     * Permissions checkPermission asks for at startup; only the ones not yet granted are
     * requested.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

    };
    private static final int PERMISSION_REQUEST = 3;
    private static final int PERMISSION_REQUEST2 = 2;
    /**
     * Rebuilt on every checkPermission call, so it holds only permissions missing at that moment,
     * in the order of the array above.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Requests all missing permissions in one dialog with request code 2; when everything is
     * already granted no request is made.
     */
    private void checkPermission() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), PERMISSION_REQUEST2);
        }
    }

    /**
     * Uses only the network provider; if it is not among the enabled providers, locationProvider
     * stays null and no updates are requested.
     */
    private void getLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (locationManager == null) {
            return;
        }

        if (locationManager.getProviders(true).contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }
        // From Android 6.0 both fine and coarse location must be granted at runtime; if either is
        // missing, both are requested with LOCATION_CODE and no updates start in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                if (locationProvider != null) {
                    // Asks for updates at most every 3000 ms or 1 metre of movement and
                    // immediately stores the last known fix so getNowLocation can answer before
                    // any update arrives.
                    locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                    location = locationManager.getLastKnownLocation(locationProvider);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, LOCATION_CODE);
            }
        } else {
            if (locationManager != null && locationProvider != null) {
                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                location = locationManager.getLastKnownLocation(locationProvider);
            }
        }
    }

    /**
     * Hands the pager the fragments created with the activity instead of making new ones per
     * position.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position n maps directly to TAB_FRAGMENTS[n], so page 2 is the store fragment and
            // page 4 the mine fragment.
            return TAB_FRAGMENTS[position];
        }

        @Override
        public int getCount() {
            // Fixed at 5 to match the five tabs and the length of TAB_FRAGMENTS.
            return 5;
        }
    }
}
