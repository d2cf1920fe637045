/*
 * Lets the user pick a PNG image from the gallery or camera, upload it, and save the returned URL
 * as their WeChat QR code. On creation it requests camera and storage permissions and loads the
 * user's data. If a QR code already exists, it is shown and only the change link reopens the
 * picker. A picked image moves from onActivityResult to uploadImage, which runs the OkHttp call on
 * a background thread and stores the returned URL in currentUrl. It then messages imgHander, which
 * updates the preview and the Next button on the main thread. Next calls upload_wechat_qrcode,
 * which submits currentUrl and closes the screen when the server answers 200.
 */
package com.alvevia.shop.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.UserData;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.ZoomMediaLoader;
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
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineBindWxActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.iv_bind_wx)
    ImageView ivBindWx;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_change)
    TextView tvChange;
    /**
     * Request code passed to Matisse.forResult; onActivityResult acts only on results carrying
     * this code.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;
    /**
     * Content type declared for the uploaded file part, whatever format the picked file actually
     * has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * URI of the most recently picked image; set in onActivityResult and read by imgHander to draw
     * the preview.
     */
    Uri currentUri;
    /**
     * URL returned by the image upload; null until an upload succeeds. It decides whether Next is
     * enabled and is sent as wechat_qrcode.
     */
    String currentUrl;

    @SuppressLint("HandlerLeak")
    Handler upImg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_bind_wx);
        // Binding must come before init, because init attaches listeners to the bound views.
        ButterKnife.bind(this);
        init();
        initPermission();
        getUserData();
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());
    }

    void init() {
        bindBackClose(this);
        setTitle("绑定微信");
        ivBindWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic(1);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_wechat_qrcode();
            }
        });
        // Next stays unclickable until imgHander sees a non-empty currentUrl, so the QR code
        // cannot be submitted before an upload has finished.
        btnNext.setClickable(false);
    }

    /**
     * 动态请求拍照权限
     */
    private void initPermission() {
        // RxPermissions emits a single boolean for all three permissions, true only if every one
        // is granted. A denial just shows a toast and the screen stays usable.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if(!granted){
                            Toast.makeText(MineBindWxActivity.this,"未授权权限，部分功能不能使用",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Sends currentUrl under the key wechat_qrcode with the user token. The server message is
     * toasted either way, and the screen finishes only on code 200. On error the loading dialog is
     * simply dismissed.
     */
    void upload_wechat_qrcode() {
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("wechat_qrcode", currentUrl);
        httpService.getHttpData(apiService.upload_wechat_qrcode(SpUtil.getUserToken(this), map),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(MineBindWxActivity.this, httpBean.getMsg());
                        if (httpBean.getCode() == 200) {
                            finish();
                        }

                    }

                    @Override
                    public void onError() {
                        dismissLoadingDialog();
                    }
                });
    }

    void getUserData() {
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        // The request carries no extra parameters beyond the token.
        HashMap<String, String> map = new HashMap<>();

        httpService.getHttpData(apiService.getUserData(SpUtil.getUserToken(this), map),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        dismissLoadingDialog();
                        Type type = new TypeToken<UserData>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The response data is parsed into UserData; the UI changes below are
                        // skipped when parsing yields null.
                        UserData userData = gson.fromJson(httpBean.getData(), type);
                        if (userData != null) {
                            // Null, the empty string and the literal text "null" all count as no
                            // QR code. In that case the change link stays hidden and tapping the
                            // image still opens the picker.
                            if (userData.getWechat_qrcode() != null && !"".equals(userData.getWechat_qrcode()) && !"null".equals(userData.getWechat_qrcode())) {
                                //设置显示修改
                                tvChange.setVisibility(View.VISIBLE);
                                //设置图片不可点击
                                ivBindWx.setClickable(false);
                                //设置修改事件
                                tvChange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //弹出图片选择空间
                                        selectPic(1);
                                    }
                                });
                            }
                            //加载图片

                            ImageUtil.loadImageCrossFade(MineBindWxActivity.this, ivBindWx, userData.getWechat_qrcode(), R.drawable.ic_bind_wx);
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Opens the Matisse picker for images only, allows camera capture through the app's file
     * provider, locks it to portrait and returns the result under REQUEST_CODE_CHOOSE_PHOTO_ALBUM.
     * Both callers pass 1, so at most one image comes back.
     */
    void selectPic(int maxSelect) {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.alvevia.shop.fileprovider"))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(maxSelect)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        // The filter below is consulted only for items whose type is in this set,
                        // here PNG alone.
                        return new HashSet<MimeType>() {{
                            add(MimeType.PNG);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {

                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(item.getContentUri());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inJustDecodeBounds set, decodeStream reads only the image
                            // header to fill outWidth and outHeight, without allocating pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                            int width = options.outWidth;
                            int height = options.outHeight;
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
     * 图片上传
     **/
    @SuppressLint("HandlerLeak")
    Handler imgHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = (String) msg.obj;
            ImageUtil.loadImageFromUri(MineBindWxActivity.this, ivBindWx, currentUri);
            if (currentUrl == null || "".equals(currentUrl)) {
                btnNext.setBackgroundResource(R.drawable.bg_login_unable);
                btnNext.setTextColor(Color.parseColor("#9C9C9C"));
                btnNext.setClickable(false);
            } else {
                btnNext.setBackgroundResource(R.drawable.bg_whell2);
                btnNext.setTextColor(Color.parseColor("#FFFFFF"));
                btnNext.setClickable(true);
            }
        }
    };

    /**
     * Posts the file as multipart field "file" with the user token in the "token" header. On
     * success, data.url becomes currentUrl; a reply without it is reported and leaves Next
     * unchanged.
     */
    public void uploadImage(File file) {
        showLoadingDialog();
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        // The whole file becomes the request body, and the part is always named testImage.png
        // regardless of the source file name.
        RequestBody body = RequestBody.create(MEDIA_TYPE_PNG, file);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "testImage" + ".png", body)
                .build();
        String token = SpUtil.getUserToken(this);
        Request request = new Request.Builder()
                .url(Urls.IMAGE_UPLOAD)
                .header("token", token)
                .post(requestBody)
                .build();
        // enqueue runs the call asynchronously, so both callbacks below run off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                ToastUtil.showToast(MineBindWxActivity.this, "图片上传失败，请重新选择");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // The response body can be read only once; the whole string is taken here before
                // parsing.
                String result = response.body().string();
                /**JSON 解析*/
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject and getString throw JSONException when data or url is missing,
                    // which sends control to the catch block instead of updating currentUrl.
                    JSONObject data = jsonObject.getJSONObject("data");
                    String url = data.getString("url");
                    //发送消息
                    Message message = new Message();
                    message.obj = url;
                    // currentUrl is assigned before the message is sent, so imgHander already sees
                    // the new value when it decides whether to enable Next.
                    currentUrl = url;
                    imgHander.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The catch block runs on the OkHttp thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(() -> ToastUtil.showToast(MineBindWxActivity.this, "图片上传失败，请重新选择"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other request code leaves currentUri and currentUrl unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            // Only the first returned URI is used, which matches the single-selection limit.
            if (uris.size() > 0) {
                currentUri = uris.get(0);
                // Turns the content URI into a file-system path so the file can be read for the
                // multipart upload.
                String filePath = ImageUtil.getRealFilePath2(this, currentUri);
                File imgfile = new File(filePath);
                uploadImage(imgfile);
            }
        }
    }
}
