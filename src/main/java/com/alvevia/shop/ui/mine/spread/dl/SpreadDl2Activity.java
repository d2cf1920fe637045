/*
 * Shows a partner dashboard. On creation it inflates the layout, binds views through ButterKnife,
 * starts four independent network requests and wires click handlers that open detail screens. Each
 * request decodes its response into its own field, or reads the banner from a JSON array, then
 * calls a matching setter that copies values into the bound TextViews or the ImageView. The
 * requests wait for nothing and share no state but the views, so a late or failed response affects
 * only its own section. Parse errors are caught and printed, and the error callbacks do nothing,
 * so an affected section keeps whatever the layout shows.
 */
package com.alvevia.shop.ui.mine.spread.dl;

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

/**
 * Every field below is filled by ButterKnife.bind from the matching layout id, so none of them may
 * be used before onCreate has bound them.
 */
public class SpreadDl2Activity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_dl)
    TextView tvDl;
    @BindView(R.id.ll_myteam)
    LinearLayout llMyteam;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_ygincome)
    TextView tvYgincome;
    @BindView(R.id.tv_unchecked)
    TextView tvUnchecked;
    @BindView(R.id.tv_checked)
    TextView tvChecked;
    @BindView(R.id.tv_yest_income)
    TextView tvYestIncome;
    @BindView(R.id.tv_yest_ygincome)
    TextView tvYestYgincome;
    @BindView(R.id.tv_yest_new)
    TextView tvYestNew;
    @BindView(R.id.tv_yest_num)
    TextView tvYestNum;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.tv_month_ygincome)
    TextView tvMonthYgincome;
    @BindView(R.id.tv_month_new)
    TextView tvMonthNew;
    @BindView(R.id.tv_month_num)
    TextView tvMonthNum;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_day_more)
    TextView tvDayMore;
    @BindView(R.id.tv_month_more)
    TextView tvMonthMore;
    @BindView(R.id.ll_totoalincome)
    LinearLayout llTotoalincome;
    @BindView(R.id.ll_unchecked)
    LinearLayout llUnchecked;
    @BindView(R.id.ll_checked)
    LinearLayout llChecked;
    @BindView(R.id.ll_hope)
    LinearLayout llHope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the window's decor view and fails on any required view not yet inflated.
        setContentView(R.layout.activity_mine_spread_dl2);
        ButterKnife.bind(this);

        // The requests start here, before the listeners below are attached; their results only
        // touch the views, so attaching listeners afterwards does not race with them.
        init();

        // Each listener below only opens another screen through IntentUtil, and none depends on
        // any response having arrived.
        llMyteam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDl2Activity.this, SpreadDlListActivity.class);
            }
        });
        tvDayMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDl2Activity.this, SpreadDlDayActivity.class);
            }
        });
        tvMonthMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDl2Activity.this, SpreadDlMonthActivity.class);
            }
        });

        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToLWebviewAcitivity(SpreadDl2Activity.this, 200);
            }
        });
        llTotoalincome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDl2Activity.this, SpreadDlTotalIncomeActivity.class);
            }
        });
        llUnchecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDl2Activity.this, SpreadDlUncheckedActivity.class);
            }
        });
        llChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDl2Activity.this, SpreadDlCheckedActivity.class);
            }
        });
        llHope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDl2Activity.this, SpreadDlHopeActivity.class);
            }
        });
    }


    /**
     * Sets the title and back behaviour, then fires the four requests one after another without
     * waiting, so responses may arrive in any order.
     */
    void init(){
        setTitle("合伙人中心");
        bindBackClose(this);

        getCount();
        reportYesterday();
        reportMonth();
        agent_center_banner();
    }

    //总收益，预估收益
    Spread spread;
    /**
     * Posts the user token with an empty parameter map. On success Gson decodes the data into
     * spread and setView fills the four total fields; if decoding throws, setView is skipped and
     * the totals keep their earlier text.
     */
    void getCount() {
        HttpService httpService = new HttpService(this);
        ApiService service = httpService.getApiService();
        HashMap<String, String> params = new HashMap<String, String>();

        httpService.getHttpData(service.get_user_area_agent_info(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass captures the Spread type for Gson; for a
                    // non-generic class this gives the same type as Spread.class.
                    spread = gson.fromJson(httpBean.getData(), new TypeToken<Spread>() {
                    }.getType());
                    setView();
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
     * Holds yesterday's report and stays null until a response has been decoded; setYesterday
     * checks for null before reading it.
     */
    Spread yesterdaySpread;
    /**
     * Uses the same report endpoint as reportMonth with type "1"; the two requests differ only in
     * the time value, "yesterday" here and "month" there, and each writes its own field.
     */
    void reportYesterday() {
        HttpService httpService = new HttpService(this);
        ApiService service = httpService.getApiService();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("time", "yesterday");
        httpService.getHttpData(service.report(SpUtil.getUserToken(this),params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    Gson gson = new Gson();
                    yesterdaySpread = gson.fromJson(httpBean.getData(), new TypeToken<Spread>() {
                    }.getType());
                    setYesterday();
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
     * Holds the monthly report, null until decoded, and is read only by setMonth.
     */
    Spread monthSpread;
    /**
     * Mirrors reportYesterday with time "month"; a success decodes into monthSpread and refreshes
     * the month row.
     */
    void reportMonth() {
        HttpService httpService = new HttpService(this);
        ApiService service = httpService.getApiService();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("time", "month");
        httpService.getHttpData(service.report(SpUtil.getUserToken(this),params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    Gson gson = new Gson();
                    monthSpread = gson.fromJson(httpBean.getData(), new TypeToken<Spread>() {
                    }.getType());
                    setMonth();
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
     * Expects the data to be a JSON array and shows only the "pic" URL of its first element in
     * ivBanner. An empty array makes getJSONObject(0) throw, and a missing "pic" key makes
     * getString throw; both are caught, so the banner keeps its layout image.
     */
    void agent_center_banner()
    {
        HttpService httpService = new HttpService(this);
        ApiService service = httpService.getApiService();
        HashMap<String, String> params = new HashMap<String, String>();
        httpService.getHttpData(service.agent_center_banner(SpUtil.getUserToken(this),params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    JSONArray jsonArray = new JSONArray(httpBean.getData());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    ImageUtil.loadImageFullCrossFadeRound(SpreadDl2Activity.this, ivBanner, jsonObject.getString("pic"), 0);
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
     * Returns without changes when the decoded report is null, leaving the yesterday row as the
     * layout shows it.
     */
    void setYesterday() {
        if (yesterdaySpread != null) {
            // Income and estimate go through the four-place number formatter, while the two counts
            // below are set as the report returns them.
            tvYestIncome.setText(NumberFormat.formatStringToString4(yesterdaySpread.getIncome()));
            tvYestYgincome.setText(NumberFormat.formatStringToString4(yesterdaySpread.getEstimate()));
            tvYestNew.setText(yesterdaySpread.getSpread_count());
            tvYestNum.setText(yesterdaySpread.getPay_count());
        }
    }
    /**
     * Same null guard and field mapping as setYesterday, applied to the month row.
     */
    void setMonth() {
        if (monthSpread != null) {
            tvMonthIncome.setText(NumberFormat.formatStringToString4(monthSpread.getIncome()));
            tvMonthYgincome.setText(NumberFormat.formatStringToString4(monthSpread.getEstimate()));
            tvMonthNew.setText(monthSpread.getSpread_count());
            tvMonthNum.setText(monthSpread.getPay_count());
        }
    }
    /**
     * Stops early when the decoded summary is null, so the total fields keep their earlier text.
     */
    void setView() {
        if (spread == null) {
            return;
        }
        tvIncome.setText(NumberFormat.formatStringToString4(spread.getTotal()));
        tvYgincome.setText(NumberFormat.formatStringToString4(spread.getEstimate()));
        // Brokerage is formatted with formatString4, not the formatStringToString4 used for the
        // other three totals; keep that difference when changing this line.
        tvUnchecked.setText(NumberFormat.formatString4(spread.getBrokerage()));
        tvChecked.setText(NumberFormat.formatStringToString4(spread.getTotalSettlement()));

    }
}
