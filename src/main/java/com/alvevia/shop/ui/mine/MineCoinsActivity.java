/*
 * Lets the user send the amount spent at a store to request coins from it. The store id arrives as
 * the "id" intent extra, and the confirm button checks only that the amount field is not blank.
 * applyCoin then posts shop_id and money with the user's token. The server's message is shown on
 * every reply, but only a 200 code closes the screen, so a rejected request leaves the form open
 * to retry.
 */
package com.alvevia.shop.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alvevia.shop.R;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened by scanning a store's "apply_coin_shop_id=<id>&type=coin_apply" code (the "id" extra):
 * the user enters what was spent there and applies to the store for the coins it returns.
 */
public class MineCoinsActivity extends BaseActivity {
    String id;
    EditText etMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_coins);
        bindBackClose(this);
        setTitle("申请铜板");
        // This value is not checked for null; it goes into the request map exactly as received.
        id = getIntent().getStringExtra("id");
        etMoney = findViewById(R.id.et_money);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = etMoney.getText().toString().trim();
                // Only emptiness after trimming is checked. The text is sent as typed, with no
                // numeric parsing or range check on the client.
                if ("".equals(money)) {
                    ToastUtil.showToast(MineCoinsActivity.this, "请输入消费金额");
                } else {
                    applyCoin(v, money);
                }
            }
        });
    }

    void applyCoin(View button, String money) {
        HttpService httpService = new HttpService(this, button);
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", id);
        map.put("money", money);
        httpService.getHttpData(httpService.getApiService().apply_coin(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                ToastUtil.showToast(MineCoinsActivity.this, httpBean.getMsg());
                // Any other code leaves the screen open after the toast, so the user can change
                // the amount and submit again.
                if (httpBean.getCode() == 200) {
                    finish();
                }
            }

            @Override
            public void onError() {
                // A failed call shows a fixed network-error message, because there is no server
                // message to show.
                ToastUtil.showToast(MineCoinsActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}
