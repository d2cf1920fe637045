/*
 * Shows one day's report figures: income, estimated income and two counts. onCreate sets the day
 * to yesterday by default, and picking a date stores it in currentDay and calls report again.
 * report sends type 2 with currentDay, parses the reply into the spread field, and setView copies
 * its values into the text views. showMonth builds a picker that shows only month and year.
 */
package com.alvevia.shop.ui.mine.spread.dz;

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

public class SpreadDzDayActivity extends BaseActivity{
    /**
     * Day sent as the time parameter; onCreate writes it as yyyy-MM-dd and the picker writes
     * year-month-day without zero padding.
     */
    String currentDay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_ygincome)
    TextView tvYgincome;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_dayselect)
    ImageView ivDayselect;

    Spread spread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_mine_spread_dz_day);
        ButterKnife.bind(this);
        // init calls report while currentDay is still null; the report call at the end of onCreate
        // is the one that sends yesterday's date.
        init();
        Calendar c = Calendar.getInstance();
        // Steps back one day; Calendar rolls over the month and year, so the first of a month
        // gives the last day of the month before.
        c.add(Calendar.DAY_OF_MONTH, -1);
        int year=c.get(Calendar.YEAR);
        int month=c.get(Calendar.MONTH);
        int day=c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence month+1 in the label.
        tvDay.setText(year+"年"+(month+1)+"月"+day+"日");
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        currentDay = sdf.format(c.getTime());
        ivDayselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPick(tvNum);
            }
        });
        report();
    }

    /**
     * 显示日期选择器，选中后刷新日报
     * @param view
     */
    private void showDialogPick(final TextView view) {
        final StringBuffer time = new StringBuffer();
        Calendar c = Calendar.getInstance();
        // Preselects yesterday, the same default that onCreate uses.
        c.add(Calendar.DAY_OF_MONTH, -1);
        int year=c.get(Calendar.YEAR);
        int month=c.get(Calendar.MONTH);
        int day=c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog dialog = new DatePickerDialog(SpreadDzDayActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                tvDay.setText(i+"年"+(i1+1)+"月"+i2+"日");
                // Picker months are zero-based too; month index 2 with day 5 gives -3-5 here,
                // where onCreate's formatter would write -03-05.
                currentDay = i+"-"+(i1+1)+"-"+i2;
                report();
            }
        },year,month,day);
        dialog.show();
    }


    /**
     * 显示只含年月的日期选择器
     */
    void showMonth(){
        Calendar mCalendar = Calendar.getInstance();
        int mYear = mCalendar.get(Calendar.YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        // No date listener is passed, so nothing here reads the chosen value; the Holo dialog
        // theme gives the spinner-style picker whose internal ids are looked up below.
        DatePickerDialog dialog = new DatePickerDialog(
                (new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar)),null,mYear,mMonth,mDay) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Finds the framework's picker container by name and, when it is there, empties it
                // and adds back month then year, which drops the day spinner; each lookup is
                // null-checked because these ids may not exist.
                LinearLayout mSpinners = (LinearLayout) findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));
                if (mSpinners != null) {
                    NumberPicker mMonthSpinner = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/month", null, null));
                    NumberPicker mYearSpinner = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/year", null, null));
                    mSpinners.removeAllViews();
                    if (mMonthSpinner != null) {
                        mSpinners.addView(mMonthSpinner);
                    }
                    if (mYearSpinner != null) {
                        mSpinners.addView(mYearSpinner);
                    }
                }
                // The day spinner is also hidden directly, which covers the case where the
                // container was not found.
                View mDaySpinner = findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));

                if (mDaySpinner != null) {
                    mDaySpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                super.onDateChanged(view, year, month, day);

                // Puts the fixed title back after every date change.
                setTitle("请选择信用卡有效期");
            }
        };



        dialog.setTitle("请选择信用卡有效期");
        dialog.show();
    }


    /**
     * Returns Build.VERSION.SDK_INT, with 0 as the fallback in the catch.
     */
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }


    void init(){
        setTitle("日报数据");
        bindBackClose(this);
        report();

    }

    /**
     * Requests the report for currentDay with type 2; parse failures are caught and logged and
     * onError does nothing, so after a failure the views keep their previous values.
     */
    void report(){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String,String> map = new HashMap<>();
        map.put("type","2");
        map.put("time",currentDay);
        httpService.getHttpData(apiService.report(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean responseBean) {
                try {
                    Gson gson = new Gson();
                    spread = gson.fromJson(responseBean.getData(),new TypeToken<Spread>() {}.getType());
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
     * Income and estimate go through formatStringToString4 and the two counts are shown as
     * returned; a null spread leaves all four views as they were.
     */
    void setView(){
        if (spread != null){
            tvIncome.setText(NumberFormat.formatStringToString4(spread.getIncome()));
            tvYgincome.setText(NumberFormat.formatStringToString4(spread.getEstimate()));
            tvNew.setText(spread.getSpread_count());
            tvNum.setText(spread.getPay_count());
        }

    }
}
