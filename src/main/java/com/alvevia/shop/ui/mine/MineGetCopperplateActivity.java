/*
 * Shows a QR code holding "uid=<uid>&type=send_coin" for the current user, with buttons to two
 * other screens. init wires the buttons and calls getCode, which fetches user data with the stored
 * token; on success the uid goes to createQRcodeImage, which renders through generateBitmap and
 * its trimming helper deleteWhite.
 */
package com.alvevia.shop.ui.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;

public class MineGetCopperplateActivity extends BaseActivity {


    ImageView iv_ercode;
    int imageWidth;
    int imageHeight;
    UserData userData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        // The layout must be set before init, because init looks up views and binds ButterKnife
        // against it.
        setContentView(R.layout.activity_mine_get_copperplate);
        init();
    }

    void init() {
        setTitle("获取铜板");
        bindBackClose(this);
        ButterKnife.bind(this);

        findViewById(R.id.tv_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(MineGetCopperplateActivity.this, MineCopperplateActivity.class);
            }
        });

        findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(MineGetCopperplateActivity.this, RechargeActivity.class);
            }
        });
        // Runs last, after the listeners are set; the QR image appears only once the network
        // response arrives.
        getCode();
    }


    public void createQRcodeImage(String uid) {
        //展示二维码
        iv_ercode = (ImageView) findViewById(R.id.iv_ercode);
        // The view's current size becomes the requested QR size; with margin removal the final
        // bitmap can be smaller than this.
        imageWidth = iv_ercode.getWidth();
        imageHeight = iv_ercode.getHeight();
        Bitmap bitmap = generateBitmap("uid=" + uid + "&type=send_coin", imageWidth, imageHeight,true);
        iv_ercode.setImageBitmap(bitmap);
    }

    void getCode() {
        showLoadingDialog();
        final HttpService httpService = new HttpService(this);
        final ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<String, String>();
        // The token comes from SpUtil and the empty map adds no parameters; the loading dialog
        // shown above is dismissed in both callbacks.
        httpService.getHttpData(apiService.getUserData(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                Gson gson = new Gson();
                UserData data =
                        gson.fromJson(httpBean.getData(), new TypeToken<UserData>() {
                        }.getType());
                // If the payload parses to nothing, no QR code is drawn.
                if (data != null) {
                    createQRcodeImage(data.getUid());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }


    /***
     * @param content       内容
     * @param reqWidth      宽度
     * @param reqHeight     高度
     * @param removeMargin  是否去掉白边
     * @return 二维码图片，失败时为 null
     */
    public static Bitmap generateBitmap(String content, int reqWidth, int reqHeight, boolean removeMargin) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            //设置字符集
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置误差纠错等级
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置白边
            hst.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter writer = new QRCodeWriter();

            // QRCodeWriter scales the module grid up to the requested size and adds the quiet zone
            // set by MARGIN, one module here.
            BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE, reqWidth, reqHeight, hst);

            //去掉白边
            if (removeMargin) {
                // Trimming keeps only the bounding box of black modules, so the bitmap can end up
                // smaller than reqWidth by reqHeight.
                martix = deleteWhite(martix);
            }

            int width = martix.getWidth();
            int height = martix.getHeight();

            // Row-major order, as setPixels expects with stride width: for width 180, the point
            // (x=5, y=2) lands at index 2*180+5=365.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (martix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }


    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec is {left, top, width, height} of the black area; a 200x200 matrix with a 10-pixel
        // white border gives {10, 10, 180, 180}.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];

        // The new matrix starts all white; each set bit at (i, j) is copied from (i+left, j+top),
        // so (0,0) takes (10,10) in that example.
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

}
