/*
 * Collects a recipient name, phone, region and street detail plus a default flag, and posts them
 * to edit_address with the user token. Tapping the area text opens a region picker in a bottom
 * dialog, whose callback fills province, city, district and town and then closes the dialog. The
 * save button validates the form and builds the request map. On a 200 code the screen finishes;
 * otherwise it shows the server message. Subclasses override init and may set address, which adds
 * an id to the request.
 */
package com.alvevia.shop.ui.home.international;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.address.Address;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增收货地址. The form sends edit_address without an id, which adds the address; AddressEditActivity
 * is the same form for an existing address. AddressManagerActivity reloads its list on return.
 */
public class AddressAddActivity extends BaseActivity implements OnAddressSelectedListener {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * The address being edited; null while adding one.
     */
    Address address;
    /**
     * The region parts stay null until a region is picked or a subclass sets them, and save treats
     * a null province as an incomplete form.
     */
    String province, city, district, town;
    BottomDialog areaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_address_edit);
        // Binding must come before init, which reads tvArea and tvSave; without it those fields
        // would be null.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("新增收货地址");
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new selector and dialog are built on each tap, and areaDialog keeps the latest
                // one so onAddressSelected can dismiss it.
                AddressSelector selector = new AddressSelector(AddressAddActivity.this);
                selector.setOnAddressSelectedListener(AddressAddActivity.this);
                areaDialog = new BottomDialog(AddressAddActivity.this, selector.getView(), true, true);
                areaDialog.show();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Levels the picker leaves null become empty strings, so neither the label nor the request
        // carries "null". For example, province "A", city "B" and no county or street give the
        // label "AB", with empty district and town.
        this.province = province == null ? "" : province.name;
        this.city = city == null ? "" : city.name;
        this.district = county == null ? "" : county.name;
        this.town = street == null ? "" : street.name;
        tvArea.setText(this.province + this.city + this.district + this.town);
        areaDialog.dismiss();
    }

    void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // Only name, phone, detail and province are checked; city, district and town are not, and
        // after any pick they are at least empty strings. Because of the trimming, input made only
        // of whitespace counts as empty.
        if ("".equals(name) || "".equals(phone) || province == null || "".equals(detail)) {
            ToastUtil.showToast(this, "请填写完整的收货信息");
            return;
        }
        HttpService httpService = new HttpService(this, tvSave);
        ApiService apiService = httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        // Only an existing address contributes an id; without one, the same endpoint receives just
        // the form fields.
        if (address != null) {
            params.put("id", address.getId() + "");
        }
        params.put("real_name", name);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("town", town);
        params.put("detail", detail);
        params.put("is_default", cbDefault.isChecked() ? "1" : "0");
        httpService.getHttpData(apiService.edit_address(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (httpBean.getCode() == 200) {
                    ToastUtil.showToast(AddressAddActivity.this, "保存成功");
                    finish();
                } else {
                    ToastUtil.showToast(AddressAddActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(AddressAddActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}
