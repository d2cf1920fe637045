/*
 * Lets a signed-in user view and change the bank account stored on their profile. onCreate binds
 * the views, wires the listeners, and then getUserData fills the form from the server. The
 * activity is the TextWatcher for the three inputs, and onTextChanged decides from all four values
 * whether the submit button is enabled. A bank is picked in a bottom dialog backed by
 * DialogSelectAdapter, and the choice is written to tvSbank. tvSbank is not watched, so that path
 * calls onTextChanged itself. upload_wechat_qrcode posts the four values and closes the screen
 * when the server answers with code 200.
 */
package com.alvevia.shop.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.dialog.BottomDialog;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MineBindBankActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.e_alipay_name)
    EditText eAlipayName;
    @BindView(R.id.tv_sbank)
    TextView tvSbank;
    @BindView(R.id.rl_sbank)
    RelativeLayout rlSbank;
    @BindView(R.id.e_cardno)
    EditText eCardno;
    @BindView(R.id.e_bank_desc)
    EditText eBankDesc;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_bind_bank);
        // ButterKnife.bind must run after setContentView because it looks the views up in the
        // inflated layout. Until it runs, every @BindView field is null and init would throw.
        ButterKnife.bind(this);
        init();
        getUserData();
    }

    /**
     * Registers every listener, so the views must already be bound.
     */
    void init() {
        bindBackClose(this);
        setTitle("绑定银行卡");

        rlSbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });

        // Any change to a watched EditText runs onTextChanged below, including the setText calls
        // in getUserData.
        eBankDesc.addTextChangedListener(this);
        eCardno.addTextChangedListener(this);
        eAlipayName.addTextChangedListener(this);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_wechat_qrcode();
            }
        });
        // setOnClickListener marks btnNext clickable. This call with dummy arguments puts back the
        // disabled look and state until all four values are present, and onTextChanged ignores the
        // arguments.
        onTextChanged("", 0, 0, 0);
    }


    /**
     * Loads the profile with only the user token and an empty parameter map, then copies the bank
     * fields into the form. The loading dialog is dismissed on both success and error.
     */
    void getUserData() {
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService api = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        Call<String> call = api.getUserData(SpUtil.getUserToken(this), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<UserData>() {
                }.getType();
                UserData userData = gson.fromJson(bean.getData(), type);
                if (userData != null) {
                    eAlipayName.setText(userData.getBank_real_name());
                    eBankDesc.setText(userData.getBank_true_address());
                    eCardno.setText(userData.getBank_code());
                    // Skips null, an empty string and the literal text "null", so tvSbank keeps
                    // its current text when no bank is stored.
                    if (userData.getBank_address() != null && !"".equals(userData.getBank_address()) && !"null".equals(userData.getBank_address())) {
                        tvSbank.setText(userData.getBank_address());
                    }
                    ViewUtil.toTxtEnd(eAlipayName);
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();

            }
        });
    }


    /**
     * Submits the form using values read from the views at click time. All values are trimmed
     * except the bank name, which is taken from tvSbank as it is.
     */
    void upload_wechat_qrcode() {
        showLoadingDialog();
        String name = eAlipayName.getText().toString().trim();
        String cardno = eCardno.getText().toString().trim();
        String desc = eBankDesc.getText().toString().trim();
        String sbank = tvSbank.getText().toString();
        HttpService httpService = new HttpService(this);
        ApiService api = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("bank_code", cardno);
        map.put("bank_address", sbank);
        map.put("bank_true_address", desc);
        map.put("bank_real_name", name);
        Call<String> call = api.bind_bank(SpUtil.getUserToken(this), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                // Only code 200 closes the screen, but the server's msg is toasted on every
                // success callback. For example, code 400 leaves the form open and shows the
                // message.
                if (bean.getCode() == 200) {
                    finish();
                }
                ToastUtil.showToast(MineBindBankActivity.this, bean.getMsg());
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Builds a new dialog on every tap, listing three fixed bank names. Tapping row pos writes
     * datas.get(pos) to tvSbank, re-checks the button and closes the dialog.
     */
    void showSelectDialog() {
        List<String> datas = new ArrayList<>();
        datas.add("中国农行");
        datas.add("中国建设银行");
        datas.add("工商银行");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_bank_selecter, null);
        RecyclerView rvList = (RecyclerView) dialogView.findViewById(R.id.rv_list);
        // A span count of 1 lays the grid out as a single column.
        rvList.setLayoutManager(new GridLayoutManager(this, 1));
        rvList.setItemAnimator(new DefaultItemAnimator());
        DialogSelectAdapter adapter = new DialogSelectAdapter(this);
        rvList.setAdapter(adapter);
        adapter.addDatas(datas);
        BottomDialog bottomDialog = new BottomDialog(this, dialogView, true, true);
        bottomDialog.show();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                tvSbank.setText(datas.get(pos));
                // tvSbank has no TextWatcher, so the check has to be triggered here. The text
                // passed in is not used.
                onTextChanged(datas.get(pos), 0, 0, 0);
                bottomDialog.dismiss();
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Ignores its arguments and reads all four inputs, so it can be called with dummy values. The
     * button is enabled only when name, card number and branch are non-empty after trim and
     * tvSbank no longer reads 请选择银行. For example, name "A", card "1" and an empty branch leave it
     * grey (#9C9C9C) and unclickable.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = eAlipayName.getText().toString().trim();
        String cardno = eCardno.getText().toString().trim();
        String desc = eBankDesc.getText().toString().trim();
        String sbank = tvSbank.getText().toString();
        if (name.length() < 1 || cardno.length() < 1 || desc.length() < 1 || sbank.equals("请选择银行")) {
            btnNext.setBackgroundResource(R.drawable.bg_login_unable);
            btnNext.setTextColor(Color.parseColor("#9C9C9C"));
            btnNext.setClickable(false);
        } else {
            btnNext.setBackgroundResource(R.drawable.bg_whell2);
            btnNext.setTextColor(Color.parseColor("#FFFFFF"));
            btnNext.setClickable(true);

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Lists the bank names in the selection dialog, one item_feedback_seleter row per name.
     */
    class DialogSelectAdapter extends BaseRecyclerAdapter<String> {

        public DialogSelectAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_seleter, parent, false);
            return new MyHolder(inflate);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int pos, String data) {
            if (holder instanceof MyHolder) {
                ((MyHolder) holder).tv_selecter.setText(data);
                String name = eAlipayName.getText().toString().trim();
                String cardno = eCardno.getText().toString().trim();
                String desc = eBankDesc.getText().toString().trim();
                String sbank = tvSbank.getText().toString();
                if (name.length() < 1 || cardno.length() < 1 || desc.length() < 1 || sbank.equals("请选择银行")) {
                    btnNext.setBackgroundResource(R.drawable.bg_login_unable);
                    btnNext.setTextColor(Color.parseColor("#9C9C9C"));
                    btnNext.setClickable(false);
                } else {
                    btnNext.setBackgroundResource(R.drawable.bg_whell2);
                    btnNext.setTextColor(Color.parseColor("#FFFFFF"));
                    btnNext.setClickable(true);

                }

            }

        }

        /**
         * Holds the row's label view, which is looked up once when the row is created.
         */
        class MyHolder extends Holder {
            TextView tv_selecter;

            public MyHolder(View itemView) {
                super(itemView);
                tv_selecter = itemView.findViewById(R.id.tv_selecter);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
