/*
 * Shows the signed-in user's collected community posts as a one-column, pull-to-refresh list, and
 * lets each post be bought, shared, saved or removed from the collection. getListData fetches page
 * 1 with the user token, replaces the adapter's items and marks each one collected.
 * getListDataMore appends the page held in pageIndex; both methods share that counter, and only a
 * non-empty page advances it. CommunityItemAdapter binds each post through MyHolder and wires its
 * buttons to network calls, clipboard copies, gallery saves and WeChat shares. Image downloads run
 * on plain threads, the gallery-save toast returns to the main thread through mHandler, and
 * removing the last item calls back into the fragment to show its empty view.
 */
package com.alvevia.shop.ui.mine.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.store.StoreDtailImgAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.community.CommunityItemFragment;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.ui.mine.MineAuthActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.GoodsUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;
import com.alvevia.shop.widget.XGridView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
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
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CollectionPostShareItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {
    RecyclerView rvList;
    RefreshLayout refreshLayout;

    /**
     * Kept from the one-argument constructor. The list requests in this class send type 5 as a
     * fixed value rather than reading this field.
     */
    int type = 0;
    /**
     * The next page for load-more. It starts at 2 because getListData always asks for page 1, and
     * every getListData response resets it to 2.
     */
    int pageIndex = 2;
    CommunityItemAdapter mAdapter;
    /**
     * Switches between the loading, content, empty and error states. It is set in onCreateView, so
     * the network callbacks assume the view has already been created.
     */
    LoadingView loadingView;

    public CollectionPostShareItemFragment(int type) {
        this.type = type;
    }

    /**
     * Android recreates fragments through a public no-argument constructor; on that path type
     * stays at 0.
     */
    public CollectionPostShareItemFragment() {
    }

    /**
     * The SwipeRefreshLayout callback runs loadData, whose body is empty here. Pull-to-refresh
     * therefore works only through refreshLayout's own listener, set in onCreateView.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    /**
     * Empty; load-more goes through refreshLayout's OnLoadMoreListener instead.
     */
    @Override
    public void PullLoad() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_colloction, container, false);
        rvList = view.findViewById(R.id.rv_list);
        loadingView = view.findViewById(R.id.loadingView);
        // Retry from the error state reloads page 1 behind the full-screen loading view.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(false);
            }
        });
        // A span count of 1 makes the grid manager lay items out as a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(manager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A pull-down passes isRefresh true, so the header's own progress shows instead of the
        // loading view, and finishRefresh in the callback closes it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });

        // The adapter must be attached before the first getListData call, because that call's
        // response callback writes into mAdapter.
        mAdapter = new CommunityItemAdapter(getActivity());
        rvList.setAdapter(mAdapter);
        init();
        getListData(false);
        return view;
    }

    @Override
    protected void loadData() {

    }

    void init() {


    }

    /**
     * Loads page 1 of the collection and replaces the list. With isRefresh false, the loading view
     * covers the list until the response or failure arrives.
     */
    void getListData(final boolean isRefresh) {
        if (!isRefresh) {
            loadingView.showLoading();
        }

        // A fresh OkHttpClient and Retrofit are built for each call. The scalars converter hands
        // the body over as a raw String, which is parsed by hand below.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client).build();
        ApiService httpInterface = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "5");
        map.put("page", "1");

        httpInterface.myCollection(SpUtil.getUserToken(getActivity()), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Reset before any other check, so that even a null-body response restarts
                // load-more at page 2.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                // Retrofit leaves body null for non-2xx responses, and this branch treats that the
                // same as a network failure.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                JsonParser parser = new JsonParser();
                // Expects a JSON object whose data member is an array of posts. The array is
                // serialised back to text with toString and mapped by Gson into CommunityListData.
                JsonObject obj = parser.parse(response.body().toString()).getAsJsonObject();
                String data = obj.get("data").toString();
                Gson gson = new Gson();
                List<CommunityListData> list = gson.fromJson(data, new TypeToken<List<CommunityListData>>() {
                }.getType());

                if (list.size() > 0) {
                    // Every item here comes from the user's collection, so each one is marked
                    // collected. onBind then shows the collected icon, and a tap on it goes to
                    // delCollect.
                    for (int i = 0; i < list.size(); i++) {
                        //是否收藏
                        list.get(i).setIs_collect(1);
                    }
                    // refreshDatas replaces the adapter's list. An empty result skips this call
                    // and only switches to the empty view.
                    mAdapter.refreshDatas(list);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty(3, "暂无收藏~");
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // A failed call also ends the pull-refresh animation, so the header does not stay
                // open.
                refreshLayout.finishRefresh();
                loadingView.showError();

            }
        });

    }

    /**
     * Called by the adapter once the last collected item is removed. It shows the loading view's
     * default empty state, without the message that getListData passes.
     */
    public void showEmpty(){
        loadingView.showEmpty();

    }

    /**
     * Appends the page in pageIndex. A null body or a failure only ends the load-more animation,
     * so pageIndex is unchanged and the same page is requested next time.
     */
    void getListDataMore() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client).build();
        ApiService httpInterface = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "5");
        map.put("page", "" + pageIndex);

        httpInterface.myCollection(SpUtil.getUserToken(getActivity()), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(response.body().toString()).getAsJsonObject();
                String data = obj.get("data").toString();
                Gson gson = new Gson();
                List<CommunityListData> list = gson.fromJson(data, new TypeToken<List<CommunityListData>>() {
                }.getType());

                // Only a non-empty page advances the counter. For example, after the first load
                // pageIndex is 2; a load-more that returns 10 posts sets it to 3, while an empty
                // page 2 leaves it at 2.
                if (list.size() > 0) {
                    pageIndex++;
                }
                // addDatas runs even for an empty list. Unlike getListData, these items are not
                // marked collected, so their icon follows the is_collect value in the response.
                mAdapter.addDatas(list);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore();

            }
        });

    }

    /**
     * Binds each collected post to an item_community_post row and carries out the row's actions:
     * buying, sharing to WeChat or as a poster, saving pictures, copying texts and toggling the
     * collection. It casts context to Activity for the picture grid adapter and the preview, so it
     * must be created with an activity.
     */
    class CommunityItemAdapter extends BaseRecyclerAdapter<CommunityListData> {
        /**
         * Source of the goods id that getShareImage sends.
         */
        CommunityListData goodsDetail;
        CommunityItemFragment.CollectListener listener;
        public CommunityItemAdapter(Context context) {
            super(context);
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Every view type inflates the same post layout into a MyHolder.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_post, parent, false);
            return new MyHolder(v);
        }


        @Override
        public void onBind(final RecyclerView.ViewHolder holder, int position, final CommunityListData data) {

            // Holders of any other type are left unbound.
            if (holder instanceof MyHolder) {
                final MyHolder myHolder = (MyHolder) holder;
                ImageUtil.loadImageCrossFade(context, myHolder.iv_header, data.getAvatar(), R.drawable.ic_fx_login);
                myHolder.tv_nickname.setText(data.getAuthor());
                myHolder.tv_synopsis.setText(data.getContent());
                // A new picture adapter is built on every bind, so a recycled row shows only this
                // post's pictures.
                StoreDtailImgAdapter adapter = new StoreDtailImgAdapter((Activity) context, data.getPics());
                myHolder.gv_img.setAdapter(adapter);
                myHolder.tv_title.setText(data.getTitle());
                // The coupon-price label and tvQhj both show the actual price with a currency
                // prefix. The original and coupon prices go through
                // NumberFormat.formatStringToString2 first.
                myHolder.tv_coupon_m.setText("¥" + data.getActualPrice());
                myHolder.tv_profit.setText(data.getIntegral());
                myHolder.tvQhj.setText("¥" + data.getActualPrice());
                // The strike-through bit is ORed into the existing paint flags, so other flags
                // survive; binding a recycled row again just sets the same bit again.
                myHolder.tvYj.getPaint().setFlags(myHolder.tvYj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                myHolder.tvYj.setText("原价¥" + NumberFormat.formatStringToString2(data.getOriginalPrice()));
                myHolder.tvYhq.setText("¥" + NumberFormat.formatStringToString2(data.getCouponPrice()));
                myHolder.tvBtnIntegral.setText("返" + data.getIntegral() + "铜板");
                myHolder.tvBtnXb.setText("赚" + NumberFormat.formatStringToString2(data.getBrokerage()));
                ImageUtil.loadImageCirclee(context, myHolder.iv_goods_img, data.getMainPic(), R.drawable.ic_lsit_default);
                // Opens the product detail screen by product id. ll_detail below opens the goods
                // detail screen by goods id, so the two ids lead to different screens.
                myHolder.llBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FxSelftProductDetailActivity.class);
                        intent.putExtra("id", data.getProduct_id());
                        context.startActivity(intent);
                    }
                });
                myHolder.llShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // goodsId is written to the shared GoodsUtil field before the login check,
                        // so it is set even when share is skipped.
                        GoodsUtil.goodsId=data.getGoods_id();
                        if (UserUtil.isLogin(context)) {
                            share(data);

                        }
                    }
                });
                //是否收藏
                if (data.getIs_collect() == 1) {
                    myHolder.iv_collect.setImageResource(R.drawable.ic_post_collected);
                } else {
                    myHolder.iv_collect.setImageResource(R.drawable.ic_com_collection);
                }
                // The click reads is_collect at tap time, not at bind time. After collect or
                // delCollect updates the item, the next tap takes the other branch.
                myHolder.iv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getIs_collect() == 1) {
                            delCollect(myHolder.iv_collect, data);
                        } else {
                            collect(myHolder.iv_collect, data);
                        }
                    }
                });
                //保存图片
                myHolder.ll_savepic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves what the grid currently shows. Each laid-out child ImageView is
                        // snapshotted, so only images already loaded are saved, at on-screen size.
                        // Each file is named by the current millis. A failure on one image is
                        // reported after the loop, and the rest still save. The toast appears only
                        // when every child saved. With no children nothing is saved and no toast
                        // shows.
                        GridView gv = myHolder.gv_img;
                        boolean allSaved = true;
                        int count = gv.getChildCount();
                        ImageView iv_img;
                        Bitmap bitmap;
                        for (int i = 0; i < count; i++) {
                            try {
                                // Each grid child must hold an ImageView with id img. A child
                                // without one throws, and the catch records a failure for that
                                // child only.
                                iv_img = (ImageView) gv.getChildAt(i).findViewById(R.id.img);
                                bitmap = ImageUtil.convertViewToBitmap(iv_img);
                                // A null bitmap neither saves nor counts as a failure. If it
                                // belongs to the last child, the success toast is skipped as well.
                                if (bitmap != null) {
                                    boolean ret = ImageUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg");
                                    allSaved = allSaved && ret;
                                    if (allSaved&&i==count-1) {
                                        ToastUtil.showToast(context,"图片已保存到相册");
                                    }
                                }
                            } catch (Exception e) {
                                allSaved = false;
                            }
                        }
                        if (!allSaved) {
                            ToastUtil.showToast(context,"图片保存失败");
                        }
                    }
                });
                //文案
                myHolder.ll_copywriting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A signed-out user goes to login with request code 34. Otherwise the
                        // share link is fetched and getShareUrl builds the copy text.
                        if (!UserUtil.isLogin(context)) {
                            IntentUtil.jumpToLoginAcitivity(context, 34);
                        } else {
                            getShareUrl(data);
                        }
                    }
                });
                //淘口令
                myHolder.ll_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //链接
                        CommonUtil.copy(context,data.getGoods_link());
                        // Shown right after the copy. Copying the link needs no login, unlike the
                        // text and share actions.
                        ToastUtil.showToast(context,"口令已复制到剪切板");
                    }
                });
                //购买
                myHolder.tv_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with share, goodsId is stored before the login check. A signed-out
                        // user goes to login with request code 10, and a signed-in user opens
                        // MineAuthActivity.
                        GoodsUtil.goodsId=data.getGoods_id();

                        if (!UserUtil.isLogin(context)) {
                            IntentUtil.jumpToLoginAcitivity(context, 10);
                        } else {
                            IntentUtil.jumpToAcitivity(context, MineAuthActivity.class);
                        }
                    }
                });

                //商品详情
                myHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HomeGoodsDetailActivity.class);
                        intent.putExtra("goodsid", data.getGoods_id());
                        context.startActivity(intent);
                    }
                });

                //图片预览
                myHolder.gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long idposition) {
                        // Every picture of the post becomes a preview entry with an empty Rect as
                        // its bounds, and the viewer opens at the tapped position.
                        ArrayList<ThumbViewInfo> list2 = new ArrayList<>();
                        list2.clear();
                        for (int i = 0; i < data.getPics().size(); i++) {
                            Rect bounds = new Rect();
                            ThumbViewInfo viewInfo = new ThumbViewInfo(data.getPics().get(i));
                            viewInfo.setBounds(bounds);
                            list2.add(viewInfo);
                        }
                        GPreviewBuilder.from((Activity) context)
                                .to(ImageLookActivity.class)
                                .setData(list2)
                                .setCurrentIndex(position)
                                .setSingleFling(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();

                    }
                });

            }
        }

        //分享
        void share(CommunityListData data) {

            // The share chooser shows the brokerage in two places, and each option dismisses the
            // dialog before starting its own work.
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_com_share1, null);
            final BottomDialog dialogView = new BottomDialog(context, inflate, true, true);
            dialogView.show();
            //设置返回多少钱
            TextView tv_dia_money = inflate.findViewById(R.id.tv_dia_money);
            tv_dia_money.setText("￥" + data.getBrokerage());
            TextView tv_dia_desc = inflate.findViewById(R.id.tv_dia_desc);
            tv_dia_desc.setText("分享后好友购买至少赚￥" + data.getBrokerage());

            inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.dismiss();
                }
            });

            inflate.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The WeChat option shares the post's first picture as a mini-program card,
                    // through getBitmap and then shareToWx.
                    dialogView.dismiss();
                    getBitmap(data);
                }
            });

            inflate.findViewById(R.id.ll_ercode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.dismiss();
                    shareToErCode(data);
                }
            });

        }

        /**
         * Asks the server for the product's promotion code image and loads it into iv_dia_ercode
         * when the reply arrives.
         */
        void getUrl(final ImageView iv_dia_ercode, CommunityListData data) {
            HttpService httpService = new HttpService(context);
            ApiService service = httpService.getApiService();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", "" + data.getProduct_id());

            httpService.getHttpData(service.product_promotion_code(SpUtil.getUserToken(context), map), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean httpBean) {
                    try {
                        int width = iv_dia_ercode.getWidth();
                        int height = iv_dia_ercode.getHeight();
                        // The image URL arrives in the msg field, and quote characters are
                        // stripped from it before loading. An error from the call is ignored, so
                        // the view stays as it was.
                        ImageUtil.loadImageCrossFade(context, iv_dia_ercode, httpBean.getMsg().replace("\"", ""), R.drawable.ic_lsit_default);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError() {

                }
            });

        }

        //分享至二维码
        void shareToErCode(final CommunityListData data) {
            // Poster dialog. The first picture is the poster image; with no pictures the
            // placeholder shows.
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_com_share2, null);
            // The CenterDialog holds the poster. Its contents are filled in before show, while the
            // code image loads in the background.
            final CenterDialog dialogView = new CenterDialog(context, inflate, true, true);
            ImageView iv_dia_logo = inflate.findViewById(R.id.iv_dia_logo);
            TextView tv_dia_price = inflate.findViewById(R.id.tv_dia_price);
            final ImageView iv_dia_ercode = inflate.findViewById(R.id.iv_dia_ercode);
            final TextView tv_dia_title = inflate.findViewById(R.id.tv_dia_title);
            final LinearLayout ll_main = inflate.findViewById(R.id.ll_main);

            tv_dia_title.setText(data.getTitle());
            ImageUtil.loadImageFullCrossFadeRound(context, iv_dia_logo, data.getPics().isEmpty() ? null : data.getPics().get(0), R.drawable.ic_lsit_default);
            tv_dia_price.setText("¥" + data.getActualPrice());

            // Started before the dialog shows. If Save is tapped before the code image has loaded,
            // the captured poster does not include it.
            getUrl(iv_dia_ercode, data);


            //保存图片
            inflate.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Captures ll_main as currently drawn. The toast and dismiss run only when
                        // saveImageToGallery succeeds.
                        Bitmap bitmap = ImageUtil.convertViewToBitmap(ll_main);
                        boolean ret = ImageUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg");
                        if (ret) {
                            ToastUtil.showToast(context, "已保存到相册");
                            dialogView.dismiss();
                        }
                    } catch (Exception e) {

                    }
                }
            });

            dialogView.show();

        }

        /**
         * Fetches a share image URL for goodsDetail's goods id and passes it to getBitmap(int,
         * String). Type 1 shares the image to a WeChat chat, and any other type saves it to the
         * gallery.
         */
        public void getShareImage(final int type) {

            HttpService httpService = new HttpService(context);
            ApiService service = httpService.getApiService();
            Map<String, String> map = new HashMap<>();
            map.put("goodsId", "" + goodsDetail.getGoods_id());
            httpService.getHttpData(service.getShareImage(SpUtil.getUserToken(context), map), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean httpBean) {
                    // Any code other than 200 shows the server's message, and a JSON parse failure
                    // is only logged.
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
         * Downloads the post's first picture on a new thread and, if it decodes, passes it to
         * shareToWx on that same thread. A post without pictures returns at once.
         */
        public void getBitmap(final CommunityListData data) {
            final List<String> list_path = data.getPics();
            if (list_path.size() == 0) {
                return;
            }
            new Thread(new Runnable() {
                public void run() {
                    Bitmap bitmap = null;

                    URL url = null;
                    try {
                        // A malformed URL is logged and ends the thread with nothing shared.
                        url = new URL(list_path.get(0));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);

                        connection.connect();
                        InputStream input = connection.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(input);
                            // A stream that does not decode to a bitmap ends without a share.
                            if (bitmap != null)
                                shareToWx(bitmap, data);
                        } finally {
                            // This runs after shareToWx returns, so the connection stays open
                            // during the share call.
                            input.close();
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * Builds a transaction id by appending the current milliseconds to type, or uses the
         * milliseconds alone when type is null. shareToWx passes miniProgram as the type.
         */
        private String buildTransaction(final String type) {
            return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }

        //分享到微信
        void shareToWx(Bitmap bmp, CommunityListData data) {
            // Builds a mini-program share card. userName is the mini-program id from
            // CommonUtil.WX_PRO, and path opens the goods page with the product id and the current
            // user id as spid.
            IWXAPI api = WXAPIFactory.createWXAPI(context, CommonUtil.APP_ID, true);
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

            miniProgramObj.webpageUrl = "http://app.example/html/down/index.html";// 兼容低版本的网页链接
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = CommonUtil.WX_PRO;     // 小程序原始id
            miniProgramObj.path = "/pages/goods_details/index?id=" + data.getProduct_id() + "&spid=" + SpUtil.getUserId(context);            //小程序页面路径 多个值用&连接
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = data.getTitle();                    // 小程序消息title
            msg.description = data.getContent();               // 小程序消息desc
            // The cover is scaled to 120x150, then bmpToByteArray crops it to a 120x120 square
            // taken from the top-left corner.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);

            // The downloaded full-size bitmap is recycled once the scaled copy exists.
            // bmpToByteArray recycles thumbBmp as well, because needRecycle is true.
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            // WXSceneSession sends the card to a single chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }

        /**
         * Crops bmp to a square of its shorter side, anchored at the top-left corner, redraws it
         * into an RGB_565 bitmap and returns JPEG bytes at quality 100. For example, 120x150 gives
         * i = j = 120, and 200x200 stays 200x200.
         */
        public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
            int i;
            int j;
            if (bmp.getHeight() > bmp.getWidth()) {
                i = bmp.getWidth();
                j = bmp.getWidth();
            } else {
                i = bmp.getHeight();
                j = bmp.getHeight();
            }

            Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
            Canvas localCanvas = new Canvas(localBitmap);

            // Closing a ByteArrayOutputStream has no effect, so the first pass returns and the
            // loop does not repeat.
            while (true) {
                localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
                // With needRecycle true, the source is recycled right after drawing, so callers
                // must not use it afterwards.
                if (needRecycle) bmp.recycle();
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
                localBitmap.recycle();
                byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
                try {
                    localByteArrayOutputStream.close();
                    return arrayOfByte;
                } catch (Exception e) {
                }
                i = bmp.getHeight();
                j = bmp.getHeight();
            }
        }

        /**
         * Shares bm as an image message: friend true targets a single chat and false the timeline.
         * The current milliseconds are appended to transaction, and getBitmap already passes a
         * prefix ending in milliseconds, so the id holds two timestamps, as in fx followed by t1
         * and then t2.
         */
        public void WXsharePic(String transaction, boolean friend, Bitmap bm) {
            //初始化API接口
            final IWXAPI api = WXAPIFactory.createWXAPI(context, CommonUtil.APP_ID, true);
            WXImageObject imgobj = new WXImageObject(bm);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgobj;
            // The thumbnail is scaled to 200x200, so bmpToByteArray keeps it whole.
            Bitmap thumbbmp = Bitmap.createScaledBitmap(bm, 200, 200, true);
            bm.recycle();
            msg.thumbData = bmpToByteArray(thumbbmp, true);  // 设置缩略图
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transaction + Long.toString(System.currentTimeMillis());
            req.message = msg;
            req.scene = friend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }

        /**
         * Created on the thread that builds the adapter, which is the main thread in onCreateView.
         * saveImage can therefore post to it from a download thread, and the toast shows on the
         * main thread. Every message shows the same toast, whatever its what value.
         */
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ToastUtil.showToast(context, "已保存到相册");
            }
        };

        /**
         * Downloads imgageUrl on a new thread, then shares the decoded bitmap to a WeChat chat for
         * type 1 or saves it to the gallery for any other type. A malformed URL, an IO error or a
         * stream that does not decode ends the thread with at most a logged stack trace.
         */
        public void getBitmap(final int type, final String imgageUrl) {
            new Thread(new Runnable() {
                public void run() {

                    Bitmap bitmap = null;
                    URL url = null;
                    try {
                        url = new URL(imgageUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);

                        connection.connect();
                        InputStream input = connection.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(input);
                            if (bitmap == null) {
                                return;
                            }
                            if (type == 1) {
                                WXsharePic("fx" + System.currentTimeMillis(), true, bitmap);
                            } else {
                                saveImage(bitmap);
                            }
                        } finally {
                            input.close();
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * Runs on the download thread, so it does not touch views itself. A successful save sends
         * a message to mHandler, and a failure is only logged.
         */
        void saveImage(Bitmap bitmap){
            try {
                // The toast is posted only when the save succeeds.
                if (ImageUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg")) {
                    mHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        //获取分享链接
        void getShareUrl(final CommunityListData communityListData) {
            // Fetches the share_url for the post's goods id. It then builds the copy text: the
            // post content, a dashed divider, the original and after-coupon prices each with its
            // unit, another divider, a prompt line and the URL, each on its own line.
            HttpService httpService = new HttpService(context);
            ApiService service = httpService.getApiService();
            Map<String, String> map = new HashMap<>();
            map.put("goodsId", "" + communityListData.getGoods_id());
            httpService.getHttpData(service.getPostShareUrl(SpUtil.getUserToken(context), map), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean httpBean) {
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject = new JSONObject(httpBean.getData());
                        String url = jsonObject.getString("share_url");
                        String data = communityListData.getContent() + "\n";
                        data += "----------------------------------";
                        data += "\n";
                        data += "【原价】" + communityListData.getOriginalPrice() + "元";
                        data += "\n";
                        data += "【券后价】" + communityListData.getActualPrice() + "元";
                        data += "\n";
                        data += "----------------------------------";
                        data += "\n";
                        data += "【打开链接获取惊喜】";
                        data += "\n";
                        data += url;
                        CommonUtil.copy(context, data);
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
         * Adds a post to the collection after a login check, which sends a signed-out user to
         * login with request code 14. It sends type 3 and the post id, and on success marks the
         * item collected and swaps in the collected icon.
         */
        void collect(final ImageView iv_collect, CommunityListData data) {

            if (!UserUtil.isLogin(context)) {
                IntentUtil.jumpToLoginAcitivity(context, 14);
                return;
            }

            OkHttpClient client = new OkHttpClient.Builder().build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            ApiService httpInterface = retrofit.create(ApiService.class);
            Map<String, String> map = new HashMap<>();
            map.put("type", "3");
            map.put("item_id", "" + data.getId());

            httpInterface.collect(SpUtil.getUserToken(context), map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() == null) {
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(response.body().toString()).getAsJsonObject();
                    String dataStr = obj.get("data").toString();
                    // code is read with toString on the JSON element, so it equals "200" only for
                    // a numeric 200; a string value keeps its quotes and falls to the else branch.
                    // A body missing data, code or msg throws here.
                    String code = obj.get("code").toString();
                    String msg = obj.get("msg").getAsString();
                    if ("200".equals(code)) {
                        data.setIs_collect(1);
                        iv_collect.setImageResource(R.drawable.ic_post_collected);
                        ToastUtil.showToast(context, "收藏成功");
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
         * Removes a post from the collection by its id, with the same login check and response
         * handling as collect.
         */
        void delCollect(final ImageView iv_collect, CommunityListData data) {

            if (!UserUtil.isLogin(context)) {
                IntentUtil.jumpToLoginAcitivity(context, 14);
                return;
            }

            OkHttpClient client = new OkHttpClient.Builder().build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            ApiService httpInterface = retrofit.create(ApiService.class);
            Map<String, String> map = new HashMap<>();
            map.put("id", "" + data.getId());

            httpInterface.deleteCollection(SpUtil.getUserToken(context), map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() == null) {
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(response.body().toString()).getAsJsonObject();
                    String dataStr = obj.get("data").toString();
                    String code = obj.get("code").toString();
                    String msg = obj.get("msg").getAsString();
                    if ("200".equals(code)) {
                        data.setIs_collect(0);
                        iv_collect.setImageResource(R.drawable.ic_com_collection);
                        // On success the item is also removed from the adapter's list and the
                        // whole list is redrawn. If that leaves the list empty, the fragment
                        // switches to its empty view.
                        getDatas().remove(data);
                        notifyDataSetChanged();
                        ToastUtil.showToast(context, "取消收藏");
                        if(getDatas().size()==0){
                            CollectionPostShareItemFragment.this.showEmpty();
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

        class MyHolder extends BaseRecyclerAdapter<CommunityListData>.Holder {
            public MyHolder(View itemView) {
                super(itemView);
                // bind requires every @BindView id to exist in the item layout. A missing one
                // throws before the findViewById lookups run.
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

            /**
             * Assigned in the constructor from the same ids as their camel-case counterparts.
             * gv_img is typed as a plain GridView, while gvImg is an XGridView.
             */
            public final ImageView iv_header;
            public final TextView tv_nickname;
            public final TextView tv_synopsis;
            public final TextView tv_title;
            public final GridView gv_img;
            public final ImageView iv_collect;
            public final LinearLayout ll_savepic;
            public final LinearLayout ll_copywriting;
            public final LinearLayout ll_keyword;
            public final TextView tv_coupon_m;
            public final TextView tv_profit;
            public final TextView tv_buy;
            public final ImageView iv_goods_img;
            public final LinearLayout ll_detail;
        }
    }
}
