/*
 * Asks for the current password before a phone-number change. The account from the UserData extra
 * is shown in etPhone. Next is enabled only when the trimmed account has at least 11 characters
 * and the trimmed password at least 6. Next posts the password with the token to checkUser. Code
 * 200 opens MineBindNewPhoneActivity and closes this screen; any other code toasts the server
 * message.
 */
package com.alvevia.shop.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;

import java.util.HashMap;

/**
 * The activity is its own TextWatcher, so password edits reach onTextChanged directly.
 */
public class MineCheckUserActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Supplied by the caller under the extra key userData and used to fill in the account.
     */
    UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_check_user);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        ButterKnife.bind(this);
        bindBackClose(this);
        setTitle("修改手机号");
        // The caller must pass a UserData under userData, because the next lines dereference it
        // without a null check.
        userData = (UserData) getIntent().getSerializableExtra("userData");
        // Only the password field is watched; the account text is set once below and does not
        // change.
        etPwd.addTextChangedListener(this);
        etPhone.setText(userData.getApp_account());
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUser();
            }
        });

        // Starts disabled; onTextChanged turns it on once both length thresholds are met.
        btnNext.setClickable(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = etPhone.getText().toString().trim();
        String psd = etPwd.getText().toString().trim();

        // Example: an 11-character account with a 5-character password stays disabled, and typing
        // a sixth character enables it. Deleting back to 5 disables it again.
        if (phone.length() >= 11 && psd.length() >= 6) {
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

    void checkUser() {
        String token = SpUtil.getUserToken(this);
        String pwd = etPwd.getText().toString().trim();
        HttpService httpService = new HttpService(this, btnNext);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        // Only the trimmed password is sent, under the key pwd; the token identifies the account.
        map.put("pwd", pwd);

        httpService.getHttpData(apiService.checkUser(token, map),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        dismissLoadingDialog();
                        if (200 == httpBean.getCode()) {
                            IntentUtil.jumpToAcitivity(MineCheckUserActivity.this, MineBindNewPhoneActivity.class);
                            // Finishing here means Back from the next screen does not return to
                            // the password check.
                            finish();
                        }else{
                            ToastUtil.showToast(MineCheckUserActivity.this,httpBean.getMsg());
                        }

                    }

                    @Override
                    public void onError() {
                        dismissLoadingDialog();
                    }
                });
    }
}
