/*
 * Shows the user's coin balance and coin records, and starts a QR scan for redeeming a gift. init
 * sets up a one-column list and calls getData, which fetches the balance; setView then writes the
 * total and either fills the list or shows the empty state. Tapping the "more" row opens the full
 * record list. Tapping the gift button launches a zxing scan through QRActivity, and
 * onActivityResult forwards non-empty scan content, together with the loaded copperplate, to
 * GiftDetailActivity. copperplate is the shared state: until the balance loads, scan results are
 * dropped.
 */
package com.alvevia.shop.ui.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.alvevia.shop.ui.QRActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateListActivity;
import com.alvevia.shop.ui.mine.gift.GiftDetailActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;

/**
 * 我的铜板
 */
public class MineIntegralActivity extends BaseActivity implements View.OnClickListener {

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

    /**
     * Null until the balance request succeeds; onActivityResult ignores scans while it is null.
     */
    Copperplate copperplate;
    CopperplateAdapter copperplateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integral);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        setTitle("我的铜板");
        bindBackClose(this);
        // A span count of 1 lays the records out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvData.setLayoutManager(gridLayoutManager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        copperplateAdapter = new CopperplateAdapter(this);
        rvData.setAdapter(copperplateAdapter);
        // The request is started before the click listeners are attached; both the request and the
        // listeners are set up in the same init call.
        getData();
        llMore.setOnClickListener(this);
        tvGift.setOnClickListener(this);
    }

    /**
     * 获取铜板
     */
    void getData() {
        // Loading is shown first; a failed request switches to the error view.
        loadingView.showLoading();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap params = new HashMap();
        httpService.getHttpData(apiService.my_coin(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                copperplate = gson.fromJson(httpBean.getData(), new TypeToken<Copperplate>() {
                }.getType());
                // Content is shown first; setView may then switch to the empty state if the record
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
     * 铜板流水首页
     */
    void setView() {
        if (copperplate != null) {
            tvNum.setText(copperplate.getCoins() + "");
            // An empty record list still shows the balance number, but the loading view shows the
            // empty state.
            if (copperplate.getCoin_list().size() == 0) {
                loadingView.showEmpty();
            } else {
                // addDatas receives the record list from this response; setView runs only from the
                // getData callback, which init calls once.
                copperplateAdapter.addDatas(copperplate.getCoin_list());
                loadingView.showContent();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more:
                //铜板明细记录
                IntentUtil.jumpToAcitivity(this, MineCopperplateListActivity.class);
                break;
            case R.id.tv_gift:
                // Configures a zxing scan that uses QRActivity as its capture screen and lets the
                // orientation rotate freely.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setOrientationLocked(false);
                integrator.setCaptureActivity(QRActivity.class);
                // The same request code is matched in onActivityResult to pick out the scan
                // result.
                integrator.setRequestCode(IntentIntegrator.REQUEST_CODE);
                integrator.initiateScan();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            String str = result.getContents();
            // A cancelled scan gives null contents, so nothing is started; an empty string is also
            // skipped.
            if (copperplate != null && str != null && !"".equals(str)) {
                Intent intent = new Intent(this, GiftDetailActivity.class);
                // The parsed balance object is passed as an extra so the gift screen does not need
                // to fetch it again.
                intent.putExtra("copperplate", copperplate);
                intent.putExtra("qrContent", str);
                startActivity(intent);
                Log.e("zxing=================", "zxing=================");
            }
        }
    }
}
