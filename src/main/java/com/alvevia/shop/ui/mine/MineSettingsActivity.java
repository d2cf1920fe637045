/*
 * Gives the settings screen back-close handling and a title, and wires the logout button. Logout
 * removes the stored "token" preference, returns result code 3 with an empty Intent to the
 * launching screen, and finishes.
 */
package com.alvevia.shop.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.SpUtil;

public class MineSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        init();
    }

    void init() {
        this.bindBackClose(this);
        this.setTitle("设置");

        findViewById(R.id.btn_loginout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.remove(MineSettingsActivity.this, "token");
                Intent intent = new Intent();
                MineSettingsActivity.this.setResult(3, intent);
                MineSettingsActivity.this.finish();
            }
        });
    }
}
