/*
 * Lists shareable integral products in a single-column list and rewards sharing one. onCreate
 * binds views, runs init (back button, RecyclerView, adapter, first load) and then registers on
 * the default EventBus; onDestroy unregisters. getListData parses the raw string reply with Gson
 * and moves the LoadingView between loading, error, empty and content states. A BusMsg with id 13
 * and state 200 carries a product id to share_product, which reports it to the server and shows
 * either a dialog with the credits earned or the server's message.
 */
package com.alvevia.shop.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.share.ShareProductAdapter;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.share.ShareProduct;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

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

public class IntegralProductActivity extends BaseActivity implements View.OnClickListener{

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_notice)
  ImageView ivNotice;
  @BindView(R.id.btn_more)
  ImageView btnMore;
  @BindView(R.id.rv_products)
  RecyclerView rvProducts;
  @BindView(R.id.loadingView)
  LoadingView loadingView;

  ShareProductAdapter mAdapter;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_product);
    ButterKnife.bind(this);
    init();
    // Registration follows init, so the list load is already queued; messages posted before this
    // point are not delivered to onEvent.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The flag only controls whether the loading state is shown first; success fills the adapter,
   * failures show the error state.
   */
  void getListData(boolean is_show_dialog){
    if(is_show_dialog)
      loadingView.showLoading();
    HttpService httpService = new HttpService(IntegralProductActivity.this);
    ApiService service = httpService.getApiService();
    HashMap<String,String> paramsMap = new HashMap<>();
    service.get_integral_product_list(SpUtil.getUserToken(this),paramsMap).enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        List<ShareProduct> mShareProductList;
        try {
          // Any failure here, such as a null body on a non-success HTTP status or a missing "data"
          // key, lands in the catch and shows the error state.
          JsonElement mJson = new JsonParser().parse(response.body().toString());
          JsonObject objRoot = mJson.getAsJsonObject();
          String dataStr = objRoot.get("data").toString();
          // A JSON null under "data" becomes the string "null", which Gson turns into a null list;
          // the check below maps that to the error state rather than the empty one.
          mShareProductList = (ArrayList<ShareProduct>) new Gson().fromJson(dataStr, new TypeToken<List<ShareProduct>>(){}.getType());
          if(mShareProductList==null){
            loadingView.showError();
            return;
          }
        } catch (Exception e) {
          e.printStackTrace();
          loadingView.showError();
          return;
        }
        // An empty array shows the empty state and leaves the adapter's previous items in place.
        if(mShareProductList.size()==0){
          loadingView.showEmpty();
        }else{
          loadingView.showContent();
          mAdapter.refreshDatas(mShareProductList);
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
    // A span count of 1 makes the grid a single column.
    GridLayoutManager gridLayoutManager=new GridLayoutManager(this,1);
    rvProducts.setLayoutManager(gridLayoutManager);
    rvProducts.setItemAnimator(new DefaultItemAnimator());
    mAdapter = new ShareProductAdapter(this);
    rvProducts.setAdapter(mAdapter);
    getListData(true);
  }

  @Subscribe
  public void onEvent(BusMsg msg){
    // Both the message id and the state must match; every other bus message is ignored.
    if(msg.getMsgId()==13&&msg.getMsgSate()==200){
      // The message content must be the product id as a String.
      String product_id = (String) msg.getMsgContent();
      share_product(product_id);
    }
  }

  void showShareDialog(String credits){
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_success, null);
    CenterDialog centerDialog = new CenterDialog(IntegralProductActivity.this, view,true,true);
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

  void share_product(String product_id) {
    HttpService httpService = new HttpService(this);
    ApiService service = httpService.getApiService();
    Map<String, String> allDatas = new HashMap<>();
    allDatas.put("product_id", product_id);
    httpService.getHttpData(service.share_product(SpUtil.getUserToken(this), allDatas), new HttpCallback() {
      @Override
      public void onSuccess(HttpBean body) {
        try {
          // Only code 200 opens the reward dialog; any other code shows the server's message as a
          // toast.
          if(body.getCode()==200){
            JSONObject objData = new JSONObject(body.getData());
            // The credits come from the "integral" field; if it is missing the exception is caught
            // and neither dialog nor toast appears.
            showShareDialog(objData.getString("integral"));
          }else{
            ToastUtil.showToast(IntegralProductActivity.this,body.getMsg());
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

  @Override
  public void onClick(View v) {

  }
}
