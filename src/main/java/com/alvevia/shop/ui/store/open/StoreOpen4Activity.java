/*
 * Last screen of the store application. onCreate inflates the layout, binds the views, and then
 * init loads the saved draft through DaoUtil and shows its name, type and address. submit checks
 * the contact and phone, builds the request form from the draft, and posts it with the user token.
 * A code-200 reply clears the draft and the earlier step activities, and any other reply only
 * shows the server's message.
 */
package com.alvevia.shop.ui.store.open;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.store.open.StoreInfo;
import com.alvevia.shop.dao.DaoUtil;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of the store application: the draft StoreOpen3Activity saved, with a contact name and
 * phone, goes to create_certification. On success the draft is deleted, the earlier steps close
 * and the review-progress page opens.
 */
public class StoreOpen4Activity extends BaseActivity {
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_store_type)
    TextView tvStoreType;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    DaoUtil daoUtil;
    StoreInfo storeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true gives dark status-bar icons.
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_open4);
        // Binding must follow setContentView, and init must follow binding, because init writes to
        // the bound views.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        setTitle("联系人信息");
        bindBackClose(this);
        daoUtil = new DaoUtil(this);
        // This is a precondition: a draft must exist when this screen opens, because the next
        // lines read its fields without a null check.
        storeInfo = daoUtil.findStoreInfo();
        tvStoreName.setText(storeInfo.getStoreName());
        tvStoreType.setText(storeInfo.getStoreTypeName());
        tvStoreAddress.setText(storeInfo.getAddress() + " " + storeInfo.getAddressDetail());
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        // The values are trimmed, so input made only of spaces counts as empty and is rejected.
        String contact = etContact.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if ("".equals(contact) || "".equals(phone)) {
            ToastUtil.showToast(this, "请填写联系人和联系电话");
            return;
        }
        // Unset photo slots are kept in the draft as "null" entries.
        StringBuilder pics = new StringBuilder();
        // For example, the stored value "a,null,,b" becomes "a,b": empty and "null" entries are
        // dropped.
        if (storeInfo.getStorePic() != null) {
            for (String pic : storeInfo.getStorePic().split(",")) {
                if (!"".equals(pic) && !"null".equals(pic)) {
                    // A comma is added only before the second and later kept entries, so the
                    // result has no leading comma.
                    pics.append(pics.length() == 0 ? "" : ",").append(pic);
                }
            }
        }
        // Each string field goes through text, so a field missing from the draft is still sent, as
        // "". type is put as it is.
        Map<String, Object> map = new HashMap<>();
        map.put("name", text(storeInfo.getStoreName()));
        map.put("type", storeInfo.getStoreType());
        map.put("address", text(storeInfo.getAddress()));
        map.put("address_detail", text(storeInfo.getAddressDetail()));
        map.put("business_hours", text(storeInfo.getOpenTime()));
        map.put("average_consume", text(storeInfo.getConsumption()));
        map.put("zk", text(storeInfo.getZk()));
        map.put("notice", text(storeInfo.getNotice()));
        map.put("cover_pic", text(storeInfo.getFaceImg()));
        map.put("logo", text(storeInfo.getLogoImg()));
        map.put("pics", pics.toString());
        map.put("real_name", contact);
        map.put("phone", phone);
        showLoadingDialog();
        HttpService httpService = new HttpService(this, tvSubmit);
        ApiService apiService = httpService.getApiService();
        httpService.getHttpData(apiService.create_certification(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                // Only code 200 counts as success. Any other code shows the server's message and
                // keeps the draft, so the user can submit again.
                if (httpBean.getCode() == 200) {
                    daoUtil.deleteAllStore();
                    // IntentUtil holds the earlier step screens. Any step that is null there is
                    // skipped.
                    for (Activity step : new Activity[]{IntentUtil.open1Activity,
                            IntentUtil.open2Activity, IntentUtil.open3Activity}) {
                        if (step != null) {
                            step.finish();
                        }
                    }
                    IntentUtil.jumpToAcitivity(StoreOpen4Activity.this, StoreApplyActivity.class);
                    // This screen also finishes, so pressing Back from the progress page does not
                    // return to the form.
                    finish();
                } else {
                    ToastUtil.showToast(StoreOpen4Activity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                // On a network failure the dialog is closed and the draft is left as it was.
                dismissLoadingDialog();
                ToastUtil.showToast(StoreOpen4Activity.this, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Returns "" for null and the value unchanged otherwise.
     */
    static String text(String value) {
        return value == null ? "" : value;
    }
}
