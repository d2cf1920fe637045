/*
 * Shows an estimated-earnings screen with a row of four tabs, each of which swaps its own fragment
 * into ll_content, and fills the header figures from a server request. At startup init first
 * adopts any fragments the FragmentManager already holds, then adds the Tb fragment if none was
 * found. Each tab click resets every tab's style through clearStatus, highlights its own tab and
 * runs one transaction. That transaction hides the other fragments, then adds this tab's fragment
 * on first use or shows it otherwise. my_account runs separately and writes the summary values
 * into the header text views.
 */
package com.alvevia.shop.ui.mine.spread.all;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCoinJdFragment;
import com.alvevia.shop.ui.mine.copperplate.MineCoinPddFragment;
import com.alvevia.shop.ui.mine.copperplate.MineCoinSelfFragment;
import com.alvevia.shop.ui.mine.copperplate.MineCoinTbFragment;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 	预估总收益
 */
public class SpreadAllCoinsHopeActivity extends BaseActivity {
	/**
	 * Set in init and shared by every tab listener to begin its transactions.
	 */
	private FragmentManager fragmentManager;

	/**
	 * One fragment per tab, null until found in the manager or first created, then reused so each
	 * keeps its view and data while hidden.
	 */
	MineCoinTbFragment tbOrderFragment;
	MineCoinJdFragment coinJdFragment;
	MineCoinSelfFragment selfOrderFragment;
	MineCoinPddFragment pddFragment;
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
	@BindView(R.id.tv_boutique)
	TextView tvBoutique;

	@BindView(R.id.line_boutique)
	View lineBoutique;

	@BindView(R.id.ll_boutique)
	LinearLayout llBoutique;
	@BindView(R.id.tv_pdd)
	TextView tvPdd;

	@BindView(R.id.line_pdd)
	View linePdd;

	@BindView(R.id.ll_pdd)
	LinearLayout llPdd;
	@BindView(R.id.tv_self)
	TextView tvSelf;

	@BindView(R.id.line_self)
	View lineSelf;

	@BindView(R.id.ll_self)
	LinearLayout llSelf;

	@BindView(R.id.appBarLayout)
	AppBarLayout appBarLayout;
	@BindView(R.id.ll_content)
	LinearLayout llContent;
	@BindView(R.id.tv_pay_count)
	TextView tvPayCount;
	@BindView(R.id.tv_assessment_profit)
	TextView tvAssessmentProfit;

	@BindView(R.id.tv_jd)
	TextView tvJd;
	@BindView(R.id.line_jd)
	View lineJd;
	@BindView(R.id.ll_jd)
	LinearLayout llJd;

	/**
	 * Second references to the boutique and self tab views, looked up in onCreate; the tab code
	 * uses these, while the pdd and jd tabs use the bound fields.
	 */
	View line_boutique, line_self;
	TextView tv_boutique, tv_self;

