/*
 * Resets a forgotten password by phone verification. The user enters a mobile number, requests an
 * SMS code, then submits the number, code and new password together. The activity watches all
 * three fields itself and enables the submit button only once each field meets a minimum length.
 * Each request shows a loading dialog that both callbacks dismiss; a 200 code is success and any
 * other code shows the server's message. A successful code request starts a countdown on the send
 * button, and a successful reset closes the screen.
 */
package com.alvevia.shop.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvevia.shop.R;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.CountDownTimerUtils;
import com.alvevia.shop.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/*
* 重置密码
*/
public class MineForgetPwdActivity extends BaseActivity implements TextWatcher {

    EditText et_moblie,et_code,et_pwd;
    Button btn_register,btn_getmsmcode;
    String cacheKey;
    /**
     * Visibility toggle for et_pwd: 0 means masked, 1 means shown as plain text; only the btn_show
     * listener changes it.
     */
    int pwdShow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_mine_forget_pwd);
        init();
    }

    void init(){
        bindBackClose(this);
        setTitle("重置密码");

        et_moblie = findViewById(R.id.et_moblie);
        et_code = findViewById(R.id.et_code);
        et_pwd = findViewById(R.id.et_pwd);
        btn_register = findViewById(R.id.btn_register);
        btn_getmsmcode = findViewById(R.id.btn_getmsmcode);

        et_moblie.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
        et_pwd.addTextChangedListener(this);

        findViewById(R.id.btn_getmsmcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMsmCode();
            }
        });

        findViewById(R.id.btn_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdShow == 0) {
                    pwdShow = 1;
                    // HideReturnsTransformationMethod displays the password characters as typed,
                    // undoing the dot masking.
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdShow = 0;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetPassVerify();
            }
        });
        // Run once by hand after the click listeners are set, so the submit button starts in its
        // disabled look. It must stay after setOnClickListener, because registering a listener
        // marks a view clickable again.
        onTextChanged("", 0, 0, 0);
    }

    void getMsmCode(){
        showLoadingDialog();
        HttpService httpService = new HttpService(this, btn_getmsmcode);
        ApiService apiService = httpService.getApiService();

        Map<String, String> data = new HashMap<String, String>();
        // The trimmed number is sent as typed; unlike submission, the code request is not gated by
        // any length check.
        data.put("mobile", et_moblie.getText().toString().trim());

        httpService.getHttpData(apiService.mobileSendMsg(data), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                if (200 == data.getCode()) {
                    // The countdown starts only after a 200 response, so no countdown runs after a
                    // rejected or failed send.
                    CountDownTimerUtils timer = new CountDownTimerUtils(btn_getmsmcode, 60000L, 1000L, 1);
                    timer.start();
                    ToastUtil.showToast(MineForgetPwdActivity.this, "信息已发送");
                } else {
                    ToastUtil.showToast(MineForgetPwdActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void forgetPassVerify(){
        // Values are read before the dialog appears and trimmed the same way as in onTextChanged,
        // so what is sent matches what passed the length check.
        String mobile = et_moblie.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();

        showLoadingDialog();
        HttpService httpService = new HttpService(this, btn_register);
        ApiService apiService = httpService.getApiService();

        Map<String, String> data = new HashMap<String, String>();
        data.put("mobile", mobile);
        data.put("code", code);
        data.put("pwd", pwd);

        httpService.getHttpData(apiService.forgetPassVerify(data), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                // The screen closes only on code 200; onError below just hides the dialog, leaving
                // the entered values in place for another try.
                if (200 == data.getCode()) {
                    ToastUtil.showToast(MineForgetPwdActivity.this, "密码修改成功" );
                    finish();
                } else {
                    ToastUtil.showToast(MineForgetPwdActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = et_moblie.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        // Thresholds are at least 11 characters of mobile, 4 of code and 6 of password, all after
        // trimming. For example, an 11-digit number, code "123" and a 6-character password stay
        // disabled until a fourth code character is typed.
        if (phone.length() >= 11 && code.length() >= 4 && pwd.length() >= 6) {
            btn_register.setBackgroundResource(R.drawable.bg_whell2);
            btn_register.setTextColor(Color.parseColor("#FFFFFF"));
            btn_register.setClickable(true);
        } else {
            btn_register.setBackgroundResource(R.drawable.bg_login_unable);
            btn_register.setTextColor(Color.parseColor("#9C9C9C"));
            // Besides the grey look, clicks are turned off, so forgetPassVerify cannot run while
            // any field is too short.
            btn_register.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
