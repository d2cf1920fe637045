/*
 * Shows the user's promotion earnings summary and links to the related promotion, share and
 * withdrawal screens. onCreate binds the views and runs init, which makes this activity the click
 * listener for five views and starts getDetail. getDetail fetches the summary through HttpService
 * into spread under a loading dialog, and setView writes its three amounts. onClick routes each
 * tap to its screen. The header behaves the same as in MineAllSpreadActivity, without the record
 * list.
 */
package com.alvevia.shop.ui.mine.spread;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.Spread;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import retrofit2.Call;

public class MineSpreadActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_last_money)
    TextView tvLastMoney;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.ll_statistics)
    LinearLayout llStatistics;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    /**
     * Promotion summary from my_promotion; it stays null until a successful response, which
     * setView checks before touching the text views.
     */
    Spread spread;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_main);
        // Binding must follow setContentView so the views exist, and precede init, which
        // dereferences them.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        llStatistics.setOnClickListener(this);
        llCart.setOnClickListener(this);
        llDetail.setOnClickListener(this);
        llOrder.setOnClickListener(this);
        tvGet.setOnClickListener(this);


        getDetail();
    }

    void getDetail() {
        // The loading dialog is dismissed in both callbacks, so it comes down whether the request
        // succeeds or fails.
        showLoadingDialog();
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> map = new HashMap<>();
        Call<String> call = apiService.my_promotion(SpUtil.getUserToken(this), map);

        service.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                Gson gson=new Gson();
                // The response's data part is mapped onto Spread. setView then shows brokerage,
                // yesterday's amount and this month's amount, each formatted by
                // NumberFormat.formatString4.
                spread=gson.fromJson(httpBean.getData(),new TypeToken<Spread>(){}.getType());
                setView();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void setView(){
        // A null summary leaves the text views as the layout set them.
        if (spread==null)return;
        tvTotalMoney.setText(NumberFormat.formatString4(spread.getBrokerage()));
        tvLastMoney.setText(NumberFormat.formatString4(spread.getYesterdayBrokerage()));
        tvMonthMoney.setText(NumberFormat.formatString4(spread.getMonthBrokerage()));
    }

    @Override
    public void onClick(View v) {
        // Only the five views registered in init reach this switch. The back button is handled by
        // bindBackClose, and unknown ids do nothing.
        switch (v.getId()){
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this,MineShareActivity.class);
                break;
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this,SpreadDtailActivity.class);

                break;
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(this,SpreadOrderActivity.class);

                break;
            case R.id.ll_statistics:
                IntentUtil.jumpToAcitivity(this,SpreadListActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this,MineWithdrawActivity.class);

                break;
        }
    }


}
