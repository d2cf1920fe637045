/*
 * Registration screen that chains several server calls around one server-issued cacheKey. Tapping
 * the get-code button first fetches a key, then requests an SMS code for the typed mobile number,
 * and the countdown starts if the reply says it was sent. Register posts the form with that key;
 * on success a dialog offers either WeChat authorisation, which carries the key as its state, or
 * finishing registration, which trades the key for a token. A TextWatcher on all four inputs
 * enables the register button only once the mobile number, code and password reach their minimum
 * lengths.
 */
package com.alvevia.shop.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.dialog.VersionUpdateDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.CountDownTimerUtils;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MineRegisterActivity extends BaseActivity implements TextWatcher {


    EditText et_moblie;
    EditText et_code;
    EditText et_pwd;
    EditText et_invitation;
    Button btn_register;
    Button btn_getmsmcode;
    /**
     * Password visibility flag: 0 means masked (the starting state), 1 means shown; the btn_show
     * handler toggles it.
     */
    int pwdShow = 0;
    /**
     * Key returned by the server and sent with the code, register, finish and WeChat steps; it
     * stays null until a get-code reply is parsed, and each later get-code reply may replace it.
     */
    String cacheKey;
    @BindView(R.id.iv_agrees)
    ImageView ivAgrees;
    /**
     * Agreement checkbox state, checked by default; beforeRegister refuses to submit while it is
     * false.
     */
    boolean isChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_register);
        ButterKnife.bind(this);
        // Publishes this instance through a static IntentUtil field so other screens can reach it;
        // onDestroy clears that field again.
        IntentUtil.registerActivity = this;
        init();
    }

    void init() {
        bindClose(this);
        et_moblie = findViewById(R.id.et_moblie);
        et_code = findViewById(R.id.et_code);
        et_pwd = findViewById(R.id.et_pwd);
        et_invitation = findViewById(R.id.et_invitation);
        btn_register = findViewById(R.id.btn_register);
        btn_getmsmcode = findViewById(R.id.btn_getmsmcode);

        et_moblie.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
        et_pwd.addTextChangedListener(this);
        et_invitation.addTextChangedListener(this);

        // The get-code button does not request the SMS itself: it fetches a fresh cacheKey first,
        // and getMsmCode runs only from that reply.
        findViewById(R.id.btn_getmsmcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCacheKey();
            }
        });
        findViewById(R.id.btn_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdShow == 0) {
                    pwdShow = 1;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdShow = 0;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                beforeRegister();
            }
        });
        // Must come after setOnClickListener, because setting a click listener makes a view
        // clickable again; the button stays off until onTextChanged sees valid lengths.
        btn_register.setClickable(false);
        // Toggles isChecked and swaps the icon so the icon always matches the flag; both start in
        // the checked state.
        ivAgrees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChecked) {
                    isChecked = false;
                    ivAgrees.setImageResource(R.drawable.ic_reg_uncheck);
                } else {
                    isChecked = true;
                    ivAgrees.setImageResource(R.drawable.ic_reg_checked);
                }
            }
        });
        findViewById(R.id.tv_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToLWebviewAcitivity(MineRegisterActivity.this, 300);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUtil.registerActivity = null;
    }

    /**
     * Does nothing while cacheKey is null, so it depends on getCacheKey having stored a key. It
     * sends the key with the untrimmed mobile text. The reply's cachekey replaces the stored one;
     * if that parse fails, the old key is kept and the code check still runs.
     */
    void getMsmCode() {
        if (cacheKey != null) {
            // Each request builds its own client and Retrofit instance with the scalars converter,
            // so the body arrives as a raw String and is parsed by hand below.
            OkHttpClient client = new OkHttpClient.Builder().build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();

            ApiService service = retrofit.create(ApiService.class);

            service.getMsmCode(cacheKey, et_moblie.getText().toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() == null) return;
                    JsonParser parse = new JsonParser();
                    JsonElement element = parse.parse(response.body().toString());
                    String data = element.getAsJsonObject().get("data").toString();
                    // toString on a JsonElement keeps JSON quoting: a numeric code 200 becomes
                    // "200" and matches below, but a string code would become "\"200\"" and fall
                    // into the else branch.
                    String code = element.getAsJsonObject().get("code").toString();
                    String msg = element.getAsJsonObject().get("msg").getAsString();
                    try {
                        JSONObject jsobj = new JSONObject(data);
                        cacheKey = jsobj.getString("cachekey");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("200".equals(code)) {
                        // The countdown runs on the get-code button itself and starts only when
                        // the code is accepted; otherwise the server's msg is shown.
                        CountDownTimerUtils timeUtil = new CountDownTimerUtils(btn_getmsmcode, 60000, 1000, 1);
                        timeUtil.start();
                        ToastUtil.showToast(MineRegisterActivity.this, "验证码已发送，请注意查收");
                    } else
                        ToastUtil.showToast(MineRegisterActivity.this, msg);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * 获取cacheKey
     */
    void getCacheKey() {
        showLoadingDialog();
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);

        service.getCacheKey().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                JsonParser parse = new JsonParser();
                JsonElement element = parse.parse(response.body().toString());
                String data = element.getAsJsonObject().get("data").toString();
                try {
                    JSONObject jsobj = new JSONObject(data);
                    cacheKey = jsobj.getString("cachekey");
                    getMsmCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    void beforeRegister() {
        // The agreement check happens before the loading dialog is shown, so rejecting here leaves
        // nothing to dismiss.
        if (!isChecked) {
            ToastUtil.showToast(this, "请勾选用户服务协议");
            return;
        }
        showLoadingDialog();
        // Values are trimmed here, matching the lengths that onTextChanged checked; the invitation
        // code may be empty, because it is not part of the enabling rule.
        String moblie = et_moblie.getText().toString().trim();
        String messageCode = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String invi_code = et_invitation.getText().toString().trim();

        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);


        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", moblie);
        params.put("code", messageCode);
        params.put("invite_code", invi_code);
        params.put("pwd", pwd);

        // The key rides alongside the form fields; whatever getCacheKey or getMsmCode stored last
        // is used, including null if neither reply was parsed.
        service.beforeRegister(cacheKey, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                JsonParser parse = new JsonParser();
                JsonElement element = parse.parse(response.body().toString());
                String data = element.getAsJsonObject().get("data").toString();
                String code = element.getAsJsonObject().get("code").toString();
                String msg = element.getAsJsonObject().get("msg").getAsString();
                // A success code does not finish registration; it only opens the choice dialog,
                // and the token comes later from finishRegister.
                if ("200".equals(code)) {
                    showSuccessDialog();

                } else {
                    ToastUtil.showToast(MineRegisterActivity.this, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    void showSuccessDialog() {
        // The dialog's layout is inflated here, and its click handlers are attached to views of
        // that inflated tree after show.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_reg_auth, null);
        VersionUpdateDialog dialog = new VersionUpdateDialog(this, inflate);

        dialog.show();
        LinearLayout llWx = inflate.findViewById(R.id.ll_auth);
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat authorisation leaves the dialog open; only the tv_new choice dismisses
                // it.
                bindWx();

            }
        });
        inflate.findViewById(R.id.tv_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishRegister();
                dialog.dismiss();
            }
        });
    }

    /**
     * Needs a non-null cacheKey and sends only that key; the trimmed field values read below are
     * not part of the request. On code 200 the token from data is saved under "token" via SpUtil,
     * then this screen and the stored login screen are closed. If the token cannot be parsed,
     * neither screen closes.
     */
    void finishRegister() {
        if (cacheKey != null) {
            String moblie = et_moblie.getText().toString().trim();
            String messageCode = et_code.getText().toString().trim();
            String pwd = et_pwd.getText().toString().trim();
            String invi_code = et_invitation.getText().toString().trim();

            OkHttpClient client = new OkHttpClient.Builder().build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            ApiService service = retrofit.create(ApiService.class);

            service.finishRegister(cacheKey).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissLoadingDialog();
                    JsonParser parse = new JsonParser();
                    JsonElement element = parse.parse(response.body().toString());
                    String data = element.getAsJsonObject().get("data").toString();
                    String code = element.getAsJsonObject().get("code").toString();
                    String msg = element.getAsJsonObject().get("msg").getAsString();
                    if ("200".equals(code)) {
                        try {
                            JSONObject jsobj = new JSONObject(data);
                            String token = jsobj.getString("token");
                            SpUtil.put(MineRegisterActivity.this, "token", token);

                            finish();
                            // Also closes the login activity kept in IntentUtil and clears that
                            // static reference, so the user lands past both screens.
                            IntentUtil.mineLoginActivity.finish();
                            IntentUtil.mineLoginActivity = null;
                            ToastUtil.showToast(MineRegisterActivity.this, "注册成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.showToast(MineRegisterActivity.this, msg);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * The cacheKey is passed as the SendAuth state, which the WeChat SDK hands back unchanged in
     * its auth response, tying the authorisation to this registration; the snsapi_userinfo scope
     * asks for user profile access.
     */
    void bindWx() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = cacheKey;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID);
        wxapi.sendReq(req);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String s = et_moblie.getText().toString().trim();
        String s1 = et_code.getText().toString().trim();
        String s2 = et_pwd.getText().toString().trim();
        if (s.length() >= 11 && s1.length() >= 4 && s2.length() >= 6) {
            btn_register.setBackgroundResource(R.drawable.bg_whell2);
            btn_register.setTextColor(Color.parseColor("#FFFFFF"));
            btn_register.setClickable(true);
        } else {
            btn_register.setBackgroundResource(R.drawable.bg_login_unable);
            btn_register.setTextColor(Color.parseColor("#9C9C9C"));
            btn_register.setClickable(false);
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }
}
