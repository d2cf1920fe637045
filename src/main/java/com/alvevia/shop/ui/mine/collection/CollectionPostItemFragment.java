/*
 * Shows the signed-in user's saved community posts in a refreshable list, and lets each row be
 * opened, bought, shared, saved as images or removed from the saved set. onCreateView wires up the
 * list, the retry button and the pull-to-refresh and load-more handlers, then requests page 1.
 * getListData replaces the adapter's rows, and getListDataMore appends the next page, whose number
 * is tracked in pageIndex. The inner adapter binds each post row and runs its own network calls
 * for share text, share images and saving or unsaving. The share flow keeps the chosen post in
 * goodsDetail for the share dialog and the image fetch to read, and removing the last saved post
 * calls back into the fragment to show the empty state.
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
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.community.CommunityItemFragment;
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
import com.google.gson.JsonElement;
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

/**
 * The refresh and load callbacks from the two implemented interfaces do no real work here. The
 * list is driven by the RefreshLayout listeners that onCreateView sets.
 */
public class CollectionPostItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {

    int type;

    RecyclerView rvList;
    LoadingView loadingView;

    RefreshLayout refreshLayout;
    CommunityItemAdapter mAdapter;

    /**
     * The next page number to request on load-more. Page 1 always comes from getListData, which
     * resets this to 2. getListDataMore sends it and advances it only when the page held rows.
     * Example: after a refresh it is 2, and a load that returns 10 posts makes it 3.
     */
    int pageIndex = 2;

    /**
     * Stores type on the fragment. The requests in this class build their query from fixed values
     * and pageIndex.
     */
    public CollectionPostItemFragment(int type) {
        super();
        this.type = type;
    }

    /**
     * The no-argument constructor, which the framework uses when it recreates the fragment. type
     * stays 0 in that case.
     */
    public CollectionPostItemFragment() {
    }

    /**
     * Left empty, so onRefresh, which calls it, reloads nothing.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoad() {

    }


    /**
     * Returns null as the text content given to BaseFragment.
     */
    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void PullLoad() {

    }


