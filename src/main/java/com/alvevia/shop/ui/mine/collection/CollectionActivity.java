/*
 * Hosts the collection screen. Three text buttons swap a goods, store or post fragment into
 * R.id.ll_content through tabSelect. A manage toggle opens a bottom bar, and its select-all and
 * delete actions are forwarded to the goods or store fragment. The fields currentPostion,
 * isManange and allChecked are shared by all these handlers, and tabSelect resets manage mode and
 * select-all before it replaces the fragment. ButterKnife binds the views in onCreate, and only
 * then does init wire the listeners and open the goods tab.
 */
package com.alvevia.shop.ui.mine.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

import java.util.ArrayList;

/**
 * 藏功能实现
 *
 */

public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_allcheck)
    ImageView ivAllcheck;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_tb)
    TextView tvTb;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    int selectTab;


    /**
     * Tracks whether select-all is on in the bottom bar. tabSelect sets it back to false and shows
     * the unchecked icon on every tab change.
     */
    boolean allChecked;
    private FragmentManager fManager;
    CollectionGoodsFragment collectionGoodsFragment;
    CollectionStoreFragment collectionStoreFragment;
    CollectionPostFragment collectionPostFragment;
    /**
     * Chooses which fragment the manage, select-all and delete handlers act on: 0 is the goods
     * fragment and 1 is the store fragment. tabSelect sets it to 0 for index 1 and to 1 for index
     * 2.
     */
    int currentPostion;
    /**
     * True while the bottom bar is shown and the current fragment is in manage mode. It is flipped
     * together with the bar's visibility and the manage button's label.
     */
    public boolean isManange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_collection);
        // Binding has to come before init, because init calls methods on the bound views right
        // away (tvSelf, tvTb, tvIntegral, ivAllcheck, tvDelete, rlBottom).
        ButterKnife.bind(this);

        init();
    }

    /**
     * When slideable is true, only the manage button is shown. When it is false, both the button
     * and the bottom bar are hidden, and isManange and the button label are left as they were.
     */
    public void showManager(boolean slideable) {
        if (slideable) {
            tvManager.setVisibility(View.VISIBLE);
        } else {
            tvManager.setVisibility(View.GONE);
            rlBottom.setVisibility(View.GONE);
        }
    }

    void init() {
        bindBackClose(this);

        selectTab = getIntent().getIntExtra("selectTab", 0);

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("商品");
        tabs.add("店铺");
        tabs.add("文章");

        fManager = getSupportFragmentManager();
        collectionGoodsFragment = new CollectionGoodsFragment();
        collectionStoreFragment = new CollectionStoreFragment();
        collectionPostFragment = new CollectionPostFragment();
        tvSelf.setOnClickListener(this);
        tvTb.setOnClickListener(this);
        tvIntegral.setOnClickListener(this);
        // Toggles manage mode on the goods fragment (position 0) or the store fragment (position
        // 1); any other position does nothing. Entering manage mode shows the bottom bar and
        // relabels the button 取消. Leaving it hides the bar and restores 管理.
        findViewById(R.id.tv_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPostion == 0) {
                    if (isManange) {
                        collectionGoodsFragment.cancelManange();
                        isManange = false;
                        rlBottom.setVisibility(View.GONE);
                        tvManager.setText("管理");
                    } else {
                        collectionGoodsFragment.manange();
                        isManange = true;
                        rlBottom.setVisibility(View.VISIBLE);
                        tvManager.setText("取消");
                    }
                } else if (currentPostion == 1) {
                    if (isManange) {
                        collectionStoreFragment.cancelManange();
                        isManange = false;
                        rlBottom.setVisibility(View.GONE);
                        tvManager.setText("管理");
                    } else {
                        collectionStoreFragment.manange();
                        isManange = true;
                        rlBottom.setVisibility(View.VISIBLE);
                        tvManager.setText("取消");
                    }
                }
            }
        });

        // Position 0 sends select-all to the goods fragment, and any other position sends it to
        // the store fragment. Each tap flips allChecked, and the icon follows that flag.
        ivAllcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPostion == 0) {
                    if (allChecked) {
                        collectionGoodsFragment.cancelAll();
                        allChecked = false;
                        ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
                    } else {
                        collectionGoodsFragment.selectAll();
                        allChecked = true;
                        ivAllcheck.setImageResource(R.drawable.ic_reg_checked);
                    }
                } else {
                    if (allChecked) {
                        collectionStoreFragment.cancelAll();
                        allChecked = false;
                        ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
                    } else {
                        collectionStoreFragment.selectAll();
                        allChecked = true;
                        ivAllcheck.setImageResource(R.drawable.ic_reg_checked);
                    }
                }

            }
        });
        // Asks for confirmation before deleting. Only the right button calls deleteCollect on the
        // goods fragment (position 0) or the store fragment (otherwise). The left button just
        // closes the dialog.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPostion == 0) {
                    TwoButtonDialog dialog = new TwoButtonDialog(CollectionActivity.this, "确定要删除收藏？", "取消", "确定");
                    dialog.setLeftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collectionGoodsFragment.deleteCollect();
                            dialog.dismiss();

                        }
                    });
                    dialog.show();

                } else {
                    TwoButtonDialog dialog = new TwoButtonDialog(CollectionActivity.this, "确定要删除收藏？", "取消", "确定");
                    dialog.setLeftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collectionStoreFragment.deleteCollect();
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                }
            }
        });
        // Index 1 is the goods fragment, so the screen opens on goods with currentPostion set to
        // 0.
        tabSelect(1);
    }

    /**
     * Index 1 shows goods, index 2 shows store, and any other value shows post, each through a
     * replace into R.id.ll_content. The chosen button gets the red ellipse and white text, and the
     * other two get the white ellipse and dark text.
     */
    void tabSelect(int index) {
        FragmentTransaction transaction = fManager.beginTransaction();
        // This runs before currentPostion is reassigned, so cancelManange reaches the fragment
        // being left. For example, if the store tab (1) is in manage mode and tv_tb is tapped, the
        // store fragment cancels and the bar is hidden; only then is goods swapped in and
        // currentPostion set to 0.
        if (isManange) {
            if (currentPostion == 0) {
                collectionGoodsFragment.cancelManange();
            } else if (currentPostion == 1) {
                collectionStoreFragment.cancelManange();
            }
            isManange = false;
            rlBottom.setVisibility(View.GONE);
            tvManager.setText("管理");
        }
        allChecked = false;
        ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
        if (index == 1) {
            transaction.replace(R.id.ll_content, collectionGoodsFragment);
            transaction.commit();
            currentPostion = 0;
            tvSelf.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvSelf.setTextColor(Color.parseColor("#2C2C2C"));
            tvIntegral.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvIntegral.setTextColor(Color.parseColor("#2C2C2C"));
            tvTb.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvTb.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (index == 2) {
            currentPostion = 1;
            transaction.replace(R.id.ll_content, collectionStoreFragment);
            transaction.commit();
            tvSelf.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvSelf.setTextColor(Color.parseColor("#FFFFFF"));
            tvTb.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvTb.setTextColor(Color.parseColor("#2C2C2C"));
            tvIntegral.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvIntegral.setTextColor(Color.parseColor("#2C2C2C"));
        } else {
            transaction.replace(R.id.ll_content, collectionPostFragment);
            transaction.commit();
            tvIntegral.setBackgroundResource(R.drawable.bg_common_red_ellipse);
            tvIntegral.setTextColor(Color.parseColor("#FFFFFF"));
            tvTb.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvTb.setTextColor(Color.parseColor("#2C2C2C"));
            tvSelf.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvSelf.setTextColor(Color.parseColor("#2C2C2C"));

        }

    }

    /**
     * Maps each button to a tab: tv_tb to 1 (goods), tv_self to 2 (store), tv_integral to 3
     * (post). Any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_integral:
                tabSelect(3);
                break;
            case R.id.tv_self:
                tabSelect(2);
                break;
            case R.id.tv_tb:
                tabSelect(1);
                break;
            default:
                break;
        }
    }


}