	/**
	 * Used only for the initial add in init; each click handler begins its own local transaction
	 * because a committed transaction cannot be committed again.
	 */
	FragmentTransaction beginTransaction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtil.setAndroidNativeLightStatusBar(this,true);
		setContentView(R.layout.activity_mine_coin_hope);
		ButterKnife.bind(this);
		this.setTitle("铜板预估总收益");
		tv_boutique =  findViewById(R.id.tv_boutique);
		line_boutique = findViewById(R.id.line_boutique);
		tv_self =  findViewById(R.id.tv_self);
		line_self = findViewById(R.id.line_self);
		// init reads tv_boutique, line_self and the others, so it must run after the lookups
		// above; my_account(true) then shows the loading dialog while the summary loads.
		init();
		my_account(true);
	}

	void init(){
		ButterKnife.bind(SpreadAllCoinsHopeActivity.this);
		bindBackClose(this);


			fragmentManager = getSupportFragmentManager();
			// Picks up fragments the manager already holds, such as ones restored after the
			// activity is recreated, so a second copy is not added over a restored one.
			for (Fragment fragment : fragmentManager.getFragments()) {
				if (fragment instanceof MineCoinTbFragment) {
					tbOrderFragment = (MineCoinTbFragment) fragment;
				} else if (fragment instanceof MineCoinJdFragment) {
					coinJdFragment = (MineCoinJdFragment) fragment;
				} else if (fragment instanceof MineCoinSelfFragment) {
					selfOrderFragment = (MineCoinSelfFragment) fragment;
				} else if (fragment instanceof MineCoinPddFragment) {
					pddFragment = (MineCoinPddFragment) fragment;
				}
			}
			// The Tb fragment is the default page, added at once when none was restored; the other
			// three are created only when their tab is first clicked.
			if (tbOrderFragment == null) {
				tbOrderFragment = new MineCoinTbFragment();
				beginTransaction = fragmentManager.beginTransaction();
				beginTransaction.add(R.id.ll_content,tbOrderFragment);
				beginTransaction.commit();
			}

		// The boutique tab controls the Tb fragment, and the other three tabs follow the same
		// steps for their own fragments. Those steps are: reset styles, highlight this tab, hide
		// every other fragment that exists, then add or show this one, all in a single commit.
		tv_boutique.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
				clearStatus();
				tv_boutique.setTextColor(Color.parseColor("#FF4B33"));
				line_boutique.setVisibility(View.VISIBLE);
				//1.隐藏所有页面(每个item布局都要隐藏)
				if (coinJdFragment != null) {
					beginTransaction.hide(coinJdFragment);
				}
				if (pddFragment != null) {
					beginTransaction.hide(pddFragment);
				}
				if (selfOrderFragment != null) {
					beginTransaction.hide(selfOrderFragment);
				}
				// On first selection the fragment is created and added to ll_content; later clicks
				// only show it again.
				if (tbOrderFragment == null) {
					tbOrderFragment = new MineCoinTbFragment();
					beginTransaction.add(R.id.ll_content, tbOrderFragment);
				} else {
					beginTransaction.show(tbOrderFragment);
				}
				beginTransaction.commit();
			}
		});


		// Pdd tab: same steps as the boutique tab, with pddFragment as the page to add or show.
		tvPdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
				clearStatus();
				tvPdd.setTextColor(Color.parseColor("#FF4B33"));
				linePdd.setVisibility(View.VISIBLE);
				//1.隐藏所有页面(每个item布局都要隐藏)
				if (tbOrderFragment != null) {
					beginTransaction.hide(tbOrderFragment);
				}
				if (coinJdFragment != null) {
					beginTransaction.hide(coinJdFragment);
				}
				if (selfOrderFragment != null) {
					beginTransaction.hide(selfOrderFragment);
				}
				if (pddFragment == null) {
					pddFragment = new MineCoinPddFragment();
					beginTransaction.add(R.id.ll_content, pddFragment);
				} else {
					beginTransaction.show(pddFragment);
				}
				beginTransaction.commit();
			}
		});
		// Self tab: same steps, adding or showing selfOrderFragment.
		tv_self.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
				clearStatus();
				tv_self.setTextColor(Color.parseColor("#FF4B33"));
				line_self.setVisibility(View.VISIBLE);
				//1.隐藏所有页面(每个item布局都要隐藏)
				if (tbOrderFragment != null) {
					beginTransaction.hide(tbOrderFragment);
				}
				if (coinJdFragment != null) {
					beginTransaction.hide(coinJdFragment);
				}
				if (pddFragment != null) {
					beginTransaction.hide(pddFragment);
				}
				if (selfOrderFragment == null) {
					selfOrderFragment = new MineCoinSelfFragment();
					beginTransaction.add(R.id.ll_content, selfOrderFragment);
				} else {
					beginTransaction.show(selfOrderFragment);
				}
				beginTransaction.commit();
			}
		});
		// Jd tab: same steps, adding or showing coinJdFragment.
		tvJd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
				clearStatus();
				tvJd.setTextColor(Color.parseColor("#FF4B33"));
				lineJd.setVisibility(View.VISIBLE);
				//1.隐藏所有页面(每个item布局都要隐藏)
				if (tbOrderFragment != null) {
					beginTransaction.hide(tbOrderFragment);
				}
				if (selfOrderFragment != null) {
					beginTransaction.hide(selfOrderFragment);
				}
				if (pddFragment != null) {
					beginTransaction.hide(pddFragment);
				}
				if (coinJdFragment == null) {
					coinJdFragment = new MineCoinJdFragment();
					beginTransaction.add(R.id.ll_content, coinJdFragment);
				} else {
					beginTransaction.show(coinJdFragment);
				}
				beginTransaction.commit();
			}
		});

	}
	/**
	 * Puts all four tab labels back to the unselected color and hides their underlines; each
	 * handler calls it before highlighting its own tab, so only one tab looks selected.
	 */
	void clearStatus(){
		tv_self.setTextColor(Color.parseColor("#2C2C2C"));
		line_self.setVisibility(View.GONE);
		tvPdd.setTextColor(Color.parseColor("#2C2C2C"));
		linePdd.setVisibility(View.GONE);
		tv_boutique.setTextColor(Color.parseColor("#2C2C2C"));
		line_boutique.setVisibility(View.GONE);
		tvJd.setTextColor(Color.parseColor("#2C2C2C"));
		lineJd.setVisibility(View.GONE);
	}

	/**
	 * Requests the estimated figures with the stored user token; the flag decides only whether the
	 * loading dialog is shown first.
	 */
	void my_account(boolean loading) {
		if (loading){
			showLoadingDialog();
		}
		HttpService service = new HttpService(this);
		ApiService apiService = service.getApiService();
		new HashMap<>();
		service.getHttpData(apiService.estimateCoinData(SpUtil.getUserToken(this)), new HttpCallback() {
			@Override
			public void onSuccess(HttpBean httpBean) {
				// The dialog is dismissed in both callbacks so it never stays on screen after the
				// request ends.
				dismissLoadingDialog();
				String data = httpBean.getData();
				try {
					// The data string must be a JSON object; getString throws on a missing key.
					// The catch then stops the updates, so views set before that key show new text
					// and later ones keep their old text.
					JSONObject json = new JSONObject(data);
					tvLastMoney.setText(json.getString("last_month"));
					tvMonthMoney.setText(json.getString("month"));
					tvAssessmentProfit.setText(json.getString("today"));
					tvPayCount.setText(json.getString("today_pay_count"));
					tvTotalMoney.setText(json.getString("total"));
				}catch (Exception e) {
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
