/*
 * Fills rows of a list of collected community posts and wires each row's actions. A row shows the
 * author, the post text, an image grid, the linked goods with its price and points, and a collect
 * icon that follows the post's is_collect flag. Taps copy promotional text or the goods link to
 * the clipboard, save the grid's images to the gallery, open the goods detail or an image preview,
 * or go to login or authorisation. The collect icon calls collect or delCollect, which update the
 * post's flag and icon from the server's reply. A removed post is dropped from the list, and the
 * owning fragment is told when none remain.
 */
package com.alvevia.shop.adapter.mine.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.store.StoreDtailImgAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.community.CommunityItemFragment;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.ui.mine.MineAuthActivity;
import com.alvevia.shop.ui.mine.collection.CollectionPostItemFragment;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.GoodsUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MineCollectionPostAdapter extends BaseRecyclerAdapter<CommunityListData> {
    CommunityItemFragment.CollectListener listener;
    /**
     * Told to show its empty state once delCollect has removed the last post.
     */
    CollectionPostItemFragment fragment;

    /**
     * The context is cast to Activity when binding and when opening the preview, so it must be an
     * Activity.
     */
    public MineCollectionPostAdapter(Context context, CommunityItemFragment.CollectListener listener, CollectionPostItemFragment fragment) {
        super(context);
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_post, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder hd, int position, CommunityListData item) {
        if (hd instanceof MyHolder) {
            MyHolder holder = (MyHolder) hd;
            ImageUtil.loadImageCrossFade(context, holder.iv_header, item.getAvatar(), R.drawable.ic_fx_login);
            holder.tv_nickname.setText(item.getAuthor());
            holder.tv_synopsis.setText(item.getContent());

            // A new image adapter is made on every bind, so a recycled grid always shows this
            // post's pictures.
            StoreDtailImgAdapter imgAdapter = new StoreDtailImgAdapter((Activity) context, item.getPics());
            holder.gv_img.setAdapter(imgAdapter);

            holder.tv_title.setText(item.getTitle());
            holder.tv_coupon_m.setText(item.getActualPrice());
            // The points value sits inside a font tag, so Html.fromHtml colours just that number;
            // for 12 points the row reads the prefix, a coloured 12, then the unit.
            String text = "返<font color='#FF4B33'>" + item.getIntegral() + "</font>铜板";
            holder.tv_profit.setText(Html.fromHtml(text));

            ImageUtil.loadImageCrossFade(context, holder.iv_goods_img, item.getMainPic(), R.drawable.ic_lsit_default);

            if (item.getIs_collect() == 1) {
                holder.iv_collect.setImageResource(R.drawable.ic_post_collected);
            } else {
                holder.iv_collect.setImageResource(R.drawable.ic_com_collection);
            }

            // The flag is read at click time rather than at bind time, so after a successful
            // collect or delete the next tap takes the other path without a rebind. Each bind
            // replaces the previous listener, which keeps it tied to the current item.
            holder.iv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getIs_collect() == 1) {
                        delCollect(holder.iv_collect, item);
                    } else {
                        collect(holder.iv_collect, item);
                    }
                }
            });

            // Saves only the grid children that are currently laid out. Each child's ImageView
            // drawing cache is taken as the bitmap, and the file is named by the current time in
            // milliseconds.
            holder.ll_savepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GridView gvFilter = holder.gv_img;
                        for (int x = 0; x < gvFilter.getChildCount(); x++) {
                            ImageView iv = gvFilter.getChildAt(x).findViewById(R.id.img);
                            iv.buildDrawingCache(true);
                            iv.buildDrawingCache();
                            Bitmap bmp = iv.getDrawingCache();
                            if (ImageUtil.saveImageToGallery(context, bmp, System.currentTimeMillis() + ".jpg")) {
                                // The success toast appears only when the last child saves
                                // successfully. An empty grid shows no toast, and any exception
                                // stops the loop and shows the failure toast.
                                if (x == gvFilter.getChildCount() - 1) {
                                    ToastUtil.showToast(context, "图片已保存到相册");
                                }
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, "图片保存失败");
                    }
                }
            });

            holder.ll_copywriting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a multi-line text: the goods title, a dash separator, the original
                    // price, the price after coupon, another separator, and then a line that
                    // embeds the goods link.
                    String copyText = item.getGoods_title() + "\n";
                    copyText += "-----------------" + "\n";
                    copyText += "【原价】" + item.getOriginalPrice() + "元" + "\n";
                    copyText += "【券后价】" + item.getActualPrice() + "元" + "\n";
                    copyText += "-----------------" + "\n";
                    copyText += "復製评论(" + item.getGoods_link() + "VXmgYBt7tQV),去【tao寳】下单";
                    CommonUtil.copy(context, copyText);
                    ToastUtil.showToast(context, "文案已复制到剪切板");
                }
            });

            holder.ll_keyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the goods link alone, unlike the full text built above.
                    CommonUtil.copy(context, item.getGoods_link());
                    ToastUtil.showToast(context, "口令已复制到剪切板");
                }
            });

            holder.tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The goods id is stored in shared static state before either screen opens,
                    // whether or not the user is logged in.
                    GoodsUtil.goodsId = item.getGoods_id();

                    if (!UserUtil.isLogin(context)) {
                        IntentUtil.jumpToLoginAcitivity(context, 10);
                    } else {
                        IntentUtil.jumpToAcitivity(context, MineAuthActivity.class);
                    }
                }
            });

            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HomeGoodsDetailActivity.class);
                    intent.putExtra("goodsid", item.getGoods_id());
                    context.startActivity(intent);
                }
            });
            holder.gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every picture of the post is passed to the preview with an empty Rect as its
                    // thumbnail bounds, and the tapped grid position becomes the starting index.
                    ArrayList<ThumbViewInfo> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < item.getPics().size(); i++) {
                        Rect bounds = new Rect();
                        ThumbViewInfo info = new ThumbViewInfo(item.getPics().get(i));
                        info.setBounds(bounds);
                        list.add(info);
                    }
                    GPreviewBuilder.from((Activity) context)
                            .to(ImageLookActivity.class)
                            .setData(list).setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
        }
    }

    /**
     * Collects the post for the logged-in user; when the user is not logged in, it opens the login
     * screen and sends nothing. A fresh OkHttp client and Retrofit instance are built on each
     * call, with the scalars converter, so the reply arrives as a raw String and is parsed here
     * with Gson.
     */
    void collect(ImageView iv_collect, CommunityListData listData) {
        if (!UserUtil.isLogin(context)) {
            IntentUtil.jumpToLoginAcitivity(context, 14);
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService mApiService = mRetrofit.create(ApiService.class);

        HashMap<String, String> params = new HashMap<>();
        // The request names the post by item_id with type 3, while delCollect sends the same post
        // id under the key id.
        params.put("type", "3");
        params.put("item_id", listData.getId() + "");
        mApiService.collect(SpUtil.getUserToken(context), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JsonParser parser = new JsonParser();
                // Retrofit gives a null body for a non-2xx reply, so such replies end here with no
                // toast and no change.
                if (response.body() == null) {
                    return;
                }
                JsonElement el = parser.parse(response.body().toString());
                el.getAsJsonObject().get("data").toString();
                // The code is compared through JsonElement.toString, so only a numeric 200 counts
                // as success; a string code prints with its quote marks and falls to the error
                // branch.
                String code = el.getAsJsonObject().get("code").toString();
                String msg = el.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    // Setting the flag makes the next tap on the icon call delCollect, and the
                    // icon is changed directly, without a rebind.
                    listData.setIs_collect(1);
                    iv_collect.setImageResource(R.drawable.ic_post_collected);
                    ToastUtil.showToast(context, "收藏成功");
                } else {
                    ToastUtil.showToast(context, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures show a network error and leave the flag and icon as they
                // were.
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * Removes the post from the collection, using the same login check, client setup and reply
     * parsing as collect.
     */
    void delCollect(ImageView iv_collect, CommunityListData listData) {
        if (!UserUtil.isLogin(context)) {
            IntentUtil.jumpToLoginAcitivity(context, 14);
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService mApiService = mRetrofit.create(ApiService.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", listData.getId() + "");
        mApiService.deleteCollection(SpUtil.getUserToken(context), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JsonParser parser = new JsonParser();
                if (response.body() == null) {
                    return;
                }
                JsonElement el = parser.parse(response.body().toString());
                el.getAsJsonObject().get("data").toString();
                String code = el.getAsJsonObject().get("code").toString();
                String msg = el.getAsJsonObject().get("msg").getAsString();
                if ("200".equals(code)) {
                    listData.setIs_collect(0);
                    iv_collect.setImageResource(R.drawable.ic_com_collection);
                    // On success the post is also dropped from the adapter's data and every row is
                    // redrawn, since this list shows only collected posts.
                    getDatas().remove(listData);
                    notifyDataSetChanged();
                    ToastUtil.showToast(context, "取消收藏");

                    if (getDatas().size() == 0) {
                        fragment.showEmpty();
                    }
                } else {
                    ToastUtil.showToast(context, msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * Looks up every child view once by id when the row is created; the fields are final, so the
     * same views are reused each time the holder is rebound.
     */
    class MyHolder extends Holder {

        public final ImageView iv_header;
        public final TextView tv_nickname;
        public final TextView tv_synopsis;
        public final TextView tv_title;
        public final GridView gv_img;
        public final TextView tv_coupon_m;
        public final TextView tv_profit;
        public final ImageView iv_goods_img;
        public final ImageView iv_collect;
        public final TextView tv_buy;
        public final LinearLayout ll_savepic;
        public final LinearLayout ll_copywriting;
        public final LinearLayout ll_keyword;
        public final LinearLayout ll_detail;

        public MyHolder(View view) {
            super(view);
            iv_header = (ImageView) view.findViewById(R.id.iv_header);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_synopsis = (TextView) view.findViewById(R.id.tv_synopsis);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            gv_img = (GridView) view.findViewById(R.id.gv_img);
            iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
            ll_savepic = (LinearLayout) view.findViewById(R.id.ll_savepic);
            ll_copywriting = (LinearLayout) view.findViewById(R.id.ll_copywriting);
            ll_keyword = (LinearLayout) view.findViewById(R.id.ll_keyword);
            tv_coupon_m = (TextView) view.findViewById(R.id.tv_coupon_m);
            tv_profit = (TextView) view.findViewById(R.id.tv_profit);
            tv_buy = (TextView) view.findViewById(R.id.tv_buy);
            iv_goods_img = (ImageView) view.findViewById(R.id.iv_goods_img);
            ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
        }
    }

}
