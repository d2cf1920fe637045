/*
 * Reuses the add-address form to change or delete an existing address. init reads the Address
 * extra and prefills every field and the region parts, so the inherited save passes its check and
 * sends the id. A 删除 title button asks for confirmation in a two-button dialog. Only its right
 * button calls remove, which posts the id to remove_address and finishes on a 200 code.
 */
package com.alvevia.shop.ui.home.international;

import android.view.View;

import com.alvevia.shop.bean.mine.address.Address;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑收货地址: the add form filled from the "address" extra. Saving sends the address id with
 * edit_address; the right button removes the address.
 */
public class AddressEditActivity extends AddressAddActivity {

    @Override
    void init() {
        // The parent's setup runs first so its title and listeners exist, and the title set next
        // replaces the parent's.
        super.init();
        setTitle("编辑收货地址");
        // The intent must carry a Serializable Address under "address"; if it is absent, the next
        // line throws NullPointerException.
        address = (Address) getIntent().getSerializableExtra("address");
        etName.setText(address.getReal_name());
        etPhone.setText(address.getPhone());
        province = address.getProvince();
        city = address.getCity();
        district = address.getDistrict();
        town = address.getTown();
        tvArea.setText(province + city + district + town);
        etDetail.setText(address.getDetail());
        // An is_default of 1 checks the box, and any other value leaves it unchecked.
        cbDefault.setChecked(address.getIs_default() == 1);
        bindRightBtn(this, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoButtonDialog dialog = new TwoButtonDialog(AddressEditActivity.this, "确定删除该地址？", "取消", "确定");
                dialog.setLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed and then remove is called. A failed delete only
                        // shows a toast, and the screen stays open for another try.
                        dialog.dismiss();
                        remove();
                    }
                });
                dialog.show();
            }
        });
    }

    void remove() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("id", address.getId() + "");
        httpService.getHttpData(apiService.remove_address(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (httpBean.getCode() == 200) {
                    ToastUtil.showToast(AddressEditActivity.this, "删除成功");
                    finish();
                } else {
                    ToastUtil.showToast(AddressEditActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(AddressEditActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}
