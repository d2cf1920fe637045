/*
 * Changes the account's mobile number in two steps. First the user requests an SMS code for the
 * entered number, then submits the number together with the code. Each request builds its own
 * Retrofit client with a scalars converter, parses the raw JSON body itself and compares its code
 * field with 200. onTextChanged keeps the confirm button enabled only while both inputs are long
 * enough. A successful bind clears the stored login and returns to MainActivity.
 */
package com.alvevia.shop.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.CountDownTimerUtils;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MineBindNewPhoneActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_getmsmcode)
    Button btnGetmsmcode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    String msmCode;
    /**
     * Replaced on every code request. The click handler creates it before calling getmsmcode, so
     * the failure path there always has an instance to use.
     */
    CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_new_phone);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("绑定新手机号");
        // Must come before the listener calls below, which would otherwise hit null fields.
        ButterKnife.bind(this);
        etPhone.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        btnGetmsmcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request is sent, so the button shows the timer
                // at once. It runs for 60000 ms in 1000 ms ticks.
                mCountDownTimerUtils = new CountDownTimerUtils(btnGetmsmcode, 60000, 1000, 2);
                mCountDownTimerUtils.start();
                getmsmcode();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
        // setOnClickListener has just made the button clickable, so it is switched off again until
        // onTextChanged sees valid input.
        btnConfirm.setClickable(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Ignores its arguments and reads both fields each time. Enabling needs at least 11 characters
     * of phone and 4 of code after trim; for example, 11 digits with a 3-digit code stays grey and
     * unclickable.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = etPhone.getText().toString().trim();
        String icode = etPwd.getText().toString().trim();
        if (phone.length() < 11 || icode.length() < 4) {
            btnConfirm.setBackgroundResource(R.drawable.bg_login_unable);
            btnConfirm.setTextColor(Color.parseColor("#9C9C9C"));
            btnConfirm.setClickable(false);
        } else {
            btnConfirm.setBackgroundResource(R.drawable.bg_whell2);
            btnConfirm.setTextColor(Color.parseColor("#FFFFFF"));
            btnConfirm.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Sends code and mobile along with the user token. A non-2xx response or an empty body shows a
     * generic toast and returns before any parsing.
     */
    void bindPhone() {
        String user_token = SpUtil.getUserToken(MineBindNewPhoneActivity.this);
        String code = etPwd.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("mobile", phone);
        Call<String> call = apiService.bindNewMobile(user_token, map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtil.showToast(MineBindNewPhoneActivity.this, "请求失败，请稍后重试");
                    return;
                }
                JsonElement parse = new JsonParser().parse(response.body().toString());
                // toString returns the element's JSON text. A numeric 200 becomes "200" and
                // matches, but a JSON string "200" becomes "\"200\"" and does not.
                String code = parse.getAsJsonObject().get("code").toString();
                String msg = parse.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    ToastUtil.showToast(MineBindNewPhoneActivity.this, "修改手机号成功，请重新登录");
                    // Login data is cleared before leaving, so MainActivity starts signed out.
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                    // MainActivity in the task, and cItem 4 is passed on to it.
                    UserUtil.clearLogin(MineBindNewPhoneActivity.this);
                    Intent mainIntent = new Intent(MineBindNewPhoneActivity.this, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra("cItem", 4);
                    startActivity(mainIntent);
                } else {
                    ToastUtil.showToast(MineBindNewPhoneActivity.this, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.showToast(MineBindNewPhoneActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Requests an SMS code for the current phone text without a user token. The countdown is
     * already running when this method is called.
     */
    void getmsmcode() {
        String phone = etPhone.getText().toString().trim();
        final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        Call<String> call = apiService.mobileSendMsg(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtil.showToast(MineBindNewPhoneActivity.this, "请求失败，请稍后重试");
                    return;
                }
                JsonElement parse = new JsonParser().parse(response.body().toString());
                String code = parse.getAsJsonObject().get("code").toString();
                String msg = parse.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    ToastUtil.showToast(MineBindNewPhoneActivity.this, "短信发送成功");

                } else {
                    ToastUtil.showToast(MineBindNewPhoneActivity.this, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.showToast(MineBindNewPhoneActivity.this, "网络错误，请稍后重试");
                // On network failure the countdown is stopped and onFinish is then called
                // directly, so its end-of-countdown handling runs right away.
                mCountDownTimerUtils.cancel();
                mCountDownTimerUtils.onFinish();
            }
        });
    }
}
