package com.alvevia.shop.ui.mine.spread.dl;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 月报数据: the figures of SpreadDlDayActivity for a month instead of a day, this month first. The date row picks
 * a month and year, and the month goes to report as "time" in the form yyyy-MM.
 */
public class SpreadDlMonthActivity extends SpreadDlDayActivity {
    int year = Calendar.getInstance().get(Calendar.YEAR);
    int month = Calendar.getInstance().get(Calendar.MONTH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvDay.setText(year + "年" + (month + 1) + "月");
        ivDayselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthPick();
            }
        });
    }

    @Override
    void init() {
        setTitle("月报数据");
        bindBackClose(this);
    }

    @Override
    void report() {
        currentDay = year + "-" + (month < 9 ? "0" : "") + (month + 1);
        super.report();
    }

    /**
     * The spinner date picker with its day column hidden.
     */
    void showMonthPick() {
        DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        year = y;
                        month = m;
                        tvDay.setText(year + "年" + (month + 1) + "月");
                        report();
                    }
                }, year, month, 1);
        View day = dialog.getDatePicker().findViewById(getResources().getIdentifier("day", "id", "android"));
        if (day != null) {
            day.setVisibility(View.GONE);
        }
        dialog.show();
    }
}
