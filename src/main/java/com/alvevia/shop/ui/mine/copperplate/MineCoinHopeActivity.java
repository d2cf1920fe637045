/*
 * Shows the user's estimated coin earnings at the top and three tabs of order lists below, with
 * each tab's list in its own fragment inside ll_content. onCreate binds the views, calls init to
 * place the Tb fragment and wire the tab handlers, then calls my_account(true) to fetch the
 * summary figures. The three fragment fields are shared by all the tab handlers. Each handler
 * highlights its own tab, hides whichever of the other two fragments exist, then adds its own
 * fragment on the first tap or shows the existing instance on later taps.
 */
package com.alvevia.shop.ui.mine.copperplate;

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
import com.alvevia.shop.util.SpUtil;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 得币预估
 */
public class MineCoinHopeActivity extends BaseActivity {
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
    /**
     * These fields point at the same views as the ButterKnife fields tvBoutique, tvSelf,
     * lineBoutique and lineSelf, because onCreate finds them again by id. The tab handlers use
     * both forms, so either name reaches the same widget.
     */
    TextView tv_boutique, tv_self;
    View line_boutique, line_self;
    /**
     * Each fragment field stays null until its tab first creates it or init recovers a restored
     * instance. The handlers test for null to choose between add and show.
     */
    MineCoinTbFragment tbOrderFragment;

    MineCoinSelfFragment selfOrderFragment;

    MineCoinPddFragment pddFragment;
    private FragmentManager fragmentManager;
    /**
     * Only init uses this transaction, for the first add; each tab handler opens a fresh local
     * transaction.
     */
    FragmentTransaction beginTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coin_hope);
        ButterKnife.bind(this);
        // These lookups must run before init, because the click handlers that init installs
        // dereference these fields.
        tv_boutique = findViewById(R.id.tv_boutique);
        line_boutique = findViewById(R.id.line_boutique);
        tv_self = findViewById(R.id.tv_self);
        line_self = findViewById(R.id.line_self);
        init();
        my_account(true);
    }

    /**
     * Called once from onCreate, after the content view is set. bindBackClose is given this
     * activity so the back control can close it.
     */
    void init() {
        ButterKnife.bind(this);
        bindBackClose(this);

        // The Tb fragment is added right away so the first tab has content on open. Because the
        // field is non-null, the boutique handler later shows it instead of adding a second copy.
        // Fragments restored by the fragment manager are picked up again so they are not added twice.
        fragmentManager = getSupportFragmentManager();
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof MineCoinTbFragment) {
                tbOrderFragment = (MineCoinTbFragment) f;
            } else if (f instanceof MineCoinSelfFragment) {
                selfOrderFragment = (MineCoinSelfFragment) f;
            } else if (f instanceof MineCoinPddFragment) {
                pddFragment = (MineCoinPddFragment) f;
            }
        }
        if (tbOrderFragment == null) {
            tbOrderFragment = new MineCoinTbFragment();
            beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.ll_content, tbOrderFragment);
            beginTransaction.commit();
        }

        // The three handlers repeat one pattern. The tapped tab gets the #FF4B33 text color and a
        // visible underline, the other two get #2C2C2C with their underline gone, and only one
        // fragment is left visible in ll_content.
        tv_boutique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先开启一个事务
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                tv_boutique.setTextColor(Color.parseColor("#FF4B33"));
                line_boutique.setVisibility(View.VISIBLE);

                tv_self.setTextColor(Color.parseColor("#2C2C2C"));
                line_self.setVisibility(View.GONE);

                tvPdd.setTextColor(Color.parseColor("#2C2C2C"));
                linePdd.setVisibility(View.GONE);

                // The null checks matter because the other fragments exist only after their tab
                // has been tapped or restored, and hide() needs a real fragment.
                if (pddFragment != null) {
                    transaction.hide(pddFragment);
                }
                if (selfOrderFragment != null) {
                    transaction.hide(selfOrderFragment);
                }
                if (tbOrderFragment == null) {
                    tbOrderFragment = new MineCoinTbFragment();
                    transaction.add(R.id.ll_content, tbOrderFragment);
                } else {
                    transaction.show(tbOrderFragment);
                }
                // commit() only schedules the transaction, so the fragment swap appears on a later
                // main-thread pass, not on return from this call.
                transaction.commit();

            }
        });

        tvPdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先开启一个事务
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                tvPdd.setTextColor(Color.parseColor("#FF4B33"));
                linePdd.setVisibility(View.VISIBLE);

                tv_self.setTextColor(Color.parseColor("#2C2C2C"));
                line_self.setVisibility(View.GONE);

                tv_boutique.setTextColor(Color.parseColor("#2C2C2C"));
                line_boutique.setVisibility(View.GONE);
                if (tbOrderFragment != null) {
                    transaction.hide(tbOrderFragment);
                }
                if (selfOrderFragment != null) {
                    transaction.hide(selfOrderFragment);
                }
                // On the first tap the fragment is created and added. Later taps show that same
                // instance, so its loaded list is kept between tab switches.
                if (pddFragment == null) {
                    pddFragment = new MineCoinPddFragment();
                    transaction.add(R.id.ll_content, pddFragment);
                } else {
                    transaction.show(pddFragment);
                }
                transaction.commit();

            }
        });

        tv_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先开启一个事务
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                tv_self.setTextColor(Color.parseColor("#FF4B33"));
                line_self.setVisibility(View.VISIBLE);

                tvPdd.setTextColor(Color.parseColor("#2C2C2C"));
                linePdd.setVisibility(View.GONE);

                tv_boutique.setTextColor(Color.parseColor("#2C2C2C"));
                line_boutique.setVisibility(View.GONE);
                if (tbOrderFragment != null) {
                    transaction.hide(tbOrderFragment);
                }
                if (pddFragment != null) {
                    transaction.hide(pddFragment);
                }
                if (selfOrderFragment == null) {
                    selfOrderFragment = new MineCoinSelfFragment();
                    transaction.add(R.id.ll_content, selfOrderFragment);
                } else {
                    transaction.show(selfOrderFragment);
                }
                transaction.commit();

            }
        });

    }

    /**
     * isShow only decides whether the loading dialog opens. Both callbacks dismiss the dialog
     * whether or not it was shown. The request is authorized with the token stored by SpUtil.
     */
    void my_account(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        httpService.getHttpData(apiService.estimateCoinData(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBeans) {
                dismissLoadingDialog();
                try {
                    // The response data is parsed as a JSON object, and five keys are copied into
                    // the text views in order. getString throws on a missing key, so fields before
                    // that key stay updated and the rest keep old text. For example, if "today" is
                    // missing, last_month and month are shown, while the profit, pay count and
                    // total views are left unchanged.
                    JSONObject jsonObject=new JSONObject(httpBeans.getData());
                    tvLastMoney.setText(jsonObject.getString("last_month"));
                    tvMonthMoney.setText(jsonObject.getString("month"));
                    tvAssessmentProfit.setText(jsonObject.getString("today"));
                    tvPayCount.setText(jsonObject.getString("today_pay_count"));
                    tvTotalMoney.setText(jsonObject.getString("total"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // On failure the figures keep whatever text the layout or an earlier response gave
                // them.
                dismissLoadingDialog();
            }
        });


    }
}
