/*
 * Lets the user withdraw part of their balance to Alipay, WeChat or a bank card, and shows what
 * they would receive after the handling fee. before_extract fetches the balance and fee
 * percentage, and the fee is then reused by onTextChanged to preview the net amount as the user
 * types. getUserData refreshes the saved payout accounts, and extract checks them before sending
 * the request. The selected channel lives in type; the row click handlers set it and both extract
 * and showBindDialog read it. Both fetches run from init and again from onResume, so changes made
 * on the bind or edit screens show up on return.
 */
package com.alvevia.shop.ui.mine.withdraw;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.MineBindAlipayActivity;
import com.alvevia.shop.ui.mine.MineBindBankActivity;
import com.alvevia.shop.ui.mine.MineBindWxActivity;
import com.alvevia.shop.ui.mine.MineEditInfoActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MineWithdrawActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    /**
     * Refers to the same button as btnWithdraw; it is assigned with findViewById in init, so it is
     * null until init runs.
     */
    Button btn_withdraw;
    @BindView(R.id.tv_xb)
    TextView tvXb;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    /**
     * Same EditText as etAmount, also assigned in init; onTextChanged and extract read this one.
     */
    EditText et_amount;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.tv_change_rmb)
    TextView tvChangeRmb;
    @BindView(R.id.ll_rmb)
    LinearLayout llRmb;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.tv_candraw)
    TextView tvCandraw;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.et_amount)
    EditText etAmount;
    /**
     * Selected payout channel: 1 Alipay, 2 WeChat, 3 bank, per the switch in extract; it starts at
     * 1 to match the first row.
     */
    int type = 1;

    // 手续费
    double extract_handing_fee;

    /**
     * Starts from the "userData" intent extra and is replaced whenever getUserData parses a
     * response.
     */
    UserData userData;//个人信息

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads the field rather than s; both hold the same text. With a fee of 5 and input 100, w is
     * 0.95 and the preview shows 95. The button is enabled only for numeric input of 30 or more,
     * and any non-numeric text hides the preview and disables it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = et_amount.getText().toString().trim();
        if (isNumber(input)) {
            double insert = Double.parseDouble(input);
            // 手续费
            double w = 1 - (extract_handing_fee / 100);
            double rmb = insert * w;
            tvChangeRmb.setText(NumberFormat.formatString(rmb));
            llRmb.setVisibility(View.VISIBLE);
            if (Double.parseDouble(input) >= 30) {
                btn_withdraw.setBackgroundResource(R.drawable.bg_whell2);
                btn_withdraw.setTextColor(Color.parseColor("#FFFFFF"));
                btn_withdraw.setClickable(true);
            } else {
                btn_withdraw.setBackgroundResource(R.drawable.bg_login_unable);
                btn_withdraw.setTextColor(Color.parseColor("#9C9C9C"));
                btn_withdraw.setClickable(false);
            }
        } else {
            llRmb.setVisibility(View.GONE);
            btn_withdraw.setBackgroundResource(R.drawable.bg_login_unable);
            btn_withdraw.setTextColor(Color.parseColor("#9C9C9C"));
            btn_withdraw.setClickable(false);
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Accepts digits with an optional fractional part. "12" and "12.5" pass; "", "12.", ".5" and
     * "-3" fail, so Double.parseDouble in onTextChanged never sees a sign or exponent.
     */
    public static boolean isNumber(String str){
        if ("".equals(str.trim())){
            return false;
        }
        String reg = "\\d+(\\.\\d+)?";
        return str.matches(reg);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_mine_withdraw);
        ButterKnife.bind(this);
        // May be null if the extra is absent; extract then skips the bound-account checks until
        // getUserData succeeds.
        userData = (UserData) getIntent().getSerializableExtra("userData");
        init();
    }
    void init() {
        setTitle("提现");
        bindBackClose(this);
        bindRightBtn(this, "提现记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(MineWithdrawActivity.this, MineWithdrawRecordActivity.class);
            }
        });
        // Only these two fields are looked up here; the rest were filled by ButterKnife.bind in
        // onCreate.
        btn_withdraw = findViewById(R.id.btn_withdraw);
        et_amount = findViewById(R.id.et_amount);

        btn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                extract();
            }
        });

        // 一开始不让点
        btn_withdraw.setClickable(false);
        et_amount.addTextChangedListener(this);
        // The fee must be loaded before typing produces a correct preview; until the response
        // arrives the preview uses 0%.
        before_extract();

        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                // Resets all three check icons before marking the chosen row, so exactly one
                // appears checked.
                clearState();
                ivAlipay.setImageResource(R.drawable.ic_reg_checked);
            }
        });
        rlWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                clearState();
                ivWx.setImageResource(R.drawable.ic_reg_checked);
            }
        });
        rlBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                clearState();
                ivBank.setImageResource(R.drawable.ic_reg_checked);
            }
        });
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(MineWithdrawActivity.this, MineEditInfoActivity.class);
            }
        });
        getUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start these repeat the calls already made from init.
        getUserData();
        before_extract();
    }

    void getUserData() {
        String authorization = SpUtil.getUserToken(this);
        OkHttpClient client = new OkHttpClient.Builder().build();
        // Builds its own Retrofit with the scalars converter, so the body arrives as a raw String
        // and is parsed by hand.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client).addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        Call<String> c = apiService.getUserData(authorization,map);
        c.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();
                    // A null body, a missing "data" key or a malformed body throws here; the catch
                    // swallows it and userData keeps its previous value.
                    JsonElement el = parser.parse(response.body().toString());
                    JsonObject root = el.getAsJsonObject();
                    String data = root.get("data").toString();
                    Gson gson = new Gson();
                    userData = gson.fromJson(data, new TypeToken<UserData>() {
                    }.getType());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    void clearState() {
        ivAlipay.setImageResource(R.drawable.ic_tx_uncheck);
        ivWx.setImageResource(R.drawable.ic_tx_uncheck);
        ivBank.setImageResource(R.drawable.ic_tx_uncheck);
    }

    void before_extract() {
        String authorization = SpUtil.getUserToken(this);
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client).addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        Call<String> c = apiService.before_extract(authorization, map);
        c.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();
                    // Same raw-body parsing as getUserData; any failure leaves the labels and
                    // extract_handing_fee unchanged.
                    JsonElement el = parser.parse(response.body().toString());
                    JsonObject root = el.getAsJsonObject();
                    String data = root.get("data").toString();
                    JSONObject jsonObject = new JSONObject(data);
                    double min_extract = jsonObject.getDouble("min_extract");
                    double now_money = jsonObject.getDouble("now_money");
                    extract_handing_fee = jsonObject.getDouble("extract_handing_fee");
                    tvXb.setText(NumberFormat.formatString4(now_money));
                    // Net balance after the fee, e.g. 200 with a 10% fee gives 180.
                    double d = now_money * (1 - (extract_handing_fee / 100));
                    tvRmb.setText(NumberFormat.formatString(d));
                    tvCandraw.setText("注：最低" + NumberFormat.formatString(min_extract) + "元起提；以上显示金额已扣除" + extract_handing_fee + "%提现手续费。");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    //立即提现
    void extract() {
        // alipay wechat  bank
        if (userData != null) {
            // Alipay counts as unbound only when null or empty, while WeChat and bank also treat
            // the literal text "null" as unbound. The dialog replaces the request entirely.
            if (type == 1 && (userData.getAlipay_account() == null || "".equals(userData.getAlipay_account()))) {
                showBindDialog();
                return;
            } else if (type == 2 && (userData.getWechat_qrcode() == null || "".equals(userData.getWechat_qrcode()) || "null".equals(userData.getWechat_qrcode()))) {
                showBindDialog();
                return;
            } else if (type == 3 && (userData.getBank_code() == null || "".equals(userData.getBank_code()) || "null".equals(userData.getBank_code()))) {
                showBindDialog();
                return;
            }
        }
        // Sent as the raw trimmed text; the 30 threshold is checked only through the button's
        // clickability.
        String money = et_amount.getText().toString().trim();
        HttpService service = new HttpService(this,btn_withdraw);
        ApiService apiService = service.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("money", money);
        // type是1 alipay  type是2 wechat是3 bank
        switch (type) {
            case 1:
                map.put("extract_type", "alipay");
                break;
            case 2:
                map.put("extract_type", "weixin");
                break;
            case 3:
                map.put("extract_type", "bank");
                break;
        }
        Call<String> c = apiService.extract(SpUtil.getUserToken(this), map);
        service.getHttpData(c, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Only code 200 opens the record screen; the server message is toasted in every
                // success case.
                if (httpBean.getCode() == 200) {
                    IntentUtil.jumpToAcitivity(MineWithdrawActivity.this, MineWithdrawRecordActivity.class);

                }
                ToastUtil.showToast(MineWithdrawActivity.this, httpBean.getMsg());


            }
            @Override
            public void onError() {

            }
        });
    }
    void showBindDialog() {
        String title = "";
        // Uses the current type both for the prompt text and, in the right-button handler, for
        // which bind screen to open.
        switch (type) {
            case 1:
                title = "支付宝未绑定，前往绑定？";
                break;
            case 2:
                title = "微信收款码未绑定，前往绑定？";
                break;
            case 3:
                title = "银行卡未绑定，前往绑定？";
                break;
        }
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this, title, "取消", "确定");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                        IntentUtil.jumpToAcitivity(MineWithdrawActivity.this, MineBindAlipayActivity.class);
                        break;
                    case 2:
                        IntentUtil.jumpToAcitivity(MineWithdrawActivity.this, MineBindWxActivity.class);
                        break;
                    case 3:
                        IntentUtil.jumpToAcitivity(MineWithdrawActivity.this, MineBindBankActivity.class);
                        break;
                }
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.show();
    }

}
