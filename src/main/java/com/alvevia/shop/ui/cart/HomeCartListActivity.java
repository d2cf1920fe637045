/*
 * Shows the signed-in user's shopping cart as a list: the user can tick items, see the total for
 * the ticked items, change quantities, delete items or send the ticked items to order submission.
 * getData loads the list into MineCartAdapter, and getDataMore appends further pages to it. Every
 * selection or quantity change ends in refreshView, which recomputes the all-check icon and the
 * total from the adapter's items. The isManange flag, toggled by the right title button, switches
 * the bottom bar between the pay action and the delete action. It also turns pull-to-refresh and
 * load-more off while editing.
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
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.util.CommonUtil;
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
 * 购物车列表
 */
public class HomeCartListActivity extends BaseActivity implements View.OnClickListener {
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
    Unbinder bind;
    /**
     * True while the list is in edit (delete) mode; manange and cancelManange are the only methods
     * that change it.
     */
    public boolean isManange;
    /**
     * Mirrors the all-check icon; refreshView resets it from the adapter's actual selection, so
     * the all-check click handler always toggles from the state currently shown.
     */
    boolean allChecked;
    MineCartAdapter cartAdapter;

    /**
     * Page number that the next getDataMore request asks for. getData sends no page parameter, so
     * this starts at 2, goes back to 2 after each non-empty reload and goes up by one after each
     * non-empty append.
     */
    int pageIndex = 2;

    MainActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_cart);
        // Views must be bound before init, because init sets text, listeners and adapters on them.
        ButterKnife.bind(this);
        init();
    }


    void init() {
        setTitle("购物车");
        bindBackClose(this);
        btnRight.setText("编辑");
        btnRight.setVisibility(View.VISIBLE);
        // The right title button toggles between edit mode and normal mode based on isManange.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isManange) {
                    manange();
                } else {
                    cancelManange();
                }
            }
        });
        getData(true);
        tvGoshoping.setOnClickListener(this);
        // A one-column grid, so items are laid out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvData.setLayoutManager(manager);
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

        getData(true);

        tvDelete.setOnClickListener(this);

        // Toggling from allChecked rather than from the icon keeps the click consistent with what
        // refreshView last computed.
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart each time the screen returns to the foreground without the full-screen
        // loader, so changes made on other screens, such as after submitting an order, show up
        // here.
        getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests up to 100 cart items with the user's token and replaces the adapter's contents.
     * showLoading only controls whether the full-screen loader is shown first.
     */
    void getData(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", "100");
        service.getHttpData(apiService.get_cart_list(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // The pull-to-refresh indicator is stopped before the response is parsed, so a
                // JSON failure below cannot leave it spinning.
                refreshLayout.finishRefresh();
                if(bean.getCode()==200) {
                    try {
                        JSONObject jb = new JSONObject(bean.getData());
                        // The cart items are read from the "valid" array inside the response data
                        // object and parsed by Gson into CartInfo objects.
                        String result = jb.getString("valid");
                        Gson gson = new Gson();
                        List<CartInfo> data = gson.fromJson(result, new TypeToken<List<CartInfo>>() {
                        }.getType());
                        // An empty list shows the empty view and hides the edit button and the
                        // bottom bar. This branch does not replace the adapter's items.
                        if (data.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            btnRight.setVisibility(View.GONE);
                            rlBottom.setVisibility(View.GONE);
                            refreshView();
                            cancelAll();
                        } else {
                            // A non-empty reload restarts paging, so the next load-more asks for
                            // page 2.
                            pageIndex = 2;
                            btnRight.setVisibility(View.VISIBLE);
                            rlBottom.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.showContent();
                            // The list is replaced before refreshView, so the total and the
                            // all-check state are computed from the new items.
                            cartAdapter.refreshDatas(data);
                            refreshView();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // A response code other than 200 is shown exactly like an empty cart.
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
                loadingView.showError();
                refreshLayout.finishRefresh();

            }
        });
    }

    /**
     * Fetches page pageIndex with the same limit of 100. Items are appended only when the page is
     * non-empty, and only then does pageIndex advance, so an empty page can be requested again on
     * the next load-more.
     */
    void getDataMore() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + pageIndex);
        map.put("limit", "100");
        service.getHttpData(apiService.get_cart_list(SpUtil.getUserToken(this),  map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // The load-more indicator is stopped first, on success as well as on error.
                refreshLayout.finishLoadMore();
                try {
                    JSONObject jb = new JSONObject(bean.getData());
                    String result = jb.getString("valid");
                    Gson gson = new Gson();
                    List<CartInfo> data = gson.fromJson(result, new TypeToken<List<CartInfo>>() {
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

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears every tick and exits edit mode, so the screen always comes
        // back in normal mode with nothing selected.
        cancelAll();
        cancelManange();
    }

    /**
     * 进入管理模式
     */
    public void manange() {
        btnRight.setText("取消");
        isManange = true;
        tvDelete.setVisibility(View.VISIBLE);
        llPay.setVisibility(View.GONE);
        // Refresh and load-more are turned off in edit mode, so the list cannot be replaced while
        // items are being picked for deletion.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The adapter's manager flag is set and the list is redrawn so rows can reflect the mode.
        cartAdapter.setManager(true);
        cartAdapter.notifyDataSetChanged();
        refreshView();
    }

    /**
     * 退出编辑模式
     */
    public void cancelManange() {
        btnRight.setText("编辑");
        isManange = false;
        tvDelete.setVisibility(View.GONE);
        // Restores the pay bar in place of the delete button and turns refresh and load-more back
        // on.
        llPay.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        cartAdapter.setManager(false);
        cartAdapter.notifyDataSetChanged();
        refreshView();
    }

    /**
     * 全选
     */
    public void selectAll() {
        // Marks every loaded item as checked, including items appended by load-more, then redraws
        // the rows and the total.
        allChecked = true;
        ivAllcheck.setImageResource(R.drawable.ic_reg_checked);
        List<CartInfo> datas = cartAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setChecked(true);
        }
        cartAdapter.notifyDataSetChanged();
        refreshView();
    }

    /**
     * 全不选
     */
    public void cancelAll() {
        // Unchecks every loaded item and resets the icon. refreshView then recomputes the total,
        // which becomes 0.
        List<CartInfo> datas = cartAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setChecked(false);
        }
        allChecked = false;
        cartAdapter.notifyDataSetChanged();
        ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
        refreshView();
    }

    /**
     * 刷新全选状态和选中商品的合计金额
     */
    public void refreshView() {
        // The all-check icon is on only when the number of ticked items equals the number of
        // loaded items.
        if (cartAdapter.getSelectCart().size() == cartAdapter.getDatas().size()) {
            allChecked = true;
            ivAllcheck.setImageResource(R.drawable.ic_reg_checked);
        } else {
            allChecked = false;
            ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
        }
        // This second check handles an empty list: 0 ticked of 0 loaded passes the first test, but
        // the icon must still show unchecked.
        if (cartAdapter.getSelectCart().size() == 0) {
            allChecked = false;
            ivAllcheck.setImageResource(R.drawable.ic_reg_uncheck);
        }
        List<CartInfo> select = cartAdapter.getSelectCart();
        double price = 0;
        for (CartInfo info : select) {
            // The total is the sum of quantity × ot_price over the ticked items. For example,
            // quantity 3 at 10.5 and quantity 1 at 4 gives 31.5 + 4 = 35.5, shown with a "¥"
            // prefix.
            price = price + info.getCart_num() * info.getProductInfo().getOt_price();
        }
        tvTotalPrice.setText("¥" + NumberFormat.formatString(price));

    }

    /**
     * Click handler shared by the delete button, the buy button and the go-shopping link on the
     * empty view. The go-shopping link just closes this screen.
     */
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
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 下单
     */
    void buy() {
        // With nothing ticked, a toast is shown and no order screen is opened.
        List<CartInfo> infos = cartAdapter.getSelectCart();
        if (infos.size() == 0) {
            ToastUtil.showToast(this, "请选择商品");
            return;
        }
        String spc_id = "";
        // Joins the ticked item ids with commas in list order. For example, ids 5 and 8 become
        // "5,8", which is passed as the "cartId" extra.
        for (int i = 0; i < infos.size(); i++) {
            spc_id = spc_id + infos.get(i).getId();
            if (i < infos.size() - 1) {
                spc_id = spc_id + ",";
            }
        }

        Intent car = new Intent(this, SubmitOrderActivity.class);
        car.putExtra("cartId", spc_id);
        startActivity(car);
    }

    /**
     * 删除
     */
    void delete() {
        // Builds the same comma-joined id list as buy and sends it as "ids" to the remove-cart
        // request.
        List<CartInfo> infos = cartAdapter.getSelectCart();
        String spc_id = "";
        for (int i = 0; i < infos.size(); i++) {
            spc_id = spc_id + infos.get(i).getId();
            if (i < infos.size() - 1) {
                spc_id = spc_id + ",";
            }
        }

        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", "" + spc_id);
        service.getHttpData(apiService.remove_cart(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // After a response, the cart is reloaded without the loader. The reload also
                // recomputes the total and the empty state. On error, the list is left as it is.
                getData(false);
            }
            @Override
            public void onError() {

            }
        });
    }

    /**
     * 购物车里面adapter
     */
    public class MineCartAdapter extends BaseRecyclerAdapter<CartInfo> {

        /**
         * Set by manange and cancelManange and read by no row-binding code in this class.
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);
            return new MyHolder(v);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, CartInfo cartInfo) {
            // Each bind sets the row's texts and attaches fresh listeners that capture this row's
            // CartInfo, so reused holders always act on the item they currently show.
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tv_title.setText(cartInfo.getProductInfo().getStore_name());
                if (cartInfo.getProductInfo().getAttrInfo() != null) {
                    myHolder.tv_sku.setText(cartInfo.getProductInfo().getAttrInfo().getSuk());
                    myHolder.tv_sku.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row height the same whether or not the
                    // item has a spec line.
                    myHolder.tv_sku.setVisibility(View.INVISIBLE);
                }
                myHolder.et_num.setText("" + cartInfo.getCart_num());
                myHolder.tv_price.setText("¥" + NumberFormat.formatString(cartInfo.getProductInfo().getOt_price()));
                ImageUtil.loadImageCrossFade(context, myHolder.iv_logo, cartInfo.getProductInfo().getImage(), R.drawable.bg_common_list_item);
                myHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The new quantity is read from the number currently displayed, not from
                        // the model. That text is only updated after the server accepts a change,
                        // so the two stay in step.
                        int num = Integer.parseInt(myHolder.et_num.getText().toString().trim()) + 1;
                        changeNum(cartInfo, num, myHolder.et_num);
                    }
                });
                myHolder.iv_jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int num = Integer.parseInt(myHolder.et_num.getText().toString().trim()) - 1;
                        // Decreasing from 1 would give 0. That case only shows a toast and sends
                        // no request, so the smallest quantity this screen can set is 1.
                        if (num == 0) {
                            ToastUtil.showToast(context, "宝贝不能再减少了");
                            return;
                        }
                        changeNum(cartInfo, num, myHolder.et_num);
                    }
                });
                myHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent detail = new Intent(HomeCartListActivity.this, FxSelftProductDetailActivity.class);
                        detail.putExtra("id", cartInfo.getProduct_id());
                        startActivity(detail);
                    }
                });
                if (cartInfo.isChecked()) {
                    myHolder.iv_checked.setImageResource(R.drawable.ic_reg_checked);
                } else {
                    myHolder.iv_checked.setImageResource(R.drawable.ic_reg_uncheck);
                }

                // Toggles this item's tick, redraws every row and then recomputes the all-check
                // icon and the total through refreshView.
                myHolder.iv_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

        class MyHolder extends Holder {
            ImageView iv_logo;
            TextView tv_title;
            TextView tv_sku;
            TextView tv_m;
            TextView et_num;
            TextView tv_price;
            TextView tv_profit;

            ImageView iv_checked;
            ImageView iv_add;
            ImageView iv_jian;

            LinearLayout ll_main;

            /**
             * The checkbox field is looked up under the id iv_check. The remaining fields use ids
             * that match their names.
             */
            public MyHolder(View itemView) {
                super(itemView);
                iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_sku = (TextView) itemView.findViewById(R.id.tv_sku);
                tv_m = (TextView) itemView.findViewById(R.id.tv_m);
                et_num = (TextView) itemView.findViewById(R.id.et_num);
                tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
                iv_checked = (ImageView) itemView.findViewById(R.id.iv_check);
                iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
                iv_jian = (ImageView) itemView.findViewById(R.id.iv_jian);
                ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }

        /**
         * Sends the new quantity for one cart item while a blocking loading dialog is shown. Only
         * a 200 response updates the displayed number, the model's cart_num and the total; any
         * other code shows the server's message and leaves everything unchanged.
         */
        void changeNum(CartInfo cartInfo, int num, TextView tvNum) {
            showLoadingDialog();
            HttpService service = new HttpService(context);
            ApiService apiService = service.getApiService();
            HashMap<String, String> map = new HashMap<>();
            map.put("cartId", "" + cartInfo.getId());
            map.put("cartNum", "" + num);
            service.getHttpData(apiService.change_cart_num(SpUtil.getUserToken(context), map), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean bean) {
                    // The dialog is dismissed on success and on error alike, so it cannot stay on
                    // screen.
                    dismissLoadingDialog();
                    if(bean.getCode()==200){
                        tvNum.setText("" + num);
                        cartInfo.setCart_num(num);
                        refreshView();
                    }else{
                        ToastUtil.showToast(context, bean.getMsg());
                    }
                }

                @Override
                public void onError() {
                    dismissLoadingDialog();
                }
            });
        }

        /**
         * Sorts the strings in natural String order, so "10" comes before "9". Arrays.asList is a
         * view over the passed array, so the caller's array is sorted in place, and the returned
         * array is a sorted copy.
         */
        public String[] getSignByList(String s[]) {
            List<String> list = Arrays.asList(s);//将String字符串数组中转化为list集合
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            return list.toArray(new String[list.size()]);//转回数组
        }

        /**
         * Splits on commas, sorts the parts as strings and joins them with no separator. For
         * example, "9,10,2" becomes "1029".
         */
        public String getSignByList(String cartId) {
            String[] s = cartId.split(",");
            List<String> list = Arrays.asList(s);//将String字符串数组中转化为list集合
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            StringBuilder sb = new StringBuilder();
            for (String t : list) {
                sb.append(t);
            }
            return sb.toString();
        }

        /**
         * 获取选中的商品
         */
        public List<CartInfo> getSelectCart() {
            // Returns a new list each call, holding the checked items in display order. Callers
            // may keep it without affecting the adapter's data.
            List<CartInfo> aa = new ArrayList<>();
            List<CartInfo> datas = getDatas();
            for (int i = 0; i < datas.size(); i++) {
                CartInfo info = datas.get(i);
                if (info.isChecked()) {
                    aa.add(info);
                }
            }
            return aa;
        }
    }
}
