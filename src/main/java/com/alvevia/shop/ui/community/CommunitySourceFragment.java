/*
 * Builds tabbed pages of material categories the same way the share screen does, but it fetches
 * them from material_post_type with the user token and fills the pager with
 * CommunitySourceItemFragment pages keyed by "cid". It reuses the share screen's layout, so it
 * expects the same view ids. Compared with the share screen, it skips building the pager when the
 * fragment is no longer attached, and it treats a null parsed list as an error.
 */
package com.alvevia.shop.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.community.CommunityPagerAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.bean.community.CommunityType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CommunitySourceFragment extends BaseFragment {
    TabLayout tablayout;
    ViewPager viewpager;
    LoadingView loadingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the share screen's layout, so the viewpager, tablayout and loadingview ids must
        // exist there.
        View view = inflater.inflate(R.layout.fragment_community_share, container, false);

        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        loadingView = (LoadingView) view.findViewById(R.id.loadingview);

        // Retry repeats the type request and shows the loading state again.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommunityType();
            }
        });

        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        init();

        getCommunityType();

        return view;
    }

    /**
     * The response can arrive after this fragment has been detached, and getChildFragmentManager
     * throws if it is not attached, so the pager is built only while the fragment is added.
     */
    public void setCommunityType(List<CommunityType> communityTypeList) {
        if (!isAdded()) {
            return;
        }
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();

        for (int i = 0; i < communityTypeList.size(); i++) {

            CommunityType communityType = communityTypeList.get(i);
            CommunitySourceItemFragment fragment = new CommunitySourceItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cid", communityType.getId());

            fragment.setArguments(bundle);
            titleList.add(communityType.getTitle());
            fragmentList.add(fragment);
        }

        //初始化adapter
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(new CommunityPagerAdapter(getChildFragmentManager(), getActivity(),
                fragmentList, titleList));
        //tablayout和viewpager联动
        tablayout.setupWithViewPager(viewpager);

    }

    /**
     * Sends the saved user token along with an empty parameter map.
     */
    void getCommunityType() {
        loadingView.showLoading();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);

        final HashMap<String, String> paramMap = new HashMap<>();
        Call<String> network = apiService.material_post_type(SpUtil.getUserToken(getActivity()), paramMap);
        network.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                // If "data" is missing, get returns null, String.valueOf turns it into "null", and
                // Gson then yields a null list, which the next check reports as an error.
                String dataStr = String.valueOf(new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data"));
                List<CommunityType> communityTypeList = new Gson().fromJson(dataStr, new TypeToken<List<CommunityType>>() {
                }.getType());
                if (communityTypeList == null) {
                    loadingView.showError();
                    return;
                }
                // A non-empty list builds the pages before the content is revealed; an empty one
                // shows the empty state.
                if (communityTypeList.size() > 0) {
                    setCommunityType(communityTypeList);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure shows the error view, whose retry button calls this method
                // again.
                loadingView.showError();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    /**
     * Left empty, and nothing in this class calls it.
     */
    public void setCommunityList(List<CommunityListData> communityList) {

    }

    /**
     * Left empty, but onCreateView still calls it before the first fetch.
     */
    void init() {

    }


}
