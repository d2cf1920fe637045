/*
 * Shows a tabbed product list with one page per category fetched from the server. onCreate sets
 * the layout and binds views before init runs. init reads the requested category id and starts the
 * request. On success, setView prepends a default tab with id 0, builds one ProductItemFragment
 * per category and selects the tab whose id matches the requested one.
 */
package com.alvevia.shop.ui.home.international;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.community.CommunityPagerAdapter;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class InternationalProductListActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    /**
     * Category id from the launching intent. It is 0 when the extra is absent, which matches the
     * prepended default tab.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_home_international_product_list);
        // Must come after setContentView, because binding looks views up in the content that is
        // already set.
        ButterKnife.bind(this);
        init();
    }

    void init(){
        setTitle("国际名品");
        bindBackClose(this);
        id = getIntent().getIntExtra("id", 0);
        getType();
    }

    void getType(){
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().international_category_list(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                // The response data is parsed as a JSON array of categories. This same list is
                // handed to setView, which inserts into it.
                List<InternationalType> internationalTypeList = gson.fromJson(httpBean.getData(), new TypeToken<List<InternationalType>>(){}.getType());
                dismissLoadingDialog();
                setView(internationalTypeList);
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void setView(List<InternationalType> internationalTypes){
        InternationalType defaultType = new InternationalType();
        defaultType.setId(0);
        defaultType.setCate_name("全部");
        // Inserted at index 0, so each server category moves one tab to the right. For example,
        // with two categories the requested second one ends up at position 2.
        internationalTypes.add(0, defaultType);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> mTItles = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < internationalTypes.size(); i++) {
            InternationalType internationalType = internationalTypes.get(i);
            mTItles.add(internationalType.getCate_name());
            fragmentList.add(new ProductItemFragment(internationalType.getId()));
            // If several categories share the requested id, the last match wins. With no match,
            // the default tab at 0 stays selected.
            if(internationalType.getId() == id){
                position = i;
            }
        }
        // Keeps up to four pages on each side of the current one alive, so nearby category
        // fragments are not rebuilt while swiping.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(new CommunityPagerAdapter(getSupportFragmentManager(), this, fragmentList, mTItles));
        tablayout.setupWithViewPager(viewpager);
        // Selecting only after the adapter and tabs are attached lets both the pager and the tab
        // strip open on the requested category.
        viewpager.setCurrentItem(position);
    }
}
