/*
 * Lets the user bind a payment account. It first prefills the name and account fields from the
 * user profile, and keeps the next button disabled until both trimmed fields have text. On click,
 * it posts both values with the user token. A response code of 200 broadcasts a BusMsg, shows a
 * toast and closes the screen; any other code shows the server's message and keeps the screen
 * open.
 */
package com.alvevia.shop.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.ViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的 - 绑定支付宝
 */
public class MineBindAlipayActivity extends BaseActivity implements TextWatcher {
    /**
     * Filled in by ButterKnife.bind in onCreate through the generated binding class; these are
     * null before that call.
     */
    @BindView(R.id.e_alipay_name) EditText eAlipayName;
    @BindView(R.id.e_alipay_account) EditText eAlipayAccount;
    @BindView(R.id.btn_next) Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_bind_alipay);
        // Must run before init, which reads the bound fields.
        ButterKnife.bind(this);
        init();
        getUserData();
    }

    void init() {
        bindBackClose(this);
        setTitle("绑定支付宝");
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // Comes after setOnClickListener because setting a listener makes a view clickable;
        // reversing the order would leave the button active with empty fields.
        btnNext.setClickable(false);
        // Both fields share one watcher, so a change in either one rechecks both.
        eAlipayName.addTextChangedListener(this);
        eAlipayAccount.addTextChangedListener(this);
        ViewUtil.toTxtEnd(eAlipayName);
    }

    void getUserData() {
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService service = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        httpService.getHttpData(service.getUserData(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                Gson g = new Gson();
                // Gson returns null for a null payload, which the check below covers.
                UserData userData = g.fromJson(data.getData(), new TypeToken<UserData>(){}.getType());
                if(userData != null) {
                    // setText triggers onTextChanged, so prefilled values also enable the button.
                    eAlipayName.setText(userData.getReal_name());
                    eAlipayAccount.setText(userData.getAlipay_account());
                    ViewUtil.toTxtEnd(eAlipayName);
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void getData() {
        Log.e("abc", "getData: ========");
        String account = eAlipayAccount.getText().toString().trim();
        String name = eAlipayName.getText().toString().trim();
        HttpService httpService = new HttpService(MineBindAlipayActivity.this, btnNext);
        ApiService service = httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("alipay_account", account);
        params.put("real_name", name);

        httpService.getHttpData(service.bindAlipayAccount(SpUtil.getUserToken(MineBindAlipayActivity.this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                // Only 200 counts as success; other codes leave the form as it is for another try.
                if(data.getCode() == 200) {
                    // Posted on the default EventBus before finishing, so subscribers learn of the
                    // binding even though this screen closes.
                    BusMsg msg1 = new BusMsg(1, 200);
                    EventBus.getDefault().post(msg1);
                    ToastUtil.showToast(MineBindAlipayActivity.this, "绑定成功");
                    finish();
                } else {
                    ToastUtil.showToast(MineBindAlipayActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String sName = eAlipayName.getText().toString().trim();
        String sAccount = eAlipayAccount.getText().toString().trim();
        // Trimmed lengths are compared, so a name of only spaces, such as "  ", keeps the button
        // disabled.
        if(sName.length() >= 1 && sAccount.length() >= 1) {
            btnNext.setBackgroundResource(R.drawable.bg_whell2);
            btnNext.setTextColor(Color.parseColor("#FFFFFF"));
            btnNext.setClickable(true);
        } else {
            btnNext.setBackgroundResource(R.drawable.bg_login_unable);
            btnNext.setTextColor(Color.parseColor("#9C9C9C"));
            btnNext.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
