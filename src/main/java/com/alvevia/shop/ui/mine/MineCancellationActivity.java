/*
 * Offers account deletion behind a confirmation dialog. Confirming calls close_account with the
 * stored token. On code 200 it removes the token, finishes, brings MainActivity to the front with
 * cItem 0 and posts two EventBus events. Any other code shows the server message and keeps the
 * screen open.
 */
package com.alvevia.shop.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MineCancellationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_cancellation);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("账户注销");
        // The button is looked up directly rather than through a bound field.
        findViewById(R.id.tv_cancellation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only dismisses the dialog. The right button starts the request
                // and then dismisses, so the dialog closes before any response arrives.
                TwoButtonDialog twoButtonDialog=new TwoButtonDialog(MineCancellationActivity.this,"确定注销账户？","取消","确定");
                twoButtonDialog.setLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        twoButtonDialog.dismiss();
                    }
                });
                twoButtonDialog.setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancellation();
                        twoButtonDialog.dismiss();
                    }
                });
                twoButtonDialog.show();
            }
        });
    }

    void cancellation(){
        HttpService httpService = new HttpService(MineCancellationActivity.this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        // No loading dialog is shown for this call, and onError does nothing, so a failed request
        // leaves the screen unchanged.
        httpService.getHttpData(apiService.close_account(SpUtil.getUserToken(MineCancellationActivity.this)),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        if (httpBean.getCode() == 200) {
                            ToastUtil.showToast(MineCancellationActivity.this, "账户已注销");
                            // Removes the saved token entry before the screen closes.
                            SpUtil.remove(MineCancellationActivity.this, "token");
                            finish();
                            Intent intent=new Intent(MineCancellationActivity.this, MainActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task
                            // is brought forward and the activities above it are closed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Passes 0 under the extra key cItem for MainActivity to read.
                            intent.putExtra("cItem",0);
                            startActivity(intent);
                            BusMsg busMsg = new BusMsg(5, 200);
                            // The BusMsg with values 5 and 200 and the plain string "500" go to
                            // whatever subscribers the default bus has.
                            EventBus.getDefault().post(busMsg);
                            EventBus.getDefault().post("500");
                        }else{
                            ToastUtil.showToast(MineCancellationActivity.this, httpBean.getMsg());
                        }
                    }
                    @Override
                    public void onError() {

                    }
                });
    }
}
