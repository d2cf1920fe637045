/*
 * Builds the community screen out of two parts: four text buttons that switch one content
 * container between four child fragments, and a tab strip with a pager that is filled from a
 * category list fetched from the server. onCreateView wires the views, creates the four child
 * fragments and shows the first one. loadData and the loading view's retry button both call
 * getCommunityType. Its callback moves the loading view to loading, error, empty or content, and
 * passes a non-empty list to setCommunityType. tabSelect and clearState share the four button
 * views, and each tabSelect call leaves exactly one of them highlighted.
 */
package com.alvevia.shop.ui.community;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.google.gson.JsonElement;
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

public class CommunityFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_tb)
    TextView tvTb;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.state_layout_error)
    LinearLayout stateLayoutError;
    @BindView(R.id.state_layout_empty)
    LinearLayout stateLayoutEmpty;
    @BindView(R.id.ll_page_state_loading)
    ProgressBar llPageStateLoading;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Created once per onCreateView and reused by tabSelect, so switching back to a button puts
     * the same instance into the container rather than a new one.
     */
    CommunityDayFragment communityDayFragment;
    CommunityShareFragment communityShareFragment;
    CommunityStudyFragment communityStudyFragment;
    CommunitySourceFragment communitySourceFragment;
    /**
     * Child fragment manager captured in onCreateView; tabSelect needs it set before its first
     * call.
     */
    private FragmentManager fManager;
    Unbinder unbinder;
    /**
     * Every state change in getCommunityType and the retry listener goes through this field, which
     * is looked up by hand with the same id that the binder puts into loadingview.
     */
    LoadingView loadingView;


    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {
        // The category request is the only data this screen loads; the retry button reuses the
        // same method.
        getCommunityType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStatem) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        fManager = getChildFragmentManager();
        // These lookups run before binding; ButterKnife.bind below assigns the same ids to the
        // same fields again.
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        loadingView = (LoadingView) view.findViewById(R.id.loadingview);
        // Retry repeats the whole category request, which first puts the loading view back into
        // its loading state.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommunityType();
            }
        });
        communityDayFragment = new CommunityDayFragment();
        communityShareFragment = new CommunityShareFragment();
        communityStudyFragment = new CommunityStudyFragment();
        communitySourceFragment = new CommunitySourceFragment();
        // The number of categories comes from the server, so tabs scroll sideways instead of being
        // squeezed to fit.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Binding must come before the listeners and tabSelect below, because tvSelf, tvTb,
        // tvIntegral and tvSource are only assigned by the binder and would still be null.
        unbinder = ButterKnife.bind(this, view);
        init();
        tvSelf.setOnClickListener(this);
        tvTb.setOnClickListener(this);
        tvIntegral.setOnClickListener(this);
        tvSource.setOnClickListener(this);
        // The default view is the day fragment with tvTb highlighted.
        tabSelect(1);
        return view;
    }

    void init() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets every bound view field back to null; calling unbind a second time on the same
        // binder throws IllegalStateException.
        unbinder.unbind();
    }


    public void setCommunityList(List<CommunityListData> data) {
    }


    /**
     * Builds one page per category and pairs it with the category title, so page i and tab i
     * match. For example, [{id 5, "A"}, {id 8, "B"}] gives two pages with cid=5 and cid=8 and the
     * tab labels A and B.
     */
    public void setCommunityType(List<CommunityType> data) {
        // The network callback can arrive after the fragment has left its host; returning here
        // keeps getChildFragmentManager and getActivity from being used without one.
        if (!isAdded()) {
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> typeList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CommunityType communityType = data.get(i);
            // This local shadows the communityDayFragment field, so the field that tabSelect uses
            // is left untouched.
            CommunityDayFragment communityDayFragment = new CommunityDayFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cid", communityType.getId());
            communityDayFragment.setArguments(bundle);
            typeList.add(communityType.getTitle());
            fragmentList.add(communityDayFragment);
        }
        //设置缓存的界面数，默认只缓存前后两个界面
        viewpager.setOffscreenPageLimit(4);
        //创建Adapter
        CommunityPagerAdapter mAdapter = new CommunityPagerAdapter(getChildFragmentManager(),
                getActivity(), fragmentList, typeList);
        viewpager.setAdapter(mAdapter);
        //TabLayout 和 ViewPager 联动
        tablayout.setupWithViewPager(viewpager);
    }


    /**
     * Shows loading at once, then error on a null body, a null parsed list or a network failure,
     * empty on an empty list, and content only after setCommunityType has filled the pager.
     */
    void getCommunityType() {

        loadingView.showLoading();

        // A fresh client and Retrofit instance is built on each call; the scalars converter
        // delivers the body as a raw String, which is parsed by hand below.
        OkHttpClient client = new OkHttpClient.Builder()

                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        // The category request sends an empty parameter map.
        HashMap<String, String> hashMap = new HashMap<>();
        Call<String> call = apiService.getCommunityType(hashMap);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body null for non-2xx responses, so HTTP errors land here.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                String s = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(s);
                // Only the "data" member is kept. If it is missing, String.valueOf yields the text
                // "null", Gson parses that to a null list, and the check below catches it.
                String o = String.valueOf(element.getAsJsonObject().get("data"));
                Gson gson = new Gson();
                List<CommunityType> data = gson.fromJson(o, new TypeToken<List<CommunityType>>() {
                }.getType());
                if (data == null) {
                    loadingView.showError();
                    return;
                }
                if (data.size() > 0) {
                    setCommunityType(data);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingView.showError();
            }
        });

    }

    /**
     * Index 1 maps to tvTb and the day fragment, 2 to tvSelf and share, 3 to tvSource and source,
     * and any other value to tvIntegral and study. Each branch calls clearState before
     * highlighting, so only the chosen button keeps the white ellipse background and #FF4B33 text.
     */
    void tabSelect(int index) {
        FragmentTransaction fragmentTransaction = fManager.beginTransaction();
        if (index == 1) {
            fragmentTransaction.replace(R.id.ll_content, communityDayFragment);//将当前fragment加入到布局中
            fragmentTransaction
                    .commit();
            clearState();
            tvTb.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvTb.setTextColor(Color.parseColor("#FF4B33"));
        } else if (index == 2) {
            fragmentTransaction.replace(R.id.ll_content, communityShareFragment);//将当前fragment加入到布局中
            fragmentTransaction
                    .commit();
            clearState();
            tvSelf.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvSelf.setTextColor(Color.parseColor("#FF4B33"));
        } else if (index == 3) {
            clearState();
            fragmentTransaction.replace(R.id.ll_content, communitySourceFragment);//将当前fragment加入到布局中
            fragmentTransaction.commit();
            tvSource.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvSource.setTextColor(Color.parseColor("#FF4B33"));
        } else {
            clearState();
            // The study fragment is the only one marked as visible to the user before it is put
            // into the container.
            communityStudyFragment.setUserVisibleHint(true);
            fragmentTransaction.replace(R.id.ll_content, communityStudyFragment);//将当前fragment加入到布局中
            fragmentTransaction.commit();
            tvIntegral.setBackgroundResource(R.drawable.bg_common_white_ellipse);
            tvIntegral.setTextColor(Color.parseColor("#FF4B33"));
        }

    }

    /**
     * #00000000 has alpha 00 in the #AARRGGBB form, so each button loses its background entirely
     * and gets white text until tabSelect highlights one.
     */
    void clearState() {
        tvIntegral.setBackgroundColor(Color.parseColor("#00000000"));
        tvIntegral.setTextColor(Color.parseColor("#FFFFFF"));
        tvTb.setBackgroundColor(Color.parseColor("#00000000"));
        tvTb.setTextColor(Color.parseColor("#FFFFFF"));
        tvSelf.setBackgroundColor(Color.parseColor("#00000000"));
        tvSelf.setTextColor(Color.parseColor("#FFFFFF"));
        tvSource.setBackgroundColor(Color.parseColor("#00000000"));
        tvSource.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onClick(View view) {
        // Each button id maps to its tabSelect index; other ids fall through the switch with no
        // effect.
        switch (view.getId()) {
            case R.id.tv_tb:
                tabSelect(1);
                break;
            case R.id.tv_self:
                tabSelect(2);
                break;
            case R.id.tv_source:
                tabSelect(3);
                break;
            case R.id.tv_integral:
                tabSelect(4);
                break;

        }
    }

}
