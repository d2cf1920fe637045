/*
 * Lets the user change their nickname. The current nickname comes from the launching intent and is
 * shown for editing. The save button posts the trimmed text to the update endpoint along with the
 * stored user token. On a 200 response the new nickname is posted on the default EventBus inside a
 * BusMsg and the screen closes; any other code shows the server message. The activity is its own
 * TextWatcher, and each edit switches the save button between its enabled and disabled look.
 */
package com.alvevia.shop.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
* 编辑昵称
*/
public class MineEditNickNameActivity extends BaseActivity implements TextWatcher {

    Button btn_save;
    EditText et_nickname;
    UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_edit_nickname);
        init();
    }

    void init() {
        setTitle("修改昵称");
        bindBackClose(this);
        // Expects the launching intent to carry a UserData under the "userData" key, which is
        // dereferenced a few lines below to fill the field.
        userData = (UserData) getIntent().getSerializableExtra("userData");

        btn_save = findViewById(R.id.btn_save);
        et_nickname = findViewById(R.id.et_nickname);

        // The text is set before the watcher is registered, so this prefill does not trigger
        // onTextChanged and the button keeps its layout styling until the first edit.
        et_nickname.setText(userData.getNickname());

        et_nickname.addTextChangedListener(this);

        ViewUtil.toTxtEnd(et_nickname);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    void save(){
        showLoadingDialog();
        // Final so the success callback can post the same trimmed value that was sent, even if the
        // field changes while the request runs.
        final String nickname = et_nickname.getText().toString().trim();
        String token = SpUtil.getUserToken(this);
        HttpService httpService = new HttpService(this, btn_save);
        ApiService apiService = httpService.getApiService();
        Map<String, String> data = new HashMap<String, String>();
        data.put("nickname", nickname);
        httpService.getHttpData(apiService.updateNickname(token,data), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                // Only code 200 counts as success; onError below just closes the dialog, so a
                // network failure leaves the screen open with no message.
                if (200 == data.getCode()) {
                    ToastUtil.showToast(MineEditNickNameActivity.this, "修改昵称成功");
                    BusMsg busMsg = new BusMsg(3, 200);
                    busMsg.setMsgContent(nickname);
                    EventBus.getDefault().post(busMsg);
                    finish();
                } else {
                    ToastUtil.showToast(MineEditNickNameActivity.this, data.getMsg());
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
        // Trimmed, so a nickname of only spaces counts as empty: typing two spaces gives length 0
        // and disables saving, while " a" gives length 1 and enables it.
        String phone = et_nickname.getText().toString().trim();
        if (phone.length() >= 1) {
            btn_save.setBackgroundResource(R.drawable.bg_whell2);
            btn_save.setTextColor(Color.parseColor("#FFFFFF"));
            btn_save.setClickable(true);
        } else {
            btn_save.setBackgroundResource(R.drawable.bg_login_unable);
            btn_save.setTextColor(Color.parseColor("#9C9C9C"));
            btn_save.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
