/*
 * Shows one item's detail. It fetches the item by the id from the launching intent through
 * get_gift_info2 with the user token, parses it into StoreGoodsDetail, and writes it into the
 * name, image, description and price views. onCreate sets the layout before binding, and init then
 * wires the title, back button and retry. getData moves the loading view from loading to content
 * or error, and setView fills the views from the parsed result; a retry simply reruns getData.
 */
package com.alvevia.shop.ui.store;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.store.detail.StoreGoodsDetail;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class StoreGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_imgs)
    LinearLayout ll_imgs;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    /**
     * Last parsed detail; setView reads it and does nothing when it is null.
     */
    StoreGoodsDetail storeGoodsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_goods_detail);
        // Binding needs the views created by setContentView, so it must follow that call; init
        // then uses loadingView.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("商品详情");
        bindBackClose(this);
        // The retry button on the error state reruns the whole request.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        getData();
    }

    void getData() {
        loadingView.showLoading();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // A missing id extra becomes the string -1, so the request is still sent with id -1.
        map.put("id", getIntent().getIntExtra("id", -1) + "");
        httpService.getHttpData(apiService.get_gift_info2(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    // The content view is shown before parsing. Any exception from parsing or
                    // setView is caught and shows the error state with retry.
                    loadingView.showContent();
                    Gson gson = new Gson();
                    storeGoodsDetail = gson.fromJson(httpBean.getData(), new com.google.gson.reflect.TypeToken<StoreGoodsDetail>() {
                    }.getType());
                    setView();
                } catch (Exception ex) {
                    loadingView.showError();
                }
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }


    void setView() {
        if (storeGoodsDetail != null) {
            tvName.setText(storeGoodsDetail.getStore_name());
            // Loads the image with a cross-fade, showing ic_lsit_default as the placeholder.
            ImageUtil.loadImageCrossFade(StoreGoodsDetailActivity.this, ivImg1, storeGoodsDetail.getImage(), R.drawable.ic_lsit_default);


            // A null description shows as empty text; otherwise the HTML is rendered to styled
            // text.
            tvDesc.setText(storeGoodsDetail.getDescription() == null ? "" : Html.fromHtml(storeGoodsDetail.getDescription()));
            // A new ImageView is appended to ll_imgs on each call of setView. The container is
            // hidden right after, so none of these images show.
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            img.setLayoutParams(layoutParams);
            img.setAdjustViewBounds(true);
            ll_imgs.addView(img);
            ImageUtil.loadImageCrossFade(StoreGoodsDetailActivity.this, img, storeGoodsDetail.getImage(), R.drawable.ic_lsit_default);
            ll_imgs.setVisibility(View.GONE);


            // The price is shown with a ¥ sign before the value from NumberFormat.formatString.
            tvPrice.setText("¥" + NumberFormat.formatString(storeGoodsDetail.getPrice()));
        }
    }

}
