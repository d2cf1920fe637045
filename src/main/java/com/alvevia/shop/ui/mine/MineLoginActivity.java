/*
 * Signs a user in by mobile number and password or through WeChat authorization, then moves them
 * on to the screen they asked for. The caller puts an integer under "toActivity" in the launching
 * intent. init reads it once, wxLogin sends it in the WeChat request state, and toActivity() turns
 * it into a follow-up screen or EventBus post after a successful password login. Both edit fields
 * share one TextWatcher that enables the login button only for long enough input. An agreement
 * checkbox image gates the WeChat icon.
 */
package com.alvevia.shop.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.feedback.FeedBackActivity;
import com.alvevia.shop.ui.mine.order.MineOrderActivity;
import com.alvevia.shop.ui.mine.profit.MineProfitActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.ui.mine.visit.VisitListActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 */
public class MineLoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_moblie)
    EditText etMoblie;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_show)
    ImageView btnShow;
    @BindView(R.id.tv_resetpwd)
    TextView tvResetpwd;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.ll_wx_login)
    LinearLayout llWxLogin;
    @BindView(R.id.iv_agreement)
    ImageView ivAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.iv_auth)
    ImageView ivAuth;
    /**
     * Second references to the mobile field, password field and login button, filled by
     * findViewById in init. The watcher, login() and the button-state logic use these rather than
     * the bound fields.
     */
    EditText et_moblie;
    EditText et_pwd;
    TextView btn_login;

    /**
     * Password visibility state: 0 masks the text and 1 shows it. Only the btn_show listener flips
     * it.
     */
    int pwdShow = 0;
    /**
     * Agreement checkbox state: 1 is checked and 2 is unchecked. It starts at 1, so the WeChat
     * icon accepts taps until the user unticks the box.
     */
    int agree = 1;
    /**
     * Destination code from the launching intent, 0 when the extra is absent. toActivity() maps it
     * to what happens after login.
     */
    int toActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_login);
        ButterKnife.bind(this);
        init();
                // Publishes this instance in a static field of IntentUtil for as long as the
                // activity lives. onDestroy clears it, so the reference does not outlive the
                // screen.
                IntentUtil.mineLoginActivity = this;
        Log.e("start=login================", "start=login================");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
                IntentUtil.mineLoginActivity = null;
    }

    void init() {
        bindClose(this);
        toActivity = this.getIntent().getIntExtra("toActivity", 0);   //1提现,2收藏宝贝,3我的订单
        et_moblie = (EditText) findViewById(R.id.et_moblie);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_login = (TextView) findViewById(R.id.btn_login);
        // The same watcher is attached to both fields, so editing either one re-evaluates the
        // pair.
        et_pwd.addTextChangedListener(this);
        ivAuth.setOnClickListener(this);
        et_moblie.addTextChangedListener(this);
        ivAgreement.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(MineLoginActivity.this, MineRegisterActivity.class);
            }
        });
        findViewById(R.id.btn_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdShow == 0) {
                    pwdShow = 1;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdShow = 0;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        findViewById(R.id.tv_resetpwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(MineLoginActivity.this, MineForgetPwdActivity.class);
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        findViewById(R.id.ll_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxLogin();
            }
        });
        // setOnClickListener above marks the view clickable, so this call has to come after it.
        // The button stays off until onTextChanged sees valid input.
        btn_login.setClickable(false);
        SpannableStringBuilder builderAgreement = new
                SpannableStringBuilder("登录即同意《用户注册服务协议》和《用户隐私协议》");
        ClickableSpan clickableSpan_agreement = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToLWebviewAcitivity(MineLoginActivity.this, 500);
            }
        };
        ClickableSpan clickableSpan_private = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToLWebviewAcitivity(MineLoginActivity.this, 300);
            }
        };
        SpannableString sb_agreement = new SpannableString(builderAgreement);
        // These offsets index into the exact text above. Characters 5 to 14 are the first
        // bracketed title and 16 to 23 the second, so the ranges 5..15 and 16..24 (end exclusive)
        // cover each title with its brackets. Any change to the wording means recounting them.
        sb_agreement.setSpan(clickableSpan_agreement, 5, 15, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        sb_agreement.setSpan(clickableSpan_private, 16, 24, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        // Each title gets its own color span object, because calling setSpan again with an
        // instance that is already attached only moves it to the new range.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        sb_agreement.setSpan(redSpan, 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        sb_agreement.setSpan(redSpan1, 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(sb_agreement);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //跳转微信小程序
    void jumpTowx(String path) {
        // Creates a WeChat SDK client for the app id and asks WeChat to open the mini program
        // named by CommonUtil.WX_PRO at the given path.
        IWXAPI api = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = CommonUtil.WX_PRO;

        req.path = path;               //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        api.sendReq(req);
    }

    /**
     * Starts WeChat authorization if the WeChat client is installed; otherwise it only shows a
     * toast. The request asks for the snsapi_userinfo scope and carries toActivity as text in
     * state, so 3 becomes "3". WeChat returns state unchanged in its auth response, which lets the
     * destination survive the round trip.
     */
    void wxLogin() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID);
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = toActivity + "";
            wxApi.sendReq(req);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit of either field. The button turns active only when the trimmed mobile
     * text has at least 11 characters and the trimmed password at least 6. For example, ten digits
     * plus a six-character password stays grey, and typing an eleventh digit enables it. Length is
     * the only check made.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String mobile = et_moblie.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        if (mobile.length() >= 11 && pwd.length() >= 6) {
            btn_login.setBackgroundResource(R.drawable.bg_whell2);
            btn_login.setTextColor(Color.parseColor("#FFFFFF"));
            btn_login.setClickable(true);
        } else {
            btn_login.setBackgroundResource(R.drawable.bg_login_unable);
            btn_login.setTextColor(Color.parseColor("#9C9C9C"));
            btn_login.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Sends the trimmed mobile and password to loginWithPwd while a loading dialog shows. Both
     * callback paths dismiss the dialog first.
     */
    void login() {
        showLoadingDialog();
        String mobile = et_moblie.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        HttpService httpService = new HttpService(this, btn_login);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("pwd", pwd);
        httpService.getHttpData(apiService.loginWithPwd(param), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                // Only code 200 counts as success. Any other code shows the server message and
                // leaves the form as it is.
                if (200 == httpBean.getCode()) {
                    if (200 == httpBean.getCode()) {
                        ToastUtil.showToast(MineLoginActivity.this, "登录成功");
                        try {
                            // data is a JSON object whose token, uid and special_id are saved to
                            // preferences, with special_id stored under "taobao". The string event
                            // "400" is posted after they are stored.
                            JSONObject jsonObject = new JSONObject(httpBean.getData());
                            String token = jsonObject.getString("token");
                            String uid = jsonObject.getString("uid");
                            int taobao = jsonObject.getInt("special_id");
                            SpUtil.put(MineLoginActivity.this, "token", token);
                            SpUtil.put(MineLoginActivity.this, "taobao", taobao);
                            SpUtil.put(MineLoginActivity.this, "uid", uid);
                            EventBus.getDefault().post("400");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This call sits outside the try, so a malformed payload still leads to
                        // navigation and finish. In that case nothing is stored, because all three
                        // reads happen before the first put.
                        toActivity();
                    } else {
                        ToastUtil.showToast(MineLoginActivity.this, httpBean.getMsg());
                    }
                } else {
                    ToastUtil.showToast(MineLoginActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                // A transport failure only closes the dialog, so the user can try again.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Maps the destination code to a follow-up. 1 opens MineWithdrawActivity. 2 and 7 to 9 open
     * CollectionActivity, where 7 to 9 pass selectTab 0 to 2. 3 to 6 open MineOrderActivity, where
     * 4 to 6 pass selectTab 1 to 3. 10 to 12 and 15 to 19 open single screens. 13 posts "200" and
     * 20 posts BusMsg(7, 200). Code 0, code 14 and any other unlisted value start nothing. Every
     * path ends in finish(), so the login screen closes once the follow-up starts.
     */
    void toActivity() {
        Log.e("toActivity", "toActivity: " + toActivity);
        switch (toActivity) {
            case 1:
                Intent intent = new Intent(MineLoginActivity.this, MineWithdrawActivity.class);
                startActivity(intent);
                finish();
                break;
            case 2:
                Intent intent1 = new Intent(MineLoginActivity.this, CollectionActivity.class);
                startActivity(intent1);
                break;
            case 3:
                Intent intent2 = new Intent(MineLoginActivity.this, MineOrderActivity.class);
                startActivity(intent2);
                break;
            case 4:
                Intent intent3 = new Intent(MineLoginActivity.this, MineOrderActivity.class);
                intent3.putExtra("selectTab", 1);
                startActivity(intent3);
                break;
            case 5:
                Intent intent4 = new Intent(MineLoginActivity.this, MineOrderActivity.class);
                intent4.putExtra("selectTab", 2);
                startActivity(intent4);
                break;
            case 6:
                Intent intent5 = new Intent(MineLoginActivity.this, MineOrderActivity.class);
                intent5.putExtra("selectTab", 3);
                startActivity(intent5);
                break;
            case 7:
                Intent intent6 = new Intent(MineLoginActivity.this, CollectionActivity.class);
                intent6.putExtra("selectTab", 0);
                startActivity(intent6);
                break;
            case 8:
                Intent intent7 = new Intent(MineLoginActivity.this, CollectionActivity.class);
                intent7.putExtra("selectTab", 1);
                startActivity(intent7);
                break;
            case 9:
                Intent intent8 = new Intent(MineLoginActivity.this, CollectionActivity.class);
                intent8.putExtra("selectTab", 2);
                startActivity(intent8);
                break;
            case 10:
                startActivity(new Intent(MineLoginActivity.this, MineAuthActivity.class));
                break;
            case 11:
                startActivity(new Intent(this, MineProfitActivity.class));
                break;
            case 12:
                startActivity(new Intent(this, MineGetCopperplateActivity.class));
                break;
            case 13:
                EventBus.getDefault().post("200");
                break;
            case 15:
                startActivity(new Intent(MineLoginActivity.this, MineCopperplateActivity.class));
                break;
            case 16:
                startActivity(new Intent(MineLoginActivity.this, VisitListActivity.class));
                break;
            case 17:
                startActivity(new Intent(MineLoginActivity.this, SpreadListActivity.class));
                break;
            case 18:
                startActivity(new Intent(MineLoginActivity.this, FeedBackActivity.class));
                break;
            case 19:
                startActivity(new Intent(MineLoginActivity.this, MineShareActivity.class));
                break;
            case 20:
                BusMsg busMsg1 = new BusMsg(7, 200);

                EventBus.getDefault().post(busMsg1);
                break;
        }
        finish();
    }

    /**
     * Shared handler for the agreement checkbox and the WeChat icon. Unticking sets agree to 2,
     * shows the unchecked image, greys the WeChat icon and makes it unclickable. Ticking again
     * restores all three.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agreement:
                if (agree == 1) {
                    agree = 2;
                    ivAgreement.setImageResource(R.drawable.ic_reg_uncheck);
                    ivAuth.setImageResource(R.drawable.ic_wx_login_unclicked);
                    ivAuth.setClickable(false);
                } else {
                    agree = 1;
                    ivAgreement.setImageResource(R.drawable.ic_reg_checked);
                    ivAuth.setImageResource(R.drawable.ic_wx_login_normal);
                    ivAuth.setClickable(true);
                }

                break;
            case R.id.iv_auth:
                wxLogin();
                break;

        }
    }

}
