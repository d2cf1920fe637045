/*
 * Shows the signed-in user's profile screen and lets the user edit it: head image, nickname,
 * phone, password, the Alipay, WeChat, bank and Taobao binding states, logout and account
 * cancellation. Both init and onResume fetch the profile with the stored token, parse its "data"
 * object into userData and fill the views through setView. Tapping the head image checks storage
 * and camera permissions, then offers camera or gallery through TakePhoto with square cropping and
 * compression. takeSuccess uploads the result as multipart, and mHandler loads the returned URL on
 * the main thread. Other screens report changes through EventBus BusMsg events handled in onEvent,
 * so the register call in init must be paired with the unregister call in onDestroy.
 */
package com.alvevia.shop.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Extends TakePhotoActivity so the photo library's result callbacks (takeSuccess, takeFail,
 * takeCancel) arrive here, and serves as the shared click listener for the back button and the
 * four binding rows.
 */
public class MineEditInfoActivity extends TakePhotoActivity implements View.OnClickListener {


    /**
     * The view fields below are filled by ButterKnife.bind from the ids in activity_mine_editinfo,
     * and must not be touched before that call in onCreate.
     */
    @BindView(R.id.iv_header)
    ImageView headImage;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.rl_edit_pwd)
    RelativeLayout rlEditPwd;
    @BindView(R.id.rl_edit_phone)
    RelativeLayout rlEditPhone;
    @BindView(R.id.tv_alipay_state)
    TextView tvAlipayState;
    @BindView(R.id.rl_bind_alipay)
    RelativeLayout rlBindAlipay;
    @BindView(R.id.tv_wx_state)
    TextView tvWxState;
    @BindView(R.id.rl_bind_wx)
    RelativeLayout rlBindWx;
    @BindView(R.id.tv_tb_sate)
    TextView tvTbSate;
    @BindView(R.id.rl_bind_tb)
    RelativeLayout rlBindTb;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.et_moblie)
    TextView etMoblie;
    @BindView(R.id.btn_loginout)
    TextView btnLoginout;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_bank_state)
    TextView tvBankState;
    @BindView(R.id.rl_bind_bank)
    RelativeLayout rlBindBank;
    @BindView(R.id.rl_cancellation)
    RelativeLayout rlCancellation;


    /**
     * Obtained from getTakePhoto in initData, which init runs before any click can reach
     * showPhotoDialog, where this field is used.
     */
    private TakePhoto takePhoto;

    private CompressConfig compressConfig;

    /**
     * 1:1 aspect with setWithOwnCrop(false), so every picked or captured image is cropped to a
     * square.
     */
    private CropOptions cropOptions;
    /**
     * Last profile parsed by getUserData. It is null until the first successful response, so the
     * screens opened with it as an extra can receive null.
     */
    UserData userData;


    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    private Uri imageUri;

    private static final String CROP_IMAGE_FILE_NAME = "bala_crop.jpg";
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    private static int output_X = 480;
    private static int output_Y = 480;
    /**
     * Content type given to the uploaded head image part in uploadImage, whatever format the
     * picked file has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private String mExtStorDir;
    private Uri mUriPath;

    private int new_icon = 163;
    private final int PERMISSION_READ_AND_CAMERA = 0;
    private final int PERMISSION_READ = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup runs before setContentView, and bind runs before init, because init reads
        // bound fields such as tvTitle and ivBack.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar, content laid out behind it
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets content draw behind the status bar, LAYOUT_STABLE keeps the
            // insets fixed, and the transparent colour lets that content show through.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        CommonUtil.setAndroidNativeLightStatusBar(MineEditInfoActivity.this, true);
        setContentView(R.layout.activity_mine_editinfo);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the profile every time the screen returns to the foreground, so edits made in
        // child screens appear even if no event was posted.
        getUserData();
    }

    /**
     * Only state 200 is acted on. Id 1 relabels Alipay; id 2 marks Taobao authorized and disables
     * its row; id 3 shows the new nickname; id 4 marks WeChat bound and disables its row. Other
     * ids are ignored here.
     */
    @Subscribe
    public void onEvent(BusMsg msg) {
        int type = msg.getMsgId();
        if (type == 1 && msg.getMsgSate() == 200) {
            tvAlipayState.setText("修改");
        }
        if (type == 2 && msg.getMsgSate() == 200) {
            tvTbSate.setText("已授权");
            rlBindTb.setClickable(false);
        }
        if (type == 3 && msg.getMsgSate() == 200) {
            // Assumes the sender put a String in the content for id 3; any other type throws
            // ClassCastException here.
            String nickName = (String) msg.getMsgContent();
            tvNickname.setText(nickName);
        }

        if (type == 4 && msg.getMsgSate() == 200) {
            tvWxState.setText("已綁定");
            rlBindWx.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it EventBus would keep the destroyed
        // activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);

    }


    void init() {

        tvTitle.setText("编辑资料");

        ivBack.setOnClickListener(this);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so init must run only once per
        // instance.
        EventBus.getDefault().register(this);

        findViewById(R.id.ll_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineEditInfoActivity.this, MineEditNickNameActivity.class);
                // userData may still be null here if the profile request has not finished yet.
                intent.putExtra("userData", userData);
                startActivity(intent);
            }
        });

        mExtStorDir = Environment.getExternalStorageDirectory().toString();

        rlEditPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(MineEditInfoActivity.this, MineResetPwdActivity.class);
            }
        });

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPermission();
            }
        });

        rlEditPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MineEditInfoActivity.this, MineCheckUserActivity.class);
                intent.putExtra("userData", userData);
                startActivity(intent);

            }
        });

        findViewById(R.id.btn_loginout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TwoButtonDialog dialog = new TwoButtonDialog(MineEditInfoActivity.this, "确定退出登录？", "取消", "确定");
                dialog.setLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token is removed before MainActivity restarts and before the events
                        // are posted, so anything reacting to them already sees the logged-out
                        // state.
                        SpUtil.remove(MineEditInfoActivity.this, "token");
                        finish();

                        Intent restart = new Intent(MineEditInfoActivity.this, MainActivity.class);
                        // CLEAR_TOP removes the activities above an existing MainActivity in the
                        // task rather than stacking a new one on top. cItem 0 is passed along to
                        // it.
                        restart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        restart.putExtra("cItem", 0);
                        startActivity(restart);
                        // Notifies subscribers of the logout twice: once as BusMsg id 5 with state
                        // 200, and once as the plain string "500".
                        BusMsg msg = new BusMsg(5, 200);
                        EventBus.getDefault().post(msg);
                        EventBus.getDefault().post("500");
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        findViewById(R.id.rl_cancellation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(MineEditInfoActivity.this, MineCancellationActivity.class);
            }
        });


        rlBindAlipay.setOnClickListener(this);
        rlBindWx.setOnClickListener(this);
        rlBindBank.setOnClickListener(this);
        rlBindTb.setOnClickListener(this);

        initData();

        getUserData();


    }


    /**
     * Builds a fresh OkHttp client and Retrofit instance with the scalars converter so the body
     * arrives as a raw String, then sends the token with an empty parameter map.
     */
    void getUserData() {

        String token = SpUtil.getUserToken(MineEditInfoActivity.this);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(okHttpClient).addConverterFactory(ScalarsConverterFactory.create()).build();
        ApiService hello = retrofit.create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        Call<String> call = hello.getUserData(token, map);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    // For a non-2xx reply body() is null, and a missing "data" key makes get
                    // return null. The resulting NullPointerException is swallowed below, so the
                    // views keep their old values.
                    JsonObject object = parser.parse(response.body().toString()).getAsJsonObject();  //创建JsonObject对象
                    // toString gives the JSON text of the member. A JSON null becomes "null", Gson
                    // turns that into a null userData, and setView then does nothing.
                    String array = object.get("data").toString();

                    Gson gson = new Gson();
                    userData = gson.fromJson(array, new TypeToken<UserData>() {
                    }.getType());

                    // Retrofit on Android runs this callback on the main thread, so setView can
                    // touch views directly.
                    setView();
                } catch (Exception e) {

                }


            }

            // Network failures leave userData and the views as they were.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    // 弹出选择图片框
    void showPhotoDialog() {
        // 弹出的自定义布局
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_img, null);
        // The dialog must be shown before its buttons are wired, because the listeners are looked
        // up in the inflated dialogView.
        final BottomDialog dialog = new BottomDialog(this, dialogView, true, true);
        dialog.show();
        dialogView.findViewById(R.id.tv_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice makes a new timestamped output file (/temp/<millis>.jpg), which
                // becomes the crop target for this pick.
                imageUri = getImageCropUri();
                // Capture, then crop to imageUri. The outcome comes back through takeSuccess,
                // takeFail or takeCancel.
                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUri = getImageCropUri();
                takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // Uploads the file at the image's original path. Only exceptions thrown while building the
        // request are caught here; upload failures arrive later in uploadImage's callback.
        String ImagePath = result.getImage().getOriginalPath();

        try {
            uploadImage(new File(ImagePath));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isDy = true;
        // Handles only the request made in initPermission. A single denied entry clears isDy, so
        // the dialog opens only when all three permissions are granted. An empty result array,
        // which Android returns when the request is interrupted, leaves isDy true.
        if (mRequestCode == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isDy = false;
                }
            }
            if (isDy) {
                showPhotoDialog();
            }
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    private void initData() {
        takePhoto = getTakePhoto();
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        //压缩参数
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);//是否压缩
    }


    /**
     * Rebuilt on every initPermission call and used only to decide whether a request is needed.
     */
    List<String> mPermissionList = new ArrayList<>();

    private final int mRequestCode = 100;

    private void initPermission() {
        mPermissionList.clear();//清空申请的没有通过的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // Requests all three permissions, not just the missing ones; those already granted
            // simply come back granted.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            showPhotoDialog();
        }
    }

    /**
     * 生成一个临时图片文件的 Uri
     *
     * @return 位于外部存储 temp 目录下的文件 Uri
     */

    private Uri getImageCropUri() {
        // The millisecond timestamp makes each pick's file distinct; two picks in the same
        // millisecond would share a file.
        File imageFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");

        // Creates the temp directory on first use. The result of mkdirs is not checked, so the Uri
        // is returned even if creation fails.
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        return Uri.fromFile(imageFile);
    }

    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;

    /**
     * Permissions needed to take or pick a head image
     */

    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    public void uploadImage(File file) throws Exception {

        OkHttpClient client = new OkHttpClient.Builder().build();
        // The whole file is sent as one form part named "file" with the fixed file name
        // testImage.png.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "testImage.png", fileBody)
                .build();


        String token = SpUtil.getUserToken(MineEditInfoActivity.this);

        // A null token makes header() throw. That exception reaches takeSuccess's catch, and no
        // request is sent.
        Request request = new Request.Builder()
                .url(Urls.IMAGE_HEAD)
                .header("token", token)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                // string() reads the body and closes it, so it can be read only once.
                final String responseBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // Throws JSONException when "data" is missing or not an object. The exception
                    // is caught below, and the image is not updated.
                    JSONObject d = jsonObject.getJSONObject("data");

                    String ulrImage = d.getString("url");

                    // OkHttp runs this callback on a background thread, so the URL is passed in
                    // obj to mHandler instead of touching headImage here.
                    Message message = new Message();
                    message.obj = ulrImage;
                    //从子线程到主线程更新数据
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Created during field initialization on the main thread, so handleMessage runs there. It
     * treats every message's obj as an image URL string.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final String resultData = (String) msg.obj;

            ImageUtil.loadImageCirclee(MineEditInfoActivity.this, headImage, resultData, R.drawable.ic_head_default);
        }
    };

    void setView() {
        // Does nothing while no profile has been parsed.
        if (userData != null) {

            // Only an exact empty string shows the placeholder. A null nickname goes to setText
            // and leaves the field blank.
            if ("".equals(userData.getNickname())) {
                tvNickname.setText("请编辑昵称");
            } else {
                tvNickname.setText(userData.getNickname());
            }

            ImageUtil.loadImageCirclee(MineEditInfoActivity.this, headImage, userData.getAvatar(), R.drawable.ic_head_default);
            etMoblie.setText(userData.getApp_account());

            if (userData.getAlipay_account() != null && !"".equals(userData.getAlipay_account())) {
                tvAlipayState.setText("修改");
            } else {
                tvAlipayState.setText("未绑定");
            }

            // Taobao counts as authorized unless the id is null or the string "0"; for example "0"
            // shows the not-authorized label.
            if (userData.getSpecial_id() != null && !"0".equals(userData.getSpecial_id())) {
                tvTbSate.setText("已授权");
            } else {
                tvTbSate.setText("未授权");
            }

            // WeChat and bank also treat the literal string "null" as unbound, besides null and an
            // empty string.
            if (userData.getWechat_qrcode() != null && !"".equals(userData.getWechat_qrcode()) && !"null".equals(userData.getWechat_qrcode())) {
                tvWxState.setText("修改");
            } else {
                tvWxState.setText("未绑定");
            }

            if (userData.getBank_code() != null && !"".equals(userData.getBank_code()) && !"null".equals(userData.getBank_code())) {
                tvBankState.setText("修改");
            } else {
                tvBankState.setText("未绑定");
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Handles the back button and the four binding rows registered in init; other ids fall
        // through untouched.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bind_alipay:
                IntentUtil.jumpToAcitivity(MineEditInfoActivity.this, MineBindAlipayActivity.class);
                break;
            case R.id.rl_bind_wx:
                bindWx();
                break;
            case R.id.rl_bind_bank:
                IntentUtil.jumpToAcitivity(MineEditInfoActivity.this, MineBindBankActivity.class);
                break;
            case R.id.rl_bind_tb:
                // The same test as in setView decides the action. When authorized, the user is
                // asked to confirm, then cancelAuth runs; otherwise, including when userData is
                // null, the auth screen opens.
                if (userData != null && userData.getSpecial_id() != null && !"0".equals(userData.getSpecial_id())) {
                    final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(MineEditInfoActivity.this, "确定取消授权?", "取消", "确定");
                    twoButtonDialog.setLeftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twoButtonDialog.dismiss();
                        }
                    });
                    twoButtonDialog.setRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twoButtonDialog.dismiss();
                            cancelAuth();
                        }
                    });
                    twoButtonDialog.show();
                } else {
                    IntentUtil.jumpToAcitivity(MineEditInfoActivity.this, MineTBAuthActivity.class);
                }

                break;
        }
    }

    void cancelAuth() {
        HttpService httpService = new HttpService(MineEditInfoActivity.this);

        Call call = httpService.getApiService().cancelTaoBaoOath(SpUtil.getUserToken(MineEditInfoActivity.this));
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean result) {
                // Only code 200 refetches the profile so the Taobao label resets. The server
                // message is shown whatever the code.
                if(result.getCode() == 200){
                    getUserData();
                }

                ToastUtil.showToast(MineEditInfoActivity.this, result.getMsg());

            }
            @Override
            public void onError() {

            }
        });
    }

    void bindWx() {

        Intent intent = new Intent(MineEditInfoActivity.this, MineBindWxActivity.class);
        // Passes the current profile, which may be null if no fetch has succeeded yet.
        intent.putExtra("userData", userData);
        startActivity(intent);

    }

    private void initView() {

    }

}
