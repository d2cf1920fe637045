/*
 * Shows community posts in a RecyclerView and handles every action a post row offers. onCreate
 * inflates a row and wraps it in MyHolder, and onBind fills that row from a CommunityListData item
 * and attaches click handlers. One handler starts the share chain: getPrivilegeLink, then the
 * share dialog, then getShareImage, then getBitmap on a new thread, ending in WXsharePic or
 * saveImage. That chain reads the shared goodsDetail field, which the share click sets before the
 * chain starts. Collect and uncollect use their own Retrofit calls and update the item's flag and
 * icon. Saved-image toasts reach the handler's thread through mHandler.
 */
package com.alvevia.shop.adapter.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.store.StoreDtailImgAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.community.CommunityItemFragment;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.mine.MineAuthActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.GoodsUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.XGridView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Supplies the onCreate and onBind hooks of BaseRecyclerAdapter. Here onBind receives the
 * CommunityListData for the position being bound.
 */
public class CommunityItemAdapter extends BaseRecyclerAdapter<CommunityListData> {

    CommunityItemFragment.CollectListener listener;


    /**
     * Only the context is passed to the base adapter. Later code casts that context to Activity in
     * several places, so it must be an Activity.
     */
    public CommunityItemAdapter(Context context) {
        super(context);
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView itself attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_post, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final CommunityListData item) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof MyHolder) {
            final MyHolder holder = (MyHolder) viewHolder;
            ImageUtil.loadImageCrossFade(context, holder.iv_header, item.getAvatar(), R.drawable.ic_fx_com_logo);
            holder.tv_nickname.setText(item.getAuthor());
            holder.tv_synopsis.setText(item.getContent());
            // A new image adapter is built on every bind, so a recycled row shows the current
            // item's pictures. The cast requires the adapter's context to be an Activity.
            StoreDtailImgAdapter adapter = new StoreDtailImgAdapter((Activity) context, item.getPics());
            holder.gv_img.setAdapter(adapter);
            holder.tv_title.setText(item.getTitle());
            // The coupon field and tvQhj both show the actual price with a currency sign.
            holder.tv_coupon_m.setText("¥" + item.getActualPrice());
            holder.tv_profit.setText(item.getIntegral());
            holder.tvQhj.setText("¥" + item.getActualPrice());
            // ORs the strike-through flag into the existing paint flags, so other flags are kept,
            // and setting it again on a recycled row changes nothing.
            holder.tvYj.getPaint().setFlags(holder.tvYj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvYj.setText("原价¥" + NumberFormat.formatStringToString2(item.getOriginalPrice()));
            holder.tvYhq.setText("¥" + NumberFormat.formatStringToString2(item.getCouponPrice()));
            holder.tvBtnIntegral.setText("返"+item.getIntegral()+"铜板");
            holder.tvBtnXb.setText("赚¥"+NumberFormat.formatStringToString2(item.getBrokerage()));
            ImageUtil.loadImageCirclee(context, holder.iv_goods_img, item.getMainPic(), R.drawable.ic_lsit_default);
            // The goods id goes into GoodsUtil before the login check, so it is set whether the
            // user is sent to login (request code 10) or on to MineAuthActivity.
            holder.llBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsUtil.goodsId = item.getGoods_id();
                    if (!UserUtil.isLogin(context)) {
                        IntentUtil.jumpToLoginAcitivity(context, 10);
                        return;
                    }
                    IntentUtil.jumpToAcitivity(context, MineAuthActivity.class);
                }
            });

            // A logged-out user is sent to login with request code 33. A null item, or a missing
            // or empty share URL, ends the click without feedback.
            holder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UserUtil.isLogin(context)) {
                        IntentUtil.jumpToLoginAcitivity(context, 33);
                        return;
                    }
                    if (item == null || item.getShare_url() == null || "".equals(item.getShare_url())) {
                        return;
                    }
                    // The share dialog and getShareImage read goodsDetail, not their argument, so
                    // goodsDetail must be assigned before the request starts.
                    goodsDetail = item;
                    getPrivilegeLink(goodsDetail);
                }
            });

            // The icon is set on every bind because holders are reused. Only is_collect equal to 1
            // shows the collected icon, and any other value shows the uncollected one.
            if (item.getIs_collect() == 1) {
                holder.iv_collect.setImageResource(R.drawable.ic_post_collected);
            } else {
                holder.iv_collect.setImageResource(R.drawable.ic_com_collection);
            }

            holder.iv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decides from the item's current flag, which collect and delCollect update on
                    // success, so repeated taps alternate between the two requests.
                    if (item.getIs_collect() == 1) {
                        delCollect(holder.iv_collect, item);
                    } else {
                        collect(holder.iv_collect, item);
                    }
                }
            });

            holder.ll_savepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getChildCount counts only the child views the grid has created, and each one
                    // is drawn to a bitmap from its ImageView with id img. A cell whose bitmap is
                    // null is skipped and does not clear allSaved. With no child views, neither
                    // toast appears.
                    GridView gridView = holder.gv_img;
                    boolean allSaved = true;
                    for (int i = 0; i < gridView.getChildCount(); i++) {
                        try {
                            View view = gridView.getChildAt(i);
                            ImageView imageView = view.findViewById(R.id.img);
                            Bitmap bitmap = ImageUtil.convertViewToBitmap(imageView);
                            if (bitmap != null) {
                                // The file name comes from the current time in milliseconds.
                                boolean result = ImageUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg");
                                allSaved = allSaved && result;
                                // The toast appears only if every cell saved. A cell that
                                // fails or throws is reported after the loop.
                                if (i == gridView.getChildCount() - 1 && allSaved) {
                                    ToastUtil.showToast(context, "图片已保存到相册");
                                }
                            }
                        } catch (Exception e) {
                            allSaved = false;
                        }
                    }
                    // Shown once after the loop if any save returned false or threw.
                    if (!allSaved) {
                        ToastUtil.showToast(context, "图片保存失败");
                    }
                }
            });

            holder.ll_copywriting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 34 marks this login jump. A logged-in user gets the text built
                    // by getShareUrl copied to the clipboard.
                    if (!UserUtil.isLogin(context)) {
                        IntentUtil.jumpToLoginAcitivity(context, 34);
                    } else {
                        getShareUrl(item);
                    }
                }
            });

            holder.ll_keyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the goods link with no login check, and the toast does not depend on
                    // whether the copy worked.
                    CommonUtil.copy(context, item.getGoods_link());
                    ToastUtil.showToast(context, "口令已复制到剪切板");
                }
            });

            holder.tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same steps as the llBuy handler: store the goods id, then go to login with
                    // code 10 or go on to MineAuthActivity.
                    GoodsUtil.goodsId = item.getGoods_id();
                    if (!UserUtil.isLogin(context)) {
                        IntentUtil.jumpToLoginAcitivity(context, 10);
                        return;
                    }
                    IntentUtil.jumpToAcitivity(context, MineAuthActivity.class);
                }
            });

            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods id is passed under the extra key goodsid.
                    Intent intent = new Intent(context, HomeGoodsDetail2Activity.class);
                    intent.putExtra("goodsid", item.getGoods_id());
                    context.startActivity(intent);
                }
            });

            holder.gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<ThumbViewInfo> infos = new ArrayList<>();
                    infos.clear();
                    // One ThumbViewInfo is built per picture URL, each with an empty Rect as its
                    // bounds.
                    for (int i = 0; i < item.getPics().size(); i++) {
                        Rect bound = new Rect();
                        ThumbViewInfo info = new ThumbViewInfo(item.getPics().get(i));
                        info.setBounds(bound);
                        infos.add(info);
                    }

                    GPreviewBuilder.from((Activity) context)
                            .to(ImageLookActivity.class)
                            .setData(infos)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
        }
    }

    /**
     * 获取商品对应的在线推广链接
     */
    void getPrivilegeLink(final CommunityListData item) {
        // Requests the promotion data for one goods id and, on response code 200, reads tpwd from
        // the data JSON as the code shown in the dialog. The share text is seven lines. For title
        // A, original price 10, actual price 8 and share URL u, it reads: A, a dashed line,
        // 【原价】10元, 【券后价】8元, a dashed line, 【打开链接获取惊喜】, then u.
        HttpService httpService = new HttpService(context);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", item.getGoods_id());
        httpService.getHttpData(apiService.getPrivilegeLink(map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (200 == httpBean.getCode()) {
                    try {
                        JSONObject jsonObject = new JSONObject(httpBean.getData());
                        String tbCode = jsonObject.getString("tpwd");
                        String goodsTitle_m = item.getTitle() + "\n";
                        goodsTitle_m = goodsTitle_m + "----------------------------------";
                        goodsTitle_m = goodsTitle_m + "\n";
                        goodsTitle_m  = goodsTitle_m + "【原价】"+item.getOriginalPrice()+"元";
                        goodsTitle_m = goodsTitle_m + "\n";
                        goodsTitle_m = goodsTitle_m + "【券后价】"+item.getActualPrice()+"元";
                        goodsTitle_m = goodsTitle_m + "\n";
                        goodsTitle_m = goodsTitle_m + "----------------------------------";
                        goodsTitle_m = goodsTitle_m + "\n";
                        goodsTitle_m = goodsTitle_m + "【打开链接获取惊喜】";
                        goodsTitle_m = goodsTitle_m + "\n";
                        goodsTitle_m = goodsTitle_m + item.getShare_url();
                        share(goodsTitle_m, tbCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other code shows the server's message.
                    ToastUtil.showToast(context, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * The post whose share chain is running. It is set only by the share click in onBind, and
     * share and getShareImage dereference it, so neither may run before a share click.
     */
    CommunityListData goodsDetail;

    /**
     * 商品分享
     */
    void share(final String content, final String code) {
        // Inflates and shows the bottom dialog before filling it. The large text view gets the
        // full share text, and both amount lines show goodsDetail's brokerage formatted with
        // formatStringToString4.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tb_goods_share, null);
        final BottomDialog bottomDialog = new BottomDialog(context, contentView, true, true);
        bottomDialog.show();
        TextView tv_tb_code = contentView.findViewById(R.id.tv_tb_code);
        tv_tb_code.setText(content);

        TextView tv_dia_money = contentView.findViewById(R.id.tv_dia_money);
        TextView tv_dia_desc = contentView.findViewById(R.id.tv_dia_desc);

        tv_dia_money.setText("￥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));

        tv_dia_desc.setText("分享后好友购买至少赚￥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));

        //取消
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Copies the share text, starts the image fetch with type 1, and closes the dialog at
        // once. The fetch and the send to WeChat continue after the dialog is gone.
        contentView.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.copy(context, content);
                getShareImage(1);
                bottomDialog.dismiss();
            }
        });

        // The toast reflects CommonUtil.copy's boolean result.
        contentView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.copy(context, content)) {
                    ToastUtil.showToast(context, "已复制文本");
                } else {
                    ToastUtil.showToast(context, "复制失败");
                }
                bottomDialog.dismiss();
            }
        });

        // Type 2 makes getBitmap save the fetched image to the gallery instead of sending it.
        contentView.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareImage(2);
                bottomDialog.dismiss();
            }
        });

        // Copies only the tpwd code, not the full text.
        contentView.findViewById(R.id.ll_tb_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.copy(context, code)) {
                    ToastUtil.showToast(context, "已复制口令");
                } else {
                    ToastUtil.showToast(context, "复制失败");
                }
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * 获取商品分享图片
     */
    public void getShareImage(final int type) {
        // Sends the user token with the goods id of goodsDetail. On code 200 the data's image URL
        // goes to getBitmap. A type of 1 selects sending, and any other value selects saving.
        HttpService httpService = new HttpService(context);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", "" + goodsDetail.getGoods_id());
        httpService.getHttpData(apiService.getShareImage(SpUtil.getUserToken(context), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (200 == httpBean.getCode()) {
                    try {
                        JSONObject jsonObject = new JSONObject(httpBean.getData());
                        if (type == 1) {
                            getBitmap(1, jsonObject.getString("image"));
                        } else {
                            getBitmap(2, jsonObject.getString("image"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showToast(context, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Crops the top-left square whose side is the shorter edge and compresses it to full-quality
     * JPEG bytes. For a 300-wide, 200-high bitmap, w and h are 200, and the region from (0,0) to
     * (200,200) is drawn into a new RGB_565 bitmap.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        //重置大小
        int w = 0, h = 0;
        if (bmp.getHeight() > bmp.getWidth()) {
            w = bmp.getWidth();
            h = bmp.getWidth();
        } else {
            w = bmp.getHeight();
            h = bmp.getHeight();
        }
        Bitmap bmp1 = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp1);
        // 关闭输出流失败时重新绘制
        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
            // The source is recycled only after it has been drawn, and only when the caller asks.
            // The square copy is recycled after compression, since only its bytes are returned.
            if (needRecycle) {
                bmp.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp1.compress(Bitmap.CompressFormat.JPEG, 100, output);
            bmp1.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                w = bmp.getHeight();
                h = bmp.getHeight();
            }
        }
    }

    public void WXsharePic(String imgPath, boolean bShareToSession, Bitmap bitmap) {
        // Creates the WeChat API object with CommonUtil.APP_ID on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, CommonUtil.APP_ID, true);
        //用图片初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        //用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap bmp = bitmap;
        // The 200 by 200 thumbnail must be made before the source is recycled, because scaling
        // reads the source's pixels. Since the thumbnail is already square, bmpToByteArray keeps
        // it whole and recycles it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);  //设置缩略图
        //构造一个请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time gives each request its own transaction string.
        req.transaction = imgPath + Long.toString(System.currentTimeMillis());
        req.message = msg;
        // true sends to a chat session, and false posts to the timeline. getBitmap passes true.
        req.scene = bShareToSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    public void getBitmap(final int type, final String imgageUrl) {
        // A new thread does the download, because a network connection cannot be opened on the
        // main thread. WXsharePic or saveImage therefore also run on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imgageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // A malformed URL is logged, and the thread ends here.
                if (url == null) {
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    // 连接
                    conn.connect();
                    is = conn.getInputStream();
                    // 解析得到图片
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // decodeStream returns null for data it cannot decode, and then nothing is
                    // sent or saved.
                    if (bitmap == null) {
                        return;
                    }
                    if (type == 1) {
                        WXsharePic("fx" + System.currentTimeMillis(), true, bitmap);
                    } else {
                        saveImage(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs on every path after the try starts, including the
                    // early return for a null bitmap, so the stream is closed and the connection
                    // released.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }


    /**
     * Runs on the download thread. The toast is requested only when saving succeeds.
     */
    void saveImage(Bitmap bitmap) {
        try {
            // A false result or an exception from saving shows nothing to the user. An exception
            // is only logged.
            if (ImageUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg")) {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter, so
     * the toast is shown there and not on the download thread. It ignores the message contents.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.showToast(context, "已保存到相册");
        }
    };

    /**
     * Unlike getPrivilegeLink, this does not check the response code. It starts the text with the
     * post content rather than the title and ends it with the share_url returned by the server,
     * then copies the text instead of opening a dialog.
     */
    void getShareUrl(final CommunityListData communityListData) {
        HttpService httpService = new HttpService(context);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", "" + communityListData.getGoods_id());
        httpService.getHttpData(apiService.getPostShareUrl(SpUtil.getUserToken(context), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    String share_url = jsonObject.getString("share_url");
                    String goodsTitle_m = communityListData.getContent() + "\n";
                    goodsTitle_m = goodsTitle_m + "----------------------------------";
                    goodsTitle_m = goodsTitle_m + "\n";
                    goodsTitle_m  = goodsTitle_m + "【原价】"+communityListData.getOriginalPrice()+"元";
                    goodsTitle_m = goodsTitle_m + "\n";
                    goodsTitle_m = goodsTitle_m + "【券后价】"+communityListData.getActualPrice()+"元";
                    goodsTitle_m = goodsTitle_m + "\n";
                    goodsTitle_m = goodsTitle_m + "----------------------------------";
                    goodsTitle_m = goodsTitle_m + "\n";
                    goodsTitle_m = goodsTitle_m + "【打开链接获取惊喜】";
                    goodsTitle_m = goodsTitle_m + "\n";
                    goodsTitle_m = goodsTitle_m + share_url;
                    CommonUtil.copy(context, goodsTitle_m);
                    ToastUtil.showToast(context, "文案已复制到剪切板");
                } catch (Exception e) {
                    ToastUtil.showToast(context, httpBean.getMsg());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * A logged-out user is sent to login with request code 14. A new OkHttp client and Retrofit
     * instance are built for each call, and the scalars converter delivers the response body as a
     * raw String.
     */
    void collect(final ImageView iv_collect, final CommunityListData listData) {
        if (!UserUtil.isLogin(context)) {
            IntentUtil.jumpToLoginAcitivity(context, 14);
            return;
        }
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)//基地址
                .client(mOkHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        //创建访问API的请求
        com.alvevia.shop.net.ApiService service = retrofit.create(com.alvevia.shop.net.ApiService.class);

        Map<String, String> params = new HashMap<>();
        // Type 3 with item_id carrying the post id. delCollect sends the same id under the key id.
        params.put("type", "3");
        params.put("item_id", "" + listData.getId());
        Call<String> call = service.collect(SpUtil.getUserToken(context), params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit's Android callbacks run on the main thread, so the icon can be changed
                // here. An empty body ends the callback silently.
                if (response.body() == null) {
                    return;
                }
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonElement element = parser.parse(response.body().toString());  //创建JsonElement
                String data = String.valueOf(element.getAsJsonObject().get("data"));
                // toString renders a JSON number 200 as 200, so success requires code to be that
                // number. A quoted "200" renders with its quotes and takes the else branch.
                String code = element.getAsJsonObject().get("code").toString();
                String msg = element.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    // Updating the item's flag as well as the icon makes the next tap and the next
                    // bind of this item show the collected state.
                    listData.setIs_collect(1);
                    iv_collect.setImageResource(R.drawable.ic_post_collected);
                    ToastUtil.showToast(context, "收藏成功");
                } else {
                    ToastUtil.showToast(context, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    void delCollect(final ImageView iv_collect, final CommunityListData listData) {
        if (!UserUtil.isLogin(context)) {
            IntentUtil.jumpToLoginAcitivity(context, 14);
            return;
        }
        // Mirrors collect, with the same login check and request code 14 and a fresh Retrofit
        // instance per call, but calls the cancel endpoint.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)//基地址
                .client(mOkHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        //创建访问API的请求
        com.alvevia.shop.net.ApiService service = retrofit.create(com.alvevia.shop.net.ApiService.class);

        Map<String, String> params = new HashMap<>();
        params.put("id", "" + listData.getId());
        params.put("type", "3");
        Call<String> call = service.cancelPostCollection(SpUtil.getUserToken(context), params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    return;
                }
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonElement element = parser.parse(response.body().toString());  //创建JsonElement
                String data = String.valueOf(element.getAsJsonObject().get("data"));
                String code = element.getAsJsonObject().get("code").toString();
                String msg = element.getAsJsonObject().get("msg").getAsString();
                // Success needs the same numeric code 200. Clearing the flag to 0 makes the next
                // tap call collect again.
                if ("200".equals(code)) {
                    listData.setIs_collect(0);
                    iv_collect.setImageResource(R.drawable.ic_com_collection);
                    ToastUtil.showToast(context, "取消收藏");
                } else {
                    ToastUtil.showToast(context, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Holds each row's views twice. Butter Knife fills the annotated camelCase fields, and
     * findViewById fills the final snake_case ones, so both names refer to the same view objects.
     * onBind reads the snake_case fields for most views and the camelCase ones for the price,
     * button and llBuy/llShare views.
     */
    class MyHolder extends Holder {
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_synopsis)
        TextView tvSynopsis;
        @BindView(R.id.gv_img)
        XGridView gvImg;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        @BindView(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_qhj)
        TextView tvQhj;
        @BindView(R.id.tv_yj)
        TextView tvYj;
        @BindView(R.id.tv_yhq)
        TextView tvYhq;
        @BindView(R.id.tv_coupon_m)
        TextView tvCouponM;
        @BindView(R.id.tv_)
        TextView tv;
        @BindView(R.id.tv_profit)
        TextView tvProfit;
        @BindView(R.id.tv_buy)
        TextView tvBuy;
        @BindView(R.id.ll_detail)
        LinearLayout llDetail;
        @BindView(R.id.btn_share)
        TextView btnShare;
        @BindView(R.id.tv_btn_xb)
        TextView tvBtnXb;
        @BindView(R.id.ll_share)
        LinearLayout llShare;
        @BindView(R.id.tv_btn_integral)
        TextView tvBtnIntegral;
        @BindView(R.id.ll_buy)
        LinearLayout llBuy;
        @BindView(R.id.ll_savepic)
        LinearLayout llSavepic;
        @BindView(R.id.ll_copywriting)
        LinearLayout llCopywriting;
        @BindView(R.id.ll_keyword)
        LinearLayout llKeyword;
        public final ImageView iv_header;
        public final TextView tv_nickname;
        public final TextView tv_synopsis;
        public final GridView gv_img;
        public final ImageView iv_collect;
        public final LinearLayout ll_savepic;
        public final LinearLayout ll_copywriting;
        public final LinearLayout ll_keyword;
        public final ImageView iv_goods_img;
        public final TextView tv_title;
        public final TextView tv_coupon_m;
        public final TextView tv_profit;
        public final TextView tv_buy;
        public final LinearLayout ll_detail;

        public MyHolder(View itemView) {
            super(itemView);
            // Binding runs first and throws if any annotated id is missing from the row layout.
            // The findViewById lookups that follow return null for an absent id instead of
            // throwing.
            ButterKnife.bind(this, itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_synopsis = itemView.findViewById(R.id.tv_synopsis);
            tv_title = itemView.findViewById(R.id.tv_title);
            gv_img = itemView.findViewById(R.id.gv_img);
            iv_collect = itemView.findViewById(R.id.iv_collect);
            ll_savepic = itemView.findViewById(R.id.ll_savepic);
            ll_copywriting = itemView.findViewById(R.id.ll_copywriting);
            ll_keyword = itemView.findViewById(R.id.ll_keyword);
            tv_coupon_m = itemView.findViewById(R.id.tv_coupon_m);
            tv_profit = itemView.findViewById(R.id.tv_profit);
            tv_buy = itemView.findViewById(R.id.tv_buy);
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            ll_detail = itemView.findViewById(R.id.ll_detail);
        }
    }
}
