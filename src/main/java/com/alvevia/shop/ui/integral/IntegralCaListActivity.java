/*
 * Shows a tabbed product list with one tab per product category fetched from the server, plus a
 * leading synthetic tab with id -1. onCreate reads the label and position extras, then init picks
 * the title from the label and starts the category fetch. The fetch's success callback builds one
 * IntegralListItemFragment per tab, all given the same label, and selects the tab for the passed
 * position. ButterKnife.bind must run before the pages are built, since the bound tab layout is
 * used there.
 */
package com.alvevia.shop.ui.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.integral.IntegralAdapter;
import com.alvevia.shop.adapter.mine.collection.MineCollectionPageAdapter;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.widget.NoAnimationViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class IntegralCaListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    NoAnimationViewPager viewpager;
    IntegralAdapter mAdapter;
    int pageIndex;
    String label;
    InternationalType type;
    /**
     * Index into the fetched categories of the tab to open first; -1, the default when the extra
     * is missing, opens the leading synthetic tab.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_integral_ca_list);
        ButterKnife.bind(this);
        // May be null, in which case init falls back to a generic title.
        label = getIntent().getStringExtra("label");
        position = getIntent().getIntExtra("position", -1);
        init();
        // The search icon is looked up directly instead of through a bound field.
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(IntegralCaListActivity.this, IntegralSearchActivity.class);
            }
        });
    }

    void init() {
        type = (InternationalType) getIntent().getSerializableExtra("type");
        // A null label, the "hot" label and any other label each give a different title.
        if (label != null) {
            if ("hot".equals(label)) {
                setTitle("免费购物");
            } else {
                setTitle("超值换购");
            }
        } else {
            setTitle("商品列表");
        }
        bindBackClose(this);
        getType(true);
    }

    void getType(boolean showLoading) {
        // Passing false fetches without the loading dialog; init passes true.
        if (showLoading == true) {
            showLoadingDialog();
        }
        HttpService httpService = new HttpService(this);
        // Tabs are created only in onSuccess; on error the dialog closes and the pager is left
        // without an adapter.
        httpService.getHttpData(httpService.getApiService().get_product_category_array(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean resultBean) {
                // Parses the response data as a JSON array of categories; the TypeToken keeps the
                // List element type that erasure would otherwise drop.
                List<InternationalType> maList = new Gson().fromJson(resultBean.getData(), new TypeToken<List<InternationalType>>() {
                }.getType());
                initViewpager(maList);
                dismissLoadingDialog();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void initViewpager(List<InternationalType> maList) {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        ArrayList<String> fragTitles = new ArrayList<String>();
        // The synthetic first tab shifts every fetched category one index to the right, which
        // setCurrentItem below compensates for.
        InternationalType myTypeApi = new InternationalType();
        myTypeApi.setCate_name("全部");
        myTypeApi.setId(-1);
        fragTitles.add("全部");
        // Every fragment receives the same label, so all tabs share the label this screen was
        // opened with.
        fragments.add(new IntegralListItemFragment(myTypeApi, label));
        for (int i = 0; i < maList.size(); i++) {
            InternationalType myTypeApi2 = maList.get(i);
            fragTitles.add(myTypeApi2.getCate_name());
            fragments.add(new IntegralListItemFragment(myTypeApi2, label));
        }
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt on every swipe.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new MineCollectionPageAdapter(getSupportFragmentManager(), this, fragments, fragTitles));
        // The tab layout reads its titles from the pager's adapter, so the adapter must be set
        // before this call.
        tablayout.setViewPager(viewpager);
        // Adds one to skip the synthetic tab: position -1 selects tab 0, and position 0 selects
        // tab 1, the first fetched category.
        viewpager.setCurrentItem(position + 1);
    }
}
