/*
 * Shows shareable integral products in a single-column list under an auto-playing banner, with
 * links to a rules page and a screenshot page. onCreate binds views and runs init, which wires the
 * two links, sets up the RecyclerView and adapter and starts two independent requests,
 * getVipBanner and getListData; it then registers on EventBus, and onDestroy unregisters. The
 * banner request configures the banner only when it returns at least one entry, and the list
 * request drives the LoadingView between loading, empty, content and error. share_product and
 * showShareDialog report a share and show the credits earned, while onEvent does nothing with bus
 * messages.
 */
package com.alvevia.shop.ui.share;

import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.share.ShareProductNewAdapter;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.home.IndexBanner;
import com.alvevia.shop.bean.share.ShareProduct;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralProductNewActivity extends BaseActivity implements View.OnClickListener{

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_customerService)
  ImageView ivCustomerService;
  @BindView(R.id.rv_products)
  RecyclerView rvProducts;
  @BindView(R.id.loadingView)
  LoadingView loadingView;
  @BindView(R.id.vip_banner)
  Banner vipBanner;
  @BindView(R.id.tv_rule)
  TextView tvRule;

  ShareProductNewAdapter mAdapter;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_product_new);
    ButterKnife.bind(this);
    init();
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The flag only decides whether the loading state is shown first.
   */
  void getListData(boolean is_show_dialog){
    if(is_show_dialog)
      loadingView.showLoading();
    HttpService httpService = new HttpService(IntegralProductNewActivity.this);
    ApiService service = httpService.getApiService();
    HashMap<String,String> paramsMap = new HashMap<>();
    service.get_integral_product_list(SpUtil.getUserToken(this),paramsMap).enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        try {
          // A null body, a missing "data" key, non-array data or a null list all throw inside the
          // try and end in the error state, since size() on a null list throws too.
          JsonElement mJson = new JsonParser().parse(response.body().toString());
          JsonObject objRoot = mJson.getAsJsonObject();
          String dataStr = objRoot.get("data").toString();
          List<ShareProduct> mShareProductList = (ArrayList<ShareProduct>) new Gson().fromJson(dataStr, new TypeToken<List<ShareProduct>>(){}.getType());
          // An empty array shows the empty state without clearing the adapter.
          if(mShareProductList.size()==0){
            loadingView.showEmpty();
          }else{
            loadingView.showContent();
            mAdapter.refreshDatas(mShareProductList);
          }
        } catch (Exception e) {
          e.printStackTrace();
          loadingView.showError();
        }
      }
      @Override
      public void onFailure(Call<String> call, Throwable t) {
        loadingView.showError();
      }
    });

  }

  void init(){
    bindBackClose(this);

    // 规则
    tvRule.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens IntegralProductRuleActivity through IntentUtil with no extras.
        IntentUtil.jumpToAcitivity(IntegralProductNewActivity.this,IntegralProductRuleActivity.class);
      }
    });

    // 客户服务
    ivCustomerService.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The customer-service icon opens IntegralProductScreenshotActivity.
        IntentUtil.jumpToAcitivity(IntegralProductNewActivity.this,IntegralProductScreenshotActivity.class);
      }
    });

    // Span count 1 gives one column.
    GridLayoutManager gridLayoutManager=new GridLayoutManager(this,1);
    rvProducts.setLayoutManager(gridLayoutManager);
    rvProducts.setItemAnimator(new DefaultItemAnimator());
    mAdapter = new ShareProductNewAdapter(this);
    rvProducts.setAdapter(mAdapter);

    // The banner and list requests run independently; either can fail without affecting the other.
    getVipBanner();
    getListData(true);
  }

  /**
   * Sends an empty parameter map with the user token; the reply's data is parsed as a list of
   * IndexBanner.
   */
  void getVipBanner(){
    HttpService httpService = new HttpService(IntegralProductNewActivity.this);
    ApiService service = httpService.getApiService();
    HashMap<String,String> allDatas = new HashMap<>();
    httpService.getHttpData(service.app_share_product_banner(SpUtil.getUserToken(this),allDatas), new HttpCallback() {
      @Override
      public void onSuccess(HttpBean body) {
        try {
          List<IndexBanner> mIndexBannerList = (List<IndexBanner>) new Gson().fromJson(body.getData(),new TypeToken<List<IndexBanner>>(){}.getType());
          // With zero entries the banner is never configured and keeps its layout defaults; a
          // parse failure or a null list is caught and has the same effect.
          if(mIndexBannerList.size()>0){
            initVipBanner(mIndexBannerList);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      @Override
      public void onError() {
      }
    });
  }

  void initVipBanner(List<IndexBanner> mIndexBannerList){
    // Only each entry's picture path is used, in the order the server sent them.
    List<String> pathList = new ArrayList<>();
    for (int i=0;i<mIndexBannerList.size();i++){
      pathList.add(mIndexBannerList.get(i).getPic());
    }
    vipBanner.setImageLoader(new MyLoader());
    vipBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);//设置指示器和banner的样式
    vipBanner.setImages(pathList);
    vipBanner.setBannerAnimation(Transformer.Default);
    // Pages change every 3000 ms while autoplay is on.
    vipBanner.setDelayTime(3000);
    vipBanner.isAutoPlay(true);
    // The setters return the banner, so the chain ends in start() after images, style, animation
    // and timing are set; the click listener ignores taps.
    vipBanner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {

      }
    }).start();

    vipBanner.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        // The outline is built from the view's current width and height, so the rounded rectangle
        // follows the banner's size, with corners of 8 dp converted to pixels by CommonUtil.dp2px.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
            CommonUtil.dp2px(IntegralProductNewActivity.this,8.0F));
      }
    });
    // Without clipToOutline the rounded outline would only shape the shadow; with it, the banner's
    // content is clipped to the rounded corners.
    vipBanner.setClipToOutline(true);
  }

  @Subscribe
  public void onEvent(BusMsg msg){
  }

  /**
   * Builds a dialog from dialog_share_success that shows the credits text; its OK button only
   * dismisses it.
   */
  void showShareDialog(String credits){
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_success, null);
    CenterDialog centerDialog = new CenterDialog(IntegralProductNewActivity.this, view,true,true);
    view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        centerDialog.dismiss();
      }
    });
    TextView tvScore = view.findViewById(R.id.tv_score);
    tvScore.setText("恭喜获得"+credits+"铜板");
    centerDialog.show();
  }

  /**
   * Posts the product id with the user token; a 200 code opens the credits dialog from the
   * "integral" field, any other code toasts the server message, and a missing field or a network
   * error shows nothing.
   */
  void share_product(String product_id) {
    HttpService httpService = new HttpService(this);
    ApiService service = httpService.getApiService();
    Map<String, String> allDatas = new HashMap<>();
    allDatas.put("product_id", product_id);
    httpService.getHttpData(service.share_product(SpUtil.getUserToken(this), allDatas), new HttpCallback() {
      @Override
      public void onSuccess(HttpBean body) {
        try {
          if(body.getCode()==200){
            JSONObject objData = new JSONObject(body.getData());
            showShareDialog(objData.getString("integral"));
          }else{
            ToastUtil.showToast(IntegralProductNewActivity.this,body.getMsg());
          }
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
   * Required by View.OnClickListener; the clicks on this screen are handled by the listeners set
   * in init.
   */
  @Override
  public void onClick(View v) {

  }
}
