/*
 * Lets the user rate and review one purchased item, passed in the intent as "cartInfo", with two
 * star ratings, a text review with a character counter and a grid of attached images. Tapping the
 * grid's add tile opens the Matisse picker. The picked file comes back through onActivityResult
 * and is uploaded by uploadImage, and its URL reaches imgHander, which rebuilds the grid with the
 * new image plus a fresh add tile while it holds fewer than six items. comment checks both scores,
 * strips the add tile from a copy of the grid and posts the scores, text and image URLs. score1,
 * score2 and the adapter's list are the state these steps share.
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
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.CartInfo;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.feedback.GlideLoadEngine;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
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
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluateActivity extends BaseActivity implements TextWatcher {

    /**
     * Every picked file is sent with this PNG type, in line with the picker's PNG filter.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.rv_imgs)
    RecyclerView rvImgs;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_store_logo)
    ImageView ivStoreLogo;
    @BindView(R.id.tv_store_title)
    TextView tvStoreTitle;
    @BindView(R.id.tv_paydate)
    TextView tvPaydate;
    @BindView(R.id.tv_out_account)
    TextView tvOutAccount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ratingBar2)
    XLHRatingBar ratingBar2;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Links the picker launched in selectPic to the result checked in onActivityResult.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;
    CartInfo cartInfo;
    ImageAdapter imageAdapter;
    /**
     * Stays zero until the matching rating bar reports a change; comment refuses to submit while
     * either score is still zero.
     */
    int score1;
    int score2;
    @BindView(R.id.ratingbar_value)
    TextView ratingbarValue;
    @BindView(R.id.ratingbar_value1)
    TextView ratingbarValue1;
    /**
     * Receives each URL returned by an upload, in upload order.
     */
    List<String> uploadImgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_mine_order_evaluate);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than s, so the count is the full text length; for example,
        // 12 characters shows "12/100".
        String trim = etContent.getText().toString();
        tvNum.setText(trim.length() + "/"+100);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    void init() {
        setTitle("商品评价");
        // Registers the image loader with the preview library before the grid is built.
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());
        // setView dereferences cartInfo and its product info right away, so the starting intent
        // must carry a "cartInfo" extra with product info set.
        cartInfo = (CartInfo) getIntent().getSerializableExtra("cartInfo");
        GridLayoutManager layoutmanage = new GridLayoutManager(this, 3);
        rvImgs.setLayoutManager(layoutmanage);
        rvImgs.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageAdapter(this);
        rvImgs.setAdapter(imageAdapter);
        // The grid starts with a single type 1 item, the add tile; uploaded images are placed
        // before it as each upload finishes.
        ImageData imageData = new ImageData(1, null);
        imageAdapter.addItem(imageData);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {

            @Override
            public void onChange(int currentCount) {
                // Stores the star count and shows it next to the bar; for example, 4 shows as
                // "4分".
                score1 = currentCount;
                ratingbarValue.setText(currentCount + "分");
            }
        });
        ratingBar2.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {

            @Override
            public void onChange(int currentCount) {
                score2 = currentCount;
                ratingbarValue1.setText(currentCount + "分");
            }
        });
        setView();
        etContent.addTextChangedListener(this);
    }

    void setView() {
        tvStoreTitle.setText(cartInfo.getProductInfo().getStore_name());
        // Items without attribute info hide the spec line with INVISIBLE, which keeps its space so
        // the rows below don't shift.
        if (cartInfo.getProductInfo().getAttrInfo() != null) {
            tvPaydate.setText(cartInfo.getProductInfo().getAttrInfo().getSuk());
        } else {
            tvPaydate.setVisibility(View.INVISIBLE);
        }
        ImageUtil.loadImageCrossFade(this, ivStoreLogo, cartInfo.getProductInfo().getImage(), R.drawable.bg_common_list_item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's own request with an OK result is handled; a cancelled pick leaves the
        // grid as it was.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            // Only the first URI is used, which matches the limit of 1 that the add tile passes to
            // selectPic.
            String path = ImageUtil.getRealFilePath(this, uris.get(0));
            File file = new File(path);
            uploadImage(file);
        }
    }

    public void uploadImage(File file) {
        // The loading dialog opened here is closed in both the failure and the response callback.
        showLoadingDialog();
        // A new client is built for each upload. The multipart form carries the file under the
        // part name "file", and the user's token goes in a header.
        OkHttpClient client = new OkHttpClient.Builder().build();
        final RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "testImage.png", fileBody)
                .build();
        String token = SpUtil.getUserToken(OrderEvaluateActivity.this);
        Request request = new Request.Builder()
                .url(Urls.IMAGE_UPLOAD)
                .header("token", token)
                .post(requestBody)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, so the URL is handed to
        // imgHander instead of touching views here.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                ToastUtil.showToast(OrderEvaluateActivity.this, "图片上传失败，请重新选择");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // The reply must be JSON with a "data" object holding a "url" string. Anything
                // else falls into the JSONException branch, which asks the user to pick again.
                String data = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject object = jsonObject.getJSONObject("data");
                    String url = object.getString("url");
                    Message msg = new Message();
                    msg.obj = url;
                    imgHander.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> ToastUtil.showToast(OrderEvaluateActivity.this, "图片上传失败，请重新选择"));
                }
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on that
     * thread and may update the adapter.
     */
    Handler imgHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url = (String) msg.obj;
            uploadImgs.add(url);
            List<ImageData> addItems = imageAdapter.getDatas();
            List<ImageData> dimImages = new ArrayList<>();
            // The add tile is taken out, the new image is appended after the existing ones, and a
            // new add tile follows only while the list holds fewer than six items. For example,
            // [img1, add] becomes [img1, img2, add]; once six images are present no tile is added,
            // which caps the grid at six images.
            if (url != null) {
                for (int i = 0; i < addItems.size(); i++) {
                    if (addItems.get(i).getType() == 1) {
                        addItems.remove(addItems.get(i));
                    }
                }
                dimImages.addAll(addItems);
                dimImages.add(new ImageData(2, url));
                if (dimImages.size() < 6) {
                    dimImages.add(new ImageData(1, null));
                }
                imageAdapter.refreshDatas(dimImages);
            }
        }
    };

    /**
     * num sets how many items the picker allows; the add tile always passes 1.
     */
    void selectPic(int num) {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .capture(true)// 使用相机，和countable(true)一起使用
                .captureStrategy(new CaptureStrategy(true, "com.alvevia.shop.fileprovider"))// 参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                .theme(R.style.Matisse_Dracula)// 用于修改选择界面主题
                .countable(true)// true:选中后显示数字;false:选中后显示对号
                .maxSelectable(num)// 最大选择数量
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {
                            {
                                add(MimeType.PNG);
                            }
                        };
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        try (InputStream inputStream = getContentResolver().openInputStream(item.getContentUri())) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                            int width = options.outWidth;
                            int height = options.outHeight;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE_PHOTO_ALBUM);
    }

    void comment() {
        // The ratings are checked in order, quality first, so only one prompt shows per tap.
        if (score1 == 0) {
            ToastUtil.showToast(this, "请对商品质量进行评分");
            return;
        }
        if (score2 == 0) {
            ToastUtil.showToast(this, "请对服务态度进行评分");
            return;
        }
        // Works on a copy so the add tile can be dropped from the submitted list without changing
        // what the grid shows.
        List<ImageData> addItems = new ArrayList<>(imageAdapter.getDatas());

        for (ImageData data : addItems) {
            if (data.getType() == 1) {
                addItems.remove(data);
                // The break ends the for-each right after the removal, because iterating on over
                // the modified list would throw ConcurrentModificationException.
                break;
            }
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, Object> param = new HashMap<>();
        param.put("unique", cartInfo.getUnique());
        // The text is trimmed, so a review of only spaces is sent as an empty string.
        param.put("comment", etContent.getText().toString().trim());
        param.put("product_score", score1);
        param.put("service_score", score2);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < addItems.size(); i++) {
            jsonArray.put(addItems.get(i).url);
        }
        // The URLs are sent as one JSON array string, for example ["u1","u2"], or [] when no image
        // was uploaded.
        param.put("pics", jsonArray.toString());
        httpService.getHttpData(apiService.user_comment_product(SpUtil.getUserToken(this), param), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                // Only code 200 counts as success and closes the screen; any other code shows the
                // server's message and leaves the form as it is.
                if (httpBean.getCode() == 200) {
                    ToastUtil.showToast(OrderEvaluateActivity.this, "感谢您的评价");
                    finish();
                } else {
                    ToastUtil.showToast(OrderEvaluateActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Grid adapter over ImageData: type 1 rows render as the add tile that opens the picker, and
     * any other type renders as an uploaded image with a delete button.
     */
    class ImageAdapter extends BaseRecyclerAdapter<ImageData> {

        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_img, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, ImageData data) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                // The add tile hides the delete button, because a holder reused from an image row
                // would still show it.
                if (data.getType() == 1) {
                    myHolder.iv_img.setImageResource(R.drawable.ic_eve_imgselect);
                    myHolder.iv_delete.setVisibility(View.GONE);
                    myHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int num = 1;
                            selectPic(num);
                        }
                    });
                } else {
                    // Image rows load from the server URL returned by the upload.
                    Glide.with(context).load(data.url).into(myHolder.iv_img);
                    myHolder.iv_delete.setVisibility(View.VISIBLE);
                    ThumbViewInfo urls = new ThumbViewInfo(data.url);
                    ArrayList<ThumbViewInfo> list = new ArrayList<>();
                    list.add(urls);
                    list.add(urls);
                    list.add(urls);
                    myHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Deleting removes the row, then appends an add tile if none is left. For
                    // example, a full grid of six images with no tile becomes five images plus the
                    // tile.
                    myHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeItem(data);
                            boolean isHave = false;
                            List<ImageData> addItems = imageAdapter.getDatas();
                            for (ImageData data : addItems) {
                                if (data.getType() == 1) {
                                    isHave = true;
                                }
                            }
                            if (!isHave) {
                                ImageData imageData = new ImageData(1, null);
                                addItem(imageData);
                            }
                        }
                    });
                }
            }
        }

        /**
         * The views are looked up once per holder and reused on each rebind.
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
     * A grid item: url is null for the add tile and holds the uploaded URL for an image.
     */
    class ImageData {

        public int type;    // 1 添加按钮，2 图片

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
}
