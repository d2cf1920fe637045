/*
 * Lets the user file a return or refund request for the order passed in the launching intent under
 * "order". onCreate binds the views and calls init, which seeds a three-column image grid with one
 * add-image tile, wires the reason picker and the confirm button, and starts fetching refund
 * reasons into resion. Tapping the add tile opens the Matisse picker. onActivityResult takes the
 * first chosen image, and uploadImage posts it with OkHttp; the returned URL goes to imgHander on
 * the main thread, which rebuilds the grid. conmit sends the order id, chosen reason, typed
 * explanation and the grid's image URLs, and opens the success screen on code 200.
 */
package com.alvevia.shop.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.cart.CartDetail;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.feedback.GlideLoadEngine;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.ZoomImageLoader;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher itself so that the explanation field's character counter is updated from
 * onTextChanged; the other two callbacks do nothing.
 */
public class OrderRefundActivity extends BaseActivity implements TextWatcher {
    /**
     * Content type declared for every uploaded image part, whatever format the picked file
     * actually has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_resion)
    TextView tvResion;
    @BindView(R.id.rl_selector)
    RelativeLayout rlSelector;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv_imgs)
    RecyclerView rvImgs;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Grid of ImageData tiles; its current contents, not uploadImgs, supply the URLs that conmit
     * sends.
     */
    ImageAdapter imageAdapter;
    CartDetail cartDetail;
    /**
     * Refund reasons filled by get_refund_reason; showSelectDialog returns early while it is
     * empty, and dialog row positions index straight into it.
     */
    ArrayList<String> resion=new ArrayList<>();
    /**
     * URLs from each successful upload, appended in imgHander; deleting a tile in the grid does
     * not remove its entry here.
     */
    List<String> uploadImgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_order_refund);
        ButterKnife.bind(this);
        init();

        bindBackClose(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 100, e.g. 37 typed characters display as 37/100.
        String s1 = etContent.getText().toString();
        tvNum.setText(s1.length() + "/100");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Request code that onActivityResult checks to recognise results coming back from the Matisse
     * picker.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;

    void init() {
        setTitle("申请退货/退款");
        // conmit reads this order's id, so the caller must put a serializable order under the
        // "order" extra.
        cartDetail = (CartDetail) getIntent().getSerializableExtra("order");
        // Registers the loader the preview library uses to fetch images.
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImgs.setLayoutManager(gridLayoutManager);
        rvImgs.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageAdapter(this);
        rvImgs.setAdapter(imageAdapter);
        // Type 1 is the add-image placeholder; the grid starts with only this tile.
        ImageData imageData = new ImageData(1, null);
        imageAdapter.addItem(imageData);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conmit();
            }
        });
        setView();
        etContent.addTextChangedListener(this);
        rlSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });
        // Runs asynchronously; until it succeeds, tapping the reason selector does nothing.
        get_refund_reason();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
            // Only the first URI is used, which matches the single-image limit set by selectPic(1)
            // from the add tile.
            List<Uri> select = Matisse.obtainResult(data);
            //获取，选择的图片，
            Uri mUri = select.get(0);
            // Resolves the content URI to a filesystem path so that OkHttp can build a file
            // request body.
            String imagePath = ImageUtil.getRealFilePath(this, mUri);
            File file = new File(imagePath);
            uploadImage(file);
        }
    }

    /**
     * Posts the file as multipart field "file" with the user's token header and shows the loading
     * dialog until a response or failure arrives. The response's data.url is forwarded to
     * imgHander; a network failure, or JSON without that field, shows the retry toast.
     */
    public void uploadImage(File file) {
        showLoadingDialog();
        // A new client is built for each upload.
        OkHttpClient client = new OkHttpClient.Builder()//创建OkHttpClient
                .build();

        RequestBody imageBody = RequestBody.create(MEDIA_TYPE_PNG, file);

        RequestBody requestBody = new MultipartBody.Builder()//创建RequestBody
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "testImage.png", imageBody)
                .build();

        String userToken = SpUtil.getUserToken(this);
        Request request = new Request.Builder()//创建Request
                .url(Urls.IMAGE_UPLOAD)//api
                .header("token", userToken)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                ToastUtil.showToast(OrderRefundActivity.this, "图片上传失败，请重新选择");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String responseContext = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseContext);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String url = jsonObject1.getString("url");
                    // OkHttp calls back off the main thread, so the URL is passed through
                    // imgHander, whose handleMessage updates the adapter on the main thread.
                    Message msg = new Message();
                    msg.obj = url;
                    imgHander.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The toast has to be shown on the UI thread, hence runOnUiThread.
                    runOnUiThread(() -> ToastUtil.showToast(OrderRefundActivity.this, "图片上传失败，请重新选择"));
                }
            }
        });
    }

    /**
     * Stores each uploaded URL, drops the placeholder tile, appends an image tile, and re-adds a
     * placeholder only while fewer than six tiles remain, so six images fill the grid without an
     * add tile. E.g. two images plus a placeholder become two images, then three, then four tiles
     * with a new placeholder.
     */
    Handler imgHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String obj = (String) msg.obj;
            uploadImgs.add(obj);
            List<ImageData> datas = imageAdapter.getDatas();
            List<ImageData> newDatas = new ArrayList<>();
            if (obj != null) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getType() == 1) {
                        datas.remove(datas.get(i));
                    }
                }
                newDatas.addAll(datas);
                ImageData imageData = new ImageData(2,obj);
                newDatas.add(imageData);
                if (newDatas.size() < 6) {
                    ImageData imageData1 = new ImageData(1, null);
                    newDatas.add(imageData1);
                }
                imageAdapter.refreshDatas(newDatas);
            }
        }
    };

    void setView() {
    }

    /**
     * Opens Matisse for up to maxCount images, with camera capture stored through the app's file
     * provider. The result returns to onActivityResult under REQUEST_CODE_CHOOSE_PHOTO_ALBUM.
     */
    void selectPic(int maxCount) {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.alvevia.shop.fileprovider"))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(maxCount)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        // The filter below is applied only to PNG items.
                        return new HashSet<MimeType>() {{
                            add(MimeType.PNG);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {


                        try (InputStream inputStream = getContentResolver().openInputStream(item.getContentUri())) {

                            BitmapFactory.Options options = new BitmapFactory.Options();

                            // Decodes only the image header, filling outWidth and outHeight
                            // without allocating pixel memory.
                            options.inJustDecodeBounds = true;

                            BitmapFactory.decodeStream(inputStream, null, options);

                            int width = options.outWidth;
                            int height = options.outHeight;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Returning null lets the item be selected.
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE_PHOTO_ALBUM);
    }

    /**
     * Removes the placeholder from a copy of the grid list and sends the remaining tiles' URLs
     * along with order id, reason text and explanation; no field is checked before sending. On
     * code 200 it opens the success screen and finishes; otherwise it shows the server's message.
     */
    void conmit() {
        List<ImageData> datas = new ArrayList<>(imageAdapter.getDatas());
        // Working on a copy leaves the adapter's own list intact, and breaking right after the
        // removal stops iteration over the changed list.
        for (ImageData data:datas
             ) {
            if(data.getType()==1){
                datas.remove(data);
                break;
            }
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, Object> map = new HashMap();
        map.put("uni", cartDetail.getOrder_id());
        map.put("text",tvResion.getText().toString().trim());
        map.put("refund_reason_wap_explain", etContent.getText().toString().trim());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < datas.size(); i++) {
            ImageData data = datas.get(i);
            jsonArray.put(data.url);
        }
        // Sent as a string, e.g. two images give ["u1","u2"] and no images give [].
        map.put("refund_reason_wap_img", jsonArray.toString());

        httpService.getHttpData(apiService.apply_order_refund(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                if(httpBean.getCode()==200){
                    IntentUtil.jumpToAcitivity(OrderRefundActivity.this,OrderRefundSuccessActivity.class);
                    finish();
                }else{
                    ToastUtil.showToast(OrderRefundActivity.this,httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void orderRefund(){
    }

    // type 1: add-image placeholder, type 2: uploaded image
    class ImageData {
        public int type;
        /**
         * Null for the placeholder; for an uploaded image, the URL the server returned.
         */
        public String url;

        public ImageData(int type, String url) {
            this.type = type;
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
     * Expects data to be a JSON array of strings and appends each one to resion. A non-200 code or
     * malformed data leaves resion as it was; calling this again would append duplicates.
     */
    void get_refund_reason() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();

        httpService.getHttpData(apiService.get_refund_reason(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                if (httpBean.getCode() == 200) {
                    try {
                        String data = httpBean.getData();
                        JSONArray jsonArray = new JSONArray(data);
                        for(int i=0;i<jsonArray.length();i++){
                            String reason = jsonArray.getString(i);
                            resion.add(reason);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows a bottom sheet listing resion; the tapped position indexes resion to set tvResion,
     * then the sheet closes.
     */
    void showSelectDialog() {
        if(resion.size()==0){
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_feedback_selecter, null);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_list.setLayoutManager(gridLayoutManager);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        DialogSelectAdapter dialogSelectAdapter = new DialogSelectAdapter(this);
        rv_list.setAdapter(dialogSelectAdapter);
        dialogSelectAdapter.addDatas(resion);
        TextView tv_dia_title = view.findViewById(R.id.tv_dia_title);
        tv_dia_title.setText("退货/退款原因");
        BottomDialog dialogView = new BottomDialog(this, view,
                true, true);
        dialogView.show();
        dialogSelectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                tvResion.setText(resion.get(position));
                dialogView.dismiss();
            }
        });
    }

    /**
     * Draws placeholder tiles as an add button that opens the picker for one image, and image
     * tiles through Glide with a visible delete button.
     */
    class ImageAdapter extends BaseRecyclerAdapter<ImageData> {

        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_img, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, ImageData data) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                if (data.getType() == 1) {
                    myHolder.iv_img.setImageResource(R.drawable.ic_eve_imgselect);
                    myHolder.iv_delete.setVisibility(View.GONE);
                    myHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPic(1);
                        }
                    });
                } else {
                    Glide.with(context).load(data.url).into(myHolder.iv_img);
                    myHolder.iv_delete.setVisibility(View.VISIBLE);
                    ThumbViewInfo thumbViewInfo = new ThumbViewInfo(data.url);

                    ArrayList<ThumbViewInfo> list = new ArrayList<>();
                    list.add(thumbViewInfo);
                    list.add(thumbViewInfo);
                    list.add(thumbViewInfo);

                    myHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    myHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After the tile is removed, a placeholder is appended only if none is
                            // left, e.g. deleting one of six images (no placeholder) leaves five
                            // images plus an add tile.
                            removeItem(data);
                            List<ImageData> datas = imageAdapter.getDatas();
                            boolean isHave = false;
                            for(ImageData data:datas){
                                if(data.getType()==1){
                                    isHave = true;
                                }
                            }
                            if(!isHave){
                                ImageData imageData = new ImageData(1, null);
                                addItem(imageData);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Holds the image view and delete button from item_feedback_img.
         */
        class MyHolder extends Holder {
            ImageView iv_img;
            ImageView iv_delete;

            public MyHolder(View itemView) {
                super(itemView);
                iv_img = itemView.findViewById(R.id.iv_img);
                iv_delete = itemView.findViewById(R.id.iv_delete);
            }
        }
    }

    /**
     * One text row per reason string; showSelectDialog sets the click handling.
     */
    class DialogSelectAdapter extends BaseRecyclerAdapter<String> {

        public DialogSelectAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_seleter, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, String data) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tv_selecter.setText(data);
            }
        }

        class MyHolder extends Holder {
            TextView tv_selecter;

            public MyHolder(View itemView) {
                super(itemView);
                tv_selecter = itemView.findViewById(R.id.tv_selecter);
            }
        }
    }
}
