/*
 * Builds a tabbed screen of goods categories from the same getDTKGoodsCategory request as
 * HomeTmallActivity, but shows the returned categories alone, with no leading cid -1 tab. Each
 * category becomes a HomeTmallCsItemFragment constructed with its cid, and its name becomes the
 * tab title at the same index. init must run before getClassify so the view fields exist when the
 * asynchronous response arrives. The search icon opens HomeSearchActivity.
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

public class HomeTmallCsActivity extends BaseActivity {


    ViewPager viewpager;
    TabLayout tablayout;

    List<Fragment> fragments = new ArrayList<>();
    List<String> listTitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_home_night);
        ButterKnife.bind(this);

        init();
        getClassify();

        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(HomeTmallCsActivity.this,HomeSearchActivity.class);
            }
        });
    }

    void init() {

        bindBackClose(this);

        setTitle("天猫超市");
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
        // A local title list, built afresh on each call and kept index for index with
        // fragmentList.
        List<String>titles=new ArrayList<>();
        // With an empty category list the adapter gets zero pages and the TabLayout shows no tabs.
        for (int i = 0; i < list.size(); i++) {
            Classify classify=list.get(i);
            HomeTmallCsItemFragment homeTmallCsItemFragment=new HomeTmallCsItemFragment(classify.getCid());
            titles.add(classify.getName());
            fragmentList.add(homeTmallCsItemFragment);
        }
        // Keeps four pages on each side of the current one alive, so nearby tabs keep their loaded
        // content when switched back to.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(new CommunityPagerAdapter(getSupportFragmentManager(),this, fragmentList, titles));
        tablayout.setupWithViewPager(viewpager);
    }
}
