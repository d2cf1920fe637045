/*
 * Builds a tabbed screen of goods categories. The screen fetches a category list, puts a leading
 * tab with cid -1 in front of it, and turns each entry into a HomeTbxxFragment that receives its
 * Classify through the "classify" argument. The ViewPager and TabLayout must be assigned before
 * the asynchronous category request returns, because setClassifyData uses both. init keeps that
 * order by looking up the views before calling getClassify. The search icon opens
 * HomeSearchActivity.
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

public class HomeTbxxActivity extends BaseActivity {

    ViewPager viewpager;
    TabLayout tablayout;
    List<Fragment> fragments = new ArrayList<>();
    List<String> listTitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_home_tbxx);
        ButterKnife.bind(this);
        init();
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(HomeTbxxActivity.this,HomeSearchActivity.class);
            }
        });
    }

    void init() {
        bindBackClose(this);
        setTitle("淘宝精选");
        viewpager=findViewById(R.id.viewpager);
        tablayout=findViewById(R.id.tablayout);
        // Scrollable mode lets any number of category tabs fit by scrolling sideways instead of
        // squeezing them into the screen width.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        getClassify();
    }
    public void getClassify() {
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().getTBKGoodsCategory(new HashMap<>()), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                String json = httpBean.getData();
                // The response's data field is a JSON array string, and Gson turns it into a
                // List<Classify> using the TypeToken's generic type, which a plain Class argument
                // could not express.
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
        List<String>titles=new ArrayList<>();
        List<Classify>listCal=new ArrayList<>();

        // The first category is built locally with cid -1, which HomeTbxxFragment reads as no
        // material_id filter; if the server returns an empty list, the screen shows only this tab.
        Classify classify=new Classify();
        classify.setCid(-1);
        classify.setName("精选");
        listCal.add(classify);

        listCal.addAll(list);

        for (int i = 0; i < listCal.size(); i++) {
            HomeTbxxFragment homeTbxxFragment=new HomeTbxxFragment();
            Classify classify1=listCal.get(i);
            titles.add(classify1.getName());

            // The key "classify" must match the one HomeTbxxFragment reads in onCreateView,
            // because that fragment uses the Classify on every request.
            Bundle bundle=new Bundle();
            bundle.putSerializable("classify",classify1);
            homeTbxxFragment.setArguments(bundle);

            fragmentList.add(homeTbxxFragment);
        }
        viewpager.setAdapter(new CommunityPagerAdapter(getSupportFragmentManager(),this, fragmentList, titles));
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their lists.
        viewpager.setOffscreenPageLimit(4);
        tablayout.setupWithViewPager(viewpager);
    }
}
