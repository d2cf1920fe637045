package com.alvevia.shop.ui.mine.order;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

/**
 * 退款/售后: the self-run orders in a refund state (get_order_list type -3), each opening
 * MineOrderRefundDetailActivity through MineRefundOrderAdapter.
 */
public class OrderRefundListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_order_host);
        init();
    }

    void init() {
        setTitle("退款/售后");
        bindBackClose(this);
        MineOrderListFragment fragment = new MineOrderListFragment(-3, false);
        // BaseFragment loads once it is marked visible, which no pager does here.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commit();
    }
}
