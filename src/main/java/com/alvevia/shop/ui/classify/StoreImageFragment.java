/*
 * Shows a store's picture URLs in a two-column grid and opens a full-screen preview at the tapped
 * picture. The URLs come from the StoreDetail passed to the constructor. After the fragment is
 * recreated, they come instead from the "pics" list in the saved state. onSaveInstanceState writes
 * the adapter's current list, or the earlier restored list, under that key so onCreate can read it
 * back. onCreateView builds the grid and fills a new adapter from whichever source is present,
 * preferring the store. A click turns every URL in the adapter into a ThumbViewInfo and starts
 * ImageLookActivity on that cell's position.
 */
package com.alvevia.shop.ui.classify;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.store.detail.StoreDetail;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.widget.LoadingView;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class StoreImageFragment extends Fragment {
    /**
     * Stays null when the no-argument constructor is used, which is how the fragment comes back
     * after recreation.
     */
    StoreDetail store;
    /**
     * Set only in onCreate, from the "pics" entry of a saved state.
     */
    ArrayList<String> pics;
    public StoreImageFragment() {
    }
    /**
     * Unless the fragment is restored from saved state, store must be non-null before
     * onCreateView, which reads its pictures.
     */
    public StoreImageFragment(StoreDetail store) {
        this.store=store;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pics = savedInstanceState.getStringArrayList("pics");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter's list is copied into a fresh ArrayList, the type the Bundle call takes, so
        // the saved value is a snapshot of the shown pictures.
        if (adapter != null) {
            outState.putStringArrayList("pics", new ArrayList<String>(adapter.getDatas()));
        } else if (pics != null) {
            outState.putStringArrayList("pics", pics);
        }
    }
    RecyclerView lv_store;
    StoreImageAdapter adapter;
    LoadingView loadingView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_image, container, false);
        lv_store =  (RecyclerView) view.findViewById(R.id.lv_store);
        // Each new view gets a new, empty adapter, which is refilled just below.
        adapter = new StoreImageAdapter(getActivity());
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        lv_store.setLayoutManager(manager);
        lv_store.setItemAnimator(new DefaultItemAnimator());
        lv_store.setAdapter(adapter);
        // The store wins when both sources exist; with neither, the grid stays empty.
        if (store != null) {
            adapter.addDatas(store.getPics());
        } else if (pics != null) {
            adapter.addDatas(pics);
        }
        return view;
    }
    int pageIndex =2;
    class StoreImageAdapter extends BaseRecyclerAdapter<String>
    {
        public StoreImageAdapter(Context context) {
            super(context);
        }
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_image, parent, false);
            return new MyHolder(root);
        }
        class MyHolder extends Holder
        {
            public final View view;
            /**
             * This initializer runs after the super constructor has set itemView, so the lookup
             * sees the inflated row.
             */
            public final ImageView iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            public MyHolder(View itemView) {
                super(itemView);
                this.view=itemView;
            }
        }
        @Override
        public void onBind(RecyclerView.ViewHolder holder, int RealPosition, final String data) {
            if (holder instanceof MyHolder){
                MyHolder h= (MyHolder) holder;
                ImageUtil.loadImageFullCrossFadeRound(context,h.iv_logo,data, R.drawable.ic_lsit_default);
                h.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is rebuilt from the adapter's data at click time, so the
                        // preview pages through every picture currently shown; each bounds Rect is
                        // left as an empty rectangle.
                        List<ThumbViewInfo> photoList=new ArrayList<ThumbViewInfo>();
                        photoList.clear();
                        List<String> bannerImg=getDatas();
                        for (int i = 0; i < bannerImg.size(); i++) {
                            Rect bounds = new Rect();
                            ThumbViewInfo thumbViewInfo = new ThumbViewInfo(bannerImg.get(i));
                            thumbViewInfo.setBounds(bounds);
                            photoList.add(thumbViewInfo);
                        }
                        // For example, tapping the third of five cells (position 2) opens the
                        // preview on picture 3 of 5, with a number indicator.
                        GPreviewBuilder.from(getActivity())
                                .to(ImageLookActivity.class)
                                .setData(photoList)
                                .setCurrentIndex(RealPosition)
                                .setSingleFling(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                                .start();//启动
                    }
                });
            }
        }
    }
}
