/*
 * Builds an about page from the package's own metadata at runtime. The icon and label come from
 * ApplicationInfo and the version name from PackageInfo, so these values are not written into the
 * layout.
 */
package com.alvevia.shop.ui.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

/**
 * About us (关于我们): the app's icon, name and version.
 */
public class MineAboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_about_us);
        bindBackClose(this);
        setTitle("关于我们");
        ((ImageView) findViewById(R.id.iv_logo)).setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        ((TextView) findViewById(R.id.tv_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // If this lookup throws NameNotFoundException, the version view keeps whatever the
            // layout gives it and the error is only printed.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
