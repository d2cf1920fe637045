/*
 * Shows estimated income totals fetched from the server. onCreate inflates the layout, binds the
 * views, sets the back action and title, then calls my_account once with the loading dialog on.
 * my_account sends type "1" and the stored user token to the estimate-income endpoint through
 * HttpService. On success it parses the response data as JSON and fills five text views: four
 * money values pass through NumberFormat.formatStringToString4 and the pay count is shown as is.
 * Both the success and error callbacks close the dialog.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 代理预估收益
 */
public class SpreadDlHopeActivity extends BaseActivity {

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
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.tv_assessment_profit)
    TextView tvAssessmentProfit;
    @BindView(R.id.tv_totalincome)
    TextView tvTotalincome;
    @BindView(R.id.tv_lastmonth)
    TextView tvLastmonth;
    @BindView(R.id.tv_month)
    TextView tvMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_dl_hope);
        ButterKnife.bind(this);
        init();
        // Passing true opens the loading dialog, and only the two callbacks below dismiss it.
        my_account(true);
    }

    void init() {
        ButterKnife.bind(this);
        bindBackClose(this);
        setTitle("预估总收益");
    }

    void my_account(boolean isShow) {
        // When isShow is false no dialog opens, yet both callbacks still call
        // dismissLoadingDialog.
        if (isShow) showLoadingDialog();
        HttpService service = new HttpService(this);
        ApiService api = service.getApiService();
        Map<String, String> map = new HashMap<>();
        // The request always carries type "1"; this class sends no other value.
        map.put("type", "1");
        service.getHttpData(api.bill_api_estimate_income(SpUtil.getUserToken(this), map)
                , new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean response) {
                        // The dialog is dismissed before parsing, so it closes even when the
                        // parsing below throws.
                        dismissLoadingDialog();
                        try {
                            // getData must hold a JSON object string. If a key is missing,
                            // getString throws and the catch leaves the remaining views unset,
                            // while views filled earlier keep their new text.
                            JSONObject data = new JSONObject(response.getData());
                            tvTotalincome.setText(NumberFormat.formatStringToString4(data.getString("total_estimate")));
                            tvLastmonth.setText(NumberFormat.formatStringToString4(data.getString("last_month_estimate")));
                            tvMonth.setText(NumberFormat.formatStringToString4(data.getString("month_estimate")));
                            // The pay count is shown as the raw string, unlike the money values
                            // around it.
                            tvPayCount.setText(data.getString("today_pay_count"));
                            tvAssessmentProfit.setText(NumberFormat.formatStringToString4(data.getString("today_estimate")));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError() {
                        // On failure the views keep their layout text and only the dialog is
                        // closed.
                        dismissLoadingDialog();
                    }
                });
    }
}
