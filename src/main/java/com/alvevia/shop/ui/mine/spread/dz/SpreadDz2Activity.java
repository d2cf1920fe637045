/*
 * Builds a summary screen of earnings and counts. `onCreate` binds the views, wires click handlers
 * that open detail screens, and calls `init`, which sends four requests with the stored user
 * token: header totals, a yesterday report, a month report and a banner image. The requests don't
 * wait for each other, so their callbacks can arrive in any order. Each success callback stores
 * its own `Spread` field, or reads a picture URL, and fills only its own group of views. `onError`
 * is empty and parsing exceptions are only printed, so a failed request leaves its views as the
 * layout set them.
 */
package com.alvevia.shop.ui.mine.spread.dz;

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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each click handler below only opens another screen. All data shown here comes from the four
 * requests started in `init`.
 */
public class SpreadDz2Activity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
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

    /**
     * These fields stay null until their request succeeds. They are rewritten only by the matching
     * callback, and each setter reads only its own field.
     */
    Spread spread;
    Spread yesterdaySpread;
    Spread monthSpread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar is applied before the content view is inflated.
        CommonUtil.setAndroidNativeLightStatusBar(SpreadDz2Activity.this, true);
        setContentView(R.layout.activity_mine_spread_dz2);
        // Binding has to come before `init` and the listeners, because both dereference the bound
        // fields and would otherwise hit null views.
        ButterKnife.bind(SpreadDz2Activity.this);
        init();

        // `iv_myteam` has no bound field, so it is looked up directly. The lookup assumes that ID
        // exists in this layout.
        findViewById(R.id.iv_myteam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDz2Activity.this, SpreadDzListActivity.class);
            }
        });
        tvDayMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDz2Activity.this, SpreadDzDayActivity.class);
            }
        });
        tvMonthMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDz2Activity.this, SpreadDzMonthActivity.class);
            }
        });
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web view helper with the fixed argument 200 instead of an activity
                // class.
                IntentUtil.jumpToLWebviewAcitivity(SpreadDz2Activity.this, 200);
            }
        });
        llTotoalincome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDz2Activity.this, SpreadDzTotalIncomeActivity.class);
            }
        });
        llUnchecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDz2Activity.this, SpreadDzUncheckedActivity.class);
            }
        });
        llChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDz2Activity.this, SpreadDzCheckedActivity.class);
            }
        });
        llHope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDz2Activity.this, SpreadDzHopeActivity.class);
            }
        });
    }

    /**
     * The title and back handling are set first, then the four requests go out one after another
     * without any dependency between them. Adding a request that needs another's result would need
     * explicit chaining.
     */
    void init() {
        setTitle("店长中心");
        bindBackClose(SpreadDz2Activity.this);
        getCount();
        reportYesterday();
        reportMonth();
        agent_center_banner();
    }

    /**
     * Requests the header totals with an empty parameter map. On success the data is parsed into
     * `spread` and shown by `setView`.
     */
    void getCount() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> data = new HashMap<>();
        httpService.getHttpData(apiService.get_user_header_info(SpUtil.getUserToken(this), data), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Spread>() {
                    }.getType();
                    spread = gson.fromJson(httpBean.getData(), type);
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
     * Differs from `reportMonth` only in the `time` value and in which field and setter receive
     * the result. Both send the same `type` value.
     */
    void reportYesterday() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> data = new HashMap<>();
        data.put("type", "2");
        data.put("time", "yesterday");
        httpService.getHttpData(apiService.report(SpUtil.getUserToken(this), data), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Spread>() {
                    }.getType();
                    // Gson returns null for null or empty JSON input; the guard in `setYesterday`
                    // covers that case.
                    yesterdaySpread = gson.fromJson(httpBean.getData(), type);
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
     * Same request shape as `reportYesterday`, with `time` set to "month". The result goes to
     * `monthSpread` and `setMonth`.
     */
    void reportMonth() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> data = new HashMap<>();
        data.put("type", "2");
        data.put("time", "month");
        httpService.getHttpData(apiService.report(SpUtil.getUserToken(this), data), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Spread>() {
                    }.getType();
                    monthSpread = gson.fromJson(httpBean.getData(), type);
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
     * Requests the banner list with an empty parameter map and shows only its first entry.
     */
    void agent_center_banner() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> data = new HashMap<>();
        httpService.getHttpData(apiService.shopkeeper_center_banner(SpUtil.getUserToken(this), data), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    // The data must be a JSON array. An empty array, or a first element without
                    // "pic", throws a JSONException, which is caught, so the banner image stays
                    // unset.
                    JSONArray jsonArray = new JSONArray(httpBean.getData());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String pic = jsonObject.getString("pic");
                    // The final 0 is passed as the rounding argument for the loaded image.
                    ImageUtil.loadImageFullCrossFadeRound(SpreadDz2Activity.this, ivBanner, pic, 0);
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
     * Yesterday's income and estimate go through `formatStringToString4`. The two counts are set
     * as returned, without formatting.
     */
    void setYesterday() {
        if (yesterdaySpread != null) {
            tvYestIncome.setText(NumberFormat.formatStringToString4(yesterdaySpread.getIncome()));
            tvYestYgincome.setText(NumberFormat.formatStringToString4(yesterdaySpread.getEstimate()));
            tvYestNew.setText(yesterdaySpread.getSpread_count());
            tvYestNum.setText(yesterdaySpread.getPay_count());
        }
    }

    /**
     * Mirrors `setYesterday` for the month views and returns silently when no month data has
     * arrived.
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
     * The total-income view shows `getTotal`, not `getIncome`. Brokerage goes through
     * `formatString4`, while the other three values use `formatStringToString4`.
     */
    void setView() {
        if (spread == null) return;
        tvIncome.setText(NumberFormat.formatStringToString4(spread.getTotal()));
        tvYgincome.setText(NumberFormat.formatStringToString4(spread.getEstimate()));
        tvUnchecked.setText(NumberFormat.formatString4(spread.getBrokerage()));
        tvChecked.setText(NumberFormat.formatStringToString4(spread.getTotalSettlement()));
    }
}
