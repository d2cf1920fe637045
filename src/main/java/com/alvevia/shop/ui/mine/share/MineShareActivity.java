/*
 * Builds an invite screen from three independent requests started in onCreate. One request fills a
 * ViewPager of poster images, one shows the user's invite code, and one encodes a share URL into a
 * QR code in the code image view. The save button renders the poster on the visible page into a
 * bitmap and writes it to the gallery, finding that page through the position tag the pager
 * adapter sets. Static ZXing helpers turn text into a black-on-white QR bitmap, optionally
 * cropping its white border, and read text back from a bitmap.
 */
package com.alvevia.shop.ui.mine.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.UserData;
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
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class MineShareActivity  extends BaseActivity {
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Assigned from the banner-list response; the pager adapter reads its size and posters, and
     * the adapter is only attached after this list is set.
     */
    List<ShareBean> shareBean;

    /**
     * Looked up by the same id as ivCode, so both fields refer to one view.
     */
    ImageView codeImageView;
    /**
     * Holds the QR view's laid-out size in pixels at the moment the URL arrives; it becomes the
     * requested QR matrix size.
     */
    int imageWidth;
    int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_mine_share);
        // Binding has to happen before init() and the requests, because the click listener and
        // every callback use the bound fields.
        ButterKnife.bind(this);
        init();
        // The requests run independently and each callback touches only its own views, so they may
        // complete in any order.
        user_spread_banner_list();
        getCode();
        getUrl();
    }

    void init(){
        bindBackClose(this);
        setTitle("邀请");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed save, or any exception in this block, is reported with a toast.
                try {
                    // Pages are tagged with their Integer position in instantiateItem, so the
                    // current index finds the visible page; for example, current item 1 matches
                    // the page tagged 1.
                    View view1=viewpager.findViewWithTag(viewpager.getCurrentItem());
                    // Only the poster image view is rendered, not the whole page layout.
                    Bitmap bitmap = ImageUtil.convertViewToBitmap(view1.findViewById(R.id.share_img));
                    // The file name is the current time in milliseconds plus ".jpg".
                    boolean saved = ImageUtil.saveImageToGallery(MineShareActivity.this,bitmap,System.currentTimeMillis()+".jpg");
                    ToastUtil.showToast(MineShareActivity.this,saved ? "已保存到相册" : "保存失败");
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(MineShareActivity.this,"保存失败");
                }
            }
        });
    }

    /**
     * 生成二维码并显示到界面
     * @param url
     */
    public void createQRcodeImage(final String url) {
        codeImageView = (ImageView) findViewById(R.id.iv_code);
        imageWidth = codeImageView.getWidth();//获取宽度
        imageHeight = codeImageView.getHeight();//获取高度
        // With burr true the bitmap takes the cropped size of the code rather than the view's
        // size; a null result from a failed encode leaves the view with no image.
        final Bitmap bitmap=MineShareActivity.generateBitmap(url,imageWidth, imageHeight,true);
        ivCode.setImageBitmap(bitmap);
    }

    void getCode(){
        showLoadingDialog();
        HttpService httpService=new HttpService(this);
        ApiService apiService=httpService.getApiService();
        HashMap<String, String> map=new HashMap<String, String>();
        // Sends the stored user token with an empty parameter map.
        httpService.getHttpData(apiService.getUserData(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean respone) {
                dismissLoadingDialog();
                Gson gson=new Gson();
                UserData userData=gson.fromJson(respone.getData(),new TypeToken<UserData>(){}.getType());
                // A null parse result leaves the invite code text unchanged.
                if(userData!=null) {
                    tvCode.setText("邀请码：" + userData.getInvite_code());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void user_spread_banner_list(){
        showLoadingDialog();
        HttpService httpService=new HttpService(this);
        ApiService apiService=httpService.getApiService();
        HashMap<String, String> map=new HashMap<String, String>();
        httpService.getHttpData(apiService.user_spread_banner_list(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean respone) {
                Gson gson=new Gson();
                // Expects the response data to be a JSON array of objects with a poster field.
                shareBean=gson.fromJson(respone.getData(),new TypeToken<List<ShareBean>>(){}.getType());
                // Each successful response installs a fresh adapter, replacing any earlier pages,
                // and shows the first page.
                viewpager.setAdapter(new InnerPagerAdapter());
                viewpager.setCurrentItem(0);
                dismissLoadingDialog();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void getUrl(){
        HttpService httpService=new HttpService(this);
        ApiService apiService=httpService.getApiService();
        HashMap<String, String> map=new HashMap<String, String>();
        httpService.getHttpData(apiService.spread_url(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean respone) {
                JSONObject object= null;
                try {
                    // The data must be a JSON object string with a "url" key; a parse error or
                    // missing key throws, is caught, and no QR code is drawn.
                    object = new JSONObject(respone.getData());
                    String url=object.getString("url");
                    createQRcodeImage(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Encodes content as a QR code into an opaque ARGB bitmap, black modules on white; returns
     * null if any step throws.
     */
    public static Bitmap generateBitmap(String content, int width, int height, boolean burr) {
        try {
            //配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // UTF-8 lets non-ASCII content be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //纠错水平
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边界
            hints.put(EncodeHintType.MARGIN, 1);
            //生成矩阵, 耗时的操作
            QRCodeWriter qRCodeWriter = new QRCodeWriter();
            // The matrix is at least width by height, with the code centred inside it; the white
            // padding around it is what deleteWhite can remove.
            BitMatrix bitMatrix = qRCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            //true 去除二维码边框的空白
            //false 不剪二维码边框的空白
            if (burr) bitMatrix = deleteWhite(bitMatrix);
            // Sizes are re-read because cropping may have shrunk the matrix.
            width = bitMatrix.getWidth();
            height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row; with width 200, module (x 5, y 2) lands at
                        // index 2 * 200 + 5 = 405.
                        pixels[y * width + x] = 0xFF000000;
                    } else {
                        pixels[y * width + x] = 0xFFFFFFFF;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除白边
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // ZXing returns {left, top, width, height} of the smallest box holding every set module.
        int[] rec = matrix.getEnclosingRectangle();
        // Example: rec {10, 10, 180, 180} gives a 180 x 180 result that copies source columns and
        // rows 10 to 189.
        int resWidth = rec[2];
        int resHeight = rec[3];
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Each result cell copies the source cell shifted by the box's left and top
                // offsets.
                if (matrix.get(i + rec[0], j + rec[1])) resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    /**
     * 解析二维码
     * @param qrCode
     * @return 解析出来的文本
     */
    public static String decodeQrCode(Bitmap qrCode){
        String result=null;
        // Copies the bitmap's ARGB pixels row by row into one array for the luminance source.
        int[] intArray = new int[qrCode.getWidth()*qrCode.getHeight()];
        qrCode.getPixels(intArray, 0, qrCode.getWidth(), 0, 0, qrCode.getWidth(), qrCode.getHeight());
        RGBLuminanceSource source= new RGBLuminanceSource(qrCode.getWidth(), qrCode.getHeight(), intArray);
        // HybridBinarizer turns luminance into black and white using local thresholds.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        // MultiFormatReader tries every format it supports, not only QR.
        Reader reader = new MultiFormatReader();
        try {
            // Any decode failure is swallowed, so the method returns null when no code is found.
            result = reader.decode(binaryBitmap).getText();
        } catch (Exception e){
        }
        return result;
    }


    /**
     * Makes one page per ShareBean, each showing that entry's poster.
     */
    private class InnerPagerAdapter extends PagerAdapter {
        public InnerPagerAdapter() {
        }

        @Override
        public int getCount() {
            return shareBean.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            shareBean.size();
            View pagerItem = LayoutInflater.from(MineShareActivity.this).inflate(R.layout.item_viewpager_share, null);
            ShareBean item = shareBean.get(position);
            // The position tag is how the save button finds the visible page.
            pagerItem.setTag(position);
            ImageView vv=pagerItem.findViewById(R.id.share_img);
            // Loads the poster with a corner radius of 10 and a placeholder drawable.
            ImageUtil.loadImageFullCrossFadeRound(MineShareActivity.this,  vv, shareBean.get(position).getPoster(), 10,R.drawable.ic_lsit_default);
            // The page view is added to the container and also returned as the page key, which
            // isViewFromObject relies on.
            view.addView(pagerItem);
            return pagerItem;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
	    }
    }

    /**
     * Gson fills poster from the response key of the same name.
     */
    class ShareBean{
        String poster;

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }
    }

}
