/*
 * Shows the shop manager's estimated income figures. onCreate loads the layout and binds the
 * views, then init sets the header background and titles. my_account then requests the estimate
 * with the user token and writes five values from the JSON reply into text views. The loading
 * dialog is shown before the request and dismissed in both the success and the error callback.
 */
package com.alvevia.shop.ui.mine.spread.dz;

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

public class SpreadDzHopeActivity extends BaseActivity {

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
    @BindView(R.id.ll_top_bg)
    LinearLayout llTopBg;
    @BindView(R.id.tv_spread_title)
    TextView tvSpreadTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_dl_hope);
        // Binding must come before init, because init writes to the bound llTopBg and
        // tvSpreadTitle.
        ButterKnife.bind(this);
        init();
        my_account(true);
    }

    void init() {
        llTopBg.setBackgroundResource(R.mipmap.bg_spread_dz3);
        tvSpreadTitle.setText("店长预估总收益");
        ButterKnife.bind(this);
        bindBackClose(this);
        setTitle("预估总收益");

    }

    /**
     * showLoading only decides whether the dialog is shown; both callbacks call
     * dismissLoadingDialog either way.
     */
    void my_account(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
        HttpService xhs = new HttpService(this);
        ApiService api = xhs.getApiService();
        Map<String, String> map = new HashMap<>();
        // The request sends a fixed type value of 2 along with the token read through SpUtil.
        map.put("type", "2");
        xhs.getHttpData(api.bill_api_estimate_income(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                try {
                    // data.getData() must hold JSON object text. A parse error or a missing key
                    // makes the call throw, and the exception is only printed. Fields set before
                    // the failing key keep their new text, and the rest keep their old text.
                    JSONObject object = new JSONObject(data.getData());
                    tvTotalincome.setText(NumberFormat.formatStringToString4(object.getString("total_estimate")));
                    tvLastmonth.setText(NumberFormat.formatStringToString4(object.getString("last_month_estimate")));
                    tvMonth.setText(NumberFormat.formatStringToString4(object.getString("month_estimate")));
                    // The pay count is shown exactly as received, while the four money values go
                    // through formatStringToString4.
                    tvPayCount.setText(object.getString("today_pay_count"));
                    tvAssessmentProfit.setText(NumberFormat.formatStringToString4(object.getString("today_estimate")));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });

    }

}
