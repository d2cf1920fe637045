/*
 * onCreateView binds the views and sets up the type grid and store list. It also wires refresh,
 * load-more, both retries, search, scan, the address row and the three sort headers. loadData
 * fills the address, banner, types and page 1 of the stores. Every list reload goes through
 * getStoreData, which builds its request from the shared fields typeId, keyword, sortField and asc
 * and resets paging. getStoreDataMore appends pages from pageIndex and drops a page if a newer
 * page-1 load started after it was asked for. The location comes from MainActivity and is sent
 * only when known.
 */
package com.alvevia.shop.ui.store;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.store.StoreAdapter;
import com.alvevia.shop.adapter.store.StoreTypeAdapter;
import com.alvevia.shop.bean.home.IndexBanner;
import com.alvevia.shop.bean.store.StoreData;
import com.alvevia.shop.bean.store.StoreType;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.QRActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.KeyBoardUtils;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The offline-store tab (线下小店): where the user is, a store search, a scan button, the banner,
 * the store types and the nearby stores, paged, of the chosen type and keyword, sorted by
 * distance, coin return or spend per head. A store opens its detail page.
 */
public class StoreFragment extends BaseFragment {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_ercode)
    ImageView btnErcode;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.gv_type)
    RecyclerView gvType;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.iv_team_up)
    ImageView ivTeamUp;
    @BindView(R.id.iv_team_down)
    ImageView ivTeamDown;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_money_up)
    ImageView ivMoneyUp;
    @BindView(R.id.iv_money_down)
    ImageView ivMoneyDown;
    @BindView(R.id.lv_store)
    RecyclerView lvStore;
    @BindView(R.id.loadingListView)
    LoadingView loadingListView;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingview)
    LoadingView loadingview;

    /**
     * Butter Knife binding of this fragment's views; released in onDestroy.
     */
    Unbinder bind;
    StoreAdapter storeAdapter;
    StoreTypeAdapter typeAdapter;
    /** Next page for load-more; the first page is 1. */
    int pageIndex = 2;
    /** The chosen store type; 0 is all types. */
    int typeId = 0;
    /** The keyword searched for, "" for none. */
    String keyword = "";
    /** Field the list is sorted by ("" for the server's order): distance, coin_rate or average_consume. */
    String sortField = "";
    /**
     * Direction of sortField: true sends ASC and false sends DESC. It is ignored while sortField
     * is empty, because storeParams then sends no sort.
     */
    boolean asc;
    /** Counts page-1 loads; a next page asked for before the latest one is dropped. */
    int storeRequest = 0;

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        bind = ButterKnife.bind(this, view);
        typeAdapter = new StoreTypeAdapter(getActivity());
        // Five type cells per row.
        gvType.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        gvType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreType>() {
            @Override
            public void onItemClick(int position, StoreType data) {
                // Single choice: only the tapped object is checked, compared by identity.
                for (StoreType type : typeAdapter.getDatas()) {
                    type.setChecked(type == data);
                }
                typeAdapter.notifyDataSetChanged();
                // typeId feeds storeParams; id 0 (全部) leaves type_id out.
                typeId = data.getId();
                getStoreData(true);
            }
        });
        storeAdapter = new StoreAdapter(getActivity());
        lvStore.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvStore.setAdapter(storeAdapter);
        storeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreData>() {
            @Override
            public void onItemClick(int position, StoreData data) {
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                // The tapped store's id goes to the detail screen as extra "id".
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh reloads page 1 without the list cover, since the refresh header
                // already shows progress.
                getStoreData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getStoreDataMore();
            }
        });
        loadingview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page-level retry redoes all of loadData: address, banner, types and stores.
                loadData();
            }
        });
        loadingListView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list-level retry reloads only page 1.
                getStoreData(true);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and returning true consumes it. The keyword
                // is trimmed, so a search of spaces alone clears the keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearch.getText().toString().trim();
                    KeyBoardUtils.closeKeybord(etSearch, getActivity());
                    getStoreData(true);
                    return true;
                }
                return false;
            }
        });
        btnErcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the scan result reaches MainActivity.onActivityResult, which opens its screen
                if (UserUtil.isLogin(getActivity())) {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                    intentIntegrator.setOrientationLocked(false);
                    intentIntegrator.setCaptureActivity(QRActivity.class);
                    intentIntegrator.setRequestCode(IntentIntegrator.REQUEST_CODE);
                    intentIntegrator.initiateScan();
                } else {
                    // Without a login the user goes to the login screen instead of the scanner.
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 19);
                }
            }
        });
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the location and reloads, so the lat and lng sent match the current
                // position.
                showAddress();
                getStoreData(true);
            }
        });
        // Distance and spend per head have a direction, while coin return has none and always
        // sends DESC.
        tvTeam.setOnClickListener(sort("distance", true));
        tvOrder.setOnClickListener(sort("coin_rate", false));
        tvAmount.setOnClickListener(sort("average_consume", true));
        // Paints the headers for the starting state, where sortField is empty and nothing is
        // highlighted.
        showSort();
        return view;
    }

    @Override
    protected void loadData() {
        showAddress();
        getBanner();
        getStoreType();
        getStoreData(true);
    }

    /**
     * Empties the search box, as MainActivity does on every tab switch; a list that was searched
     * goes back to all stores.
     */
    public void clearEdit() {
        // Null before onCreateView or after unbind, when there is no view to clear.
        if (etSearch == null) {
            return;
        }
        etSearch.setText("");
        // Only an actual change of keyword reloads, so a tab switch without a search sends no
        // request.
        if (!"".equals(keyword)) {
            keyword = "";
            getStoreData(true);
        }
    }

    /**
     * Sorts by field. One with a direction (distance, spend per head) starts ascending and turns
     * round when tapped again; coin return is always highest first.
     */
    View.OnClickListener sort(final String field, final boolean hasDirection) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap on distance has sortField "" not equal to field, so asc =
                // true. A second tap matches and has a direction, so asc = !true = false. Every
                // tap on coin_rate gives asc = false, sending "coin_rate DESC".
                asc = field.equals(sortField) && hasDirection ? !asc : hasDirection;
                sortField = field;
                showSort();
                getStoreData(true);
            }
        };
    }

    void showSort() {
        // The chosen header turns red (#FF4B33) and the others gray (#6C6C6C).
        tvTeam.setTextColor(Color.parseColor("distance".equals(sortField) ? "#FF4B33" : "#6C6C6C"));
        tvOrder.setTextColor(Color.parseColor("coin_rate".equals(sortField) ? "#FF4B33" : "#6C6C6C"));
        tvAmount.setTextColor(Color.parseColor("average_consume".equals(sortField) ? "#FF4B33" : "#6C6C6C"));
        boolean team = "distance".equals(sortField);
        boolean money = "average_consume".equals(sortField);
        // Only distance and spend per head have arrows, and the checked arrow follows asc.
        ivTeamUp.setImageResource(team && asc ? R.drawable.ic_sort_up_checked : R.drawable.ic_sort_up);
        ivTeamDown.setImageResource(team && !asc ? R.drawable.ic_sort_down_checked : R.drawable.ic_sort_down);
        ivMoneyUp.setImageResource(money && asc ? R.drawable.ic_sort_up_checked : R.drawable.ic_sort_up);
        ivMoneyDown.setImageResource(money && !asc ? R.drawable.ic_sort_down_checked : R.drawable.ic_sort_down);
    }

    Location location() {
        // Null when the host is not MainActivity or it has no fix; callers then skip the location.
        return getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getNowLocation() : null;
    }

    /** The street of the device's location, looked up off the main thread. */
    void showAddress() {
        final Location location = location();
        if (location == null) {
            tvAddress.setText("未定位");
            return;
        }
        // Placeholder until the geocoder answers. It stays if the lookup fails or finds no address
        // line.
        tvAddress.setText("当前位置");
        // Locale.CHINA asks the geocoder for address lines in Chinese.
        final Geocoder geocoder = new Geocoder(getActivity(), Locale.CHINA);
        // The thread captures the view itself rather than the field, which unbind sets to null.
        final TextView addressView = tvAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking lookup, hence the background thread; at most one result is asked
                    // for.
                    List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && list.size() > 0 && list.get(0).getAddressLine(0) != null) {
                        final String line = list.get(0).getAddressLine(0);
                        // post hands the text back to the main thread, the only thread that may
                        // touch views.
                        addressView.post(new Runnable() {
                            @Override
                            public void run() {
                                addressView.setText(line);
                            }
                        });
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // IOException covers a missing network or geocoder service.
                    // IllegalArgumentException covers coordinates out of range.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** The store banner; hidden while it has no image. */
    void getBanner() {
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().fx_shop_banner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // The response data is read as a JSON array of IndexBanner.
                final List<IndexBanner> banners = new Gson().fromJson(bean.getData(), new TypeToken<List<IndexBanner>>() {
                }.getType());
                // Returns before setVisibility, so an empty or null list never shows the banner.
                if (banners == null || banners.size() == 0) {
                    return;
                }
                // Only image URLs go to the banner; positions line up with banners, which the
                // click handler indexes.
                List<String> images = new ArrayList<>();
                for (IndexBanner item : banners) {
                    images.add(item.getBanner());
                }
                banner.setVisibility(View.VISIBLE);
                banner.setImageLoader(new MyLoader());
                banner.setImages(images);
                // Three seconds per slide, playing on its own.
                banner.setDelayTime(3000);
                banner.isAutoPlay(true);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        IndexBanner item = banners.get(position);
                        // The action picks the target. "webview" opens params in a web view,
                        // "routine" passes params to jumpTowx, and "shop" opens the store whose id
                        // is params. Any other action does nothing.
                        if ("webview".equals(item.getAction())) {
                            IntentUtil.jumpToLWebviewAcitivity(getActivity(), 600, item.getParams());
                        } else if ("routine".equals(item.getAction())) {
                            IntentUtil.jumpTowx(getActivity(), item.getParams());
                        } else if ("shop".equals(item.getAction())) {
                            try {
                                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                                // Non-numeric params is logged and the tap ignored.
                                intent.putExtra("id", Integer.parseInt(item.getParams()));
                                startActivity(intent);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onError() {
            }
        });
    }

    /** The store types, after "全部" (id 0); the page waits for them. */
    void getStoreType() {
        // The page-wide loading view covers everything until the types arrive. Only this call's
        // failure shows the page retry.
        loadingview.showLoading();
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().getStoreType(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                loadingview.showContent();
                Gson gson = new Gson();
                List<StoreType> types = new ArrayList<>();
                // The 全部 entry is built through Gson like the server types; its id 0 matches the
                // default typeId.
                types.add(gson.fromJson("{\"id\":0,\"name\":\"全部\"}", StoreType.class));
                List<StoreType> list = gson.fromJson(bean.getData(), new TypeToken<List<StoreType>>() {
                }.getType());
                // Null data still yields a grid holding just 全部.
                if (list != null) {
                    types.addAll(list);
                }
                // Checks the current typeId, so a reload after a choice keeps that type
                // highlighted.
                for (StoreType type : types) {
                    type.setChecked(type.getId() == typeId);
                }
                typeAdapter.refreshDatas(types);
            }

            @Override
            public void onError() {
                loadingview.showError();
            }
        });
    }

    /**
     * Example: page 2, type 5, keyword "茶", distance descending, location known gives page=2, lat,
     * lng, keyword=茶, type_id=5 and sort="distance DESC". With all defaults, only page (plus lat
     * and lng if known) is sent.
     */
    Map<String, String> storeParams(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        Location location = location();
        if (location != null) {
            map.put("lat", location.getLatitude() + "");
            map.put("lng", location.getLongitude() + "");
        }
        if (!"".equals(keyword)) {
            map.put("keyword", keyword);
        }
        if (typeId != 0) {
            map.put("type_id", "" + typeId);
        }
        if (!"".equals(sortField)) {
            map.put("sort", sortField + (asc ? " ASC" : " DESC"));
        }
        return map;
    }

    /** Page 1 of the stores; showLoading covers the list until it arrives (not on a pull). */
    void getStoreData(boolean showLoading) {
        // Incremented before sending, so any load-more already in flight sees a newer count and
        // drops its page.
        storeRequest++;
        if (showLoading) {
            loadingListView.showLoading();
        }
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().getStoreData("add Header", storeParams(1)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // Both callbacks finish the pull refresh, so the header stops spinning either way.
                refreshLayout.finishRefresh();
                List<StoreData> list = new Gson().fromJson(bean.getData(), new TypeToken<List<StoreData>>() {
                }.getType());
                // Null data counts as an empty list and shows the empty text.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Page 1 is in, so paging starts over from page 2.
                pageIndex = 2;
                storeAdapter.refreshDatas(list);
                // This empty text is separate from the LoadingView and shows only when page 1 is
                // empty.
                tvEmptyContent.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                loadingListView.showContent();
            }

            @Override
            public void onError() {
                refreshLayout.finishRefresh();
                loadingListView.showError();
            }
        });
    }

    /** The next page, added under the stores shown; an empty page ends paging for now. */
    void getStoreDataMore() {
        // Snapshot of the page-1 count; if a page-1 load starts in the meantime, this page is
        // stale.
        final int request = storeRequest;
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().getStoreData("add Header", storeParams(pageIndex)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // Finished first, whatever the outcome, so the footer always stops.
                refreshLayout.finishLoadMore();
                List<StoreData> list = new Gson().fromJson(bean.getData(), new TypeToken<List<StoreData>>() {
                }.getType());
                // Example: page 1 loads with storeRequest 3, and load-more asks for page 2 with
                // request 3. The user then taps a type, making storeRequest 4, so the page-2 reply
                // fails this check and is dropped. An empty or null page leaves pageIndex as it
                // is, and the next pull-up asks for the same page.
                if (request == storeRequest && list != null && list.size() > 0) {
                    pageIndex++;
                    storeAdapter.addDatas(list);
                }
            }

            @Override
            public void onError() {
                // pageIndex is unchanged, so the next pull-up retries the same page.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is null if the fragment is destroyed before onCreateView ran, so there is nothing
        // to release.
        if (bind != null) {
            bind.unbind();
        }
    }
}
