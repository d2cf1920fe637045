/*
 * Fetches the list of community categories and shows one tab and one page per category.
 * onCreateView finds the views, makes the tabs scrollable and calls getCommunityType, which also
 * runs when the loading view's retry is pressed. getCommunityType asks the API for the types and
 * shows an error for a failed reply or one with no body. It shows the empty state for an empty
 * data array, and otherwise passes the list to setCommunityType. That method creates a
 * CommunityDaytemFragment per type, with the type's id under "cid", and links the pager to the
 * tabs.
 */
package com.alvevia.shop.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.community.CommunityPagerAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.bean.community.CommunityType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CommunityDayFragment extends BaseFragment {
    LoadingView loadingView;
    ViewPager viewpager;
    TabLayout tablayout;

    /**
     * This fragment starts its request from onCreateView, so the loadData hook below does nothing.
     */
    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_community_day,container,false);
        viewpager =  (ViewPager) v.findViewById(R.id.viewpager);
        tablayout = (TabLayout) v.findViewById(R.id.tablayout);
        loadingView = (LoadingView) v.findViewById(R.id.loadingview);
        // Retry repeats the whole category request, loading state included.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommunityType();

            }
        });
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        init();
        getCommunityType();
        return v;
    }
    void init() {

    }
    public void setCommunityList(List<CommunityListData> list){
    }
    public void setCommunityType(List<CommunityType> list){
        // The reply arrives asynchronously; if the fragment is no longer attached, it stops before
        // getChildFragmentManager and getActivity, which need a host.
        if(!isAdded()){
            return;
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Titles and pages are added in the same order, so tab i is labelled with the title of the
        // type whose page is at index i.
        for (int i = 0; i < list.size(); i++) {
            CommunityType type = list.get(i);
            CommunityDaytemFragment fragment = new CommunityDaytemFragment();
            Bundle bundle = new Bundle();
            // This id becomes the page's "cid" argument, which the page sends as the "type" of its
            // list requests.
            bundle.putInt("cid",type.getId());
            fragment.setArguments(bundle);
            titles.add(type.getTitle());
            fragments.add(fragment);
        }
        // Up to four pages on each side of the current one are kept alive, so swiping back within
        // that range does not rebuild their lists.
        viewpager.setOffscreenPageLimit(4);
        // Each call builds a new adapter, so a later successful retry replaces the earlier set of
        // pages.
        CommunityPagerAdapter pagerAdapter = new CommunityPagerAdapter(getChildFragmentManager(), getActivity(),  fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewpager);

    }

    void getCommunityType(){
        loadingView.showLoading();

        // A new client and Retrofit instance are built per call; the scalars converter hands back
        // the raw body as a String, which is parsed by hand below.
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);

        Map<String, String> params = new HashMap<>();


        Call<String> getCommunityType = apiService.getCommunityType(params);

        getCommunityType.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    loadingView.showError();
                    return;
                }
                // The "data" member of the top-level JSON object is turned back into text so Gson
                // can read it as a list of CommunityType.
                String dataStr = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                List<CommunityType> data = new Gson().fromJson(dataStr, new TypeToken<List<CommunityType>>() {}.getType());

                // For example, three types give three tabs and the content view; zero types show
                // the empty state instead.
                if (data.size()>0) {
                    setCommunityType(data);
                    loadingView.showContent();
                }else {
                    loadingView.showEmpty();
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows the error state, whose retry leads back to this method.
                loadingView.showError();
            }
        });
    }


}
