/*
 * Reuses the store gift screen for a gift reached through a scanned code. init parses the code's
 * query-style text into qrParams before running the parent's init. getCopperplate uses a balance
 * passed in by the caller, or falls back to the parent's lookup. getGiftData sends all parsed
 * parameters to get_gift_info. The instance is also stored in IntentUtil.giftDetailActivity so
 * that the redeem success page can finish it.
 */
package com.alvevia.shop.ui.mine.gift;

import android.view.View;

import com.alvevia.shop.bean.mine.copperplate.Copperplate;
import com.alvevia.shop.bean.mine.gift.GiftData;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The gift a scanned store code offers ("qrContent", e.g. "sid=3&gid=5&type=write_off"), redeemed
 * with coins: the store gift screen, with the gift looked up by the code's parameters and the
 * balance taken from the "copperplate" extra when the caller has it.
 */
public class GiftDetailActivity extends GiftStoreDetailActivity {
    Map<String, String> qrParams = new HashMap<>();

    @Override
    void init() {
        String qrContent = getIntent().getStringExtra("qrContent");
        // A null extra is treated as empty and yields no parameters. For example, "sid=3&gid=5"
        // gives sid→3 and gid→5. A part such as "=7" or "flag", with no name before '=', is
        // dropped, "a=b=c" gives a→"b=c", and a repeated name keeps its last value.
        for (String part : (qrContent == null ? "" : qrContent).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                qrParams.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        // This is registered before the parent's init runs and stays set until
        // GiftGetSuccessActivity finishes this screen and clears it.
        IntentUtil.giftDetailActivity = this;
        super.init();
        // Installed after super.init(); a retry shows the content again and refetches the gift
        // with the same parsed parameters.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showContent();
                getGiftData();
            }
        });
    }

    @Override
    void getCopperplate() {
        // With a balance from the caller, the parent's lookup is skipped and the gift loads at
        // once; without one, the parent's getCopperplate takes over.
        copperplate = (Copperplate) getIntent().getSerializableExtra("copperplate");
        if (copperplate == null) {
            super.getCopperplate();
        } else {
            getGiftData();
        }
    }

    @Override
    void getGiftData() {
        // the store is sent as "sid" when redeeming
        id = qrParams.get("sid");
        HttpService httpService = new HttpService(this);
        // The whole map is sent, so every parameter parsed from the code reaches the server, not
        // only sid.
        httpService.getHttpData(httpService.getApiService().get_gift_info(SpUtil.getUserToken(this), qrParams), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // A non-200 code gives null, so the server message is toasted and setView is not
                // called; only onError switches the loading view to its error state.
                giftData = httpBean.getCode() == 200 ? new Gson().fromJson(httpBean.getData(), GiftData.class) : null;
                if (giftData != null) {
                    setView();
                } else {
                    ToastUtil.showToast(GiftDetailActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }
}
