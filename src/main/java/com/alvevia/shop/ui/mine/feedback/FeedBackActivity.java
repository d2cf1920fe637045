/*
 * Feedback form screen: the user picks a category from a bottom dialog, types the content with a
 * live character count, attaches up to six images in a three-column grid and can add a contact.
 * The grid holds ImageData rows, where type 2 is a chosen image and one type 1 placeholder opens
 * the Matisse picker. On confirm, uploadImage checks the fields and then posts each image in its
 * own OkHttp call. The callbacks gather the returned URLs in uploadUrls, and when the count
 * reaches the number of images, formInfo sends content, type, email and a JSON array of URLs to
 * the feedback API. The loading dialog stays up from the first upload until an upload fails or the
 * feedback call answers.
 */
package com.alvevia.shop.ui.mine.feedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.LoggingInterceptor;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.ZoomImageLoader;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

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

public class FeedBackActivity extends BaseActivity implements TextWatcher {
    /**
     * Each upload body is sent with this content type, and each form part uses a .png file name.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.rl_selector)
    RelativeLayout rlSelector;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv_imgs)
    RecyclerView rvImgs;
    @BindView(R.id.tv_contact)
    EditText tvContact;
    ImageAdapter imageAdapter;
    ArrayList<Uri> uris = new ArrayList<>();
    /**
     * URLs returned by the upload server. They are filled from OkHttp callback threads, so
     * additions lock on the list, and the list is emptied at the start of each submit.
     */
    ArrayList<String> uploadUrls = new ArrayList<>();

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = tvContent.getText().toString();
        // Reads the whole field rather than the changed span. For example, 12 characters show as
        // "12/100".
        tvNum.setText(text.length() + "/100");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_feedback);
        ButterKnife.bind(this);
        init();
        // Permissions are asked for on every creation. A denial only shows a toast and blocks
        // nothing here.
        initPermission();

        // Registers the image loader that the preview library uses to show images.
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImgs.setLayoutManager(gridLayoutManager);
        rvImgs.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageAdapter(this);
        rvImgs.setAdapter(imageAdapter);

        // The grid starts with only the type 1 placeholder, so it shows just the add tile.
        ImageData imageData = new ImageData(1, null);
        imageAdapter.addItem(imageData);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from uploadImage is caught and printed, so a tap on confirm does
                // not crash the screen.
                try {
                    uploadImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initPermission() {
        RxPermissions rxPermissions = new RxPermissions(FeedBackActivity.this); // 请求权限全部结果
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            Toast.makeText(FeedBackActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    void init() {
        setTitle("意见反馈");
        bindBackClose(this);
        findViewById(R.id.rl_selector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });
        tvContent.addTextChangedListener(this);
    }

    /**
     * Builds a one-column list of fixed categories in a bottom dialog. Tapping a row copies its
     * text into tvType and closes the dialog.
     */
    void showSelectDialog() {
        List<String> items = new ArrayList<>();
        items.add("商品相关");items.add("物流状况");items.add("客户服务");
        items.add("优惠活动");items.add("产品体验");items.add("产品功能");items.add("其它");
        View view = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.dialog_feedback_selecter, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FeedBackActivity.this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DialogSelectAdapter dialogSelectAdapter = new DialogSelectAdapter(this);
        recyclerView.setAdapter(dialogSelectAdapter);
        dialogSelectAdapter.addDatas(items);
        BottomDialog dialog = new BottomDialog(this, view, true, true);
        dialog.show();
        // The listener is attached after show(). It captures items and dialog, which are
        // effectively final locals.
        dialogSelectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                tvType.setText(items.get(position));
                dialog.dismiss();
            }
        });
    }

    /**
     * Request code passed to Matisse in selectPic and matched in onActivityResult.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM) {
            if (resultCode == RESULT_OK) {
                // Matisse.obtainResult returns the URIs of the images that were picked.
                List<Uri> uriList = Matisse.obtainResult(data);
                List<ImageData> imagesData = imageAdapter.getDatas();
                List<ImageData> imagesDataLast = new ArrayList<>();
                // A cancelled or empty pick leaves the grid as it was.
                if (uriList.size() > 0) {
                    // The placeholder is dropped before the new images are appended, so that it
                    // can be re-added at the end.
                    for (int i = 0; i < imagesData.size(); i++) {
                        if (imagesData.get(i).getType() == 1) {
                            imagesData.remove(imagesData.get(i));
                        }
                    }
                    imagesDataLast.addAll(imagesData);
                    for (Uri uri : uriList) {
                        imagesDataLast.add(new ImageData(2, uri));
                        Log.e("Url================", uri.getPath());
                    }
                    // The add tile comes back only while fewer than six images are shown. For
                    // example, 4 existing plus 2 new gives 6 and no tile, while 3 plus 2 gives 5
                    // followed by the tile.
                    if (imagesDataLast.size() < 6) {
                        imagesDataLast.add(new ImageData(1, null));
                    }
                    imageAdapter.refreshDatas(imagesDataLast);
                }
            }
        }
    }

    /**
     * maxCount is the number of free slots, which the placeholder's click handler computes as 6
     * minus the images already shown.
     */
    void selectPic(int maxCount) {
        Matisse.from(FeedBackActivity.this)
                .choose(MimeType.ofImage(), false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.alvevia.shop.fileprovider"))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(maxCount)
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
                        // Reads only the image bounds (inJustDecodeBounds), so width and height
                        // come from the header without decoding the pixels. Returning null lets
                        // the item be selected.
                        InputStream inputStream = null;
                        int realWidth = 0, realHeight = 0;
                        try {
                            inputStream = getContentResolver().openInputStream(item.getContentUri());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                            realWidth = options.outWidth;
                            realHeight = options.outHeight;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE_PHOTO_ALBUM);


    }

    /**
     * Runs from the upload callback that completes last, once every image URL is in uploadUrls.
     */
    void formInfo() {
        HttpService server = new HttpService(this);
        ApiService apiService = server.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("content", tvContent.getText().toString().trim());
        map.put("type", tvType.getText().toString());
        map.put("email", tvContact.getText().toString().trim());
        JSONArray jsonArray = new JSONArray();
        // The URLs are in the order the uploads finished, which need not match the grid order.
        for (String uploadUrl : uploadUrls) {
            jsonArray.put(uploadUrl);
        }
        // The pics value is the JSON text of the array, for example ["u1","u2"].
        map.put("pics", jsonArray.toString());

        server.getHttpData(apiService.feedback(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                // Only code 200 counts as success: it shows a toast and closes the screen. Any
                // other code shows the server's message and keeps the form open.
                if (httpBean.getCode() == 200) {
                    ToastUtil.showToast(FeedBackActivity.this, "反馈已提交");
                    finish();
                } else {
                    ToastUtil.showToast(FeedBackActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                // On a network error only the dialog is dismissed, so the user can submit again.
                dismissLoadingDialog();
            }
        });
    }

    public void uploadImage() throws Exception {
        String content = tvContent.getText().toString().trim();
        String type = tvType.getText().toString().trim();
        // The checks run in this order: content, then type, then at least one image. The first one
        // that fails shows its toast and stops.
        if (content.length() < 1) {
            ToastUtil.showToast(this, "请输入反馈内容");
            return;
        }
        if (type.length() < 1) {
            ToastUtil.showToast(this, "请选择反馈类型");
            return;
        }
        // A copy is used so that removing the placeholder does not change the adapter's own list.
        // Only the first type 1 entry is removed.
        List<ImageData> imageDataList = new ArrayList<>(imageAdapter.getDatas());
        for (ImageData data : imageDataList) {
            if (data.getType() == 1) {
                imageDataList.remove(data);
                break;
            }
        }
        if (imageDataList.size() == 0) {
            ToastUtil.showToast(this, "请选择图片");
            return;
        }
        showLoadingDialog();
        // Cleared so that a retry does not carry URLs from an earlier attempt.
        uploadUrls.clear();
        // uploads finish in any order; the form is sent once all of them are done
        AtomicInteger uploadedCount = new AtomicInteger();
        // Each image gets its own client and request, and the calls run at the same time.
        for (int i = 0; i < imageDataList.size(); i++) {
            String fileRealPath = ImageUtil.getRealFilePath(this, imageDataList.get(i).uri);
            try {
                /**
                 * 创建OkHttpClient对象，相当于setting设定
                 */
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .addInterceptor(new LoggingInterceptor())
                        .build();
                // The image is compressed first, and the file at the returned path is what gets
                // uploaded.
                File file = new File(ImageUtil.compressImage(fileRealPath));
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
                MultipartBody multipartBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", "testImage.png", fileBody)
                        .build();
                String token = SpUtil.getUserToken(this);
                Request request = new Request.Builder()
                        .url(Urls.IMAGE_UPLOAD)
                        .header("token", token)
                        .post(multipartBody)
                        .build();

                // enqueue runs the call asynchronously. Its callbacks arrive on OkHttp threads,
                // which is why UI work inside them goes through runOnUiThread.
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed upload does not increase uploadedCount, so the form is not
                        // sent. The user is asked to pick the images again.
                        runOnUiThread(() -> {
                            dismissLoadingDialog();
                            ToastUtil.showToast(FeedBackActivity.this, "图片上传失败，请重新选择");
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The response is expected to look like {"data":{"url":...}}, and only
                        // that url is kept.
                        String result = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String url = jsonObject1.getString("url");
                            Message message = new Message();
                            message.obj = url;
                            synchronized (uploadUrls) {
                                uploadUrls.add(url);
                            }
                            // incrementAndGet is atomic, so only one callback sees the count equal
                            // to the number of images. With 3 images, whichever response finishes
                            // third calls formInfo.
                            if (uploadedCount.incrementAndGet() == imageDataList.size()) {
                                formInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that cannot be parsed takes the same path as a network
                            // failure: the dialog is dismissed and a toast is shown.
                            onFailure(call, new IOException(e));
                        }
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the feedback image grid. A type 1 row shows the add icon and opens the picker, and a
     * type 2 row shows its image with a delete button.
     */
    class ImageAdapter extends BaseRecyclerAdapter<ImageData> {
        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_img, parent, false);
            return new ImageAdapter.MyHolder(itemView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, final ImageData data) {
            if (holder instanceof ImageAdapter.MyHolder) {
                ImageAdapter.MyHolder myHolder = (ImageAdapter.MyHolder) holder;
                if (data.getType() == 1) { //最后
                    myHolder.iv_img.setImageResource(R.drawable.ic_img_add);
                    myHolder.iv_delete.setVisibility(View.GONE);
                    myHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The placeholder is removed from the adapter's list before the free
                            // slots are counted. With 4 images plus the tile, 4 remain and
                            // selectPic(2) is called.
                            List<ImageData> imagesData = imageAdapter.getDatas();
                            for (ImageData data : imagesData) { //本身占一个位置 减1
                                if (data.getType() == 1) {
                                    imagesData.remove(data);
                                    break;
                                }
                            }
                            selectPic(6 - imagesData.size());
                        }
                    });
                } else {
                    // Glide loads the picked URI into the tile, and the delete button is shown
                    // only on real images.
                    Glide.with(context).load(data.uri).into(myHolder.iv_img);
                    myHolder.iv_delete.setVisibility(View.VISIBLE);
                    ThumbViewInfo thumbViewInfo = new ThumbViewInfo(data.uri.toString());
                    List<ThumbViewInfo> infos = new ArrayList<>();
                    infos.add(thumbViewInfo);infos.add(thumbViewInfo);infos.add(thumbViewInfo);
                    myHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    myHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After a delete, the add tile is appended again if none is left,
                            // which happens when the grid was full at six images.
                            removeItem(data);
                            List<ImageData> imagesData = imageAdapter.getDatas();
                            boolean haveLast = false;
                            for (ImageData imageData : imagesData) {
                                if (imageData.getType() == 1) {
                                    haveLast = true;
                                }
                            }
                            if (!haveLast) {
                                ImageData imageData = new ImageData(1, null);
                                addItem(imageData);
                            }
                        }
                    });
                }
            }
        }

        class MyHolder extends BaseRecyclerAdapter.Holder {
            ImageView iv_img, iv_delete;

            public MyHolder(View itemView) {
                super(itemView);
                iv_img = itemView.findViewById(R.id.iv_img);
                iv_delete = itemView.findViewById(R.id.iv_delete);
            }
        }

    }


    /**
     * One grid cell. type 1 is the add placeholder with a null uri, and type 2 is a chosen image
     * with its uri.
     */
    class ImageData {
        public ImageData(int type, Uri uri) {
            this.type = type;
            this.uri = uri;
        }

        //1 未选择 2 已选择
        public int type;
        public Uri uri;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Lists the feedback category strings in the selection dialog, one row per string.
     */
    class DialogSelectAdapter extends BaseRecyclerAdapter<String> {

        public DialogSelectAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_seleter, parent, false);
            return new DialogSelectAdapter.MyHolder(itemView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, String data) {
            if (holder instanceof DialogSelectAdapter.MyHolder) {
                DialogSelectAdapter.MyHolder myHolder = (DialogSelectAdapter.MyHolder) holder;
                myHolder.tv_selecter.setText(data);
            }
        }

        class MyHolder extends BaseRecyclerAdapter.Holder {

            TextView tv_selecter;

            public MyHolder(View itemView) {
                super(itemView);
                tv_selecter = itemView.findViewById(R.id.tv_selecter);
            }
        }

    }

}
