/*
 * Shows the user's income summary for two sources by fetching two profit records one after the
 * other and filling two groups of text views. init wires the click listeners and starts
 * getTaobaoIncome. Its success callback stores taobaoProfit and only then calls getOtherIncome,
 * whose success callback stores otherProfit and calls setView, so setView runs only after both
 * fields are set. Each request gets its body as a raw string and parses the "data" member into a
 * MineProfit with Gson. Taps on the withdrawal and detail views open other screens.
 */
package com.alvevia.shop.ui.mine.profit;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.profit.MineProfit;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MineProfitActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_total_income)           TextView tvTotalIncome;         //总收益
    @BindView(R.id.tv_last_month_income)      TextView tvLastMonthIncome;     //上月收入
    @BindView(R.id.tv_last_month_assessment)  TextView tvLastMonthAssessment; //上月预估
    @BindView(R.id.tv_month_assessment)       TextView tvMonthAssessment;     //本月预估
    @BindView(R.id.tv_pay_count)              TextView tvPayCount;            //付款笔数
    @BindView(R.id.tv_assessment_profit)      TextView tvAssessmentProfit;    //预估收益

    @BindView(R.id.tv_taobao_pro)             TextView tvTaobaoPro;
    @BindView(R.id.tv_other_pro)              TextView tvOtherPro;

    @BindView(R.id.tv_last_month_income_o)      TextView tvLastMonthIncomeO;     //上月收入
    @BindView(R.id.tv_last_month_assessment_o)  TextView tvLastMonthAssessmentO; //上月预估
    @BindView(R.id.tv_month_assessment_o)       TextView tvMonthAssessmentO;     //本月预估
    @BindView(R.id.tv_pay_count_o)              TextView tvPayCountO;            //付款笔数
    @BindView(R.id.tv_assessment_profit_o)      TextView tvAssessmentProfitO;    //预估收益
    @BindView(R.id.ll_other)  LinearLayout llOther;
    @BindView(R.id.ll_taobao)  LinearLayout llTaobao;

    /**
     * Filled by the first request's callback; setView reads it without a null check, so it must
     * already be set when setView runs.
     */
    MineProfit taobaoProfit;
    /**
     * Filled by the second request's callback just before setView is called.
     */
    MineProfit otherProfit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_profit);
        ButterKnife.bind(this);
        init();
    }

    void init(){

        ButterKnife.bind(this);
        bindBackClose(this);
        setTitle("我的收益");
        tvTaobaoPro.setOnClickListener(this);
        tvOtherPro.setOnClickListener(this);
        findViewById(R.id.tv_withdrawal).setOnClickListener(this);
       findViewById(R.id.rl_detail).setOnClickListener(this);
        // Starts the request chain; both profit fields stay null until the callbacks fill them.
        getTaobaoIncome();

    }


    void getTaobaoIncome(){

        String token = SpUtil.getUserToken(this);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        // The scalars converter makes Call<String> hand back the body as plain text, which is then
        // parsed by hand below.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        ApiService iGetWeatherMsgApi = retrofit.create(ApiService.class);
        retrofit2.Call<String> call = iGetWeatherMsgApi.getTaobaoIncome(token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                JsonParser p = new JsonParser();
                // A non-success response has a null body, so the exception from this line lands in
                // the catch and the chain stops before getOtherIncome.
                JsonObject json = p.parse(response.body().toString()).getAsJsonObject();

                // Turns the "data" member back into JSON text so Gson can map it onto MineProfit;
                // it is read as a single object here, not a list.
                String listJsonArray = json.get("data").toString();
                Gson gson = new Gson();
                Type type = new TypeToken<MineProfit>() {}.getType();
                taobaoProfit = gson.fromJson(listJsonArray, type);

                // The second request starts only here, after the first record has been parsed,
                // which keeps the two loads in order.
                getOtherIncome();
                }catch (Exception e){

                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    void getOtherIncome(){

        String token = SpUtil.getUserToken(this);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        ApiService iGetWeatherMsgApi = retrofit.create(ApiService.class);
        HashMap<String,String> params = new HashMap<>();

        retrofit2.Call<String> call = iGetWeatherMsgApi.getOtherIncome(token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    JsonParser p = new JsonParser();
                    JsonObject json = p.parse(response.body().toString()).getAsJsonObject();

                    String listJsonArray = json.get("data").toString();
                    Gson gson = new Gson();
                    Type type = new TypeToken<MineProfit>() {
                    }.getType();
                    // Once set, both profit fields are filled, so setView can read them.
                    otherProfit = gson.fromJson(listJsonArray, type);

                    // Still inside the try, so a parse error thrown in setView is caught and
                    // logged instead of crashing the callback.
                    setView();
                }catch (Exception e){

                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    void setView(){

        // Both incomes arrive as strings and are summed as doubles; for example "12.5" and "3.25"
        // give 15.75 before formatting. A null or non-numeric income throws here.
        double total = Double.parseDouble(taobaoProfit.getIncome())+Double.parseDouble(otherProfit.getIncome());
        tvTotalIncome.setText(""+ NumberFormat.formatString4(total));
        // The first group shows the getTaobaoIncome record's strings exactly as the server sent
        // them, with no number formatting.
        tvLastMonthIncome.setText(taobaoProfit.getLast_month_income());
        tvLastMonthAssessment.setText(taobaoProfit.getLast_month_estimate());
        tvMonthAssessment.setText(taobaoProfit.getMonth_estimate());
        tvPayCount.setText(taobaoProfit.getToday_pay_count());
        tvAssessmentProfit.setText(taobaoProfit.getToday_estimate());


        // Views with the O suffix show the same five values from the getOtherIncome record.
        tvLastMonthIncomeO.setText(otherProfit.getLast_month_income());
        tvLastMonthAssessmentO.setText(otherProfit.getLast_month_estimate());
        tvMonthAssessmentO.setText(otherProfit.getMonth_estimate());
        tvPayCountO.setText(otherProfit.getToday_pay_count());
        tvAssessmentProfitO.setText(otherProfit.getToday_estimate());


    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view, so each case must match an id that registered
        // this listener in init.
        switch (view.getId()){
            case R.id.tv_withdrawal:
                IntentUtil.jumpToAcitivity(this, MineWithdrawActivity.class);
                break;
            case R.id.rl_detail:

                IntentUtil.jumpToAcitivity(this, MineProfitDetailActivity.class);
                break;



        }

    }
}
