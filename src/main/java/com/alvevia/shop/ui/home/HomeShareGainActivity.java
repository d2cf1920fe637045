/*
 * Shows a poster image fetched from the server and lets the user save it to the gallery. On create
 * it requests the poster data and parses the returned data as JSON. Glide then downloads the URL
 * under the "poster" key as a bitmap. That bitmap is both shown and kept in bm, which the save
 * button later writes out. A static helper also turns a base64 data string into a Bitmap.
 */
package com.alvevia.shop.ui.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvevia.shop.R;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class HomeShareGainActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Holds the last downloaded poster; it stays null until Glide delivers one, and the save
     * button passes whatever is here at the moment of the click.
     */
    Bitmap bm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_share_gain);
        ButterKnife.bind(this);
        init();
        user_spread_banner_list();
        // iv_save is looked up directly instead of being bound, so it must exist in this layout or
        // this line throws.
        findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The file name is the current time in milliseconds, so repeated saves get
                    // different names. An exception skips the toast, so the success message
                    // appears only when the save returns normally.
                    ImageUtil.saveImageToGallery(HomeShareGainActivity.this, bm, System.currentTimeMillis() + ".jpg");
                    ToastUtil.showToast(HomeShareGainActivity.this, "已保存到相册");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    void init(){
        setTitle("专属海报");
        bindBackClose(this);
    }

    void user_spread_banner_list(){
        // The dialog is dismissed once the image request has started, not when the bitmap arrives;
        // it is also dismissed on error.
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        // The request sends only the user token and an empty parameter map.
        httpService.getHttpData(apiService.get_activity_post(SpUtil.getUserToken(this), map), new HttpCallback(){

            @Override
            public void onSuccess(HttpBean response) {
                Gson gson = new Gson();
                try {
                    // A malformed body or a missing "poster" key throws inside this try; the
                    // exception is caught and printed, and the dialog is still dismissed below.
                    JSONObject jsonObject = new JSONObject(response.getData());
                    Glide.with(HomeShareGainActivity.this).asBitmap().load(jsonObject.getString("poster")).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bm = resource;
                            image.setImageBitmap(resource);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });

    }
    /**
     * Decodes, as base64, the text between the first comma and the next one, as in a data URI of
     * the form "data:image/png;base64,...". Null input, input without a comma, bad base64 or bytes
     * that do not decode as an image all end in the catch block or in a null from decodeByteArray.
     * The method then returns null instead of throwing.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
