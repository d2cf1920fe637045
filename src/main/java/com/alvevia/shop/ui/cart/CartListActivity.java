/*
 * Shows the user's cart as a list that can be refreshed and paged, lets the user check items,
 * totals the price of the checked items, and either orders or deletes them. init wires the views
 * and listeners, then makes the first getData call. getData replaces the list and getDataMore
 * appends later pages; both build CartInfo items with Gson from the response's "valid" array.
 * Checked state lives in the adapter's items, and after each change refreshView derives the
 * all-check icon, the allChecked flag and the total from it. Manage mode swaps the pay bar for a
 * delete button and turns off pull-to-refresh and load-more.
 */
package com.alvevia.shop.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.visit.MineCartAdapter;
import com.alvevia.shop.bean.mine.order.CartInfo;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CartListActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;


    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.iv_allcheck)
    ImageView ivAllcheck;
    @BindView(R.id.tv_delete_buy)
    TextView tvDeleteBuy;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    MineCartAdapter cartAdapter;
    /**
     * Next page number for getDataMore. It starts at 2 and each successful getData, which sends no
     * page parameter, resets it to 2; getDataMore advances it only when a page returns items, so
     * an empty page is requested again on the next load-more.
     */
    int pageIndex = 2;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * True while manage mode is on; the right button's handler reads it to choose between manange
     * and cancelManange.
     */
    public boolean isManange = false;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;


    /**
     * Tracks the all-check icon; the icon's click handler toggles it and refreshView recomputes it
     * from the adapter's selection.
     */
    boolean allChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_cart);
        ButterKnife.bind(this);
        init();
    }

    void init() {


        setTitle("购物车");
        bindBackClose(this);

        // The right button toggles manage mode; getData hides it whenever the cart comes back
        // empty.
        bindRightBtn(this, "管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isManange) {
                    manange();
                } else {
                    cancelManange();
                }
            }
        });


        // A one-column grid lays the items out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

        rvData.setLayoutManager(gridLayoutManager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        cartAdapter = new MineCartAdapter(this);
        rvData.setAdapter(cartAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                getData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataMore();
            }
        });

        // Only this first load shows the loading view; pull-to-refresh calls getData(false), so
        // the refresh header alone shows progress there.
        getData(true);
        tvDelete.setOnClickListener(this);
        ivAllcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the items are updated, and refreshView, called by
                // selectAll and cancelAll, then recomputes it from the actual selection.
                if (allChecked) {
                    allChecked = false;
                    cancelAll();
                } else {
                    allChecked = true;
                    selectAll();

                }
            }
        });

        // Delete and buy share this activity's onClick, which dispatches on the view id.
        tvDeleteBuy.setOnClickListener(this);
    }

    void getData(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> pramas = new HashMap<>();
        service.getHttpData(apiService.get_cart_list(SpUtil.getUserToken(this), pramas), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean t) {
                // Closes the refresh header and resets paging before parsing, so a JSONException
                // still leaves the header closed.
                refreshLayout.finishRefresh();
                pageIndex = 2;
                try {
                    JSONObject object = new JSONObject(t.getData());
                    // getString throws JSONException if "valid" is absent; the catch only logs it
                    // and leaves the list and loading view unchanged.
                    String visitArray = object.getString("valid");
                    Gson gson = new Gson();
                    List<CartInfo> products = gson.fromJson(visitArray, new TypeToken<List<CartInfo>>() {
                    }.getType());
                    // An empty cart shows the empty state and hides the manage button, but still
                    // passes the list to the adapter and recomputes the total.
                    if (products.size() == 0) {
                        loadingView.showEmpty();
                        btnRight.setVisibility(View.GONE);
                        cartAdapter.refreshDatas(products);
                        refreshView();
                    } else {
                        loadingView.showContent();
                        btnRight.setVisibility(View.VISIBLE);
                        cartAdapter.refreshDatas(products);
                        refreshView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // A failed load replaces the list area with the error state and ends any
                // pull-to-refresh in progress.
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Requests page pageIndex of the cart list and appends its "valid" array to the list.
     */
    void getDataMore() {

        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> pramas = new HashMap<>();
        pramas.put("page", pageIndex + "");
        service.getHttpData(apiService.get_cart_list(SpUtil.getUserToken(this), pramas), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean t) {
                refreshLayout.finishLoadMore();
                try {
                    JSONObject object = new JSONObject(t.getData());
                    String visitArray = object.getString("valid");
                    Gson gson = new Gson();
                    List<CartInfo> products = gson.fromJson(visitArray, new TypeToken<List<CartInfo>>() {
                    }.getType());
                    // Only a non-empty page advances pageIndex; for example, at 3 a page of 10
                    // items is appended and makes it 4, while 0 items leave it at 3.
                    if (products.size() > 0) {
                        cartAdapter.addDatas(products);
                        pageIndex++;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    public void manange() {

        btnRight.setText("取消");

        isManange = true;
        tvDelete.setVisibility(View.VISIBLE);
        llPay.setVisibility(View.GONE);

        // With refresh and load-more off, no reload can replace the list while items are being
        // picked for deletion.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The adapter gets the mode, then redraws every row so each one can show it.
        cartAdapter.setManager(true);
        cartAdapter.notifyDataSetChanged();

    }

    public void cancelManange() {

        btnRight.setText("管理");

        isManange = false;
        tvDelete.setVisibility(View.GONE);
        llPay.setVisibility(View.VISIBLE);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        cartAdapter.setManager(false);
        cartAdapter.notifyDataSetChanged();
    }


    /**
     * Marks every loaded item checked, redraws the list and calls refreshView.
     */
    public void selectAll() {
        // Sets the icon first; refreshView at the end sets it again from the selection.
        ivAllcheck.setImageResource(R.drawable.ic_reg_checked);

        List<CartInfo> allCards = cartAdapter.getDatas();
        for (int i = 0; i < allCards.size(); i++) {
            allCards.get(i).setChecked(true);
        }
        cartAdapter.notifyDataSetChanged();
        refreshView();
    }

    public void cancelAll() {


        List<CartInfo> allCards = cartAdapter.getDatas();
        for (int i = 0; i < allCards.size(); i++) {
            allCards.get(i).setChecked(false);
        }
        cartAdapter.notifyDataSetChanged();


        ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
        refreshView();
    }


    /**
     * Recomputes the all-check state and the total price from the adapter's selected items; call
     * it after any change to the items or their checked flags.
     */
    public void refreshView() {


        // Equal counts mean everything is checked; for example, 3 of 3 selected shows the checked
        // icon and 2 of 3 the unchecked one.
        if (cartAdapter.getSelectCart().size() == cartAdapter.getDatas().size()) {
            allChecked = true;
            ivAllcheck.setImageResource(R.drawable.ic_reg_checked);
        } else {
            allChecked = false;
            ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
        }

        // Covers the empty cart, where 0 selected out of 0 items would otherwise show as all
        // checked.
        if (cartAdapter.getSelectCart().size() == 0) {
            allChecked = false;
            ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
        }

        List<CartInfo> selectList = cartAdapter.getSelectCart();
        double totalPrice = 0;
        for (CartInfo cartInfo : selectList) {
            // Sums quantity times the product's ot_price; for example, 2 × 15.5 plus 1 × 9.0 gives
            // 40.0, shown as "¥40.0" by the default double-to-string conversion.
            totalPrice += cartInfo.getCart_num() * cartInfo.getProductInfo().getOt_price();
        }
        tvTotalPrice.setText("¥" + totalPrice);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                delete();
                break;
            case R.id.tv_delete_buy:
                buy();
                break;
            default:
                break;
        }
    }

    /**
     * Joins the selected item ids with commas (ids 12, 15 and 18 give "12,15,18") and passes them
     * to SubmitOrderActivity as the "cartId" extra.
     */
    void buy() {

        List<CartInfo> selectList = cartAdapter.getSelectCart();
        String ids = "";

        for (int i = 0; i < selectList.size(); i++) {
            ids += selectList.get(i).getId();
            if (i < selectList.size() - 1) {
                ids += ",";
            }
        }

        Intent intent = new Intent(this, SubmitOrderActivity.class);
        intent.putExtra("cartId", ids);

        startActivity(intent);
    }

    /**
     * Sends the same comma-joined id list as buy, under "ids". On success it reloads the cart
     * without the loading view, which also resets paging and the total; on failure it only closes
     * the dialog and leaves the list as it was.
     */
    void delete() {


        showLoadingDialog();
        List<CartInfo> selectList = cartAdapter.getSelectCart();
        String ids = "";
        for (int i = 0; i < selectList.size(); i++) {
            ids += selectList.get(i).getId();
            if (i < selectList.size() - 1) {
                ids += ",";
            }
        }

        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> pramas = new HashMap<>();
        pramas.put("ids", ids + "");
        service.getHttpData(apiService.remove_cart(SpUtil.getUserToken(this), pramas), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean t) {
                dismissLoadingDialog();
                getData(false);
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }
}
