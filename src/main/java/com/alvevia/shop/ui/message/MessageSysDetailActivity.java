package com.alvevia.shop.ui.message;

import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A system message: shown like a service message (the "message" extra), but reported as read
 * through the system-message visit call.
 */
public class MessageSysDetailActivity extends MessageServiceDetailActivity {

    @Override
    void seeNotice() {
        HttpService service = new HttpService(this);
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + messageService.getId());
        service.getHttpData(service.getApiService().sysMesgVisit(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
            }

            @Override
            public void onError() {
            }
        });
    }
}
