/*
 * Shows a two-level product category browser: a list of top-level categories, and a three-column
 * grid of the selected category's children with its name and image above it. loadData and the
 * loading view's retry control both call getClassify, which fetches the categories as a JSON
 * string, parses the data array and selects the first entry. Tapping a top-level item moves the
 * checked flag to it and gives its children to the grid. Tapping a child opens
 * ClassifyListActivity with that child's scid and keyword. The loading view switches between
 * loading, content, empty and error states as the request progresses.
 */
package com.alvevia.shop.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.classify.ClassifyAdapter2;
import com.alvevia.shop.adapter.classify.ClassifyChildAdapter;
import com.alvevia.shop.bean.home.Classify;
import com.alvevia.shop.bean.home.ClassifyChildren;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.home.HomeSearchActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ClassifyFragment extends BaseFragment {
    ImageView iv_ad;
    TextView tv_child_title;

    RecyclerView rv_child;

    ListView rv_classify;

    LoadingView loadingView;


    /**
     * Created once in onCreateView and reused across fetches, unlike classifyAdapter, which is
     * rebuilt on each non-empty response.
     */
    ClassifyChildAdapter classifyChildAdapter;
    /**
     * Stays null until the first non-empty response. List clicks read from it, and they can only
     * happen once rows exist.
     */
    ClassifyAdapter2 classifyAdapter;

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {
        getClassify();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        rv_classify = (ListView) view.findViewById(R.id.rv_classify);
        iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
        tv_child_title = view.findViewById(R.id.tv_child_title);
        rv_child = (RecyclerView) view.findViewById(R.id.rv_child);
        loadingView = (LoadingView) view.findViewById(R.id.loadingview);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClassify();
            }
        });


        rv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked flags are cleared on every item before this one is set, so after the
                // click exactly one top-level category is marked. notifyDataSetChanged then
                // redraws the rows to show the change.
                Classify classify = (Classify) classifyAdapter.getItem(position);
                List<Classify> list = classifyAdapter.getDataList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                classify.setChecked(true);
                classifyAdapter.notifyDataSetChanged();
                // Hands the tapped category's children to the grid adapter, and updates the title
                // and image to match the tapped category.
                classifyChildAdapter.refreshDatas(classify.getChildren());
                tv_child_title.setText(classify.getName());
                ImageUtil.loadImageCrossFade(getActivity(), iv_ad, classify.getPic(), 0);


            }
        });


        //二级分类
        classifyChildAdapter = new ClassifyChildAdapter(getActivity());
        rv_child.setAdapter(classifyChildAdapter);
        // Three columns per row: for example, seven children fill three rows, with the last row
        // holding one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_child.setLayoutManager(layoutManager);
        rv_child.setItemAnimator(new DefaultItemAnimator());

        classifyChildAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyChildren>() {
            @Override
            public void onItemClick(int position, ClassifyChildren children) {
                Intent intent = new Intent(getActivity(), ClassifyListActivity.class);
                // The child's scid and keyword travel as extras under these keys for
                // ClassifyListActivity.
                intent.putExtra("scid", children.getScid());
                intent.putExtra("keyword", children.getKeyword());
                startActivity(intent);
            }
        });

        view.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), HomeSearchActivity.class);
            }
        });

        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        return view;
    }

    void getClassify() {
        // The loading state is shown first. Each outcome below replaces it with content, empty or
        // error.
        loadingView.showLoading();

        // A new client and Retrofit instance are built on each call, including every retry.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        // ScalarsConverterFactory delivers the body as a raw String, which is parsed by hand
        // below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        // Sent empty; no query values are added.
        Map<String, String> params = new HashMap<>();
        apiService.getDTKGoodsCategory(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // unsuccessful responses carry no body
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }

                JsonParser parser = new JsonParser();
                List<Classify> datas;
                try {
                    // getAsJsonObject throws IllegalStateException when the top level is not an
                    // object, for example a bare array. parse throws a JsonParseException subtype
                    // on malformed text. Both are caught below and lead to the error state.
                    JsonObject obj = parser.parse(response.body().toString()).getAsJsonObject();
                    if (!obj.has("data")) {
                        loadingView.showError();
                        return;
                    }

                    // If data is JSON null, toString yields "null" and fromJson returns null, so
                    // the error state is shown.
                    String loadingData = obj.get("data").toString();

                    datas = new Gson().fromJson(loadingData, new TypeToken<List<Classify>>() {
                    }.getType());
                } catch (JsonParseException | IllegalStateException e) {
                    datas = null;
                }
                if (datas == null) {
                    loadingView.showError();
                    return;
                }

                // Only the first category is preselected. Its name and image are shown, and it is
                // marked checked before the adapter is created so the first row draws as selected.
                if (datas.size() > 0) {
                    loadingView.showContent();
                    tv_child_title.setText(datas.get(0).getName());
                    ImageUtil.loadImageCrossFade(getActivity(), iv_ad, datas.get(0).getPic(), 0);
                    datas.get(0).setChecked(true);
                    classifyAdapter = new ClassifyAdapter2(getActivity(), datas);
                    rv_classify.setAdapter(classifyAdapter);

                    // addDatas passes the first category's children to the grid adapter that was
                    // created in onCreateView.
                    classifyChildAdapter.addDatas(datas.get(0).getChildren());
                } else {
                    // A successful response with an empty data array shows the empty state rather
                    // than the error state.
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when the call fails without a response, for example on a network error.
                // The retry control calls getClassify again.
                loadingView.showError();

            }

        });
    }
}
