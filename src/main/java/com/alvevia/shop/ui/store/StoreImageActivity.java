/*
 * Hosts two tabs in ll_content, each backed by a fragment. tv_boutique shows a StoreSelfFragment
 * built from the "id" extra, and tv_self shows a StoreImageFragment built from the serialized
 * "store" extra. onCreate first recovers any fragments the fragment manager already holds and adds
 * the first fragment if none was found. It then sets click listeners that restyle the tab titles
 * and underlines, and in one transaction hide one fragment while showing or adding the other.
 * currentTab records the last tab clicked, 0 or 1.
 */
package com.alvevia.shop.ui.store;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.store.detail.StoreDetail;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

public class StoreImageActivity extends BaseActivity {

    TextView tv_boutique;
    View line_boutique;
    TextView tv_self;
    View line_self;
    StoreSelfFragment storeSelfFragment;
    StoreImageFragment storeImageFragment;
    private FragmentManager fragmentManager;
    FragmentTransaction beginTransaction;
    /**
     * Store from the "store" extra. It is null if the extra is absent and is handed to
     * StoreImageFragment unchanged.
     */
    StoreDetail store;
    int currentTab = 0;
    /**
     * Defaults to 0 when the "id" extra is missing.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_image);
        ButterKnife.bind(this);
        setTitle("店铺图片");
        bindBackClose(this);
        id = getIntent().getIntExtra("id", 0);
        store = (StoreDetail) getIntent().getSerializableExtra("store");
        tv_boutique = (TextView) findViewById(R.id.tv_boutique);
        line_boutique = findViewById(R.id.line_boutique);
        tv_self = (TextView) findViewById(R.id.tv_self);
        line_self = findViewById(R.id.line_self);
        // The first fragment is added at creation, unless a recreated screen got it back. The second
        // is created on its first click. After that both are hidden or shown rather than replaced,
        // so each keeps its state.
        fragmentManager = getSupportFragmentManager();
        // Points the fields at fragments the manager already holds, for example after recreation,
        // so the null checks below don't add a second copy into ll_content.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof StoreSelfFragment) storeSelfFragment = (StoreSelfFragment) f;
            else if (f instanceof StoreImageFragment) storeImageFragment = (StoreImageFragment) f;
        }
        if (storeSelfFragment == null) {
            storeSelfFragment = new StoreSelfFragment(id);
            beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.ll_content, storeSelfFragment);
            beginTransaction.commit();
        }
        tv_boutique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding one fragment and showing or adding the other go into one transaction, so
                // the switch is committed as a single step.
                FragmentTransaction current = fragmentManager.beginTransaction();
                currentTab = 0;
                // The selected tab gets the first color and a visible underline, and the other tab
                // gets the second color and a hidden underline. tv_self's listener does the mirror
                // image.
                tv_boutique.setTextColor(Color.parseColor("#FF4B33"));
                line_boutique.setVisibility(View.VISIBLE);
                tv_self.setTextColor(Color.parseColor("#2C2C2C"));
                line_self.setVisibility(View.GONE);
                if (storeImageFragment != null) {
                    current.hide(storeImageFragment);
                }
                // Normally non-null because onCreate adds it; this branch creates it only if it is
                // still missing.
                if (storeSelfFragment == null) {
                    storeSelfFragment = new StoreSelfFragment(id);
                    current.add(R.id.ll_content, storeSelfFragment);
                } else {
                    current.show(storeSelfFragment);
                }
                current.commit();
            }
        });
        tv_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 1;
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                tv_self.setTextColor(Color.parseColor("#FF4B33"));
                line_self.setVisibility(View.VISIBLE);
                tv_boutique.setTextColor(Color.parseColor("#2C2C2C"));
                line_boutique.setVisibility(View.GONE);
                if (storeSelfFragment != null) {
                    transaction.hide(storeSelfFragment);
                }
                // The first click creates the image fragment with store. Later clicks show the
                // existing fragment, so its views and loaded list remain.
                if (storeImageFragment == null) {
                    storeImageFragment = new StoreImageFragment(store);
                    transaction.add(R.id.ll_content, storeImageFragment);
                } else {
                    transaction.show(storeImageFragment);
                }
                transaction.commit();
            }
        });

    }
}
