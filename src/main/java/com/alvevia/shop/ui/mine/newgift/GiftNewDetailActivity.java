/*
 * Shows one gift, chosen by the string extra "id", and lets the user exchange it for coins. On
 * start it loads the coin balance into copperplate, and only when that parse succeeds does it
 * request the gift details into giftData, so setView always has both values. The confirm button
 * opens a bottom dialog where a quantity is picked. Its confirm sends the exchange request, and on
 * code 200 it stores this activity in IntentUtil.giftNewDetailActivity before opening
 * GiftNewGetSuccessActivity, which may finish it from there. onDestroy clears that static slot
 * again.
 */
package com.alvevia.shop.ui.mine.newgift;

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

public class GiftNewDetailActivity extends BaseActivity {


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

    /**
     * Gift id from the launching intent; sent as "id" for the detail request and as "product_id"
     * for the exchange.
     */
    String id;

    /**
     * Balance from getCopperplate; setView and the dialog's confirm both read getCoins from it.
     */
    Copperplate copperplate;
    /**
     * Details from getGiftData; setView runs only after a non-null parse, so it can use this
     * without a check.
     */
    GiftData giftData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_gift_detail);
        ButterKnife.bind(this);

        init();
    }

    void init() {
        // Read before any request starts, because getGiftData puts it into the request map.
        id = getIntent().getStringExtra("id");
        bindBackClose(this);
        setTitle("兑换商品");

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGiftDialog();
            }
        });
        // Starts the chain: balance first, then details from inside the balance callback.
        getCopperplate();
    }

    /**
     * Requests the balance with the stored user token. On success it parses the data into
     * copperplate and then calls getGiftData; a network error shows the loading view's error
     * state.
     */
    void getCopperplate() {
        HttpService hs = new HttpService(this);
        ApiService apiService = hs.getApiService();
        Map<String, String> map = new HashMap<>();
        String token = SpUtil.getUserToken(this);
        hs.getHttpData(apiService.my_coin(token), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                try {
                    Gson gson = new Gson();
                    copperplate = gson.fromJson(bean.getData(), new TypeToken<Copperplate>() {
                    }.getType());

                    // Called here rather than from init so that copperplate is already set when
                    // setView compares it with the price.
                    getGiftData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }

    void getGiftData() {
        loadingView.showLoading();
        try {
            HttpService hs = new HttpService(this);
            ApiService apiService = hs.getApiService();
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            String token = SpUtil.getUserToken(this);
            // Sends the token plus {"id": id}; every failure path, thrown or reported, ends in
            // loadingView.showError.
            hs.getHttpData(apiService.shopProductGiftDetail(token, map), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean bean) {
                    try {
                        Gson gson = new Gson();
                        giftData = gson.fromJson(bean.getData(), new TypeToken<GiftData>() {
                        }.getType());

                        // Content is shown only for a non-null parse. A null result shows the
                        // error state.
                        if (giftData != null) {
                            loadingView.showContent();
                            setView();
                        } else {
                            loadingView.showError();
                        }
                    } catch (Exception e) {
                        loadingView.showError();
                    }
                }

                @Override
                public void onError() {
                    loadingView.showError();
                }
            });
        } catch (Exception e) {
            loadingView.showError();
        }
    }

    /**
     * Fills the header from giftData; for example a stock of 5 renders "剩余5件".
     */
    void setView() {

        tvGoodsTitle.setText(giftData.getStore_name());
        tvNum.setText(giftData.getPrice() + "");
        tvLast.setText("剩余" + giftData.getStock() + "件");

        // Only a balance below one unit's price changes the button. For example, coins 80 and
        // price 100 grey it out and make it unclickable. With enough coins, the listener set in
        // init stays active.
        if (copperplate.getCoins() < giftData.getPrice()) {
            tvConfirm.setBackground(getResources().getDrawable(R.drawable.bg_login_unable));
            tvConfirm.setTextColor(Color.parseColor("#9c9c9c"));
            tvConfirm.setText("铜板不足");
            tvConfirm.setClickable(false);
        }

        ImageUtil.loadImageCrossFadeRound(this, ivImg, giftData.getStore_image(), R.drawable.ic_lsit_default);
    }

    /**
     * Builds the quantity dialog. The quantity lives only as text in tv_num, and the total as
     * price × quantity plus the "铜板" suffix in tv_totalcoin. Each click parses tv_num back to an
     * int, so the starting quantity comes from the dialog layout.
     */
    void showGiftDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gift, null);
        final BottomDialog dialog = new BottomDialog(this, view, true, true);

        TextView tv_num = view.findViewById(R.id.tv_num);
        TextView tv_totalcoin = view.findViewById(R.id.tv_totalcoin);

        // The initial total is one unit's price, e.g. price 100 shows "100铜板", before any button
        // is pressed.
        tv_totalcoin.setText(giftData.getPrice() + "铜板");

        view.findViewById(R.id.iv_j).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.parseInt(tv_num.getText().toString());
                // Keeps the quantity at least 1; at 1 the click changes nothing.
                if (num > 1) {
                    num -= 1;
                    tv_num.setText(num + "");
                    tv_totalcoin.setText(giftData.getPrice() * num + "铜板");
                }
            }
        });

        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit here; the balance is checked only when confirm is pressed.
                int num = Integer.parseInt(tv_num.getText().toString());
                num += 1;
                tv_num.setText(num + "");
                tv_totalcoin.setText(giftData.getPrice() * num + "铜板");
            }
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recovers the total by stripping the suffix and parsing a double. For example,
                // "300铜板" gives 300.0; with 250 coins it shows a toast and returns without sending
                // a request.
                String coinStr = tv_totalcoin.getText().toString().replace("铜板", "");
                double totalcoin = Double.parseDouble(coinStr);
                if (totalcoin > copperplate.getCoins()) {
                    ToastUtil.showToast(GiftNewDetailActivity.this, "铜板不足，须减少兑换数量");
                    return;
                }

                // The quantity is sent exactly as the text currently shown in tv_num.
                verify(tv_num.getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * Posts product_id and num with the token. Code 200 moves to the success screen; any other
     * code shows the server's message as a toast.
     */
    void verify(String num) {
        HttpService hs = new HttpService(this);
        ApiService apiService = hs.getApiService();
        Map map = new HashMap<>();
        map.put("product_id", id);
        map.put("num", num + "");
        String token = SpUtil.getUserToken(this);
        hs.getHttpData(apiService.exchange_shop_gift(token, map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                if (bean.getCode() == 200) {
                    // Set before navigating so that the success screen's finish button can also
                    // close this activity.
                    IntentUtil.giftNewDetailActivity = GiftNewDetailActivity.this;
                    IntentUtil.jumpToAcitivity(GiftNewDetailActivity.this, GiftNewGetSuccessActivity.class);
                } else {
                    ToastUtil.showToast(GiftNewDetailActivity.this, bean.getMsg());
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
        // Clears the static slot so it holds no reference to a destroyed activity.
        IntentUtil.giftNewDetailActivity = null;
    }
}
