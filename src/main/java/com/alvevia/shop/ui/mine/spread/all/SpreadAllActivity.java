/*
 * Shows the signed-in user's earnings summary: yesterday's and this month's reports, cumulative
 * totals and a banner image. onCreate loads the layout, binds the annotated views, then calls
 * init, which fires four independent requests. Each request callback writes only to its own views:
 * the totals go straight into TextViews, and the two reports are parsed into Spread fields that
 * setYesterday and setMonth then render. Parse exceptions are printed and leave the affected views
 * as they were, and onError does nothing. The click listeners only open detail screens and do not
 * depend on the loaded data.
 */
package com.alvevia.shop.ui.mine.spread.all;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.Spread;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//收益
public class SpreadAllActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_income)
    TextView tvIncome; //累计总收益
    @BindView(R.id.tv_ygincome)
    TextView tvYgincome; //预估收益
    @BindView(R.id.tv_unchecked)
    TextView tvUnchecked;//未结算积分
    @BindView(R.id.tv_checked)
    TextView tvChecked;//已结算
    @BindView(R.id.tv_yest_income)
    TextView tvYestIncome; //昨日收益
    @BindView(R.id.tv_yest_ygincome)
    TextView tvYestYgincome; //昨日预估
    @BindView(R.id.tv_yest_new)
    TextView tvYestNew; //昨日新增会员
    @BindView(R.id.tv_yest_num)
    TextView tvYestNum; //昨日成交笔数

    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome; //本月收益
    @BindView(R.id.tv_month_ygincome)
    TextView tvMonthYgincome; //预估收益
    @BindView(R.id.tv_month_new)
    TextView tvMonthNew; // 新增会员
    @BindView(R.id.tv_month_num)
    TextView tvMonthNum; //成交笔数

    @BindView(R.id.tv_question)
    TextView tvQuestion;

    @BindView(R.id.iv_banner)
    ImageView ivBanner; //Banner图

    @BindView(R.id.tv_day_more)
    TextView tvDayMore; //每日详情
    @BindView(R.id.tv_month_more)
    TextView tvMonthMore; //月度详情

    @BindView(R.id.ll_totoalincome)
    LinearLayout llTotoalincome; //累计总收益
    @BindView(R.id.ll_unchecked)
    LinearLayout llUnchecked; //未结算积分
    @BindView(R.id.ll_checked)
    LinearLayout llChecked; //已结算
    @BindView(R.id.ll_hope)
    LinearLayout llHope;

    Spread spread;
    /**
     * Last parsed yesterday report, replaced on each successful response and read only by
     * setYesterday.
     */
    Spread yesterdaySpread;
    /**
     * Last parsed monthly report, replaced on each successful response and read only by setMonth.
     */
    Spread monthSpread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        // The layout must be set before ButterKnife.bind, or the required-view lookups find
        // nothing and the bind throws.
        setContentView(R.layout.activity_mine_spread_all);
        ButterKnife.bind(this);
        // init and the listener setup below must run after bind, because they use the bound
        // fields, which are null until then.
        init();
        // This view has no bound field, so it is looked up directly by id.
        findViewById(R.id.iv_myteam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadAllActivity.this, SpreadListActivity.class);
            }
        });
        tvDayMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadAllActivity.this, SpreadAllDayActivity.class);
            }
        });
        tvMonthMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadAllActivity.this, SpreadAllMonthActivity.class);
            }
        });
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToLWebviewAcitivity(SpreadAllActivity.this, 200);
            }
        });
        llTotoalincome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadAllActivity.this, SpreadAllTotalIncomeActivity.class);
            }
        });
        llUnchecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadAllActivity.this, SpreadAllCoinsHopeActivity.class);
            }
        });
        llChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadAllActivity.this, SpreadAllCheckedActivity.class);
            }
        });
        llHope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadAllActivity.this, SpreadAllHopeActivity.class);
            }
        });
    }

    /**
     * The four requests are not chained, so their callbacks may arrive in any order and each fills
     * its own part of the screen.
     */
    void init() {
        setTitle("收益");
        // Wires the back control to close this screen.
        bindBackClose(this);
        // 获取收益/预估收益
        taobaoEstimateBrokerage();
        reportYesterday();
        reportMonth();
        agent_center_banner();
    }

    // 获取收益/预估收益
    void taobaoEstimateBrokerage() {
        // A new HttpService is built for each request, and the user token comes from SpUtil at
        // call time.
        HttpService http = new HttpService(this);
        ApiService apiService = http.getApiService();
        // The request sends an empty parameter map and identifies the user only by the token.
        HashMap<String, String> params = new HashMap<>();
        http.getHttpData(apiService.taobaoEstimateBrokerage(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                try{
                    // The keys are read in order and getString throws when a key is missing, so a
                    // response without coinsExtimate still updates the first three views before
                    // the catch.
                    JSONObject obj = new JSONObject(data.getData());
                    tvIncome.setText(NumberFormat.formatStringToString4(obj.getString("totalIncome")));
                    tvYgincome.setText(NumberFormat.formatStringToString4(obj.getString("totalExtimate")));
                    // This view is filled from the same totalIncome key as tvIncome, so both show
                    // the same value.
                    tvChecked.setText(NumberFormat.formatStringToString4(obj.getString("totalIncome")));
                    // Unlike the other three values here, this one goes through
                    // formatStringToString2 rather than formatStringToString4.
                    tvUnchecked.setText(NumberFormat.formatStringToString2(obj.getString("coinsExtimate")));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError() {
            }
        });
    }

    //获取昨日报表
    void reportYesterday(){
        HttpService http = new HttpService(this);
        ApiService apiService = http.getApiService();
        Map<String, String> map = new HashMap<>();
        // type 0 together with time yesterday selects the report, and reportMonth sends the same
        // map with only time changed to month.
        map.put("type", "0");
        map.put("time", "yesterday");
        http.getHttpData(apiService.report(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                try {
                    Gson gson = new Gson();
                    // The JSON is mapped onto Spread via TypeToken, and Gson returns null for a
                    // null body, which setYesterday checks for.
                    yesterdaySpread = gson.fromJson(data.getData(), new TypeToken<Spread>(){}.getType());
                    // Rendering happens only after the field is assigned, so the view always shows
                    // the latest parsed report.
                    setYesterday();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError() {}
        });
    }

    //获取月度报表
    void reportMonth(){
        HttpService http = new HttpService(this);
        ApiService apiService = http.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("time", "month");
        http.getHttpData(apiService.report(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                try {
                    Gson gson = new Gson();
                    // Same parsing as the yesterday report, stored in its own field so the two
                    // responses never overwrite each other.
                    monthSpread = gson.fromJson(data.getData(), new TypeToken<Spread>(){}.getType());
                    setMonth();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError() {}
        });
    }

    //获取收益中心banner
    void agent_center_banner(){
        HttpService http = new HttpService(this);
        ApiService apiService = http.getApiService();
        HashMap<String, String> params = new HashMap<>();
        http.getHttpData(apiService.revenue_center_banner(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                try{
                    // Only the first array element is used, and an empty array throws here, so the
                    // banner keeps its previous image.
                    JSONObject jo = new JSONArray(data.getData()).getJSONObject(0);
                    // Loads the pic URL of that first entry into ivBanner.
                    ImageUtil.loadImageFullCrossFadeRound(SpreadAllActivity.this, ivBanner, jo.getString("pic"), 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError() {
            }
        });
    }

    /**
     * Writes the four yesterday values when the field is set and returns silently while it is
     * still null.
     */
    void setYesterday(){
        if(yesterdaySpread != null){
            // Income and estimate are formatted through formatStringToString4, while the member
            // and order counts are passed to setText as returned.
            tvYestIncome.setText(NumberFormat.formatStringToString4(yesterdaySpread.getIncome()));
            tvYestYgincome.setText(NumberFormat.formatStringToString4(yesterdaySpread.getEstimate()));
            tvYestNew.setText(yesterdaySpread.getSpread_count());
            tvYestNum.setText(yesterdaySpread.getPay_count());
        }
    }

    /**
     * Mirrors setYesterday for the month row, reading monthSpread instead.
     */
    void setMonth(){
        if(monthSpread != null){
            tvMonthIncome.setText(NumberFormat.formatStringToString4(monthSpread.getIncome()));
            tvMonthYgincome.setText(NumberFormat.formatStringToString4(monthSpread.getEstimate()));
            tvMonthNew.setText(monthSpread.getSpread_count());
            tvMonthNum.setText(monthSpread.getPay_count());
        }
    }

    /**
     * Fills the four summary TextViews from spread and returns early while spread is null.
     */
    void setView() {
        if (spread == null) {
            return;
        }
        tvIncome.setText(NumberFormat.formatStringToString4(spread.getTotal()));
        tvYgincome.setText(NumberFormat.formatStringToString4(spread.getEstimate()));
        // Uses formatString4 on getBrokerage, unlike the formatStringToString4 calls on the other
        // three values.
        tvUnchecked.setText(NumberFormat.formatString4(spread.getBrokerage()));
        tvChecked.setText(NumberFormat.formatStringToString4(spread.getTotalSettlement()));
    }
}
