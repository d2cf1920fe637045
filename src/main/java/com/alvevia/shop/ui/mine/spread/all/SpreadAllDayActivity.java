/*
 * Shows one day's report, defaulting to yesterday, with income, estimate, new-member and payment
 * counts fetched from the server. onCreate writes yesterday into the date label and into
 * currentDay, wires the calendar icon and requests the report. Picking a date in the dialog
 * updates the label and currentDay and requests again. report sends type "0" with currentDay,
 * parses the reply into a Spread with Gson, and setView writes its values. currentDay is the only
 * state shared between the picker and the request.
 */
package com.alvevia.shop.ui.mine.spread.all;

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

/**
 * 	日报数据
 */
public class SpreadAllDayActivity extends BaseActivity {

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

	Spread spread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtil.setAndroidNativeLightStatusBar(this,true);
		setContentView(R.layout.activity_mine_spread_dz_day);
		ButterKnife.bind(this);
		init();
		// Subtracting one day lets Calendar roll over month and year boundaries, so the first of a
		// month yields the last day of the previous month. MONTH is zero-based, hence the +1 for
		// display.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		int mYear = c.get(Calendar.YEAR); // 昨天的年份
		int mMonth = c.get(Calendar.MONTH);// 昨天的月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 昨天的日期号码
		tvDay.setText(mYear + "年" + (mMonth + 1) + "月" + mDay + "日");

		// Stored in yyyy-MM-dd form with zero padding, the format sent as the time parameter.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		currentDay = formatter.format(c.getTime());

		ivDayselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialogPick(tvNum);
			}
		});
		report();
	}
	/**
	 * Date string sent with each report request; written in onCreate and in the picker callback.
	 */
	String currentDay;

	/**
	 * 选择日期，默认昨天
	 */
	private void showDialogPick(final TextView tv_bankPeriod) {
		StringBuffer cardTimeTemp = new StringBuffer();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		int mYear = c.get(Calendar.YEAR); // 昨天的年份
		int mMonth = c.get(Calendar.MONTH);// 昨天的月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 昨天的日期号码
		// The dialog always opens on yesterday, not on the last date picked.
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				// month arrives zero-based, so +1 matches the label in onCreate; here month and
				// day are joined without leading zeros, so single-digit values stay one digit.
				tvDay.setText(year + "年" + (month+1) + "月" + day + "日");
				currentDay = year+"-"+(month+1)+"-"+day;
				report();
			}
		}, mYear, mMonth, mDay);
			dialog.show();
	}

	/**
	 * Builds a Holo-themed date dialog with no date-set listener, reduced to two spinners, and
	 * resets its title whenever the date changes.
	 */
	void showMonth() {
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

		DatePickerDialog dialog = new DatePickerDialog(
				// 上下文
				new ContextThemeWrapper(SpreadAllDayActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
				// 监听器
				null,
				// 设置初始显示的日期
				mYear, mMonth, mDay) {
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// 得到LinearLayout
				LinearLayout mSpinners = (LinearLayout) findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));
				// 判断是否为null
				if (mSpinners != null) {
					// 得到内容
					NumberPicker mYearSpinner = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/month", null, null));
					NumberPicker mMonthSpinner = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/year", null, null));
					// 首先移除所有的内容
					mSpinners.removeAllViews();
					// 只加回存在的月、年选择器
					if (mYearSpinner != null) {
						mSpinners.addView(mYearSpinner);
					}
					if (mMonthSpinner != null) {
						mSpinners.addView(mMonthSpinner);
					}
				}

				// 把日隐藏
				View daySpinner = findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));
				if (daySpinner != null) {
					daySpinner.setVisibility(View.GONE);
				}
			}

			@Override
			public void onDateChanged(DatePicker view, int year, int month, int day) {
				super.onDateChanged(view, year, month, day);
				setTitle("请选择信用卡有效期");
			}
		};

		// 设置标题
		dialog.setTitle("请选择信用卡有效期");
		dialog.show();

	}

	/**
	 * 获取对应的SDK版本号
	 */
	public static int getSDKVersionNumber() {
		// Returns Build.VERSION.SDK_INT, routed through Integer.valueOf, with 0 as the fallback in
		// the catch.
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
	 * Sends the token plus type "0" and the selected date; onError does nothing, so the last
	 * figures shown stay on screen.
	 */
	void report(){
		HttpService service = new HttpService(this);
		ApiService apiService = service.getApiService();
		Map<String, String> map = new HashMap<>();
		map.put("type","0");
		map.put("time",currentDay);
		service.getHttpData(apiService.report(SpUtil.getUserToken(this),map), new HttpCallback() {
			@Override
			public void onSuccess(HttpBean httpBean) {
				try {
					String data = httpBean.getData();
					Gson gson = new Gson();
					// A parse error is caught and printed, leaving spread and the views unchanged.
					spread = gson.fromJson(data, new TypeToken<Spread>() {}.getType());
					setView();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError() {
			}
		});
	}

	void setView(){
		if (spread!=null){
			// Income and estimate go through NumberFormat.formatStringToString4; the two counts
			// are set as returned by the bean.
			tvIncome.setText(NumberFormat.formatStringToString4(spread.getIncome()));
			tvYgincome.setText(NumberFormat.formatStringToString4(spread.getEstimate()));
			tvNew.setText(spread.getSpread_count());
			tvNum.setText(spread.getPay_count());
		}
	}

}
