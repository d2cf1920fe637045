/*
 * Builds the home screen: a tab strip over a pager whose pages come from a category list fetched
 * from the server, plus buttons that open search, messages, scanning, coin, category and cart
 * screens. onCreateView inflates the layout, wires the buttons, then calls init, which starts
 * getClassify. On success getClassify parses the categories and hands them to setClassifyData,
 * which builds one fixed first page followed by one page per category and attaches them to the
 * pager and tabs. A loading view shows the progress, empty and error states, and its retry button
 * runs getClassify again.
 */
package com.alvevia.shop.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.TitleFragmentPagerAdapter;
import com.alvevia.shop.adapter.community.CommunityPagerAdapter;
import com.alvevia.shop.bean.home.Classify;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.QRActivity;
import com.alvevia.shop.ui.cart.HomeCartListActivity;
import com.alvevia.shop.ui.classify.ClassifyActivity;
import com.alvevia.shop.ui.message.MessageActivity;
import com.alvevia.shop.ui.mine.MineGetCopperplateActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment {


    /**
     * tabLayout and viewPager are bound in onCreateView before init starts the first fetch, so the
     * callbacks in getClassify find them set.
     */
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    LoadingView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        loadingView = view.findViewById(R.id.loadingview);

        // Retry re-runs the whole category fetch, which puts the loading view back into its
        // loading state before the request goes out.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClassify();
            }
        });

        List<Fragment> fragmentList = new ArrayList<Fragment>();

        new TitleFragmentPagerAdapter(getFragmentManager(), fragmentList, new
                String[]{"精选", "女装", "男装", "精选", "女装", "男装"});

        view.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), HomeSearchActivity.class);
            }
        });
        view.findViewById(R.id.btn_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消息通知
                IntentUtil.jumpToAcitivity(getActivity(), MessageActivity.class);
            }
        });
        view.findViewById(R.id.btn_ercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 扫一扫
                if (UserUtil.isLogin(getActivity())) {
                    // The integrator is built on the host activity, so the scan result arrives in
                    // that activity's onActivityResult under IntentIntegrator.REQUEST_CODE, not in this
                    // fragment.
                    IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                    // Lets the scan screen rotate with the device instead of staying fixed in one
                    // orientation.
                    intentIntegrator.setOrientationLocked(false);
                    // QRActivity is used as the capture screen in place of the library's default
                    // one.
                    intentIntegrator.setCaptureActivity(QRActivity.class);
                    intentIntegrator.setRequestCode(IntentIntegrator.REQUEST_CODE);
                    intentIntegrator.initiateScan();
                } else {
                    // Without a login the user is sent to the login screen with code 19. The coin
                    // button below passes 12, so the two entry points can be told apart by their
                    // code.
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 19);
                }
            }
        });
        view.findViewById(R.id.btn_getcoins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取铜板
                if (UserUtil.isLogin(getActivity())) {
                    IntentUtil.jumpToAcitivity(getActivity(), MineGetCopperplateActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 12);
                }
            }
        });
        view.findViewById(R.id.iv_classify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分类
                IntentUtil.jumpToAcitivity(getActivity(), ClassifyActivity.class);
            }
        });
        view.findViewById(R.id.btn_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购物车
                IntentUtil.jumpToAcitivity(getActivity(), HomeCartListActivity.class);
            }
        });
        init();
        return view;
    }

    /**
     * Only starts the category fetch; the pager has no pages until setClassifyData runs on a
     * successful response.
     */
    private void init() {

        getClassify();


    }

    /**
     * Rebuilds the whole page set from data. Page 0 is the boutique page titled 精选, followed by
     * one HomeOtherFragment per category in the order received, each given its Classify under the
     * key "classify". For three categories A, B and C the titles become 精选, A, B, C and the pager
     * gets four pages. A new adapter is set on each call, so earlier pages are replaced rather
     * than appended.
     */
    public void setClassifyData(List<Classify> data) {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        List<String> titlelist = new ArrayList<>();
        List<Classify> list = new ArrayList<>();
        list.addAll(data);

        titlelist.add("精选");
        HomeBoutiqueFragment3 fragment = new HomeBoutiqueFragment3();
        if (!fragment.isAdded()) {
            fragmentList.add(fragment);
        }


        for (int i = 0; i < list.size(); i++) {
            HomeOtherFragment fragment1 = new HomeOtherFragment();
            Classify classify = list.get(i);
            titlelist.add(classify.getName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("classify", classify);
            fragment1.setArguments(bundle);
            fragmentList.add(fragment1);
        }

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        CommunityPagerAdapter pagerAdapter = new CommunityPagerAdapter(getChildFragmentManager(), getActivity(),
                fragmentList, titlelist);

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate them.
        viewPager.setOffscreenPageLimit(4);
        // The tab layout reads its titles from the pager's adapter, so the adapter has to be set
        // before this call.
        tabLayout.setViewPager(viewPager);

    }

    /**
     * Shows the loading state, requests the category list with an empty parameter map, and on
     * success parses the response data as a JSON array of Classify. A non-empty list shows the
     * content and an empty one shows the empty state. In both cases the pages are rebuilt as long
     * as the fragment is still attached. A failure reported through onError shows the error state,
     * from which the retry button calls this method again.
     */
    public void getClassify() {
        loadingView.showLoading();
        HttpService httpService = new HttpService(getActivity());
        Map<String, String> params = new HashMap<>();
        httpService.getHttpData(httpService.getApiService().getTBKGoodsCategory(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson = new Gson();
                List<Classify> list = gson.fromJson(bean.getData(), new TypeToken<List<Classify>>() {
                }.getType());

                if (list.size() > 0) {
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }

                // Stops here if the fragment is no longer attached, because setClassifyData needs
                // getChildFragmentManager and getActivity. The loading view state above has
                // already been set by this point.
                if (!isAdded()) {
                    return;
                }
                setClassifyData(list);
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
