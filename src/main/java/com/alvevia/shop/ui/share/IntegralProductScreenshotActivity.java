/*
 * Lets the user attach up to five uploaded screenshots to each of two image grids, PYQ and WXQ,
 * add a remark, and keep all of it as a JSON draft in the "share" preference between visits.
 * Tapping a grid's add placeholder makes that grid's adapter the shared imageAdapter, removes the
 * placeholder, checks permissions and opens TakePhoto's gallery picker with crop. takeSuccess
 * uploads the picked file with OkHttp, and the returned URL reaches imgHander, which rebuilds that
 * same grid. A cancel, a failure or a refused permission goes to takeCancel, which puts the
 * placeholder back in the grid imageAdapter points at, so a click must set imageAdapter before any
 * of these callbacks run. checkDataFull enables tvOpen only when both grids hold more than one
 * entry, and back, from the key or the icon, asks whether to keep the draft before finishing.
 */
package com.alvevia.shop.ui.share;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseListAdapter;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.classify.ClassifyAdapter2;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.share.ShareScreenshotInfo;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.util.CommonUtil;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 截图给客服
 */
public class IntegralProductScreenshotActivity extends TakePhotoActivity implements View.OnClickListener,TextWatcher{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rv_sharePYQ)
    RecyclerView rvSharePYQ;
    @BindView(R.id.rv_shareWXQ)
    RecyclerView rvShareWXQ;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.btn_right)
    TextView tvRight;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Loading dialog built once by showLoadingDialog and reused on later calls;
     * dismissLoadingDialog hides it.
     */
    AlertDialog alertDialog;

    private CompressConfig compressConfig;

    private CropOptions cropOptions;
    private TakePhoto takePhoto;
    /**
     * Original path of the last picked image, set in takeSuccess.
     */
    String iconPath;

    /**
     * Draft read from and written to the "share" preference as JSON.
     */
    ShareScreenshotInfo shareInfo;

    /**
     * Points at whichever grid adapter was last clicked; takeCancel, imgHander and the delete
     * handler change only that grid.
     */
    ImageAdapter imageAdapter;
    ImageAdapter imagePYQAdapter;
    ImageAdapter imageWXQAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // On API 21 and up, content is laid out under the status bar and the status bar is made
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_share_product_screenshot);
        // ADJUST_PAN pans the window to keep the focused remark field visible instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must follow setContentView so the bound fields find their views; init uses them at once.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the whole field, so typing "abc" shows "3/200".
        String remark=etRemark.getText().toString();
        tvNum.setText(remark.length()+"/200");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity finishes only through a dialog
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void showSaveDialog(){
        // "Don't keep" clears the "share" draft. "Keep" writes the current lists, remark and
        // account to it. Both options then finish the activity.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this, "是否要保留信息？", "不保留", "保留");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.remove(IntegralProductScreenshotActivity.this, "share");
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
     * 保存门店信息
     */
    void saveStoreInfo() {
        Gson gson=new Gson();
        // Loads the stored draft first so fields not set below keep their values; Gson returns
        // null for the empty default, hence the new object.
        String clazz= (String) SpUtil.get(IntegralProductScreenshotActivity.this,"share","");
        shareInfo=gson.fromJson(clazz,new TypeToken<ShareScreenshotInfo>(){}.getType());
        if (shareInfo==null) {
            shareInfo=new ShareScreenshotInfo();
        }
        // Joins each entry's uri with commas; a placeholder's uri is null and is appended as the
        // text "null". Example: [u1, placeholder] becomes "u1,null", which initStoreImgData reads
        // back as one image and one placeholder.
        StringBuilder pyqBuilder=new StringBuilder();
        for (int i=0; i<imagePYQAdapter.getDatas().size(); i++) {
            pyqBuilder.append(imagePYQAdapter.getDatas().get(i).uri);
            if (i<imagePYQAdapter.getDatas().size()-1) pyqBuilder.append(",");
        }
        shareInfo.setPyqUpPics(pyqBuilder.toString());

        StringBuilder wxqBuilder=new StringBuilder();
        for (int i=0; i<imageWXQAdapter.getDatas().size(); i++) {
            wxqBuilder.append(imageWXQAdapter.getDatas().get(i).uri);
            if (i<imageWXQAdapter.getDatas().size()-1) wxqBuilder.append(",");
        }
        shareInfo.setWxqUpPics(wxqBuilder.toString());
        // Stores the current user id, not the text shown in tvAccount.
        shareInfo.setCoinAccount(SpUtil.getUserId(this));
        shareInfo.setRemark(etRemark.getText().toString());
        SpUtil.put(IntegralProductScreenshotActivity.this,"share",new Gson().toJson(shareInfo));
    }

    void init(){
        tvTitle.setText("截图给客服");
        tvRight.setText("提交记录");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(IntegralProductScreenshotActivity.this,IntegralProductSubmitRecordActivity.class);
            }
        });

        // Shows the user id at first; initData replaces it with the saved account when a draft
        // exists.
        tvAccount.setText(SpUtil.getUserId(this));
        etRemark.addTextChangedListener(this);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        tvOpen.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Three columns per grid.
        GridLayoutManager c=new GridLayoutManager(this,3);
        rvSharePYQ.setLayoutManager(c);
        rvSharePYQ.setItemAnimator(new DefaultItemAnimator());
        imagePYQAdapter=new ImageAdapter(this, PhotoType.PYQ);
        rvSharePYQ.setAdapter(imagePYQAdapter);

        GridLayoutManager c2=new GridLayoutManager(this,3);
        rvShareWXQ.setLayoutManager(c2);
        rvShareWXQ.setItemAnimator(new DefaultItemAnimator());
        imageWXQAdapter=new ImageAdapter(this, PhotoType.WXQ);
        rvShareWXQ.setAdapter(imageWXQAdapter);

        // Must run after both adapters exist, since it fills them and checkDataFull reads both.
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BusMsg busMsg) {

    }

    private void initView() {

    }
    void showPhotoDialog(){
        // Needs initData to have set takePhoto and cropOptions; the crop is written to a new file
        // from getImageCropUri.
        Uri imageUri = getImageCropUri();
        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                showSaveDialog();
                break;
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    enum PhotoType{
        WXQ,
        PYQ
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    public void showLoadingDialog() {
        // First call builds the dialog with no dim of its own, FLAG_NOT_TOUCH_MODAL so touches
        // outside it reach the window behind, and the activity window faded to alpha 0.6 until the
        // dismiss listener sets it back to 1. Later calls only reshow and refade when the dialog
        // is hidden.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.getWindow().setDimAmount(0.0f); //设置透明度，0.0f为完全透明
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { //消除返回键监听
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true swallows back and search, so the user cannot close the dialog
                    // while it shows.
                    return keyCode==KeyEvent.KEYCODE_SEARCH||keyCode== KeyEvent.KEYCODE_BACK;
                }
            });
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            alertDialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.6f;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            alertDialog.show();
            //在show()之后执行setContentView()方法将自定义好的对话框布局应用
            alertDialog.setContentView(R.layout.load_upload_dialog);

            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            });

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                }
            });
        }else if( !alertDialog.isShowing()){
            alertDialog.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.6f;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    /**
     * Each upload is sent as image/png under a fixed file name, whatever the picked file is.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        iconPath=result.getImage().getOriginalPath();
        if (!(iconPath==null||"".equals(iconPath))) {
            uploadImage(new File(iconPath));
            // Runs before the upload completes; imgHander runs it again once the URL arrives.
            checkDataFull();
        }
    }

    /**
     * 相册选取
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the request made by initPermission with code 100.
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;
            for (int i = 0; i < grantResults.length; ++i) {
                // -1 is PackageManager.PERMISSION_DENIED. If any permission is refused, the picker
                // is not opened and the add placeholder is put back, as takeCancel does.
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            if (!hasPermissionDismiss) {
                showPhotoDialog();
            } else {
                takeCancel();
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // A failed pick is handled like a cancel, restoring the add placeholder.
        takeCancel();
    }

    @Override
    public void takeCancel() {
        // Type 1 is the "add picture" placeholder, which was taken out when the picker opened. If
        // the user cancels, or the pick or upload fails, it is put back once, and only while fewer
        // than 5 entries remain, as imgHander keeps it, and none is already there.
        super.takeCancel();
        //判断是否添加添加图片
        List<ImageData> datas=imageAdapter.getDatas();
        if (datas.size()<5) {
            boolean isAdd=false;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getType()==1) {
                    isAdd=true;
                }
            }
            if (!isAdd) {
                ImageData imgData=new ImageData(1,null);
                imageAdapter.addItem(imgData);
            }
        }
    }

    /**
     * List adapter over ImageData; setItemData shows the add-picture drawable on each row whatever
     * the item holds.
     */
    class GridImgAdapter extends BaseListAdapter {

        public GridImgAdapter(Activity activity, List<ImageData> datas) {
            super(activity, datas);
        }

        @Override
        public Object getViewHolder(View view) {
            return new ClassifyAdapter2.ViewHolder(view);
        }

        @Override
        public void setItemData(int position, Object mData, Object holder) {
            ImageData data = (ImageData) mData;
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.iv_img.setImageResource(R.drawable.ic_store_selectimg);
        }

        @Override
        public int getItemLayoutResId() {
            return R.layout.item_store_img;
        }

        public class ViewHolder {
            public final View root;
            public final ImageView iv_img;
            public final ImageView iv_delete;

            public ViewHolder(View root) {
                this.root = root;
                iv_img = (ImageView) root.findViewById(R.id.iv_img);
                iv_delete = (ImageView) root.findViewById(R.id.iv_delete);
            }
        }
    }

    /**
     * Runs on the main thread with an uploaded URL: strips placeholders from the current grid,
     * appends the new image, and appends a placeholder only while the list stays under 5. Example:
     * [u1, u2] plus u3 gives [u1, u2, u3, placeholder]; [u1..u4] plus u5 gives five images and no
     * placeholder, which caps a grid at five.
     */
    Handler imgHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String url=(String)msg.obj;

            List<ImageData> datas=imageAdapter.getDatas();

            List<ImageData> imageSelectDatas=new ArrayList<>();
            //处理数据
            for (int i=0; i<datas.size(); i++) {
                if (datas.get(i).getType()==1) {
                    datas.remove(datas.get(i));
                }
            }

            imageSelectDatas.addAll(datas);
            imageSelectDatas.add(new ImageData(2,url));
            if (imageSelectDatas.size()<5) {
                imageSelectDatas.add(new ImageData(1,null));
            }

            // Replaces the adapter's list with the rebuilt one and then re-checks tvOpen.
            imageAdapter.refreshDatas(imageSelectDatas);
            checkDataFull();
        }
    };

    private Uri getImageCropUri(){
        // The millisecond timestamp gives each crop its own file; missing parent folders are
        // created.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis()+".jpg");
        if (!outputImage.getParentFile().exists()){
            outputImage.getParentFile().mkdirs();
        }
        return Uri.fromFile(outputImage);
    }
    public void uploadImage(File file) {
        showLoadingDialog();
        // A new client is built for each upload.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "testImage.png", fileBody)
                .build();
        // The stored session token goes in the "token" header.
        String token = SpUtil.getUserToken(this);
        Request request = new Request.Builder()
                .url(Urls.IMAGE_UPLOAD)
                .header("token", token)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback runs on an OkHttp thread, so the toast and takeCancel are posted to
                // the UI thread.
                dismissLoadingDialog();
                runOnUiThread(() -> {
                    ToastUtil.showToast(IntegralProductScreenshotActivity.this,"图片上传失败，请重新选择");
                    takeCancel();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // Expects JSON of the form {"data":{"url":...}}. If parsing fails, the exception
                // is logged and the user told, and the dialog has already been dismissed, so the
                // list gets back its add placeholder.
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    JSONObject data = json.getJSONObject("data");
                    String img_Url = data.getString("url");
                    // The URL goes through imgHander so the grid changes on the main thread.
                    Message msg = new Message();
                    msg.obj=img_Url;
                    imgHander.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        ToastUtil.showToast(IntegralProductScreenshotActivity.this, "图片上传失败，请重新选择");
                        takeCancel();
                    });
                }
            }
        });
    }
    class ImageAdapter extends BaseRecyclerAdapter<ImageData>{

        /**
         * Which grid this adapter drives; click handlers use it to point imageAdapter at this
         * adapter before changing data.
         */
        private PhotoType type;
        public ImageAdapter(Context context,PhotoType type) {
            super(context);
            this.type=type;
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_screenshot_img, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ImageData data) {
            if (viewHolder instanceof MyHolder) {
                final MyHolder holder = (MyHolder) viewHolder;
                // Placeholder entries show no delete icon; tapping one starts the pick.
                if (data.getType()==1) {
                    holder.iv_img.setImageResource(R.drawable.ic_store_selectimg);
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (type){
                                case PYQ: imageAdapter=imagePYQAdapter; break;
                                case WXQ:imageAdapter=imageWXQAdapter;  break;
                            }
                            List<ImageData> datas=imageAdapter.getDatas();
                            //处理数据
                            for (int i=datas.size()-1; i>=0; i--) {
                                if (datas.get(i).getType()==1) {
                                    datas.remove(i);
                                }
                            }
                            // With the placeholder gone, the grid shows it again only through
                            // imgHander or takeCancel.
                            initPermission();
                        }
                    });
                }else{
                    // Image entries load from their uri and show the delete icon.
                    ImageUtil.loadImageCrossFade(context, holder.iv_img, data.uri, 0);
                    holder.iv_delete.setVisibility(View.VISIBLE);
                    final ThumbViewInfo info = new ThumbViewInfo(data.uri.toString());
                    final List<ThumbViewInfo> img_list = new ArrayList<>();
                    img_list.add(info);
                    img_list.add(info);
                    img_list.add(info);
                    holder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    //删除
                    holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (type){
                                case PYQ: imageAdapter=imagePYQAdapter; break;
                                case WXQ:imageAdapter=imageWXQAdapter;  break;
                            }
                            // Removes the entry from this adapter, then adds a placeholder if the
                            // list has none, so a grid of five images gets its add slot back after
                            // a delete.
                            removeItem(data);
                            //判断是否补充添加图片
                            boolean isAdd=false;
                            List<ImageData> datas=imageAdapter.getDatas();
                            for (ImageData d:datas) {
                                if (d.getType()==1) {
                                   isAdd=true;
                                }
                            }
                            if (!isAdd) {
                                ImageData imgData=new ImageData(1,null);
                                addItem(imgData);
                            }
                            // The entry count dropped, so tvOpen may need disabling.
                            checkDataFull();
                        }
                    });

                }
            }
        }

        class MyHolder extends BaseRecyclerAdapter<ImageData>.Holder {
            ImageView iv_img;
            ImageView iv_delete;
            public MyHolder(View view) {
                super(view);
                iv_img = (ImageView) view.findViewById(R.id.iv_img);
                iv_delete=view.findViewById(R.id.iv_delete);
            }
        }
    }
    /**
     * Storage and camera permissions checked before picking.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Matched in onRequestPermissionsResult.
     */
    private final int mRequestCode = 100;//权限请求码
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 0x01;
    private void initPermission() {
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // Requests the whole array, granted ones included; the answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(IntegralProductScreenshotActivity.this,permissions,mRequestCode);
        }else {
            //说明权限都已经通过，可以做你想做的事情去
            showPhotoDialog();
        }
    }
    private void initData(){
        takePhoto = getTakePhoto();
        // Equal 69 by 69 aspect values give a square crop; picked images are compressed with a max
        // size of 1024000 and max pixel 800.
        cropOptions = new CropOptions.Builder().setAspectX(69).setAspectY(69).setWithOwnCrop(false).create();
        compressConfig=new CompressConfig.Builder().setMaxSize(1024000).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig,true);

        Gson gson=new Gson();
        String clazz= (String) SpUtil.get(IntegralProductScreenshotActivity.this,"share","");
        shareInfo=gson.fromJson(clazz,new TypeToken<ShareScreenshotInfo>(){}.getType());
        // With a draft, each grid is rebuilt from its comma string; without one, each grid starts
        // with one placeholder, so tvOpen starts disabled.
        if(shareInfo!=null){
            initStoreImgData(imagePYQAdapter,shareInfo.getPyqUpPics());
            initStoreImgData(imageWXQAdapter,shareInfo.getWxqUpPics());
            etRemark.setText(shareInfo.getRemark());
            tvAccount.setText(shareInfo.getCoinAccount());
        }else{
            ImageData imgData = new ImageData(1, null);
            imagePYQAdapter.addItem(imgData);

            ImageData imgData2 = new ImageData(1, null);
            imageWXQAdapter.addItem(imgData2);
        }
        checkDataFull();
    }
    void initStoreImgData(ImageAdapter adapter,String recordUpPics){
        // A null string yields one placeholder. "u1,u2,null" yields two images and a placeholder;
        // "" splits into one empty part and also yields a placeholder; only a string of commas
        // alone gives an empty array.
        if(recordUpPics==null){
            adapter.addItem(new ImageData(1,null));
            return;
        }
        String[] picsUrl=recordUpPics.split(",");
        if(picsUrl.length>0){
            for(int i=0;i<picsUrl.length;i++){
                String pic=picsUrl[i];
                if(pic==null||"null".equals(pic)||"".equals(pic)){
                    adapter.addItem(new ImageData(1,null));
                }else{
                    adapter.addItem(new ImageData(2,pic));
                }
            }
        }else{
            adapter.addItem(new ImageData(1,null));
        }
    }

    /**
     * 检查是否完善资料
     */
    void checkDataFull(){
        // Each grid needs more than one entry, which with a placeholder means at least one image.
        // Example: PYQ [u1, placeholder] has 2 and WXQ [placeholder] has 1, so tvOpen stays grey
        // and unclickable.
        List<ImageData> pyqPics=imagePYQAdapter.getDatas();
        List<ImageData> wxqPics=imageWXQAdapter.getDatas();
        boolean flag=true;
        if(pyqPics.size()>1&&wxqPics.size()>1){
            flag=false;
        }
        if(flag){
            tvOpen.setTextColor(Color.parseColor("#9C9C9C"));
            tvOpen.setBackgroundResource(R.drawable.bg_common_store_unable);
            tvOpen.setClickable(false);
        }else{
            tvOpen.setTextColor(Color.parseColor("#FFFFFF"));
            tvOpen.setBackgroundResource(R.drawable.bg_whell_select);
            tvOpen.setClickable(true);
        }
    }
    /**
     * One grid entry; uri is null for a placeholder and holds the uploaded image URL otherwise.
     */
    class ImageData {
        public int type;//1：显示选择图片；2：显示URI图片
        public String uri;
        public ImageData(int type,String uri) {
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
}
