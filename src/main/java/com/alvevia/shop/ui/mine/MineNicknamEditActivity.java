/*
 * Activity that shows the registration layout and then calls an empty init step; it binds no
 * views, sets no listeners and sends no requests.
 */
package com.alvevia.shop.ui.mine;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;

public class MineNicknamEditActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_register);
        init();
    }

    void init() {
    }
}
