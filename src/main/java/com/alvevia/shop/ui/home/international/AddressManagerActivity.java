/*
 * Shows the signed-in user's shipping addresses in a list and lets the user pick, edit or add one.
 * onCreate binds the views and calls init, which wires the add button, the list and the retry
 * action. onResume calls getAddress, so the list reloads every time the screen becomes visible,
 * including after returning from the add or edit screens. getAddress requests the list with the
 * stored user token and either feeds AddressAdapter or switches the loading view to its empty or
 * error state. Tapping a row posts the chosen Address on the default EventBus and closes the
 * screen, while the edit icon opens the edit screen for that address.
 */
package com.alvevia.shop.ui.home.international;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.mine.address.Address;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressManagerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.rl_advance)
    RelativeLayout rlAdvance;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Read from the launching intent's "from" extra, and 1 when the extra is absent.
     */
    int from;
    /**
     * Created once in init and handed new rows by each successful getAddress.
     */
    AddressAdapter addressAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_home_international_address_manager);
        // Binding has to happen after setContentView, which creates the views, and before init,
        // which dereferences the bound fields.
        ButterKnife.bind(this);
        init();
    }
    void init(){
        bindBackClose(this);
        setTitle("地址管理");
        from = getIntent().getIntExtra("from",1);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new address is not returned to this screen; the onResume reload shows it
                // once the add screen closes.
                IntentUtil.jumpToAcitivity(AddressManagerActivity.this,AddressAddActivity.class);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAddress.setLayoutManager(manager);
        rvAddress.setItemAnimator(new DefaultItemAnimator());
        addressAdapter = new AddressAdapter(this);
        rvAddress.setAdapter(addressAdapter);
        // After an error state, retry reruns the same request as a normal load.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this call covers the first load as well as every
        // later return to the screen.
        getAddress();
    }

    void getAddress(){
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        // The user token read through SpUtil is the only parameter of the request.
        httpService.getHttpData(httpService.getApiService().address_list(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                // Only code 200 counts as success; any other code shows the server's message as a
                // toast and leaves the list and loading view unchanged.
                if(httpBean.getCode() == 200){
                    // The anonymous TypeToken subclass carries the full List<Address> type to
                    // Gson, which a plain List.class could not.
                    List<Address> list = new Gson().fromJson(httpBean.getData(), new TypeToken<List<Address>>() {
                    }.getType());
                    // An empty list switches to the empty state with the text "You have not added
                    // a shipping address yet~" instead of showing the list.
                    if(list.size() == 0){
                        loadingView.showEmpty(2,"您还未添加收货地址~");
                    }else{
                        loadingView.showContent();
                        addressAdapter.refreshDatas(list);
                    }
                }else{
                    ToastUtil.showToast(AddressManagerActivity.this,httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                // A network failure hides the dialog and shows the error state, whose retry
                // listener calls getAddress again.
                dismissLoadingDialog();
                loadingView.showError();
            }
        });
    }

    /**
     * An inner, non-static class, so row click handlers can call the activity's finish and
     * startActivity directly.
     */
    class AddressAdapter extends BaseRecyclerAdapter<Address>{

        public AddressAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the row's layout params resolve.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address, viewGroup, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int RealPosition, Address item) {
            if(holder instanceof MyHolder){
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tvName.setText(item.getReal_name());
                myHolder.tvPhone.setText(item.getPhone());
                // The parts are joined with no separator, e.g. province "A", city "B", district
                // "C", town "D" and detail "E" display as "ABCDE".
                myHolder.tvAddress.setText(item.getProvince() + item.getCity() + item.getDistrict()
                + item.getTown() + item.getDetail());
                // Visibility is set in both branches because recycled holders keep the state of
                // the row they showed before; is_default 1 shows the badge.
                if(item.getIs_default() == 1){
                    ((MyHolder) holder).tvDefault.setVisibility(View.VISIBLE);
                }else{
                    ((MyHolder) holder).tvDefault.setVisibility(View.GONE);
                }
                ((MyHolder) holder).rlAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen Address rides as the message content of the bus message, so
                        // any subscriber on the default EventBus receives it before this screen
                        // closes.
                        BusMsg busMsg = new BusMsg(9,200);
                        busMsg.setMsgContent(item);
                        EventBus.getDefault().post(busMsg);
                        finish();
                    }
                });
                ((MyHolder) holder).ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,AddressEditActivity.class);
                        // Passing Address as an extra compiles only because Address is
                        // Serializable or Parcelable; the edit screen reads it under the key
                        // "address".
                        intent.putExtra("address",item);
                        startActivity(intent);
                    }
                });
            }
        }

        /**
         * Its annotated fields are filled by the generated MyHolder_ViewBinding when
         * ButterKnife.bind runs in the constructor.
         */
        class MyHolder extends Holder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_phone)
            TextView tvPhone;
            @BindView(R.id.tv_address)
            TextView tvAddress;
            @BindView(R.id.iv_edit)
            ImageView ivEdit;
            @BindView(R.id.rl_address)
            RelativeLayout rlAddress;
            @BindView(R.id.tv_default)
            TextView tvDefault;
            public MyHolder(View itemView) {
                super(itemView);
                // Binding in the constructor guarantees the fields are set before onBind first
                // touches them.
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
