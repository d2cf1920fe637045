/*
 * Shows the text of one service notice and sends a seeNotice request for it. init reads the
 * MessageService passed under the "message" extra, puts its content into the text view, and then
 * calls seeNotice. seeNotice sends the notice id along with the user token. Neither callback acts
 * on the response.
 */
package com.alvevia.shop.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.message.MessageService;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageServiceDetailActivity extends BaseActivity {
    /**
     * Set from the launching Intent in init before seeNotice runs, because seeNotice reads its id.
     */
    MessageService messageService;
    TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_message_service_detail);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("消息详情");
        // There is no null check here, so the activity must be started with a MessageService under
        // "message", as MessageServiceActivity's row click provides.
        messageService = (MessageService) getIntent().getSerializableExtra("message");
        // Looked up directly rather than through ButterKnife; this works because onCreate has
        // already called setContentView.
        tv_message = findViewById(R.id.tv_message);
        tv_message.setText(messageService.getContent());
        seeNotice();
    }

    void seeNotice() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> map = new HashMap<>();
        // The id is sent as a string; for example, id 42 becomes "42".
        map.put("id", "" + messageService.getId());
        service.getHttpData(apiService.seeNotice(SpUtil.getUserToken(MessageServiceDetailActivity.this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {

            }

            @Override
            public void onError() {

            }
        });
    }

}
