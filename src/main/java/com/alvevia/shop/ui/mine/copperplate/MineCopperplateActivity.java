/*
 * Shows the user's coins value and coin records and leads to the recharge, list, gift,
 * order-record and gift-detail screens. getData runs on create and on every resume, decodes the
 * response into the copperplate field, and setView draws it into the number text and
 * CopperplateAdapter. While the activity exists, IntentUtil holds a static reference to it. A
 * ZXing scan result arriving in onActivityResult opens GiftDetailActivity with the loaded
 * copperplate and the scanned text.
 */
package com.alvevia.shop.ui.mine.copperplate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.copperplate.CopperplateAdapter;
import com.alvevia.shop.bean.mine.copperplate.Copperplate;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.ui.mine.RechargeActivity;
import com.alvevia.shop.ui.mine.gift.GiftDetailActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;

public class MineCopperplateActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rl_store)
    LinearLayout rlStore;
    @BindView(R.id.rl_poxy)
    RelativeLayout rlPoxy;
    @BindView(R.id.tv_coins_cz)
    TextView tvCoinsCz;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;

    Copperplate copperplate;
    CopperplateAdapter copperplateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_copperplate);
        ButterKnife.bind(this);
        // Set here and cleared in onDestroy, so code reading this reference gets null once the
        // screen is destroyed.
        IntentUtil.mineCopperplateActivity=this;
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUtil.mineCopperplateActivity=null;
    }

    void init(){
        setTitle("我的铜板");
        bindBackClose(this);

        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,1);
        rvData.setLayoutManager(gridLayoutManager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        copperplateAdapter=new CopperplateAdapter(this);
        rvData.setAdapter(copperplateAdapter);

        // onResume also calls getData right after onCreate, so the first display sends two
        // requests.
        getData();

        llMore.setOnClickListener(this);
        tvGift.setOnClickListener(this);
        findViewById(R.id.tv_coins_cz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(MineCopperplateActivity.this, RechargeActivity.class);
            }
        });
        llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(MineCopperplateActivity.this, MineIntegralOrderActivity.class);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Shows the loading state, requests my_coin with the user token and stores the decoded
     * Copperplate before drawing it; on error only the error view is shown and any earlier
     * copperplate stays.
     */
    void getData( ){
        loadingView.showLoading();
        HttpService httpService=new HttpService(this);
        ApiService apiService= httpService.getApiService();
        Map<String,String> map=new HashMap<>();
        httpService.getHttpData(apiService.my_coin(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                copperplate = gson.fromJson(httpBean.getData(), new TypeToken<Copperplate>(){}.getType());
                // Content is shown first; setView may then switch to the empty state if the coin
                // list is empty.
                loadingView.showContent();
                setView();
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }
    /**
     * Does nothing until a Copperplate has been decoded. The coins value goes through
     * NumberFormat.formatString and the concatenation yields a String for setText. An empty coin
     * list shows the empty view without clearing the adapter, so rows from an earlier load stay in
     * it.
     */
    void setView(){
        if(copperplate!=null){
            tvNum.setText(""+NumberFormat.formatString(copperplate.getCoins()));
            if(copperplate.getCoin_list().size()==0){
                loadingView.showEmpty();
            }else{
                copperplateAdapter.refreshDatas(copperplate.getCoin_list());
                loadingView.showContent();
            }

        }
    }
    @Override
    public void onClick(View view) {
        // Handles only ll_more and tv_gift; the recharge and record views get their own listeners
        // in init.
        switch (view.getId()){
            case R.id.ll_more:
                IntentUtil.jumpToAcitivity(this, MineCopperplateListActivity.class);
                break;
            case R.id.tv_gift:
                IntentUtil.jumpToAcitivity(this, IntegralActivity.class);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode){
            // getContents is null when the scan returned no text, for example when it was
            // cancelled.
            case IntentIntegrator.REQUEST_CODE:
                IntentResult result = IntentIntegrator.parseActivityResult(resultCode, intent);
                String code = result.getContents();
                // The detail screen needs both loaded coin data and a non-empty scanned string;
                // otherwise the result is dropped.
                if(copperplate!=null&&code!=null&&!"".equals(code)){
                    Intent giftDetail=new Intent(this,GiftDetailActivity.class);
                    giftDetail.putExtra("copperplate",copperplate);
                    giftDetail.putExtra("qrContent",code);
                    startActivity(giftDetail);
                    Log.e("zxing=================","zxing=================");
                }
                break;
        }
    }
}
