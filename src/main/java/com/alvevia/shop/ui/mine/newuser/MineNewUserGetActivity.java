/*
 * Shows the newcomer gift page, with one button that calls receive_newcomer_coin using the user's
 * token and an empty parameter map. The server message is shown on every reply. A 200 code
 * relabels the button and disables it so it cannot be sent again from this screen, while any other
 * code or a network failure leaves the button tappable.
 */
package com.alvevia.shop.ui.mine.newuser;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvevia.shop.R;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;

import java.util.HashMap;

/**
 * The newcomer gift a new user is offered at start: one tap receives the newcomer coins.
 */
public class MineNewUserGetActivity extends BaseActivity {
    TextView tvGet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_new_user_get);
        bindBackClose(this);
        setTitle("新人礼包");
        tvGet = findViewById(R.id.tv_get);
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receive();
            }
        });
    }

    void receive() {
        HttpService httpService = new HttpService(this, tvGet);
        // The empty map means the token is the only thing the request carries.
        httpService.getHttpData(httpService.getApiService().receive_newcomer_coin(SpUtil.getUserToken(this), new HashMap<String, String>()), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                ToastUtil.showToast(MineNewUserGetActivity.this, httpBean.getMsg());
                if (httpBean.getCode() == 200) {
                    // The disabled state is kept only on this view and is not saved anywhere by
                    // this screen.
                    tvGet.setText("已领取");
                    tvGet.setEnabled(false);
                }
            }

            @Override
            public void onError() {
                // A failed call leaves the button unchanged, so the user can tap it again.
                ToastUtil.showToast(MineNewUserGetActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}
