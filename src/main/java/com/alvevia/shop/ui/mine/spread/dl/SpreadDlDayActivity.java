/*
 * Shows a daily report for one date: income, estimated income and two counts from the report
 * endpoint. The date starts as yesterday; the pick icon opens a date picker preset to yesterday,
 * and a chosen date updates the label and currentDay before calling report again. report sends
 * type 1 with currentDay, its callback parses the data into spread, and setView copies that into
 * the four text views.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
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
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SpreadDlDayActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.iv_dayselect)
    ImageView ivDayselect;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_ygincome)
    TextView tvYgincome;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Last successfully parsed report; null until the first success, and setView skips drawing
     * while it is null.
     */
    Spread spread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_spread_dl_day);
        ButterKnife.bind(this);
        init();

        // Steps back one day to get yesterday, the default date.
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.add(Calendar.DATE, -1);//减一天

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, hence the plus one: a month index of 0 is shown as 1.
        tvDay.setText(year + "年" + (month + 1) + "月" + day + "日");


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // The first value of currentDay is zero-padded in yyyy-MM-dd form.
        currentDay = dateFormat.format(calendar.getTime());
        ivDayselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogPick(tvNum);
            }
        });

        report();
    }

    String currentDay;

    /**
     * Presets the picker to yesterday; the listener's parameters shadow these locals, so only the
     * picked values are used.
     */
    private void showDialogPick(TextView textView) {

        StringBuffer stringBuffer = new StringBuffer();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);//减一天
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        new DatePickerDialog(SpreadDlDayActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day1) {
                tvDay.setText(year + "年" + (month + 1) + "月" + day1 + "日");
                // Built by concatenation, so it is not zero-padded: month index 2 and day 5 give a
                // value ending in -3-5.
                currentDay = year + "-" + (month + 1) + "-" + day1;
                report();
            }
        }
                , year
                , month
                , day)
                .show();

    }

    /**
     * Builds a Holo-styled date picker that keeps only the month and year spinners. It looks up
     * the framework views by resource name, and any lookup can return null, which is why each one
     * is checked before use.
     */
    void showMonth() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DATE);
        final DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                null, y, m, d) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // keep only the month and year spinners
                LinearLayout mSpinners = (LinearLayout) this.findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));
                if (mSpinners != null) {
                    NumberPicker monthPicker = (NumberPicker) this.findViewById(getContext().getResources().getIdentifier("android:id/month", null, null));
                    NumberPicker yearPicker = (NumberPicker) this.findViewById(getContext().getResources().getIdentifier("android:id/year", null, null));
                    // Removing every spinner and then re-adding month before year fixes their
                    // order and drops the day spinner.
                    mSpinners.removeAllViews();
                    if (monthPicker != null)
                        mSpinners.addView(monthPicker);
                    if (yearPicker != null)
                        mSpinners.addView(yearPicker);
                }
                View day = this.findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));
                if (day != null) {
                    day.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                super.onDateChanged(view, year, month, day);
                // Inside this anonymous subclass, setTitle resolves to the dialog's own method, so
                // the title is set again after the superclass handles each change.
                setTitle("请选择信用卡有效期");
            }
        };
        dialog.setTitle("请选择信用卡有效期");
        dialog.show();
    }

    /**
     * Returns Build.VERSION.SDK_INT, with 0 as the value in the catch branch.
     */
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    void init() {
        setTitle("日报数据");
        bindBackClose(this);
        report();
    }

    /**
     * Requests the report for currentDay with type 1. Errors are ignored, so the views keep the
     * last report shown.
     */
    void report() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("time", currentDay);

        httpService.getHttpData(apiService.report(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // A parse failure is only printed; spread and the views keep their earlier values.
                try {
                    Gson mGson = new Gson();
                    spread = mGson.fromJson(httpBean.getData(), new TypeToken<Spread>() {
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
     * The two amounts are formatted to four places, while the two counts are passed to setText as
     * returned.
     */
    void setView() {
        if (spread != null) {
            tvIncome.setText(NumberFormat.formatStringToString4(spread.getIncome()));
            tvYgincome.setText(NumberFormat.formatStringToString4(spread.getEstimate()));
            tvNew.setText(spread.getSpread_count());
            tvNum.setText(spread.getPay_count());
        }
    }

}
