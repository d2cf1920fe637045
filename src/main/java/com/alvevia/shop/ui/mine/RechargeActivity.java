/*
 * Runs a coin top-up screen: a three-column grid of coin packages, a choice between WeChat Pay and
 * balance payment, a price label and a pay button. Choosing a package or typing a custom count
 * stores the coin count as text in inputNum, and getPayMoney sends it to the server to get the
 * price shown in tvMoney. pay() sends the same inputNum with the chosen payType. On success it
 * either launches WeChat Pay from the returned signing data or, for balance payment, reopens the
 * coin page and closes this screen. The adapter's click handlers change the tiles' checked flags
 * and inputNum, which the activity's methods then read.
 */
package com.alvevia.shop.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.cart.WxPay;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 *充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.iv_wx_check)
    ImageView ivWxCheck;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rl_advance)
    RelativeLayout rlAdvance;
    @BindView(R.id.rl_local)
    RelativeLayout rlLocal;
    @BindView(R.id.iv_local_check)
    ImageView ivLocalCheck;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    //支付方式  1.微信支付 2.余额支付
    int payType = 1;
    EditText editText;
    /**
     * Kept as a field because the custom-count dialog refreshes the grid through it and pay()
     * reads it.
     */
    ExchangeAdapter exchangeAdapter;
    double money;
    String interal;
    //输入的数量
    String inputNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_exchange);
        // Must run before any bound view is used below; the generated binding fills ivBack through
        // tvMoney by id.
        ButterKnife.bind(this);
        bindBackClose(this);
        setTitle("充值");
        // Registers this instance in a shared static slot; onDestroy clears it again so the slot
        // does not keep a destroyed activity.
        IntentUtil.rechargeActivity = this;
        rlWx.setOnClickListener(this);
        rlLocal.setOnClickListener(this);
        ((SimpleItemAnimator)rvData.getItemAnimator()).setSupportsChangeAnimations(false);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // Builds the grid last, after the views are bound and the click listeners are set.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUtil.rechargeActivity = null;
    }

    @Override
    public void onClick(View v) {
        // The two payment rows act as a radio pair: each tap sets payType and swaps the checked
        // and unchecked icons, so exactly one row shows as selected.
        switch (v.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            case R.id.rl_wx:
                //选中微信
                payType = 1;
                ivWxCheck.setImageResource(R.drawable.ic_reg_checked);
                ivLocalCheck.setImageResource(R.drawable.ic_reg_uncheck);
                break;
            case R.id.rl_local:
                //选中余额
                payType = 2;
                ivWxCheck.setImageResource(R.drawable.ic_reg_uncheck);
                ivLocalCheck.setImageResource(R.drawable.ic_reg_checked);
                break;
        }
    }

    boolean isFirstStart = true;

    void initData() {
        // Each tile shows a yuan figure (m) and a coin count (t); only t is sent to the server, as
        // inputNum.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvData.setLayoutManager(gridLayoutManager);
        ArrayList<Exchange> datas = new ArrayList<>();
        Exchange exchange;
        exchange = new Exchange();
        exchange.setM(20);
        exchange.setT(100);
        // The first package starts selected, so inputNum is "100" and a price request goes out
        // before the grid is even shown.
        exchange.setChecked(true);
        inputNum = "100";
        getPayMoney();
        datas.add(exchange);
        exchange = new Exchange();
        exchange.setM(50);
        exchange.setT(300);
        datas.add(exchange);
        exchange = new Exchange();
        exchange.setM(100);
        exchange.setT(500);
        datas.add(exchange);
        exchange = new Exchange();
        exchange.setM(500);
        exchange.setT(1000);
        datas.add(exchange);
        exchange = new Exchange();
        exchange.setM(1000);
        exchange.setT(3000);
        datas.add(exchange);
        exchange = new Exchange();
        exchange.setM(1000);
        exchange.setT(5000);
        datas.add(exchange);
        exchange = new Exchange();
        exchange.setM(1000);
        exchange.setT(10000);
        datas.add(exchange);
        exchange = new Exchange();
        exchange.setM(1000);
        exchange.setT(50000);
        datas.add(exchange);
        //自定义数量
        exchange = new Exchange();
        exchange.setM(0);
        exchange.setT(0);
        datas.add(exchange);
        exchangeAdapter = new ExchangeAdapter(this);
        rvData.setAdapter(exchangeAdapter);
        exchangeAdapter.addDatas(datas);
    }





    /**
     * Renders the package tiles and owns both selection paths: tapping a preset, and typing a
     * count in the dialog for the custom tile.
     */
    class ExchangeAdapter extends BaseRecyclerAdapter<Exchange> {

        boolean isFisrt=true;
        public ExchangeAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange, parent, false);
            return new MyHolder(v);
        }

        @Override
        public void onBind(final RecyclerView.ViewHolder viewholder, int RealPosition, final Exchange item) {
            MyHolder holder = (MyHolder) viewholder;
            holder.tv_m.setText(item.getM() + "元");
            holder.tv_t.setText(item.getT() + "铜板");
            //判断是否是自定义
            if (item.getM()==0){
                if (item.getT()==0) {
                    holder.tv_other.setVisibility(View.VISIBLE);
                    holder.tv_m.setVisibility(View.GONE);
                    holder.tv_t.setVisibility(View.GONE);
                }else {
                    holder.tv_other.setVisibility(View.GONE);
                    holder.tv_m.setVisibility(View.VISIBLE);
                    holder.tv_t.setVisibility(View.VISIBLE);
                }
            }else {
                holder.tv_other.setVisibility(View.GONE);
                holder.tv_m.setVisibility(View.VISIBLE);
                holder.tv_t.setVisibility(View.VISIBLE);
            }
            // Checked tiles get the highlighted background and text colour; all others are reset
            // to the default, because recycled holders keep their old styling.
            if (item.isChecked()){
                holder.ll_main.setBackgroundResource(R.drawable.bg_exchange_select);
                holder.tv_m.setTextColor(Color.parseColor("#FF3356"));
                holder.tv_t.setTextColor(Color.parseColor("#FF3356"));
            }else {
                holder.ll_main.setBackgroundResource(R.drawable.bg_common_list_item);
                holder.tv_m.setTextColor(Color.parseColor("#2C2C2C"));
                holder.tv_t.setTextColor(Color.parseColor("#2C2C2C"));
            }
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tile with m == 0 opens the count dialog instead of selecting at once.
                        // For example, tapping the 300-coin tile clears every checked flag, checks
                        // that tile, sets inputNum to "300", sets the custom tile's t back to 0 so
                        // it shows its prompt again, redraws and asks for the price of 300 coins.
                        if (item.getM() == 0) {
                            showAddDialog();
                        } else {
                            List<Exchange> datas = getDatas();
                            for (Exchange d : datas) {
                                d.checked = false;
                            }
                            item.checked = true;
                            inputNum = "" + item.getT();
                            Exchange exchange = datas.get(datas.size() - 1);
                            exchange.setT(0);
                            notifyDataSetChanged();
                            getPayMoney();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            holder.tv_m.setVisibility(View.GONE);
        }

        /**
         * 展示自定义铜板数量对话框
         */
        void showAddDialog() {
            // The dialog is built fresh on each tap, so any earlier typed value is not kept in the
            // field.
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_exchange, null);
            final CenterDialog dialog = new CenterDialog(context, dialogView, true, true);
            final EditText et_content = dialogView.findViewById(R.id.et_content);
            TextView tv_num=dialogView.findViewById(R.id.tv_num);
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String text = et_content.getText().toString().trim();
                        // Text that does not parse as an int (empty, letters, too large) throws
                        // here. The catch below then leaves the selection, inputNum and price
                        // unchanged, and the dialog still closes.
                        int t = Integer.parseInt(text);
                        List<Exchange> datas = getDatas();
                        for (Exchange d : datas) {
                            d.checked = false;
                        }
                        // inputNum takes the raw trimmed text once it has parsed.
                        inputNum = text;
                        // For input "250", the custom tile becomes the only checked tile with t =
                        // 250, so it now shows the 250-coin figure and a price request for 250
                        // coins goes out.
                        Exchange exchange = datas.get(datas.size() - 1);
                        exchange.setChecked(true);
                        exchange.setT(t);
                        exchangeAdapter.notifyDataSetChanged();
                        getPayMoney();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Looks up each tile's views once per holder, so binding does not search the layout again.
         */
        class MyHolder extends Holder {
            public final View root;
            public final TextView tv_m;
            public final TextView tv_t;
            public final TextView tv_other;
            public final LinearLayout ll_main;

            public MyHolder(View itemView) {
                super(itemView);
                root = itemView;
                tv_m = itemView.findViewById(R.id.tv_m);
                tv_t = itemView.findViewById(R.id.tv_t);
                tv_other = itemView.findViewById(R.id.tv_other);
                ll_main = itemView.findViewById(R.id.ll_main);
            }
        }
    }

    /**
     * One grid tile: m is the yuan figure shown, t the coin count, and checked marks the current
     * selection. m == 0 marks the custom slot.
     */
    class Exchange {
        public double m;
        public int t;
        public boolean checked;

        public double getM() {
            return m;
        }

        public void setM(double m) {
            this.m = m;
        }

        public int getT() {
            return t;
        }

        public void setT(int t) {
            this.t = t;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * 获取兑换铜板比
     */
    void user_recharge_coin_rate() {
        // Shows the loading dialog, posts an empty parameter map with the user token, and hides
        // the dialog on both success and error.
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        httpService.getHttpData(apiService.user_recharge_coin_rate(SpUtil.getUserToken(this), hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                try {
                    httpBean.getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 充值支付
     */
    void pay() {
        // Stops with a prompt when nothing valid is selected: an empty inputNum or the literal
        // text "0.0".
        if ("0.0".equals(inputNum)) {
            ToastUtil.showToast(this, "请选择充值金额");
            return;
        }
        if ("".equals(inputNum)) {
            ToastUtil.showToast(this, "请选择充值金额");
            return;
        }
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        // payType 1 is sent as recharge type "weixin"; any other value is sent as "yue".
        if (payType == 1) {
            hashMap.put("recharge_type", "weixin");
        } else {
            hashMap.put("recharge_type", "yue");
        }
        exchangeAdapter.getDatas();
        hashMap.put("coin", "" + inputNum);
        httpService.getHttpData(apiService.user_recharge_coin(SpUtil.getUserToken(this), hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                // Only code 200 counts as success; any other code shows the server's message as a
                // toast.
                if (httpBean.getCode() == 200) {
                    if (payType == 1) {
                        //拉起微信支付
                        WxPay.ResultBean.JsConfigBean bean = new Gson().fromJson(httpBean.getData(), new TypeToken<WxPay.ResultBean.JsConfigBean>() {
                        }.getType());
                        wxPay(bean);
                    } else {
                        //展示支付成功
                        Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_LONG).show();
                        // Closes any open coin page before starting a new one, so only one stays
                        // in the back stack after the top-up.
                        if (IntentUtil.mineCopperplateActivity != null && !IntentUtil.mineCopperplateActivity.isFinishing()) {
                            IntentUtil.mineCopperplateActivity.finish();
                        }
                        IntentUtil.jumpToAcitivity(RechargeActivity.this, MineCopperplateActivity.class);
                        finish();
                    }
                } else {
                    ToastUtil.showToast(RechargeActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void getPayMoney() {
        // Uses the same two empty-selection checks as pay(), but shows "0.00" locally instead of
        // asking the server.
        if ("0.0".equals(inputNum)) {
            tvMoney.setText("0.00");
            return;
        }
        if ("".equals(inputNum)) {
            tvMoney.setText("0.00");
            return;
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the coin count exactly as stored, so "007" from the dialog is sent as "007", not
        // "7".
        hashMap.put("coin", "" + inputNum);
        httpService.getHttpData(apiService.coin_to_money(SpUtil.getUserToken(this), hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                if (httpBean.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(httpBean.getData());
                        // Shows the server's "money" field as returned, without any formatting. A
                        // response missing it or with bad JSON is caught below and leaves the old
                        // price showing.
                        tvMoney.setText(jsonObject.getString("money"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 拉起微信支付
     */
    void wxPay(WxPay.ResultBean.JsConfigBean bean) {
        try {
            // Copies each signing field from the server bean into the pay request. The app id
            // comes from CommonUtil rather than from the response, and the numeric timestamp is
            // turned into the string the request needs.
            IWXAPI api = WXAPIFactory.createWXAPI(RechargeActivity.this, CommonUtil.APP_ID);
            PayReq req = new PayReq();
            req.appId = CommonUtil.APP_ID;
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.packageValue = bean.getPackageX();
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = "" + bean.getTimestamp();
            req.sign = bean.getSign();

            api.sendReq(req);
            // The flag is set only after sendReq returns without throwing; any failure while
            // building or sending is caught and only logged.
            IntentUtil.isRecharge = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
