/*
 * Builds a tabbed screen of goods categories from the getDTKGoodsCategory request. A leading cid
 * -1 tab comes before the returned categories, and each tab gets a HomeTmallItemFragment
 * constructed with that tab's cid. onCreate runs init before getClassify, so the ViewPager and
 * TabLayout fields are set before the asynchronous callback reaches setClassifyData. The search
 * icon opens HomeSearchActivity.
 */
package com.alvevia.shop.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.community.CommunityPagerAdapter;
import com.alvevia.shop.bean.home.Classify;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTmallActivity extends BaseActivity {

    ViewPager viewpager;
    TabLayout tablayout;

    List<Fragment> fragments = new ArrayList<>();
    List<String> listTitle = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_night);
        ButterKnife.bind(this);

        init();
        getClassify();


        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(HomeTmallActivity.this,HomeSearchActivity.class);
            }
        });
    }

    void init() {


        bindBackClose(this);

        setTitle("天猫精选");
        viewpager=findViewById(R.id.viewpager);
        tablayout=findViewById(R.id.tablayout);
        // Scrollable mode lets any number of category tabs fit by scrolling sideways.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public void getClassify() {
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().getDTKGoodsCategory(new HashMap<>()), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                String json = httpBean.getData();
                // Gson reads the data field as a JSON array into a List<Classify>; the TypeToken
                // carries the generic element type.
                List<Classify> list = new Gson().fromJson(json, new TypeToken<List<Classify>>() {
                }.getType());
                setClassifyData(list);
            }
            @Override
            public void onError() {

            }
        });
    }

    public void setClassifyData(List<Classify> list) {
        List<Fragment> fragmentList = new ArrayList<>();

        List<Classify>listCal=new ArrayList<>();
        // The leading tab uses cid -1 and is added before the server's categories, so an empty
        // response still yields one tab.
        Classify classify=new Classify();
        classify.setCid(-1);
        classify.setName("精选");
        listCal.add(classify);
        listCal.addAll(list);

        for (int i = 0; i < listCal.size(); i++) {
            Classify classify1=listCal.get(i);
            HomeTmallItemFragment tabItemFragment=new HomeTmallItemFragment(classify1.getCid());
            // Titles go into the listTitle field in the same order as fragmentList, so tab i
            // carries category i's name.
            listTitle.add(classify1.getName());
            fragmentList.add(tabItemFragment);
        }
        // Keeps four pages on each side of the current one alive; it is set before setAdapter, so
        // the limit already applies when the first pages are created.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(new CommunityPagerAdapter(getSupportFragmentManager(),this, fragmentList, listTitle));

        tablayout.setupWithViewPager(viewpager);
    }
}