    /**
     * Inflates the layout, wires up the list and its handlers, then starts the first page load.
     * The adapter has to exist before getListData runs, because the response hands its rows to
     * mAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine_colloction, container, false);
        rvList = root.findViewById(R.id.rv_list);
        loadingView = root.findViewById(R.id.loadingView);
        // Retrying after an error reloads page 1 and shows the full-screen loading state again.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(false);
            }
        });
        // Uses a grid with one column, so posts stack as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());

        refreshLayout = root.findViewById(R.id.refreshLayout);
        // Pull-to-refresh passes true, which skips loadingView.showLoading. The current rows stay
        // visible under the refresh header while page 1 reloads.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData(true);
            }
        });
        // Load-more appends the page whose number is held in pageIndex.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });

        mAdapter = new CommunityItemAdapter(getActivity());
        rvList.setAdapter(mAdapter);
        init();
        // The first load passes false, so the loading state covers the still-empty list.
        getListData(false);
        return root;
    }

    void init() {


    }

    /**
     * Fetches page 1 of the saved posts and replaces all the adapter rows with it. Despite its
     * name, passing true for showLoading leaves the loading view alone. Passing false shows it, as
     * on the first load and on retry.
     */
    void getListData(boolean showLoading) {
        if (!showLoading)
            loadingView.showLoading();
        // Builds a fresh client and Retrofit service for each call, using the scalars converter.
        // The body therefore arrives as a raw String and is parsed by hand below.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService1 = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create()).client(okHttpClient).build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // Type "3" and page 1 form the query. getListDataMore and collect send the same type
        // value.
        map.put("type", "3");
        map.put("page", "" + 1);
        apiService1.myCollection(SpUtil.getUserToken(getActivity()), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any response, even one with an empty body, resets paging so that the next
                // load-more asks for page 2, and it also ends the refresh animation.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                // Retrofit gives a null body for a non-success HTTP status. That case shows the
                // error view with its retry button.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonElement el = parser.parse(response.body().toString());
                // The body has to be a JSON object whose data member is an array of posts. data is
                // written back out as text and mapped to CommunityListData objects by Gson.
                String json = el.getAsJsonObject().get("data").toString();
                Gson gson = new Gson();
                List<CommunityListData> list = gson.fromJson(json, new TypeToken<List<CommunityListData>>() {
                }.getType());
                // An empty page shows the empty state and leaves the old rows in the adapter
                // underneath it.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Every row here is a saved post, so each one is marked collected. onBind
                        // then shows the collected icon, and a tap on that icon goes to delCollect
                        // rather than collect.
                        list.get(i).setIs_collect(1);
                    }
                    mAdapter.refreshDatas(list);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty(3, "暂无收藏~");
                }
            }

            // A failed call ends the refresh and shows the error view.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });
    }

    /**
     * The adapter calls this after it removes the last saved post.
     */
    public void showEmpty() {
        loadingView.showEmpty();
    }

    /**
     * Fetches the page held in pageIndex and appends it to the existing rows. No loading view is
     * shown, only the load-more footer, and every path through the callbacks finishes that footer.
     */
    void getListDataMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService1 = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create()).client(okHttpClient).build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("page", "" + pageIndex);
        apiService1.myCollection(SpUtil.getUserToken(getActivity()), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body only stops the footer. pageIndex is left unchanged, so the same page
                // is requested next time.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonElement el = parser.parse(response.body().toString());
                String json = el.getAsJsonObject().get("data").toString();
                Gson gson = new Gson();
                ArrayList<CommunityListData> list = gson.fromJson(json, new TypeToken<List<CommunityListData>>() {
                }.getType());
                // Example: with pageIndex at 3, a page of 10 posts makes it 4. If no posts come
                // back it stays at 3, and the empty list is still passed to addDatas.
                if (list.size() > 0) {
                    pageIndex++;
                }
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
     * 社区适配器
     */
    class CommunityItemAdapter extends BaseRecyclerAdapter<CommunityListData> {
        /**
         * 收藏点击事件
         */
        CommunityItemFragment.CollectListener listener;

        /**
         * Keeps the context in the base adapter. onBind and the network helpers use it for toasts,
         * dialogs, image loads and starting activities. They also cast it to Activity for the
         * image grid and the preview, so it has to be an Activity.
         */
        public CommunityItemAdapter(Context context) {
            super(context);
        }

        /**
         * Every row uses the same post layout, whatever the viewType.
         */
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_post, parent, false);
            return new MyHolder(view);
        }

        /**
         * Fills one row from item and replaces every click listener, so a recycled holder never
         * keeps the listeners of the post it showed before. It reads from both sets of holder
         * fields, the ButterKnife ones and the findViewById ones, which point at the same views.
         */
        @Override
        public void onBind(final RecyclerView.ViewHolder viewHolder, final int itemType, final CommunityListData item) {
            if (viewHolder instanceof MyHolder) {
                final MyHolder holder = (MyHolder) viewHolder;
                // Loads the author's avatar with a cross-fade and passes a default drawable along
                // with the URL.
                ImageUtil.loadImageCrossFade(context, holder.iv_header, item.getAvatar(), R.drawable.ic_fx_login);
                holder.tv_nickname.setText(item.getAuthor());
                holder.tv_synopsis.setText(item.getContent());

                holder.gv_img.setAdapter(new StoreDtailImgAdapter((Activity) context, item.getPics()));

                holder.tv_title.setText(item.getTitle());
                // tv_coupon_m and tvQhj both show the actual price with a ¥ sign. The integral
                // value fills tv_profit unformatted.
                holder.tv_coupon_m.setText("¥" + item.getActualPrice());
                holder.tv_profit.setText(item.getIntegral());
                holder.tvQhj.setText("¥" + item.getActualPrice());
                // ORs the strike-through flag into the existing paint flags. This keeps the other
                // flags and changes nothing when a recycled row already has the flag.
                holder.tvYj.getPaint().setFlags(holder.tvYj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The original price, the coupon price and the brokerage go through
                // formatStringToString2 before they are shown, unlike the actual price above.
                holder.tvYj.setText("原价¥" + NumberFormat.formatStringToString2(item.getOriginalPrice()));
                holder.tvYhq.setText("¥" + NumberFormat.formatStringToString2(item.getCouponPrice()));
                holder.tvBtnIntegral.setText("返"+item.getIntegral()+"铜板");
                holder.tvBtnXb.setText("赚"+NumberFormat.formatStringToString2(item.getBrokerage()));
                ImageUtil.loadImageCirclee(context, holder.iv_goods_img, item.getMainPic(), R.drawable.ic_lsit_default);
                // The buy area writes the post's goods id into the shared static GoodsUtil.goodsId
                // before either jump. Without a login it opens the login screen with request code
                // 10; otherwise it opens MineAuthActivity.
                holder.llBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsUtil.goodsId = item.getGoods_id();
                        if (!UserUtil.isLogin(context)) {
                            IntentUtil.jumpToLoginAcitivity(context, 10);
                        } else {
                            IntentUtil.jumpToAcitivity(context, MineAuthActivity.class);
                        }
                    }
                });
                // Sharing needs a login (request code 33) and a non-empty share URL. Without a
                // URL, a tap by a signed-in user does nothing.
                holder.llShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!UserUtil.isLogin(context)) {
                            IntentUtil.jumpToLoginAcitivity(context, 33);
                        } else {
                            if (item != null && item.getShare_url() != null && !"".equals(item.getShare_url())) {
                                // Stored on the adapter because share and getShareImage later read
                                // goodsDetail, not the item. Those methods always use the last
                                // post whose share ran.
                                goodsDetail = item;
                                getPrivilegeLink(goodsDetail);
                            }
                        }
                    }
                });
                // The icon follows is_collect: 1 shows the collected drawable, and any other value
                // shows the uncollected one.
                if (item.getIs_collect() == 1) {
                    holder.iv_collect.setImageResource(R.drawable.ic_post_collected);
                } else {
                    holder.iv_collect.setImageResource(R.drawable.ic_com_collection);
                }
                // is_collect is read when the icon is tapped, not when the row is bound. After
                // collect or delCollect flips it, the next tap calls the other method.
                holder.iv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getIs_collect() == 1) {
                            delCollect(holder.iv_collect, item);
                        } else {
                            collect(holder.iv_collect, item);
                        }
                    }
                });
                holder.ll_savepic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GridView gv = holder.gv_img;
                        boolean allSaved = true;
                        // Saves only the image cells the grid currently has as child views. A
                        // failure on one image is reported after the loop, which carries on with
                        // the rest.
                        for (int i = 0; i < gv.getChildCount(); i++) {
                            try {
                                ImageView img = gv.getChildAt(i).findViewById(R.id.img);
                                // Renders the cell's img view to a bitmap. A cell without that
                                // view throws, and the catch counts that as a failed save.
                                Bitmap b = ImageUtil.convertViewToBitmap(img);
                                if (null != b) {
                                    // Each file is named after the current time in milliseconds.
                                    boolean isSuccess = ImageUtil.saveImageToGallery(context, b, System.currentTimeMillis() + ".jpg");
                                    allSaved = allSaved && isSuccess;
                                    // The toast appears only if every cell was saved.
                                    if (allSaved && i == gv.getChildCount() - 1) {
                                        ToastUtil.showToast(context, "图片已保存到相册");
                                    }
                                }

                            } catch (Exception e) {
                                allSaved = false;
                            }
                        }
                        if (!allSaved) {
                            ToastUtil.showToast(context, "图片保存失败");
                        }
                    }
                });

                // Copying the share text needs a login (request code 34). getShareUrl then builds
                // the text and copies it.
                holder.ll_copywriting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserUtil.isLogin(context)) {
                            IntentUtil.jumpToLoginAcitivity(context, 34);
                        } else {
                            getShareUrl(item);
                        }
                    }
                });

                // Copies the goods link without any login check.
                holder.ll_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtil.copy(context, item.getGoods_link());
                        ToastUtil.showToast(context, "口令已复制到剪切板");
                    }
                });
                // Runs the same flow as the buy area above, attached to the buy text.
                holder.tv_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsUtil.goodsId = item.getGoods_id();
                        if (!UserUtil.isLogin(context)) {
                            IntentUtil.jumpToLoginAcitivity(context, 10);
                        } else {
                            IntentUtil.jumpToAcitivity(context, MineAuthActivity.class);
                        }
                    }
                });


                // Opens the goods detail screen, passing the goods id as the goodsid extra. No
                // login check is made.
                holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HomeGoodsDetailActivity.class);
                        intent.putExtra("goodsid", item.getGoods_id());
                        context.startActivity(intent);
                    }
                });

                // Opens a full-screen preview of all the post's pictures, starting at the tapped
                // position i.
                holder.gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ArrayList<ThumbViewInfo> viewInfos = new ArrayList<>();
                        viewInfos.clear();
                        for (int j = 0; j < item.getPics().size(); j++) {
                            Rect rect = new Rect();
                            ThumbViewInfo thumbViewInfo = new ThumbViewInfo(item.getPics().get(j));
                            // Each entry is given an empty Rect as its bounds.
                            thumbViewInfo.setBounds(rect);
                            viewInfos.add(thumbViewInfo);
                        }

                        GPreviewBuilder.from((Activity) context)
                                .to(ImageLookActivity.class)
                                .setData(viewInfos)
                                .setCurrentIndex(i)
                                .setSingleFling(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });

            }
        }


        /**
         * 商品
         */
        CommunityListData goodsDetail;

        /**
         * Requests link data for the post's goods. When the response code is 200, it builds the
         * share text from the post and opens the share dialog with that text and the tpwd value.
         * Other codes show the server message. JSON errors are only logged and onError does
         * nothing, so in those cases the user sees no dialog.
         */
        void getPrivilegeLink(CommunityListData data) {
            HttpService httpService = new HttpService(context);
            ApiService apiService = httpService.getApiService();
            Map<String, String> map = new HashMap<>();
            map.put("goodsId", data.getGoods_id());
            Call<String> call = apiService.getPrivilegeLink(map);
            httpService.getHttpData(call, new HttpCallback() {
                @Override
                public void onSuccess(HttpBean httpBean) {
                    if (200 == httpBean.getCode()) {
                        try {
                            JSONObject jsonObject = new JSONObject(httpBean.getData());
                            // tpwd has to be present in the data object; otherwise JSONException
                            // skips the dialog.
                            String tb_code = jsonObject.getString("tpwd");
                            // The text has one item per line: the title, a dash rule, the original
                            // price and the actual price each followed by 元, another rule, a
                            // prompt line, and the share URL.
                            String content = "" + data.getTitle() + "\n";
                            content += "----------------------------------";
                            content += "\n";
                            content += "【原价】" + data.getOriginalPrice() + "元";
                            content += "\n";
                            content += "【券后价】" + data.getActualPrice() + "元";
                            content += "\n";
                            content += "----------------------------------";
                            content += "\n";
                            content += "【打开链接获取惊喜】";
                            content += "\n";
                            content += data.getShare_url();
                            share(content, tb_code);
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
         * Shows the bottom share dialog. code holds the full share text from getPrivilegeLink, and
         * tb_code holds the tpwd value. Each of the four actions dismisses the dialog after it
         * runs. The amount lines read goodsDetail, so it has to be set already, which the share
         * click does before calling getPrivilegeLink.
         */
        void share(String code, String tb_code) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_tb_goods_share, null);
            final BottomDialog dialog = new BottomDialog(context, view, true, true);
            dialog.show();
            TextView tvTbCode = view.findViewById(R.id.tv_tb_code);
            tvTbCode.setText(code);
            TextView tvMoney = view.findViewById(R.id.tv_dia_money);
            TextView tvDiaDesc = view.findViewById(R.id.tv_dia_desc);
            // The brokerage is formatted with formatStringToString4, both on its own and inside
            // the description.
            tvMoney.setText(NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
            tvDiaDesc.setText("分享后好友购买至少赚" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            //复制信息和图片
            view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the share text, then starts fetching the share image in mode 1, which
                    // ends in a WeChat chat share. The dialog closes at once while the fetch
                    // continues.
                    CommonUtil.copy(context, code);
                    getShareImage(1);
                    dialog.dismiss();
                }
            });


            //复制文本
            view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The result of the copy decides which toast is shown.
                    boolean isSuccess = CommonUtil.copy(context, code);
                    if (isSuccess) {
                        ToastUtil.showToast(context, "已复制文本");
                    } else {
                        ToastUtil.showToast(context, "复制失败");
                    }
                    dialog.dismiss();
                }
            });
            //保存图片
            view.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode 2 fetches the share image and saves it to the gallery.
                    getShareImage(2);
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_tb_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies only the tpwd value, not the full share text.
                    boolean isCodeSuccess = CommonUtil.copy(context, tb_code);
                    if (isCodeSuccess) {
                        ToastUtil.showToast(context, "已复制口令");
                    } else {
                        ToastUtil.showToast(context, "复制失败");
                    }
                    dialog.dismiss();
                }
            });

        }


        /**
         * 获取分享图片
         *
         * @param type
         */
        public void getShareImage(final int type) {
            // Requests the share image for goodsDetail and passes its image URL to getBitmap. A
            // type of 1 stays mode 1 (send to WeChat), and any other value becomes mode 2 (save).
            // Codes other than 200 show the server message, and JSON errors are only logged.
            HttpService httpService = new HttpService(context);
            ApiService apiService = httpService.getApiService();
            Map<String, String> map = new HashMap<>();
            // goodsDetail has to be set before this runs, because getGoods_id is called on it.
            map.put("goodsId", "" + goodsDetail.getGoods_id());
            Call<String> call = apiService.getShareImage(SpUtil.getUserToken(context), map);
            httpService.getHttpData(call, new HttpCallback() {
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
         * Returns a JPEG, at quality 100, of the top-left square of bmp, drawn on an RGB_565
         * bitmap whose side equals bmp's shorter side. Example: a 300×200 bitmap gives a 200×200
         * square, and the 200×200 thumbnail from WXsharePic is kept whole. With needRecycle the
         * source is recycled after drawing, and the square bitmap is recycled once it is
         * compressed.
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

            Bitmap localBitmap = Bitmap.createBitmap(i, j,
                    Bitmap.Config.RGB_565);
            Canvas localCanvas = new Canvas(localBitmap);

            while (true) {
                localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0,
                        i, j), null);
                // Recycling waits until after drawBitmap, because the source has to be valid while
                // it is drawn.
                if (needRecycle)
                    bmp.recycle();
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                localBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        localByteArrayOutputStream);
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
         * 分享
         *
         * @param token
         * @param toSession
         * @param bmp
         */
        public void WXsharePic(String token, boolean toSession, Bitmap bmp) {
            // Sends bmp to WeChat as an image with a 200×200 thumbnail, using CommonUtil.APP_ID.
            // It goes to a chat when toSession is true and to the timeline otherwise. The
            // thumbnail is scaled before bmp is recycled, because scaling reads the source, and
            // bmpToByteArray recycles the thumbnail as well.
            IWXAPI api = WXAPIFactory.createWXAPI(context, CommonUtil.APP_ID, true);
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // 设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the token followed by the current time in milliseconds.
            req.transaction = token + Long.toString(System.currentTimeMillis());
            req.message = msg;
            req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // 调用api接口，发送数据到微信
            api.sendReq(req);
        }

        /**
         * 网络获取图片
         *
         * @param type
         * @param imgageUrl
         */
        public void getBitmap(int type, String imgageUrl) {
            // Downloads the image on a new thread, because Android forbids network access on the
            // main thread. On that same thread it then shares the image (type 1) or saves it (any
            // other type). A bad URL, an IO error or an image that can't be decoded ends the
            // thread without any message to the user.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 获取图片的路径
                    URL url = null;
                    try {
                        url = new URL(imgageUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return;
                    }
                    // 获取到连接
                    HttpURLConnection conn = null;// 获取图片资源
                    try {
                        conn = (HttpURLConnection) url.openConnection();
                        //设置输入流
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            if (bitmap == null) {
                                return;
                            }
                            if (type == 1) {
                                String token = "fx" + System.currentTimeMillis();
                                WXsharePic(token, true, bitmap);
                            } else {
                                saveImage(bitmap);
                            }
                        } finally {
                            // The stream and the connection are released whether decoding, sharing
                            // or saving succeeds or throws.
                            is.close();
                            conn.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * 保存图片
         *
         * @param bitmap
         */
        void saveImage(Bitmap bitmap) {
            // Runs on the download thread, so success is reported through mHandler rather than by
            // a direct toast. A save that fails or throws shows nothing.
            try {
                if (ImageUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg")) {
                    mHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Built with the no-argument Handler constructor, which binds to the looper of the thread
         * that creates the adapter. The adapter is created in onCreateView, so messages run on the
         * main thread. Any message shows the saved toast, whatever its what value.
         */
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ToastUtil.showToast(context, "已保存到相册");
            }
        };


        /**
         * Fetches the post's share URL and copies a text to the clipboard: the post content, the
         * original and actual prices, and that URL. The response code is not checked. A data
         * object without share_url, or any other exception, shows the server message instead.
         */
        void getShareUrl(CommunityListData data) {
            HttpService httpService = new HttpService(context);
            ApiService apiService = httpService.getApiService();
            Map<String, String> map = new HashMap<>();
            map.put("goodsId", "" + data.getGoods_id());
            Call<String> call = apiService.getPostShareUrl(SpUtil.getUserToken(context), map);
            httpService.getHttpData(call, new HttpCallback() {
                @Override
                public void onSuccess(HttpBean httpBean) {
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject = new JSONObject(httpBean.getData());
                        String share_url = jsonObject.getString("share_url");
                        //最终输出
                        String content = "" + data.getContent() + "\n";
                        content += "----------------------------------";
                        content += "\n";
                        content += "【原价】" + data.getOriginalPrice() + "元";
                        content += "\n";
                        content += "【券后价】" + data.getActualPrice() + "元";
                        content += "\n";
                        content += "----------------------------------";
                        content += "\n";
                        content += "【打开链接获取惊喜】";
                        content += "\n";
                        content += share_url;
                        CommonUtil.copy(context, content);
                        ToastUtil.showToast(context, "文案已复制到剪切板");
                    } catch (Exception e) {
                        // The server message is shown for any failure while reading the data,
                        // including JSON errors.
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
         * 收藏帖子
         *
         * @param iv_collect
         * @param data
         */
        void collect(final ImageView iv_collect, final CommunityListData data) {
            // Needs a login; otherwise it opens the login screen with request code 14 and sends
            // nothing.
            if (!UserUtil.isLogin(context)) {
                IntentUtil.jumpToLoginAcitivity(context, 14);
                return;
            }
            // Like the list requests, it builds a fresh Retrofit service with the scalars
            // converter so the raw body comes back.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            ApiService apiService = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create()).build().create(ApiService.class);
            Map<String, String> map = new HashMap<>();
            map.put("type", "3");
            // The post is sent by its id, not by its goods id.
            map.put("item_id", data.getId() + "");
            Call<String> call = apiService.collect(SpUtil.getUserToken(context), map);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A null body returns without a message, leaving the icon and the item
                    // unchanged.
                    if (response.body() == null) {
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonElement el = parser.parse(response.body().toString());
                    String json = el.getAsJsonObject().get("data").toString();
                    // code is read with toString, so a numeric 200 becomes "200" and matches. A
                    // quoted code keeps its quotes and falls into the else branch. data, code and
                    // msg all have to be present, or these lookups throw.
                    String code = el.getAsJsonObject().get("code").toString();
                    String msg = el.getAsJsonObject().get("msg").getAsString();
                    if (("200").equals(code)) {
                        // Only a 200 marks the item collected and swaps the icon. The item's
                        // is_collect then decides what the next tap does.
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
         * 取消收藏
         *
         * @param iv_collect
         * @param data
         */
        void delCollect(final ImageView iv_collect, final CommunityListData data) {
            // Uses the same login check and request code as collect.
            if (!UserUtil.isLogin(context)) {
                IntentUtil.jumpToLoginAcitivity(context, 14);
                return;
            }
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            ApiService apiService = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create()).build().create(ApiService.class);
            Map<String, String> map = new HashMap<>();
            // The removal is keyed by the post id, sent as id.
            map.put("id", "" + data.getId());
            Call<String> call = apiService.deleteCollection(SpUtil.getUserToken(context), map);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() == null) {
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonElement el = parser.parse(response.body().toString());
                    String json = el.getAsJsonObject().get("data").toString();
                    String code = el.getAsJsonObject().get("code").toString();
                    String msg = el.getAsJsonObject().get("msg").getAsString();
                    if (("200").equals(code)) {
                        // The item is flagged uncollected before it is removed, so a later bind of
                        // the same object would show the uncollected icon.
                        data.setIs_collect(0);
                        iv_collect.setImageResource(R.drawable.ic_com_collection);

                        // Removes the first equal item from the adapter's list and redraws every
                        // row, because the row's position is not tracked here.
                        getDatas().remove(data);
                        notifyDataSetChanged();

                        ToastUtil.showToast(context, "取消收藏");
                        // When the last row is removed, the fragment's empty view is shown.
                        if (getDatas().size() == 0) {
                            CollectionPostItemFragment.this.showEmpty();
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


        class MyHolder extends Holder {

            /**
             * 头像
             */
            @BindView(R.id.iv_header)
            CircleImageView ivHeader;
            @BindView(R.id.tv_nickname)
            TextView tvNickname;
            @BindView(R.id.tv_synopsis)
            TextView tvSynopsis;
            @BindView(R.id.gv_img)
            XGridView gvImg;
            /**
             * 收藏
             */
            @BindView(R.id.iv_collect)
            ImageView ivCollect;
            @BindView(R.id.iv_goods_img)
            ImageView ivGoodsImg;
            /**
             * 标题
             */
            @BindView(R.id.tv_title)
            TextView tvTitle;
            /**
             * 券后价
             */
            @BindView(R.id.tv_qhj)
            TextView tvQhj;
            /**
             * 原价
             */
            @BindView(R.id.tv_yj)
            TextView tvYj;
            /**
             * 优惠券
             */
            @BindView(R.id.tv_yhq)
            TextView tvYhq;
            @BindView(R.id.tv_coupon_m)
            TextView tvCouponM;
            @BindView(R.id.tv_)
            TextView tv;
            @BindView(R.id.tv_profit)
            TextView tvProfit;
            /**
             * 购买
             */
            @BindView(R.id.tv_buy)
            TextView tvBuy;
            @BindView(R.id.ll_detail)
            LinearLayout llDetail;
            /**
             * 分享
             */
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

            /**
             * These final fields are assigned once in the constructor and stay set for the life of
             * the holder.
             */
            public final TextView tv_title;
            public final TextView tv_nickname;
            public final TextView tv_coupon_m;
            public final TextView tv_synopsis;
            public final ImageView iv_header;
            public final ImageView iv_goods_img;
            public final ImageView iv_collect;
            public final GridView gv_img;
            public final TextView tv_profit;
            public final TextView tv_buy;
            public final LinearLayout ll_detail;
            public final LinearLayout ll_savepic;
            public final LinearLayout ll_copywriting;
            public final LinearLayout ll_keyword;

            @BindView(R.id.ll_keyword)
            LinearLayout llKeyword;


            public MyHolder(View itemView) {
                super(itemView);
                // Binding runs first and throws if any annotated id is missing from the row
                // layout.
                ButterKnife.bind(this, itemView);
                iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
                tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
                tv_synopsis = (TextView) itemView.findViewById(R.id.tv_synopsis);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                // gv_img is cast to GridView, so the view with id gv_img has to be a GridView or
                // one of its subclasses.
                gv_img = (GridView) itemView.findViewById(R.id.gv_img);
                iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
                ll_savepic = (LinearLayout) itemView.findViewById(R.id.ll_savepic);
                ll_copywriting = (LinearLayout) itemView.findViewById(R.id.ll_copywriting);
                ll_keyword = (LinearLayout) itemView.findViewById(R.id.ll_keyword);
                tv_coupon_m = (TextView) itemView.findViewById(R.id.tv_coupon_m);
                tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
                tv_buy = (TextView) itemView.findViewById(R.id.tv_buy);
                iv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
                ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);

            }
        }
    }
}
