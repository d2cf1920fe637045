/*
 * Shows one gift that can be redeemed with coins and submits the redemption. The coin balance is
 * loaded first, and only when that succeeds is the gift fetched by the "id" intent extra, so
 * setView can compare balance and price. The confirm button opens a bottom dialog where the user
 * picks a quantity; the dialog's own confirm checks the total against the balance and then calls
 * verify. A response code of 200 opens the success screen, and any other code shows the server's
 * message. The fields id, giftData and copperplate are shared across these steps and are filled in
 * that order.
 */
package com.alvevia.shop.ui.mine.gift;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.copperplate.Copperplate;
import com.alvevia.shop.bean.mine.gift.GiftData;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class GiftStoreDetailActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.ll_main)
    LinearLayout llMain;

    /**
     * Key read from the "id" intent extra; it is sent as "id" when fetching the gift and as "sid"
     * in the redemption request.
     */
    String id;
    /**
     * Stays null until the gift response parses; showGiftDialog returns at once while it is null.
     */
    GiftData giftData;
    /**
     * Balance parsed from the coin request; it is set before getGiftData runs, because that call
     * is made from inside the coin success callback.
     */
    Copperplate copperplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_gift_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The confirm listener is attached before any data arrives, so a tap made before loading
     * finishes reaches showGiftDialog and is ignored there.
     */
    void init() {
        id = getIntent().getStringExtra("id");
        bindBackClose(this);
        setTitle("兑换商品");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog();
            }
        });
        getCopperplate();
    }

    /**
     * 获取铜板个数
     */
    void getCopperplate() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap params = new HashMap();
        // If this request fails, onError does nothing and the gift request is never made, so the
        // page keeps its layout defaults.
        httpService.getHttpData(apiService.my_coin(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    Gson gson = new Gson();
                    copperplate = gson.fromJson(httpBean.getData(), new TypeToken<Copperplate>() {
                    }.getType());
                    // Chained here so that the gift details are shown only after copperplate is
                    // available for the price check.
                    getGiftData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 获取礼品详情
     */
    void getGiftData() {
        try {
            HttpService httpService = new HttpService(this);
            ApiService apiService = httpService.getApiService();
            Map params = new HashMap<>();
            params.put("id", id);
            httpService.getHttpData(apiService.get_gift_info2(SpUtil.getUserToken(this), params), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean httpBean) {
                    try {
                        Gson gson = new Gson();
                        giftData = gson.fromJson(httpBean.getData(), new TypeToken<GiftData>() {
                        }.getType());
                        // Gson returns null for a null or empty data payload, so the views are
                        // filled only when a gift was actually parsed.
                        if (giftData != null) {
                            setView();
                        }
                    } catch (Exception e) {
                        // A parse error or an exception thrown while filling the views shows a
                        // load-failed toast.
                        ToastUtil.showToast(GiftStoreDetailActivity.this, "加载失败");
                    }
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 显示商品信息
     */
    void setView() {
        tvGoodsTitle.setText(giftData.getStore_name());
        tvNum.setText("" + giftData.getPrice());
        tvLast.setText("剩余" + giftData.getStock() + "件");
        // With coins 50 and price 80 the button is greyed out, relabelled as insufficient and made
        // unclickable; with coins 80 and price 80 it stays active.
        if (copperplate.getCoins() < giftData.getPrice()) {
            tvConfirm.setBackground(getResources().getDrawable(R.drawable.bg_login_unable));
            tvConfirm.setTextColor(Color.parseColor("#9c9c9c"));
            tvConfirm.setText("铜板不足");
            tvConfirm.setClickable(false);
        }
        ImageUtil.loadImageCrossFadeRound(this, ivImg, giftData.getImage(), R.drawable.ic_lsit_default);
    }

    /**
     * 显示兑换弹窗
     */
    void showGiftDialog() {
        if (giftData == null) {
            return;
        }
        // The quantity text starts at the value set in the dialog layout, and the total starts at
        // the price of one item.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_gift, null);
        BottomDialog dialog = new BottomDialog(this, layout, true, true);
        TextView tv_num = layout.findViewById(R.id.tv_num);
        TextView tv_totalcoin = layout.findViewById(R.id.tv_totalcoin);
        tv_totalcoin.setText(giftData.getPrice() + "铜板");
        layout.findViewById(R.id.iv_j).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is read back from the text view, so it is the only place the count
                // is stored.
                int num = Integer.parseInt(tv_num.getText().toString());
                // Keeps the quantity at 1 or more; with price 30 and quantity 3 a tap gives
                // quantity 2 and total 60.
                if (num > 1) {
                    tv_num.setText("" + (num - 1));
                    tv_totalcoin.setText(giftData.getPrice() * (num - 1) + "铜板");
                }
            }
        });
        layout.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(tv_num.getText().toString());
                // There is no upper bound on the quantity here; the total is checked against the
                // balance only when the user confirms.
                tv_num.setText("" + (num + 1));
                tv_totalcoin.setText(giftData.getPrice() * (num + 1) + "铜板");
            }
        });
        layout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is recovered by removing the coin suffix from the label; with a total
                // of 90 and a balance of 80 a toast appears and the dialog stays open.
                if (Double.parseDouble(tv_totalcoin.getText().toString().replace("铜板", "")) > copperplate.getCoins()) {
                    ToastUtil.showToast(GiftStoreDetailActivity.this, "铜板不足，须减少兑换数量");
                    return;
                }
                // The quantity is passed on as the text shown in the dialog.
                verify(tv_num.getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * 提交兑换请求
     */
    void verify(String num) {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        // sid is this screen's id extra, gid is the id of the fetched gift, and num is the chosen
        // quantity.
        HashMap params = new HashMap();
        params.put("sid", id);
        params.put("gid", giftData.getId() + "");
        params.put("num", num);
        httpService.getHttpData(apiService.verify(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Only code 200 counts as success; any other code shows the message the server
                // returned.
                if (httpBean.getCode() == 200) {
                    IntentUtil.jumpToAcitivity(GiftStoreDetailActivity.this, GiftGetSuccessActivity.class);
                } else {
                    ToastUtil.showToast(GiftStoreDetailActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference held in IntentUtil when this screen is destroyed.
        IntentUtil.giftDetailActivity = null;
    }
}
