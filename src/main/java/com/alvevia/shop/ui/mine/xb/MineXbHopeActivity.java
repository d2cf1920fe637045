/*
 * Displays estimated earnings figures for the signed-in user. onCreate sets the layout, binds
 * views, wires the back button through init, then calls my_account, which asks the server for
 * income data with the stored user token and writes the reply into the text views. Views must be
 * bound before my_account runs, because its callback writes straight into them.
 */
package com.alvevia.shop.ui.mine.xb;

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

public class MineXbHopeActivity extends BaseActivity {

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


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_xb_hope);
    ButterKnife.bind(this);
    init();

    my_account(true);
  }

  void init() {
    ButterKnife.bind(this);
    bindBackClose(this);
  }

  /**
   * The flag decides only whether a loading dialog is shown; both callbacks dismiss it either way.
   */
  void my_account(boolean is_show_dialog) {
    if(is_show_dialog)
      showLoadingDialog();

    HttpService httpService = new HttpService(this);
    ApiService service = httpService.getApiService();
    Map<String, String> allDatas = new HashMap<>();

    httpService.getHttpData(service.getOtherIncome(SpUtil.getUserToken(this)), new HttpCallback() {
      @Override
      public void onSuccess(HttpBean body) {
        // Dismissing before parsing means the dialog closes even when the data cannot be read.
        dismissLoadingDialog();
        try {
          JSONObject objData = new JSONObject(body.getData());
          // Fields are set in order and any missing key throws into the catch, so with no
          // "total_estimate" the last-month and month values are shown while total, count and
          // today's estimate keep their old text.
          tvLastMoney.setText(NumberFormat.formatStringToString4(objData.getString("last_month_estimate")));
          tvMonthMoney.setText(NumberFormat.formatStringToString4(objData.getString("month_estimate")));
          tvTotalMoney.setText(NumberFormat.formatStringToString4(objData.getString("total_estimate")));
          // The pay count is shown as sent, without the number formatting used for the amounts.
          tvPayCount.setText(objData.getString("today_pay_count"));
          tvAssessmentProfit.setText(NumberFormat.formatStringToString4(objData.getString("today_estimate")));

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
