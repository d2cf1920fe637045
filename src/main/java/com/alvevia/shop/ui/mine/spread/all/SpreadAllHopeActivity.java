/*
 * onCreate binds the views, sets both titles and then requests the estimate. The success callback
 * reads the response data as a JSON object and writes five figures into the bound text views; any
 * failure only dismisses the loading dialog. Binding has to come before init, because init writes
 * to a bound field.
 */
package com.alvevia.shop.ui.mine.spread.all;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预估收益 of a regular user: the estimated-income figures of the partner and store-manager
 * screens (SpreadDlHopeActivity, SpreadDzHopeActivity) with type "0".
 */
public class SpreadAllHopeActivity extends BaseActivity {

    @BindView(R.id.tv_spread_title)
    TextView tvSpreadTitle;
    @BindView(R.id.tv_totalincome)
    TextView tvTotalincome;
    @BindView(R.id.tv_lastmonth)
    TextView tvLastmonth;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.tv_assessment_profit)
    TextView tvAssessmentProfit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_mine_spread_dl_hope layout, so every view bound below must exist in
        // it.
        setContentView(R.layout.activity_mine_spread_dl_hope);
        // Must run before init, since init writes to tvSpreadTitle.
        ButterKnife.bind(this);
        init();
        my_account(true);
    }

    void init() {
        bindBackClose(this);
        setTitle("预估总收益");
        tvSpreadTitle.setText("预估总收益");
    }

    /**
     * isShow only decides whether a loading dialog covers the screen. Both callbacks dismiss the
     * dialog.
     */
    void my_account(boolean isShow) {
        if (isShow) showLoadingDialog();
        HttpService service = new HttpService(this);
        ApiService api = service.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        // The user token goes as its own argument, and the type goes in the parameter map.
        service.getHttpData(api.bill_api_estimate_income(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean response) {
                dismissLoadingDialog();
                try {
                    // A missing key or non-object data makes the JSON calls throw, and the catch
                    // below swallows it. The figures set before the failing key stay, and the rest
                    // keep their old text.
                    JSONObject data = new JSONObject(response.getData());
                    tvTotalincome.setText(NumberFormat.formatStringToString4(data.getString("total_estimate")));
                    tvLastmonth.setText(NumberFormat.formatStringToString4(data.getString("last_month_estimate")));
                    tvMonth.setText(NumberFormat.formatStringToString4(data.getString("month_estimate")));
                    // The pay count is shown as received, unlike the amounts, which pass through
                    // NumberFormat.formatStringToString4.
                    tvPayCount.setText(data.getString("today_pay_count"));
                    tvAssessmentProfit.setText(NumberFormat.formatStringToString4(data.getString("today_estimate")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // On failure only the dialog is dismissed; the figures keep their layout defaults.
                dismissLoadingDialog();
            }
        });
    }
}
