/*
 * Shows the cart for the user token as a list with per-row checkboxes, quantity buttons, a
 * select-all box and a running total, and switches between a pay mode and an edit mode for
 * deleting. getData reloads up to 100 items from the "valid" array, and getDataMore appends pages
 * counted by pageIndex; both fill the inner MineCartAdapter. The checked flag on each CartInfo is
 * the shared selection state. Row taps, selectAll and cancelAll change it, and refreshView then
 * derives the select-all icon and the total from it. Deleting, quantity changes and checkout all
 * act on the adapter's checked items.
 */
package com.alvevia.shop.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.CartInfo;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted by MainActivity. It handles clicks for the delete, checkout and go-shopping views itself,
 * while the edit button, select-all box and list rows use their own listeners.
 */
public class CartFragment extends Fragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder bind;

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
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_goshoping)
    TextView tvGoshoping;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    MineCartAdapter cartAdapter;
    /**
     * Next page number sent by getDataMore. getData resets it to 2 after a non-empty reload, and
     * each non-empty appended page adds one.
     */
    int pageIndex = 2;
    /**
     * True while the edit mode set by manange is active; the edit button reads it to choose
     * between manange and cancelManange.
     */
    public boolean isManange;
    /**
     * Mirrors the select-all icon. refreshView recomputes it from the rows, so a value set by the
     * select-all click only holds until the next refresh.
     */
    boolean allChecked;
    MainActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        bind = ButterKnife.bind(this, view);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();
        // init runs after binding because it uses the bound views.
        init();
        return view;
    }

    /**
     * Wires the listeners, sets up a single-column list with its adapter and starts a load with
     * the spinner shown.
     */
    private void init() {
        tvTitle.setText("购物车");
        btnRight.setText("编辑");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isManange) {
                    manange();
                } else {
                    cancelManange();
                }
            }
        });
        getData(true);
        tvGoshoping.setOnClickListener(this);
        // A one-column GridLayoutManager lays the rows out as a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvData.setLayoutManager(manager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        cartAdapter = new MineCartAdapter(getActivity());
        rvData.setAdapter(cartAdapter);
        ivBack.setVisibility(View.GONE);
        // Pull to refresh reloads without the spinner; pulling up appends the next page.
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

        getData(true);

        tvDelete.setOnClickListener(this);
        // Toggles between selecting and clearing every row. Both paths end in refreshView, which
        // may set allChecked again from the rows.
        ivAllcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allChecked) {
                    allChecked = false;
                    cancelAll();
                } else {
                    allChecked = true;
                    selectAll();
                }

            }
        });
        tvDeleteBuy.setOnClickListener(this);
    }

    /**
     * Reloads on every return to the fragment, without the spinner, so changes made on other
     * screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }


    /**
     * Reloads the whole cart in one request of up to 100 items with no page parameter, then
     * replaces the adapter's rows. showLoading only controls the spinner before the call, and both
     * outcomes end the pull-to-refresh animation.
     */
    void getData(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();

        }
        HttpService service = new HttpService(getActivity());
        ApiService apiService = service.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("limit", "100");
        service.getHttpData(apiService.get_cart_list(SpUtil.getUserToken(getActivity()),hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishRefresh();
                // Any code other than 200 is shown the same way as an empty cart.
                if (httpBean.getCode() == 200) {
                    try {
                        JSONObject object=new JSONObject(httpBean.getData());
                        // Only the "valid" array is read from the response data, and Gson turns it
                        // into CartInfo objects.
                        String strData=object.getString("valid");
                        Gson gson = new Gson();
                        List<CartInfo> data = gson.fromJson(strData, new TypeToken<List<CartInfo>>() {
                        }.getType());
                        // An empty cart hides the edit button and the bottom bar and shows the
                        // empty layout, then clears the selection so the icon and total reset.
                        if (data.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            btnRight.setVisibility(View.GONE);
                            rlBottom.setVisibility(View.GONE);

                            refreshView();
                            cancelAll();
                        } else {
                            // After a fresh reload the next load-more asks for page 2.
                            pageIndex = 2;
                            btnRight.setVisibility(View.VISIBLE);
                            rlBottom.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.showContent();
                            // refreshDatas replaces the rows, and refreshView then recomputes the
                            // select-all icon and the total for them.
                            cartAdapter.refreshDatas(data);
                            refreshView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    refreshView();
                    cancelAll();
                }
            }

            @Override
            public void onError() {
                // A network failure shows the error state without touching the rows or the other
                // visibilities.
                loadingView.showError();
                refreshLayout.finishRefresh();

            }
        });
    }


    /**
     * Appends the next page, read from the "valid" array. pageIndex advances only when the page has
     * items, so after an empty page the same page is asked for again. finishLoadMore runs on both
     * paths.
     */
    void getDataMore() {
        HttpService service = new HttpService(getActivity());
        ApiService apiService = service.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", "" + pageIndex);
        hashMap.put("limit", "100");
        service.getHttpData(apiService.get_cart_list(SpUtil.getUserToken(getActivity()),hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishLoadMore();

                try {
                    JSONObject object=new JSONObject(httpBean.getData());
                    String strData=object.getString("valid");
                    Gson gson = new Gson();
                    List<CartInfo> data = gson.fromJson(strData, new TypeToken<List<CartInfo>>() {
                    }.getType());
                    if (data.size() > 0) {
                        cartAdapter.addDatas(data);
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


    /**
     * Leaving the screen clears all checks and exits edit mode, so neither selection nor edit mode
     * carries over past a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelAll();
        cancelManange();
    }

    /**
     * Enters edit mode. The delete button replaces the pay block, and refresh and load-more are
     * turned off so the list is not reloaded while rows are picked for deletion. The adapter is
     * told through setManager and redrawn.
     */
    public void manange() {
        btnRight.setText("取消");
        isManange = true;
        tvDelete.setVisibility(View.VISIBLE);
        llPay.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        cartAdapter.setManager(true);
        cartAdapter.notifyDataSetChanged();
        refreshView();

    }

    /**
     * Leaves edit mode by undoing each change made in manange. onPause calls it even when edit
     * mode is off, which just reapplies the pay-mode state.
     */
    public void cancelManange() {
        btnRight.setText("编辑");
        isManange = false;
        tvDelete.setVisibility(View.GONE);
        llPay.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        cartAdapter.setManager(false);
        cartAdapter.notifyDataSetChanged();
        refreshView();

    }

    /**
     * Checks every loaded row in place on the adapter's list, so only rows already fetched are
     * covered.
     */
    public void selectAll() {
        allChecked = true;
        ivAllcheck.setImageResource(R.drawable.ic_reg_checked);
        List<CartInfo> list = cartAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(true);
        }
        cartAdapter.notifyDataSetChanged();
        refreshView();

    }

    /**
     * Unchecks every loaded row. getData also calls it after an empty or failed load so the icon
     * and total reset.
     */
    public void cancelAll() {
        List<CartInfo> list = cartAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }

        allChecked = false;
        cartAdapter.notifyDataSetChanged();
        ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
        refreshView();


    }

    /**
     * Derives the select-all icon, allChecked and the total from the checked rows. The box is set
     * when the checked count equals the row count.
     */
    public void refreshView() {
        if (cartAdapter.getSelectCart().size() == cartAdapter.getDatas().size()) {
            allChecked = true;
            ivAllcheck.setImageResource(R.drawable.ic_reg_checked);

        } else {
            allChecked = false;
            ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);

        }
        // The zero test runs after the equality test and wins over it. With 0 rows, 0 equals 0 and
        // the box would be set, but this branch clears it again.
        if (cartAdapter.getSelectCart().size() == 0) {
            allChecked = false;
            ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);

        }

        List<CartInfo> selectCart = cartAdapter.getSelectCart();
        // Sum of cart_num times ot_price over the checked rows; for example, 2 of a product at 9.5
        // plus 1 at 3 gives 22.0.
        double price = 0;
        for (CartInfo cartInfo : selectCart) {
            price += cartInfo.getCart_num() * cartInfo.getProductInfo().getOt_price();

        }
        tvTotalPrice.setText("¥" + NumberFormat.formatString(price));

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
            case R.id.tv_goshoping:
                // Switches MainActivity to the tab at index 1.
                activity.selectTab(1);
                break;
            default:
                break;
        }

    }

    /**
     * Joins the checked rows' ids in list order and opens SubmitOrderActivity with the result as
     * the "cartId" extra; ids 12, 15 and 20 give "12,15,20". With nothing checked it only shows a
     * toast.
     */
    void buy() {
        List<CartInfo> selectCart = cartAdapter.getSelectCart();
        if (selectCart.size() == 0) {
            ToastUtil.showToast(getActivity(), "请选择商品");
        } else {
            String idStrs = "";
            for (int i = 0; i < selectCart.size(); i++) {
                idStrs += selectCart.get(i).getId();
                // The comma goes after every id but the last, so no trailing separator is sent.
                if (i < selectCart.size() - 1) {
                    idStrs += ",";
                }
            }

            Intent intent=new Intent(getActivity(),SubmitOrderActivity.class);
            intent.putExtra("cartId",idStrs);
            startActivity(intent);

        }


    }

    /**
     * Sends the checked ids, joined as in buy, as the "ids" field to remove_cart, and reloads the
     * cart without the spinner once the call succeeds.
     */
    void delete() {
        List<CartInfo> selectCart = cartAdapter.getSelectCart();
        String idStrs = "";
        for (int i = 0; i < selectCart.size(); i++) {
            idStrs += selectCart.get(i).getId();
            if (i < selectCart.size() - 1) {
                idStrs += ",";
            }
        }


        HttpService service = new HttpService(getActivity());
        ApiService apiService = service.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ids", "" + idStrs);
        service.getHttpData(apiService.remove_cart(SpUtil.getUserToken(getActivity()),hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {

                getData(false);

            }

            @Override
            public void onError() {

            }
        });


    }


    /**
     * Binds each CartInfo to an item_cart row. The check, plus and minus controls change the
     * CartInfo objects in the shared list and call back into the fragment's refreshView and
     * activity.
     */
    public class MineCartAdapter extends BaseRecyclerAdapter<CartInfo> {
        /**
         * Edit-mode flag set by manange and cancelManange.
         */
        boolean manager;

        public void setManager(boolean manager) {
            this.manager = manager;
        }

        public MineCartAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);
            return new MyHolder(view);


        }

        @Override
        public void onBind(final RecyclerView.ViewHolder holderComment, final int position, final CartInfo cartInfo) {
            if (holderComment instanceof MyHolder) {
                final MyHolder holder = (MyHolder) holderComment;
                holder.tv_title.setText(cartInfo.getProductInfo().getStore_name());

                if (cartInfo.getProductInfo().getAttrInfo() != null) {
                    holder.tv_sku.setVisibility(View.VISIBLE);
                    holder.tv_sku.setText(cartInfo.getProductInfo().getAttrInfo().getSuk());
                } else {
                    // INVISIBLE rather than GONE keeps the spec line's space in the row.
                    holder.tv_sku.setVisibility(View.INVISIBLE);
                }

                holder.et_num.setText("" + cartInfo.getCart_num());
                // The row shows ot_price, the same field refreshView sums for the total.
                holder.tv_price.setText("¥" + NumberFormat.formatString(cartInfo.getProductInfo().getOt_price()));

                ImageUtil.loadImageCrossFade(context,  holder.iv_logo, cartInfo.getProductInfo().getImage()
                        ,R.drawable.bg_common_list_item);
                holder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new quantity comes from the shown count, not from the CartInfo. The
                        // display only changes after the server accepts it in changeNum.
                        int num = Integer.parseInt(holder.et_num.getText().toString().trim()) + 1;
                        changeNum(cartInfo, num,holder.et_num);
                    }
                });


                holder.iv_jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int num = Integer.parseInt(holder.et_num.getText().toString().trim()) - 1;
                        // Going from 1 to 0 is refused with a toast, and no request is sent.
                        if (num == 0) {
                            ToastUtil.showToast(context, "宝贝不能再减少了");
                            return;
                        }
                        changeNum(cartInfo, num,holder.et_num);
                    }
                });
                holder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                        intent.putExtra("id", cartInfo.getProduct_id());
                        startActivity(intent);
                    }
                });
                if (cartInfo.isChecked()) {
                    holder.iv_checked.setImageResource(R.drawable.ic_reg_checked);
                } else {
                    holder.iv_checked.setImageResource(R.drawable.ic_reg_uncheck);
                }
                holder.iv_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Flips only this item's flag, then redraws the list and lets refreshView
                        // recompute the select-all icon and the total.
                        if (cartInfo.isChecked()) {
                            cartInfo.setChecked(false);
                        } else {
                            cartInfo.setChecked(true);
                        }
                        notifyDataSetChanged();
                        refreshView();
                    }
                });
            }
        }


        /**
         * Asks the server to set this cart line's count to num while MainActivity's loading dialog
         * is up. Only a 200 reply updates the shown count, the CartInfo and the total. Any other
         * code shows the server's message, and a failure just closes the dialog, so the row keeps
         * its old count.
         */
        void changeNum(final CartInfo cartInfo,final int num, final TextView tvNum) {
            activity.showLoadingDialog();
            HttpService service = new HttpService(context);
            ApiService apiService = service.getApiService();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("cartId", "" + cartInfo.getId());
            hashMap.put("cartNum", "" + num);
            service.getHttpData(apiService.change_cart_num(SpUtil.getUserToken(context), hashMap), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean httpBean) {
                    activity.dismissLoadingDialog();
                    if (httpBean.getCode()==200) {
                        tvNum.setText(""+num);
                        cartInfo.setCart_num(num);
                        refreshView();
                    } else {
                        ToastUtil.showToast(context, httpBean.getMsg());
                    }

                }

                @Override
                public void onError() {
                    activity.dismissLoadingDialog();
                }
            });


        }


        /**
         * Sorts by String.compareTo. Arrays.asList is backed by strs, so the sort reorders the
         * caller's array too, and the returned array is a copy in that order.
         */
        public String[] getSignByList(String[] strs) {

            List<String> list = Arrays.asList(strs);
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            strs = list.toArray(new String[list.size()]);

            return strs;
        }


        /**
         * Splits on commas, sorts the parts the same way and joins them with no separator; "b,a,c"
         * gives "abc".
         */
        public String getSignByList(String signStr) {
            String[] strs = signStr.split(",");
            List<String> list = Arrays.asList(strs);
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            StringBuilder signBuilder = new StringBuilder();

            for (String str : list) {
                signBuilder.append(str);
            }
            return signBuilder.toString();
        }


        /**
         * Builds a new list of the checked rows in adapter order on each call, so callers get a
         * snapshot rather than a live view.
         */
        public List<CartInfo> getSelectCart() {
            List<CartInfo> selectList = new ArrayList<>();
            List<CartInfo> allList = getDatas();
            for (CartInfo cartInfo : allList) {
                if (cartInfo.isChecked()) {
                    selectList.add(cartInfo);
                }
            }
            return selectList;

        }


        /**
         * Looks up each row view once by id when the holder is created; iv_checked is found under
         * R.id.iv_check.
         */
        class MyHolder extends Holder {

            ImageView iv_logo;
            TextView tv_title;
            TextView tv_sku;
            TextView tv_m;
            TextView et_num;
            TextView tv_profit;
            ImageView iv_checked;
            ImageView iv_add;
            ImageView iv_jian;
            LinearLayout ll_main;
            TextView tv_price;


            public MyHolder(View itemView) {
                super(itemView);
                iv_logo = itemView.findViewById(R.id.iv_logo);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_sku = itemView.findViewById(R.id.tv_sku);
                tv_m = itemView.findViewById(R.id.tv_m);
                et_num = itemView.findViewById(R.id.et_num);
                tv_profit = itemView.findViewById(R.id.tv_profit);
                iv_checked = itemView.findViewById(R.id.iv_check);
                iv_add = itemView.findViewById(R.id.iv_add);
                iv_jian = itemView.findViewById(R.id.iv_jian);
                ll_main = itemView.findViewById(R.id.ll_main);
                tv_price = itemView.findViewById(R.id.tv_price);

            }

        }

    }

}
