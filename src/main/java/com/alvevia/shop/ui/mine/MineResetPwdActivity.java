/*
 * Password change screen with old, new and repeated password fields bound through ButterKnife. A
 * TextWatcher on all three fields enables the save button only when each trimmed value has at
 * least six characters. Save sends the three values with the stored user token through
 * HttpService. A reply code of 200 shows a success toast and closes the screen; any other code
 * shows the server's msg.
 */
package com.alvevia.shop.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;

import java.util.HashMap;

public class MineResetPwdActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_oldpwd)
    EditText etOldpwd;
    @BindView(R.id.et_newpwd)
    EditText etNewpwd;
    @BindView(R.id.et_rpwd)
    EditText etRpwd;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_edit_pwd);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("修改密码");
        ButterKnife.bind(this);

        etNewpwd.addTextChangedListener(this);
        etOldpwd.addTextChangedListener(this);
        etRpwd.addTextChangedListener(this);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPwd();
            }
        });
        // Placed after setOnClickListener, which would otherwise leave the button clickable;
        // onTextChanged turns it on once the lengths qualify.
        btnSave.setClickable(false);
    }

    /**
     * Values are trimmed and sent as typed: the repeated password goes as check_new, and no
     * comparison between new and repeated is made here. On error the loading dialog is closed with
     * no message.
     */
    void resetPwd() {
        showLoadingDialog();
        String oldPwd = etOldpwd.getText().toString().trim();
        String rPwd = etRpwd.getText().toString().trim();
        String newPwd = etNewpwd.getText().toString().trim();

        HttpService httpService = new HttpService(this, btnSave);
        ApiService service = httpService.getApiService();

        HashMap<String, String> params = new HashMap<>();
        params.put("old", oldPwd);
        params.put("new", newPwd);
        params.put("check_new", rPwd);
        httpService.getHttpData(service.editPwd(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                // The code is compared as a number here, unlike the string comparisons on the
                // registration screen.
                if (200 == bean.getCode()) {
                    ToastUtil.showToast(MineResetPwdActivity.this, "密码修改成功");
                    finish();
                } else
                    ToastUtil.showToast(MineResetPwdActivity.this, bean.getMsg());
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String s = etOldpwd.getText().toString().trim();
        String s1 = etRpwd.getText().toString().trim();
        String s2 = etNewpwd.getText().toString().trim();
        if (s2.length() >= 6 && s.length() >= 6 && s1.length() >= 6) {
            btnSave.setBackgroundResource(R.drawable.bg_whell2);
            btnSave.setTextColor(Color.parseColor("#FFFFFF"));
            btnSave.setClickable(true);
        } else {
            btnSave.setBackgroundResource(R.drawable.bg_login_unable);
            btnSave.setTextColor(Color.parseColor("#9C9C9C"));
            btnSave.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
