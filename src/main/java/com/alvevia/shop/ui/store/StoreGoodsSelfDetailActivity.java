/*
 * Shows one product's detail screen. onCreate inflates the layout, binds the views and calls init,
 * which wires the loading view's retry button and starts getData. getData sends the "id" intent
 * extra to get_shop_product_info and parses the response's data string with Gson into
 * storeGoodsDetail. setView then copies the name, main picture, HTML description, price and extra
 * pictures into the bound views. The loading view goes from loading to content on success, or to
 * the error state on a failed request or on any exception while parsing or filling; retry reruns
 * the same request.
 */
package com.alvevia.shop.ui.store;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class StoreGoodsSelfDetailActivity extends BaseActivity {


    /**
     * Parsed response. It stays null until a request succeeds, and setView does nothing while it
     * is null.
     */
    StoreGoodsDetail storeGoodsDetail;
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
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_profit)
    TextView tvProfit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_goods_detail);
        // Fills the @BindView fields below. It must run after setContentView so the views exist,
        // and before init uses loadingView.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("商品详情");
        bindBackClose(this);
        // Retry repeats the whole request, including showing the loading state again.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }


    void getData() {
        loadingView.showLoading();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        // The id extra is sent as a string. For example, an id of 42 is sent as "42", and a
        // missing extra is sent as "-1".
        HashMap map = new HashMap<>();
        map.put("id", "" + getIntent().getIntExtra("id", -1));
        httpService.getHttpData(apiService.get_shop_product_info(map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    // Content is shown before parsing. If parsing or filling throws, the exception
                    // is caught and the error state is shown.
                    loadingView.showContent();
                    Gson gson = new Gson();
                    String avatar = httpBean.getData();
                    Type type = new TypeToken<StoreGoodsDetail>() {
                    }.getType();
                    storeGoodsDetail = gson.fromJson(avatar, type);
                    setView();
                } catch (Exception e) {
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

            tvName.setText(storeGoodsDetail.getName());
            ImageUtil.loadImageCrossFade(this, ivImg1, storeGoodsDetail.getMain_pic(), R.drawable.ic_lsit_default);
            // A null description shows empty text. Otherwise the string is parsed as HTML, so its
            // markup is rendered rather than shown literally.
            tvDesc.setText(storeGoodsDetail.getDesc() == null ? "" : Html.fromHtml(storeGoodsDetail.getDesc()));
            tvProfit.setText(NumberFormat.formatString(storeGoodsDetail.getPrice()) + "铜板");
            // Each extra picture gets a full-width ImageView whose height follows the image
            // through adjustViewBounds. The views are added in list order after any views already
            // in ll_imgs.
            if (storeGoodsDetail.getPics() != null) {
                for (String a : storeGoodsDetail.getPics()) {
                    ImageView imageView = new ImageView(StoreGoodsSelfDetailActivity.this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setAdjustViewBounds(true);
                    ll_imgs.addView(imageView);
                    ImageUtil.loadImageCrossFade(this, imageView, a, R.drawable.ic_lsit_default);
                }
            }
            // The price goes through NumberFormat.formatString and gets a currency sign in front.
            tvPrice.setText("¥"+NumberFormat.formatString(storeGoodsDetail.getPrice()));

        }
    }

}
