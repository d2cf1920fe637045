/*
 * Collects a store's details on one form: a face image, a logo, a grid of store photos, name,
 * category, province/city/district, street address, business days and hours, notice text and the
 * etZk and etConsumption values. It keeps them as a StoreInfo draft through DaoUtil before moving
 * on to StoreOpen4Activity. onCreate binds views and calls init, which restores any saved draft in
 * initData, builds the hours dialog from that draft, fetches categories over HTTP, and parses a
 * province asset on a worker thread whose completion sets isLoaded. Each picked photo is cropped
 * and compressed by TakePhoto, uploaded with OkHttp, and its returned URL is routed by photoType
 * through imgHander. Every edit ends in checkDataFull, which enables the submit button only when
 * the required fields are filled.
 */
package com.alvevia.shop.ui.store.open;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseListAdapter;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.JsonBean;
import com.alvevia.shop.bean.store.StoreType;
import com.alvevia.shop.bean.store.open.StoreInfo;
import com.alvevia.shop.dao.DaoUtil;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.util.AverageGapItemDecoration;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.GetJsonDataUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends TakePhotoActivity so the photo library's takeSuccess, takeFail and takeCancel callbacks
 * arrive here. It also serves as the single click listener and text watcher for its own views.
 */
public class StoreOpen3Activity extends TakePhotoActivity implements View.OnClickListener,TextWatcher{
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.iv_faceDel)
    ImageView ivFaceDel;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_scope)
    TextView tvScope;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.iv_logoDel)
    ImageView ivLogoDel;
    @BindView(R.id.tv_address_detail)
    EditText tvAddressDetail;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_consumption)
    EditText etConsumption;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.rv_store)
    RecyclerView rvStore;
    @BindView(R.id.et_zk)
    EditText etZk;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Only the face image takes its photoType from one of these constants, REQUEST_FACE_IMG (1).
     * The logo and store-photo paths set the literals 2 and 3 directly, and imgHander and
     * showPhotoDialog branch on those literal values.
     */
    private  final int REQUEST_FACE_IMG=1;
    private  final int REQUEST_STORE_IMG=2;
    private  final int REQUEST_LOGO_IMG=3;
    /**
     * Content type given to the file part of each multipart upload in uploadImage.
     */
    private  static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private CompressConfig compressConfig;
    private CropOptions cropOptions,cropOptions2;
    /**
     * Decides where an upload's URL lands. It is set by onClick or the add tile before the
     * permission check, and only read after the asynchronous pick and upload finish, so it has to
     * keep its value while a pick is in flight.
     */
    int photoType;//1 face图 2 logo 3 店铺图片
    /**
     * Fresh file URI from getImageCropUri for each pick, passed to TakePhoto as the crop's output
     * target.
     */
    private Uri imageUri;
    private TakePhoto takePhoto;
    /**
     * Hold the server URL after an upload (set in imgHander) or the draft's saved value (set in
     * initData). A null facePath makes checkDataFull treat the form as incomplete.
     */
    String facePath,logoPath;//face和logo的路径
    /**
     * Draft read in initData, or null when none was stored. initTimeSelectDialog and the
     * getStoreType callback both read it, so initData must run before them.
     */
    StoreInfo storeInfo;
    DaoUtil daoUtil;
    String zk;
    /**
     * Hours shown in the time dialog. They are seeded from the saved open time, kept current by
     * the TimePicker listeners, and formatted by the confirm button. With nothing saved they stay
     * at 0, giving 00:00-00:00.
     */
    int openHour,openMinute,closeHour,closeMinute;


    @BindView(R.id.mapView)
    MapView mapView;

    /**
     * Worker that parses the province asset. mHandler creates it at most once per activity
     * instance.
     */
    private Thread thread;
    /**
     * What-codes for mHandler. LOAD_DATA starts the parse, LOAD_SUCCESS marks it finished, and
     * LOAD_FAILED, sent by parseData on a parse error, changes nothing.
     */
    private final static int MSG_LOAD_DATA = 0x0001;
    private final static int MSG_LOAD_SUCCESS = 0x0002;
    private final static int MSG_LOAD_FAILED = 0x0003;

    /**
     * Static, so once set it keeps its value beyond this instance. The address row opens the
     * picker only while it is true.
     */
    private static boolean isLoaded = false;
    /**
     * province, city and district hold the last picked or restored address levels and preselect
     * the picker wheels. iconPath holds the original path of the last taken photo.
     */
    String iconPath,province,city,district;

    /**
     * Loading overlay, created on the first showLoadingDialog call and reused for later uploads.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // On Lollipop and later the layout is drawn under a transparent status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor (Color.TRANSPARENT);
        }
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_store_open3);
        // Pans the window instead of resizing it when the keyboard opens, keeping the focused
        // field in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
        // Publishes this instance through a static field of IntentUtil; onDestroy clears it again.
        IntentUtil.open3Activity=this;
        init();
    }

    /**
     * Order matters in this method. The image adapter must exist before initData adds the draft's
     * photos, and initData must load storeInfo before initTimeSelectDialog and the getStoreType
     * callback read it.
     */
    void init(){
        tvTitle.setText("店铺信息");
        daoUtil=new DaoUtil(this);
        //注册EventBus
        EventBus.getDefault().register(this);

        ivFace.setOnClickListener(this);
        ivFaceDel.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        ivLogoDel.setOnClickListener(this);
        rlType.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        llNotice.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        final GridLayoutManager manager=new GridLayoutManager(this,3);
        rvStore.setLayoutManager(manager);
        rvStore.setItemAnimator(new DefaultItemAnimator());
        imageAdapter=new ImageAdapter(this);
        rvStore.setAdapter(imageAdapter);

        // Starts the province parse through mHandler. The result is usable only after
        // MSG_LOAD_SUCCESS sets isLoaded.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        mapView.showZoomControls(false);

        // Only these three fields are watched. etConsumption has no watcher, which matches
        // checkDataFull not requiring it.
        etName.addTextChangedListener(this);
        etZk.addTextChangedListener(this);
        tvAddressDetail.addTextChangedListener(this);

        initData();

        initTimeSelectDialog();
        getStoreType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume: ==========","onResume: ==========");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init. The IntentUtil field is cleared so it no longer points
        // at this destroyed instance.
        EventBus.getDefault().unregister(this);
        IntentUtil.open3Activity=null;
    }

    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;

    /**
     * Three parallel levels for the picker, addressed by the same indices. options1Items[p] is a
     * province, options2Items[p][c] is its c-th city name, and options3Items[p][c] is that city's
     * district names.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Built with the no-argument constructor in a field initializer, so it runs its messages on
     * the main thread that creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Reached on the main thread because initJsonData posts this message from the
                    // worker. The address click reads the flag.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called for the name, etZk and address-detail fields, so any keystroke re-evaluates the
        // submit button.
        checkDataFull();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Parses a JSON array of provinces one element at a time with Gson. On any error it sends
     * MSG_LOAD_FAILED and returns the entries read so far, possibly none. The caller builds the
     * picker lists from whatever is returned.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Fetches the store categories and builds the category dialog from them. When a draft exists,
     * it restores the saved category name, checks the tile with the matching id and enables that
     * dialog's confirm button. Failures of the request or its setup are swallowed, which leaves
     * selectTypeDialog null so the category row ignores taps.
     */
    void getStoreType(){
        try {
            HttpService service=new HttpService(StoreOpen3Activity.this);
            ApiService api=service.getApiService();
            Map<String,String> params=new HashMap<>();
            service.getHttpData(api.getStoreType(), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean httpBean) {
                    // The TypeToken carries the generic List<StoreType> type, which a plain class
                    // literal cannot express to Gson.
                    List<StoreType> storeTypes=new Gson().fromJson(httpBean.getData(),new TypeToken<List<StoreType>>(){}.getType());
                    initTypeSelectDialog(storeTypes);
                    // Without a draft, nothing is preselected and the confirm button stays
                    // disabled until a tile is tapped.
                    if(storeInfo==null)return;
                    tvType.setText(storeInfo.getStoreTypeName());
                    // Matches by id. The label shown comes from the draft's stored name, not from
                    // the matched category.
                    for(StoreType type:typeAdapter.getDatas()){
                        if(type.getId()==storeInfo.getStoreType()){
                            type.setChecked(true);
                            TextView confirmBtn=typeAdapter.getConfirmBtn();
                            confirmBtn.setClickable(true);
                            confirmBtn.setBackgroundResource(R.drawable.bg_whell_select);
                            confirmBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                    typeAdapter.notifyDataSetChanged();

                    // Rechecks the form because tvType has just been filled from the draft.
                    checkDataFull();

                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Runs on the worker thread. Reads the province.json asset and flattens it into the three
     * option lists. For example, province 0 with cities A and B gives options2Items[0] = [A, B]
     * and options3Items[0] = [areas of A, areas of B].
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        //获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // The lists are appended to and never cleared, which relies on this method running once
        // per instance; mHandler guards that with the thread check.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Posted to the main-thread handler so that isLoaded is set there.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * The back key is consumed here and leads to the keep/discard prompt instead of closing the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听返回键盘
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The left button ("不保留") deletes every stored draft, then closes the screen. The right button
     * ("保留") writes the current form through saveStoreInfo, then closes. Both dismiss the dialog.
     */
    void showSaveDialog(){
        TwoButtonDialog twoButtonDialog=new TwoButtonDialog(StoreOpen3Activity.this,"是否要保留信息？","不保留","保留");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daoUtil.deleteAllStore();
                twoButtonDialog.dismiss();
                finish();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
                saveStoreInfo();
                finish();
            }
        });
        twoButtonDialog.show();
    }

    /**
     * Re-reads the stored draft, or starts a new one, and overwrites it with the form's current
     * values before insertStoreInfo. Face and logo are written only when set, so a null path keeps
     * whatever the stored draft already held.
     */
    void saveStoreInfo(){
        storeInfo=daoUtil.findStoreInfo();
        if(storeInfo==null){
            storeInfo=new StoreInfo();
        }

        if(facePath!=null){
            storeInfo.setFaceImg(facePath);
        }

        if(logoPath!=null){
            storeInfo.setLogoImg(logoPath);
        }

        // Joins every tile's uri with commas, placeholders included, so a placeholder's null uri
        // is stored as the text "null". initStoreImgData turns "null" or empty parts back into add
        // tiles. Example: [photoA, add tile] becomes "photoA,null".
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<imageAdapter.getDatas().size();i++){
            sb.append(imageAdapter.getDatas().get(i).uri);
            if(i<imageAdapter.getDatas().size()-1){
                sb.append(",");
            }
        }
        storeInfo.setStorePic(sb.toString());
        storeInfo.setStoreName(etName.getText().toString().trim());
        // The category name is taken from the visible label. The id comes from the checked tile
        // only when one is checked; otherwise the draft keeps its previous id.
        storeInfo.setStoreTypeName(tvType.getText().toString().trim());

        if(getSelectType()!=null){
            storeInfo.setStoreType(getSelectType().getId());
        }
        storeInfo.setAddress(tvAddress.getText().toString());

        storeInfo.setAddressDetail(tvAddressDetail.getText().toString().trim());
        storeInfo.setNotice(tvScope.getText().toString().trim());
        storeInfo.setConsumption(etConsumption.getText().toString().trim());
        // The text has the form the time confirm button writes, e.g. "周一,三 09:00-18:00", which
        // initTimeSelectDialog parses back on the next load.
        storeInfo.setOpenTime(tvTime.getText().toString().trim());
        storeInfo.setZk(etZk.getText().toString().trim());
        daoUtil.insertStoreInfo(storeInfo);
    }

    /**
     * Returns the first checked category. It returns null before the category list has loaded or
     * when no tile is checked.
     */
    StoreType getSelectType(){
        if(typeAdapter==null)return null;
        for(StoreType type:typeAdapter.getDatas()){
            if(type.isChecked()){
                return type;
            }
        }
        return null;
    }

    /**
     * Finds the indices of the current province, city and district so the wheels open on them; any
     * unmatched name leaves its index at 0. Example: province at index 3, city at index 1 within
     * it and district at index 4 give setSelectOptions(3, 1, 4).
     */
    private void showPickerView() {// 弹出选择器

        int p1=0,p2=0,p3=0;
        for(int i=0;i<options1Items.size();i++){
            if(options1Items.get(i).getName().equals(province)){
                List<JsonBean.CityBean> cityBeans=options1Items.get(i).getCityList();
                for(int j=0;j<cityBeans.size();j++){
                    if(cityBeans.get(j).getName().equals(city)){
                        List<String> cityArea=cityBeans.get(j).getArea();
                        for(int k=0;k<cityArea.size();k++){
                            if(cityArea.get(k).equals(district)){
                                p3=k;
                            }
                        }
                        p2=j;
                    }
                }
                p1=i;
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(StoreOpen3Activity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String opt1 = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // Each empty level becomes an empty segment. A province with no cities gives
                // "X//", which initData splits back with its -1 limit.
                String opt2 = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                String opt3 = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                tx = opt1 + "/" + opt2 + "/" + opt3;

                // Kept so that reopening the picker starts on this choice.
                province=opt1;
                city=opt2;
                district=opt3;
                tvAddress.setText(tx);
                checkDataFull();
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.parseColor("#DDDDDD"))

                .setSelectOptions(p1,p2,p3)

                .setTextColorCenter(Color.parseColor("#2C2C2C")) // 设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The levels are linked: for the chosen province p the second wheel shows
        // options2Items[p], and for city c the third shows options3Items[p][c].
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();

    }

    BottomDialog selectTypeDialog;
    DialogSelectAdapter typeAdapter;
    /**
     * Builds the bottom dialog of category tiles in a three-column grid. Its confirm button starts
     * unclickable; DialogSelectAdapter enables it on the first tap, and confirming copies the
     * checked name into tvType.
     */
    void initTypeSelectDialog(List<StoreType> selecters){
        View view= LayoutInflater.from(StoreOpen3Activity.this).inflate(R.layout.dialog_storetype_selecter,null);
        TextView tv_confirm=view.findViewById(R.id.tv_confirm);
        RecyclerView rv_list=view.findViewById(R.id.rv_list);
        final GridLayoutManager manager=new GridLayoutManager(StoreOpen3Activity.this,3);
        rv_list.addItemDecoration(new AverageGapItemDecoration(15f, 10f, 20f));//添加分割线
        rv_list.setLayoutManager(manager);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        typeAdapter=new DialogSelectAdapter(StoreOpen3Activity.this,tv_confirm);
        rv_list.setAdapter(typeAdapter);
        typeAdapter.addDatas(selecters);

        selectTypeDialog=new BottomDialog(StoreOpen3Activity.this,view,true,true);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DialogSelectAdapter clears the other tiles on every tap, so at most one name is
                // copied. If no tile is checked, the dialog stays open.
                for(StoreType selecter:typeAdapter.getDatas()){
                    if(selecter.isChecked()){
                        tvType.setText(selecter.getName());
                        selectTypeDialog.dismiss();
                    }
                }
                checkDataFull();
            }
        });
        tv_confirm.setClickable(false);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTypeDialog.dismiss();
            }
        });
    }

    //照片弹窗
    void showPhotoDialog(){

        // Offers camera or gallery, each cropping into a fresh file from getImageCropUri. The logo
        // (photoType 2) uses the square 69:69 crop; the face and store photos use 69:52.
        View view = LayoutInflater.from(StoreOpen3Activity.this).inflate(R.layout.dialog_choose_img, null);
        final BottomDialog dialogView=new BottomDialog(StoreOpen3Activity.this,view,true,true);
        // Closed without a choice, it puts back the add placeholder as a cancelled pick does.
        dialogView.setOnCancelListener(dialog -> takeCancel());
        dialogView.show();
        view.findViewById(R.id.tv_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUri = getImageCropUri();
                if(photoType==2){
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions2);
                }else{
                    takePhoto.onPickFromCaptureWithCrop(imageUri,cropOptions);
                }
                // dismiss(), unlike cancel(), does not fire the cancel listener, so the
                // placeholder is left for the TakePhoto callbacks to restore.
                dialogView.dismiss();
            }
        });

        view.findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUri = getImageCropUri();
                if(photoType==2){
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions2);
                }else{
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                }
                dialogView.dismiss();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() fires the listener set above, which restores the add placeholder.
                dialogView.cancel();
            }
        });
    }

    /**
     * Built once in init; each tap on rl_time shows the same dialog.
     */
    BottomDialog timeSelectDilaog;
    TextView timeConfirm;
    //营业时间弹窗
    void initTimeSelectDialog(){

        // Builds the seven day tiles, checking those named in the saved open time, sets both
        // pickers from the saved hours, and wires confirm to write the result into tvTime. The
        // saved text is read as "<days> <HH:MM>-<HH:MM>" with comma-separated days, the form the
        // confirm button below writes.
        ArrayList<String> days=new ArrayList<>();
        days.add("周一");
        days.add("周二");
        days.add("周三");
        days.add("周四");
        days.add("周五");
        days.add("周六");
        days.add("周日");

        // Days and hours are parsed only when a draft has an open time. Otherwise all days start
        // unchecked and the hours keep their current values.
        if(storeInfo!=null){
            String time=storeInfo.getOpenTime();
            if(time==null||"".equals(time)){

                for(String item:days){
                    TypeData typeData=new TypeData();
                    typeData.setType(item);
                    typeData.setChecked(false);
                    dateSelects.add(typeData);
                }
            }else{
                // Example: "周一,二,三 09:00-18:00" splits into the days "周一,二,三" and the hours
                // "09:00-18:00", giving openHour 9, openMinute 0, closeHour 18 and closeMinute 0.
                String albumListStr = time.substring(0, time.indexOf(" "));
                String timeStr = time.substring(time.indexOf(" ")+1, time.length());
                String openTime=timeStr.split("-")[0];
                String closeTime=timeStr.split("-")[1];
                String openH=openTime.split(":")[0];
                String openM=openTime.split(":")[1];
                String closeH=closeTime.split(":")[0];
                String closeM=closeTime.split(":")[1];

                openHour=Integer.parseInt(openH);
                openMinute=Integer.parseInt(openM);
                closeHour=Integer.parseInt(closeH);
                closeMinute=Integer.parseInt(closeM);



                for(String item:days){
                    TypeData typeData=new TypeData();
                    typeData.setType(item);
                    typeData.setChecked(false);
                    dateSelects.add(typeData);
                }

                // A one-character part gains the "周" prefix to match the tile labels, so "二"
                // matches "周二" while "周一" matches as written. A text with no comma is compared
                // whole against each label.
                for(TypeData typeData:dateSelects){
                    if(albumListStr.length()>0){
                        if(albumListStr.contains(",")){

                            String daysItem[]=albumListStr.split(",");
                            for(String daysnum:daysItem){
                                if(daysnum.length()==1) daysnum="周"+daysnum;
                                if(typeData.getType().equals(daysnum)){
                                    typeData.setChecked(true);
                                }
                            }
                        }else{
                            if(typeData.getType().equals(albumListStr)){
                                typeData.setChecked(true);
                            }
                        }
                    }
                }


            }

        }else{
            for(String item:days){
                TypeData typeData=new TypeData();
                typeData.setType(item);
                typeData.setChecked(false);
                dateSelects.add(typeData);
            }
        }



        View view= LayoutInflater.from(StoreOpen3Activity.this).inflate(R.layout.dialog_opentime_selecter,null);
        timeConfirm=view.findViewById(R.id.tv_confirm);

        TimePicker timePicker1=view.findViewById(R.id.timepicker_open);
        TimePicker timePicker2=view.findViewById(R.id.timepicker_close);
        // 24-hour mode makes the wheel hours the same 0 to 23 values that openHour and closeHour
        // store.
        timePicker1.setIs24HourView(true);
        timePicker2.setIs24HourView(true);
        timePicker1.setCurrentHour(openHour);
        timePicker1.setCurrentMinute(openMinute);

        timePicker2.setCurrentHour(closeHour);
        timePicker2.setCurrentMinute(closeMinute);

        setTimePickerDividerColor(timePicker1);
        setTimePickerDividerColor(timePicker2);

        // The listeners keep the fields current, so confirm reads the last wheel positions without
        // querying the pickers.
        timePicker1.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                openHour=i;
                openMinute=i1;
            }
        });

        timePicker2.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                closeHour=i;
                closeMinute=i1;
            }
        });



        // The gap spreads the width left after four 74dp columns and two 20dp margins over twelve
        // shares. Example: if dp2px gives 60 for the margin and 888 for the columns on a 1080px
        // screen, gap = (1080 - 120 - 888) / 12 = 6px.
        int margin=CommonUtil.dp2px(StoreOpen3Activity.this,20);
        int width=CommonUtil.dp2px(StoreOpen3Activity.this,74)*4;
        int gap=(CommonUtil.getScreenWidth(StoreOpen3Activity.this)-2*margin-width)/12;

        RecyclerView rv_data=view.findViewById(R.id.rv_data);
        final GridLayoutManager manager=new GridLayoutManager(StoreOpen3Activity.this,4);
        rv_data.setLayoutManager(manager);
        // SpaceItemDecoration indents each column by gap times its column index.
        SpaceItemDecoration decoration=new SpaceItemDecoration(gap,4);
        rv_data.addItemDecoration(decoration);//添加分割线
        // A local adapter that has the same name as the category field typeAdapter; the field
        // itself is not changed here.
        DialogDateSelect typeAdapter=new DialogDateSelect(StoreOpen3Activity.this,timeConfirm);
        rv_data.setAdapter(typeAdapter);
        typeAdapter.addDatas(dateSelects);

        timeSelectDilaog=new BottomDialog(StoreOpen3Activity.this,view,true,true);

        timeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Joins the checked days in list order, Monday first, and only the first keeps its
                // "周" prefix. Example: Monday, Wednesday and Friday with 09:00-18:00 give "周一,三,五
                // 09:00-18:00".
                StringBuffer sb=new StringBuffer();
                ArrayList<TypeData> list=new ArrayList<>();

                for(TypeData item:dateSelects){
                    if(item.isChecked()){
                        list.add(item);
                    }
                }


                for(int i=0;i<list.size();i++){
                    if(i>0){
                        sb.append(",");
                        sb.append(list.get(i).getType().replaceAll("周",""));
                    }else{
                        sb.append(list.get(i).getType());
                    }
                }



                tvTime.setText(sb.append(" ").append(formtTime(openHour)+":"+formtTime(openMinute)
                        +"-"+formtTime(closeHour)+":"+formtTime(closeMinute)).toString());
                timeSelectDilaog.dismiss();
            }
        });
        // Becomes clickable again through timeBtnClick or a day tap that leaves at least one day
        // checked.
        timeConfirm.setClickable(false);

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelectDilaog.dismiss();
            }
        });
    }

    /**
     * Pads to two digits: 7 gives "07" and 18 stays "18". Values that already have two or more
     * digits are returned unchanged.
     */
    String formtTime(int time){
        String sb=""+time;

        if(sb.length()<2){
            sb="0"+sb;
        }
        return  sb;

    }


    //修改TimePicker分割线颜色
    public static void setTimePickerDividerColor(TimePicker timePicker) {
        // Reaches into the TimePicker's spinner layout, where the first child holds the spinners
        // as its second child. It then sets each NumberPicker's private mSelectionDivider field by
        // reflection. It depends on that view hierarchy. Exceptions from setting the field are
        // printed, and the loop moves on to the next picker.
        LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(1);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            View picker = mSpinners.getChildAt(i);
            if (picker instanceof NumberPicker) {
                Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                for (Field pf : pickerFields) {
                    if (pf.getName().equals("mSelectionDivider")) {
                        pf.setAccessible(true);
                        try {
                            pf.set(picker, new ColorDrawable(Color.parseColor("#DDDDDD")));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Stops scanning fields once this picker's divider has been replaced.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Created once and reused. While it shows, the activity window's alpha is 0.6; the dismiss
     * listener sets it back to 1. Back and Search are swallowed by the key listener, so the
     * overlay goes away only through dismissLoadingDialog.
     */
    public void showLoadingDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.getWindow().setDimAmount(0);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's own window reach the activity
            // behind it.
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            alertDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            alertDialog.show();
            // The content is set after show() because an AlertDialog installs its own layout when
            // first shown, which would replace a layout set earlier.
            alertDialog.setContentView(R.layout.load_upload_dialog);
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            });
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
        } else {
            // A reused dialog only needs to be shown and dimmed again; its listeners are already
            // attached.
            if (!alertDialog.isShowing()) {
                alertDialog.show();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.6f;
                getWindow().setAttributes(lp);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when the overlay was never created or is already hidden.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Receives an uploaded URL as msg.obj on the main thread and routes it by photoType. For the
     * face or logo, the image is loaded, its delete badge shown and the tile made unclickable
     * until deleted. Store photos are appended to the grid.
     */
    Handler imgHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String path= (String) msg.obj;

            switch (photoType){
                case 1:
                    facePath=path;
                    ivFaceDel.setVisibility(View.VISIBLE);
                    ivFace.setClickable(false);
                    ImageUtil.loadImageCrossFade(StoreOpen3Activity.this, ivFace, facePath,0);
                    break;
                case 2:
                    logoPath=path;
                    ivLogoDel.setVisibility(View.VISIBLE);
                    ivLogo.setClickable(false);
                    ImageUtil.loadImageCrossFade(StoreOpen3Activity.this, ivLogo, logoPath,0);
                    break;
                // Drops any placeholder, appends the new photo, and adds a fresh placeholder only
                // when fewer than three entries result. Example: [A] plus B gives [A, B, add],
                // while [A, B] plus C gives [A, B, C] with no add tile.
                case 3:
                    List<ImageData> oldImg=imageAdapter.getDatas();
                    List<ImageData> newList=new ArrayList<>();

                    for(int i=0;i<oldImg.size();i++){
                        if(oldImg.get(i).getType()==1){
                            oldImg.remove(oldImg.get(i));
                        }
                    }

                    newList.addAll(oldImg);
                    ImageData imageData=new ImageData(2,path);
                    newList.add(imageData);
                    if(newList.size()<3){
                        newList.add(new ImageData(1,null));
                    }
                    imageAdapter.refreshDatas(newList);

                    break;

            }
            checkDataFull();
        }
    };

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        iconPath = result.getImage().getOriginalPath();
        if (iconPath != null && !("").equals(iconPath)) {
            if (photoType == 1) {
               uploadImage(new File(iconPath));
            }else if(photoType == 2){
                uploadImage(new File(iconPath));
            }else{
                uploadImage(new File(iconPath));
            }
            checkDataFull();
        }
    }


    /**
     * Checked one by one in initPermission. When any is missing, the whole array is requested
     * again.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Identifies this request in onRequestPermissionsResult; results with other codes are passed
     * by.
     */
    private final int mRequestCode = 100;//权限请求码
    /**
     * Shows the photo dialog only if every requested permission was granted; -1 is
     * PackageManager.PERMISSION_DENIED. Any denial puts back the add placeholder, as takeCancel
     * does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            // An empty grantResults array, as an interrupted request delivers, finds no denial and
            // opens the photo dialog.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            //权限都已允许时才弹窗
            if (!hasPermissionDismiss) {
                showPhotoDialog();
            } else {
                takeCancel();
            }
        }
    }


    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick is handled like a cancel, restoring the add placeholder.
        super.takeFail(result, msg);
        takeCancel();
    }

    /**
     * Restores the add placeholder removed when the add tile was tapped, but only while fewer than
     * 3 entries exist and none is already present. A failed pick or upload restores it too.
     */
    @Override
    public void takeCancel() {
        // Shared by a cancelled pick, a failed pick, a denied permission, a closed photo dialog
        // and a failed upload, so it can run more than once for one pick. The placeholder check
        // stops a second add tile from being added.
        super.takeCancel();
        List<ImageData> dataList=imageAdapter.getDatas();
        if(dataList.size()<3){
            boolean canAdd=false;
            for(int i=0;i<dataList.size();i++){
                ImageData item=dataList.get(i);
                if(item.getType()==1) canAdd=true;
            }
            if(!canAdd){
                ImageData data=new ImageData(1,null);
                imageAdapter.addItem(data);
            }

        }
    }

    /**
     * Sets up TakePhoto with two crop shapes and compression, then fills every field from the
     * saved draft. When no draft exists, the grid gets a single add tile.
     */
    private void initData() {

        takePhoto = getTakePhoto();
        // cropOptions (69:52) serves the face and store photos, and cropOptions2 (69:69, square)
        // serves the logo, as chosen in showPhotoDialog.
        cropOptions = new CropOptions.Builder().setAspectX(69).setAspectY(52).setWithOwnCrop(false).create();
        cropOptions2 = new CropOptions.Builder().setAspectX(69).setAspectY(69).setWithOwnCrop(false).create();
        compressConfig = new CompressConfig.Builder().setMaxSize(1024000).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);

        storeInfo=daoUtil.findStoreInfo();
        if(storeInfo!=null){
            facePath=storeInfo.getFaceImg();
            // A missing or empty URL leaves the tile in its add state.
            if(facePath!=null&&!"".equals(facePath)){
                ivFaceDel.setVisibility(View.VISIBLE);
                ivFace.setClickable(false);
                ImageUtil.loadImageCrossFade(StoreOpen3Activity.this, ivFace, facePath,0);
            }

            logoPath=storeInfo.getLogoImg();
            if(logoPath!=null&&!"".equals(logoPath)){
                ivLogoDel.setVisibility(View.VISIBLE);
                ivLogo.setClickable(false);
                ImageUtil.loadImageCrossFade(StoreOpen3Activity.this, ivLogo, logoPath,0);
            }


            etName.setText(storeInfo.getStoreName());
            String address=storeInfo.getAddress();

            if(address!=null&&!"".equals(address)){
                // Relies on the "province/city/district" form written by showPickerView; the -1
                // keeps the empty levels of a form such as "省//".
                String add[]=address.split("/", -1);
                province=add[0];
                city=add[1];
                district=add[2];
                tvAddress.setText(address);
            }


            // Setting text on the watched fields already triggers checkDataFull while other fields
            // are still empty; the final call below settles the button.
            tvScope.setText(storeInfo.getNotice());
            etZk.setText(storeInfo.getZk());
            tvAddressDetail.setText(storeInfo.getAddressDetail());
            etConsumption.setText(storeInfo.getConsumption());
            tvTime.setText(storeInfo.getOpenTime());
            initStoreImgData();
        }else{
            // No draft, so the grid shows a single add tile.
            ImageData data=new ImageData(1,null);
            imageAdapter.addItem(data);
        }

        // Final recheck, made once every restored value is in place.
        checkDataFull();

    }

    /**
     * Rebuilds the photo tiles from the draft's comma-joined list. Real URLs become photos, and
     * "null" or empty parts become add tiles. Example: "A,B,null" gives [A, B, add], while an
     * empty text splits into one empty part and gives one add tile.
     */
    void initStoreImgData(){
        String path=storeInfo.getStorePic();
        if(path==null){
            ImageData data=new ImageData(1,null);
            imageAdapter.addItem(data);
        }else{
            String paths[]=path.split(",");
            // Zero parts come from a text made only of commas, such as ",", because split drops
            // trailing empty strings; one add tile is then shown.
            if(paths.length>0){
                for(String p:paths){
                    if(p!=null&&!"null".equals(p)&&!"".equals(p)){
                        ImageData data=new ImageData(2,p);
                        imageAdapter.addItem(data);
                    }else{
                        ImageData data=new ImageData(1,null);
                        imageAdapter.addItem(data);
                    }
                }
            }else{
                ImageData data=new ImageData(1,null);
                imageAdapter.addItem(data);
            }

        }
    }

    //检查权限
    private void initPermission() {
        // Collects the permissions not yet granted. If there are any, a request is made and
        // onRequestPermissionsResult decides; otherwise the photo dialog opens at once.
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            showPhotoDialog();
        }
    }

    private Uri getImageCropUri() {
        // Names the file under temp on external storage after the current millisecond time and
        // creates the folder if needed. The file itself is left for TakePhoto to write.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * Uploads under the form field "file" with the user token header. OkHttp calls back on a
     * background thread, so the returned data.url is handed to imgHander for the view updates. A
     * failure or a reply without data.url is told on the main thread, which puts back the add
     * placeholder.
     */
    public void uploadImage(File file) {
        // Shown before the request and dismissed in both callbacks.
        showLoadingDialog();
        OkHttpClient client = new OkHttpClient.Builder().build();
        RequestBody filebody = RequestBody.create(MEDIA_TYPE_PNG, file);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "testImage.png", filebody)
                .build();
        // The user token stored by SpUtil is sent as the "token" header.
        String token = SpUtil.getUserToken(this);
        Request request = new Request.Builder()
                .url(Urls.IMAGE_UPLOAD)
                .header("token", token)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                runOnUiThread(() -> {
                    ToastUtil.showToast(StoreOpen3Activity.this, "图片上传失败，请重新选择");
                    takeCancel();
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String json = response.body().string();
                try {
                    JSONObject jsonData = new JSONObject(json);
                    JSONObject data = jsonData.getJSONObject("data");
                    String url = data.getString("url");
                    // The Message carries no what-code; imgHander places the URL by photoType
                    // alone.
                    Message msg=new Message();
                    msg.obj=url;
                    imgHander.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        ToastUtil.showToast(StoreOpen3Activity.this, "图片上传失败，请重新选择");
                        takeCancel();
                    });
                }

            }
        });
    }

    @Subscribe
    public void onEvent(BusMsg busMsg) {
        int msgId = busMsg.getMsgId();
        String content= (String) busMsg.getMsgContent();
        if (msgId == 6 && busMsg.getMsgSate() == 200) {
            tvScope.setText(content);
        }

    }

    /**
     * Runs before the hours dialog opens and enables its confirm button when any day is already
     * checked, for example days restored from the draft. It only enables; disabling is left to the
     * day tiles.
     */
    void timeBtnClick(){
        for(TypeData item:dateSelects){
            if(item.isChecked()){
                timeConfirm.setClickable(true);
                timeConfirm.setBackgroundResource(R.drawable.bg_whell_select);
                timeConfirm.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }



    /**
     * Required: a face URL, a non-empty photo grid, the name, the address detail, the picked
     * address, the category label, and an etZk text that parses as a number from 1 to 100. Logo,
     * notice, opening time and etConsumption are not checked. Example: etZk "0.5" or "abc" keeps
     * the button grey and unclickable, while "85" or "100" passes.
     */
    void checkDataFull(){
        boolean isFull=true;

        if(facePath==null) isFull=false;

        List<ImageData> oldImg=imageAdapter.getDatas();
        List<ImageData> newList=new ArrayList<>();

        if(oldImg.size()==0) isFull=false;

        if("".equals(etName.getText().toString().trim())) isFull=false;


        if("".equals(tvAddressDetail.getText().toString().trim())) isFull=false;
        if("".equals(tvAddress.getText().toString())) isFull=false;
        if("".equals(tvType.getText().toString())) isFull=false;

        if("".equals(etZk.getText().toString())) isFull=false;

        try {
            String zk=etZk.getText().toString();

            if(Double.parseDouble(zk)<1||Double.parseDouble(zk)>100){
                isFull=false;
            }
        } catch (Exception e) {
            isFull=false;
        }

        if(!isFull){
            tvOpen.setTextColor(Color.parseColor("#9C9C9C"));
            tvOpen.setBackgroundResource(R.drawable.bg_common_store_unable);
            tvOpen.setClickable(false);
        }else{
            tvOpen.setTextColor(Color.parseColor("#FFFFFF"));
            tvOpen.setBackgroundResource(R.drawable.bg_whell_select);
            tvOpen.setClickable(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_face:
                photoType=REQUEST_FACE_IMG;
                initPermission();
                break;
            case R.id.rl_time:
                timeBtnClick();
                timeSelectDilaog.show();
                break;
            case R.id.rl_type:
                // Null until getStoreType succeeds, so the row ignores taps before the categories
                // arrive or after a failed request.
                if(selectTypeDialog!=null){
                    selectTypeDialog.show();
                }

                break;
            case R.id.iv_logo:
                photoType=2;
                initPermission();
                break;
            case R.id.rl_address:
                // The province list is parsed on a worker thread; until MSG_LOAD_SUCCESS sets
                // isLoaded, a toast is shown instead of the picker.
                if (isLoaded) {
                    showPickerView();
                } else {
                    Toast.makeText(StoreOpen3Activity.this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_faceDel:
                // Restores the add image and clears facePath, which makes checkDataFull disable
                // the submit button.
                ivFace.setImageDrawable(null);
                ivFace.setImageResource(R.drawable.ic_store_selectimg);
                ivFace.setClickable(true);
                ivFaceDel.setVisibility(View.GONE);
                facePath=null;
                checkDataFull();
                break;
            case R.id.iv_logoDel:
                // Clears the logo. The button state is unaffected by the logo itself, since
                // checkDataFull does not require it.
                ivLogo.setImageDrawable(null);
                ivLogo.setClickable(true);
                logoPath=null;
                ivLogo.setImageResource(R.drawable.ic_store_selectimg);
                ivLogoDel.setVisibility(View.GONE);
                checkDataFull();
                break;
            case R.id.ll_notice:
                // StoreNoticeActivity receives the current notice text under the "content" extra.
                Intent intent=new Intent(this,StoreNoticeActivity.class);
                intent.putExtra("content",tvScope.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_open:
                // The draft is saved before moving on. This activity is not finished, so it stays
                // in the back stack.
                saveStoreInfo();
                startActivity(new Intent(this,StoreOpen4Activity.class));
                break;
            case R.id.iv_back:
                showSaveDialog();
                break;
        }
    }

    private void initView() {
    }

    List<UploadImgData> hasUpload = new ArrayList<>();

    class UploadImgData{
        String path;
        int type;
        String url;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }



    /**
     * Single-choice category grid. A tap clears every tile, checks the tapped one and enables the
     * confirm button passed in. getConfirmBtn lets getStoreType enable the same button when it
     * restores a draft.
     */
    class DialogSelectAdapter extends BaseRecyclerAdapter<StoreType> {
        TextView tv_confirm;
        public DialogSelectAdapter(Context context,TextView tv_confirm) {
            super(context);
            this.tv_confirm=tv_confirm;
        }

        public TextView getConfirmBtn(){
            return tv_confirm;
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storetype_seleter, parent, false);
            return new MyHolder(view);

        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, StoreType data) {
            if (holder instanceof MyHolder) {
                final MyHolder holder2 = (MyHolder) holder;
                holder2.tv_selecter.setText(data.getName());
                if (data.isChecked()){
                    holder2.tv_selecter.setBackgroundResource(R.drawable.bg_store_item_select);
                    holder2.tv_selecter.setTextColor(Color.parseColor("#FF3356"));
                }else{
                    holder2.tv_selecter.setBackgroundResource(R.drawable.bg_store_type);
                    holder2.tv_selecter.setTextColor(Color.parseColor("#2c2c2c"));
                }

                holder2.tv_selecter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for(StoreType item:getDatas()){
                            item.setChecked(false);
                        }
                        if (data.isChecked()){
                            holder2.tv_selecter.setBackgroundResource(R.drawable.bg_store_type);
                            holder2.tv_selecter.setTextColor(Color.parseColor("#2c2c2c"));
                            data.setChecked(false);

                        }else{
                            holder2.tv_selecter.setBackgroundResource(R.drawable.bg_store_item_select);
                            holder2.tv_selecter.setTextColor(Color.parseColor("#FFFFFF"));
                            data.setChecked(true);
                        }

                        tv_confirm.setClickable(true);
                        tv_confirm.setBackgroundResource(R.drawable.bg_whell_select);
                        tv_confirm.setTextColor(Color.parseColor("#FFFFFF"));

                        // Rebinding applies onBind's checked style to every tile, replacing the
                        // colours just set on this one.
                        notifyDataSetChanged();
                    }
                });





            }
        }

        class MyHolder extends Holder {

            TextView tv_selecter;

            public MyHolder(View v) {
                super(v);
                tv_selecter=(TextView) v.findViewById(R.id.tv_selecter);
            }
        }
    }


    /**
     * Multi-choice day grid. Each tap toggles one day, then the confirm button is enabled if any
     * day in dateSelects is checked and disabled otherwise.
     */
    class DialogDateSelect extends BaseRecyclerAdapter<TypeData> {
        TextView tv_confirm;
        public DialogDateSelect(Context context,TextView tv_confirm) {
            super(context);
            this.tv_confirm=tv_confirm;
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storedata_seleter, parent, false);
            return new MyHolder(view);

        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, TypeData data) {
            if (holder instanceof MyHolder) {
                final MyHolder holder2 = (MyHolder) holder;
                holder2.tv_selecter.setText(data.getType());
                if (data.isChecked()){
                    holder2.tv_selecter.setBackgroundResource(R.drawable.bg_store_item_select);
                    holder2.tv_selecter.setTextColor(Color.parseColor("#FF3356"));
                }else{
                    holder2.tv_selecter.setBackgroundResource(R.drawable.bg_store_type);
                    holder2.tv_selecter.setTextColor(Color.parseColor("#2c2c2c"));
                }

                holder2.tv_selecter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        List<TypeData> haha=getDatas();

                        if (data.isChecked()){
                            holder2.tv_selecter.setBackgroundResource(R.drawable.bg_store_type);
                            holder2.tv_selecter.setTextColor(Color.parseColor("#2c2c2c"));
                            data.setChecked(false);

                        }else{
                            holder2.tv_selecter.setBackgroundResource(R.drawable.bg_store_item_select);
                            holder2.tv_selecter.setTextColor(Color.parseColor("#FF3356"));
                            data.setChecked(true);
                        }
                        boolean isAble=false;

                        // Reads the activity's dateSelects list rather than this adapter's own
                        // data.
                        for(TypeData item:dateSelects){
                            if(item.isChecked()){
                                isAble=true;
                            }
                        }
                        if(isAble){
                            tv_confirm.setClickable(true);
                            tv_confirm.setBackgroundResource(R.drawable.bg_whell_select);
                            tv_confirm.setTextColor(Color.parseColor("#FFFFFF"));
                        }else{
                            tv_confirm.setClickable(false);
                            tv_confirm.setBackgroundResource(R.drawable.bg_common_store_unable);
                            tv_confirm.setTextColor(Color.parseColor("#9C9C9C"));
                        }

                        notifyDataSetChanged();
                    }
                });





            }
        }

        class MyHolder extends Holder {

            TextView tv_selecter;

            public MyHolder(View v) {
                super(v);
                tv_selecter=(TextView) v.findViewById(R.id.tv_selecter);
            }
        }
    }
    ImageAdapter imageAdapter;

    /**
     * The seven day entries, Monday to Sunday, filled in initTimeSelectDialog and read by the
     * confirm button and timeBtnClick.
     */
    ArrayList<TypeData> dateSelects =new ArrayList<>();

    /**
     * A day label such as "周一" together with its checked flag.
     */
    class TypeData{
        String type;
        boolean checked;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    class ImageData{
        public int type;//1 添加按钮 2列表图片
        /**
         * Null for the add placeholder; holds the image URL for a photo. saveStoreInfo writes it
         * as text, null included.
         */
        public String uri;

        public ImageData(int type,String uri){
            this.type=type;
            this.uri=uri;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Renders the photo grid. A placeholder tile starts a new pick, and a photo tile shows the
     * image with a delete badge.
     */
    class ImageAdapter extends BaseRecyclerAdapter<ImageData> {
        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_img, parent, false);
            return new MyHolder(view);

        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, final ImageData data) {
            if (holder instanceof MyHolder) {
                MyHolder holder2 = (MyHolder) holder;

                if(data.getType()==1){
                    holder2.iv_img.setImageResource(R.drawable.ic_store_selectimg);
                    holder2.iv_delete.setVisibility(View.GONE);
                    holder2.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The placeholder is taken out before picking. takeCancel puts it back
                            // if the pick is abandoned or the upload fails, and imgHander appends a
                            // fresh one after a successful upload.
                            List<ImageData> oldImg=imageAdapter.getDatas();
                            for(ImageData iii:oldImg){
                                if(iii.getType()==1){
                                    oldImg.remove(iii);
                                    break;
                                }
                            }
                            // photoType 3 makes imgHander append the upload result to this grid.
                            photoType=3;

                            initPermission();
                        }
                    });
                }else{
                    ImageUtil.loadImageCrossFade(context,holder2.iv_img,data.uri,0);
                    holder2.iv_delete.setVisibility(View.VISIBLE);
                    ThumbViewInfo imgOne=new ThumbViewInfo(data.uri.toString());
                    ArrayList<ThumbViewInfo> infoList=new ArrayList<>();
                    infoList.add(imgOne);
                    infoList.add(imgOne);
                    infoList.add(imgOne);

                    holder2.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    holder2.iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // After a delete, an add tile is appended if none remains. Example:
                            // deleting B from [A, B, C] gives [A, C, add].
                            ImageAdapter.this.removeItem(data);
                            boolean canAdd=true;
                            for(ImageData item:imageAdapter.getDatas()){
                                if(item.getType()==1){
                                    canAdd=false;
                                }
                            }
                            if(canAdd){
                                ImageData data=new ImageData(1,null);
                                ImageAdapter.this.addItem(data);
                            }
                            checkDataFull();
                        }
                    });

                }
            }
        }
        class MyHolder extends Holder {

            ImageView iv_img,iv_delete;

            public MyHolder(View v) {
                super(v);
                iv_img=(ImageView) v.findViewById(R.id.iv_img);
                iv_delete=(ImageView) v.findViewById(R.id.iv_delete);
            }
        }
    }


    /**
     * List adapter over ImageData that reuses the grid item layout and shows the add image in
     * every row.
     */
    class GridImgAdapter extends BaseListAdapter {

        public GridImgAdapter(Activity context, List<ImageData> dataList) {
            super(context, dataList);
        }

        @Override
        public Object getViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        public void setItemData(int position, final Object itemData, Object viewHolder) {
            ImageData data= (ImageData) itemData;
            ViewHolder holder= (ViewHolder) viewHolder;
            holder.iv_img.setImageResource(R.drawable.ic_store_selectimg);
        }

        @Override
        public int getItemLayoutResId() {
            return R.layout.item_store_img;
        }

        public class ViewHolder {

            public final View root;
            public final ImageView iv_img,iv_delete;
            public ViewHolder(View root) {
                this.root = root;
                iv_img = (ImageView) root.findViewById(R.id.iv_img);
                iv_delete=(ImageView) root.findViewById(R.id.iv_delete);
            }
        }

    }



    /**
     * Shifts each grid item right by space times its column index. Example: with 4 columns and a
     * space of 6, positions 0 to 3 get left offsets 0, 6, 12 and 18, and position 5 gets 6.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        private final int column;

        public SpaceItemDecoration(int space,int column) { //在构造方法中传递需要设置的空白间距尺寸
            this.space=space;
            this.column=column;
        }
        //然后重写getItemOffsets确定itemView的空白区域
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position=parent.getChildAdapterPosition(view);
            //每往右一列，左侧空白多一个间距
            outRect.left=space*(position%column);
        }
    }
}
