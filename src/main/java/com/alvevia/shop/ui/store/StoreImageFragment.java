/*
 * Shows a store's pictures in a two-column grid and opens a full-screen preview at the tapped
 * picture. The picture list comes from the StoreDetail passed to the constructor. When the
 * fragment is rebuilt through the no-argument constructor, it comes instead from the "pics" list
 * that onSaveInstanceState saved and onCreate reads back. onCreateView builds a fresh
 * StoreImageAdapter each time and fills it from whichever source is present, preferring store. On
 * a tap, the inner adapter hands the whole list to GPreviewBuilder together with the row's
 * position.
 */
package com.alvevia.shop.ui.store;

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

    RecyclerView lv_store;
    LoadingView loadingView;

    int pageIndex = 2;
    StoreDetail store;
    StoreImageAdapter adapter;
    /**
     * Picture URLs restored from saved state. They are used only when store is null.
     */
    ArrayList<String> pics;

    /**
     * Used when the framework recreates the fragment. store stays null, so the list then comes
     * from pics.
     */
    public StoreImageFragment() {
    }

    /**
     * Unless the fragment is restored from saved state, store must be non-null, because
     * onCreateView reads its picture list.
     */
    public StoreImageFragment(StoreDetail store) {
        this.store = store;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, after the process is killed the fragment is rebuilt with store null. The
        // list saved under "pics" is read here, before onCreateView runs, so the grid can be
        // refilled.
        if (savedInstanceState != null) {
            pics = savedInstanceState.getStringArrayList("pics");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's current list if the view was created. Otherwise it passes on a list
        // restored earlier, so that list survives another save. With neither, nothing is saved
        // under "pics".
        if (adapter != null) {
            outState.putStringArrayList("pics", new ArrayList<String>(adapter.getDatas()));
        } else if (pics != null) {
            outState.putStringArrayList("pics", pics);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_image, container, false);
        lv_store = (RecyclerView) view.findViewById(R.id.lv_store);
        adapter = new StoreImageAdapter(getActivity());
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        // A span count of 2 lays the pictures out in rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        lv_store.setLayoutManager(gridLayoutManager);
        lv_store.setItemAnimator(new DefaultItemAnimator());
        lv_store.setAdapter(adapter);
        if (store != null) {
            adapter.addDatas(store.getPics());
        } else if (pics != null) {
            adapter.addDatas(pics);
        }
        return view;
    }


    class StoreImageAdapter extends BaseRecyclerAdapter<String> {
        public StoreImageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_image, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final String datas) {
            if (viewHolder instanceof MyHolder) {
                final MyHolder holder = (MyHolder) viewHolder;
                ImageUtil.loadImageFullCrossFadeRound(context, holder.iv_logo, datas, R.drawable.ic_lsit_default);
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview list is built from all the pictures, not just the tapped
                        // one, so the preview can page through them. Each entry gets an empty Rect
                        // as its bounds.
                        final ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
                        mThumbViewInfoList.clear();
                        List<String> list = StoreImageAdapter.this.getDatas();
                        for (int j = 0; j < list.size(); j++) {
                            Rect bounds = new Rect();
                            ThumbViewInfo info = new ThumbViewInfo(list.get(j));
                            info.setBounds(bounds);
                            mThumbViewInfoList.add(info);
                        }
                        // Opens the preview at RealPosition, the index onBind received for this
                        // row, with a numeric indicator.
                        GPreviewBuilder.from(getActivity())
                                .to(ImageLookActivity.class)
                                .setData(mThumbViewInfoList)
                                .setCurrentIndex(RealPosition)
                                .setSingleFling(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
            }
        }

        /**
         * Row holder that keeps the image view and the row itself; a tap anywhere on the row opens
         * the preview.
         */
        class MyHolder extends Holder {
            public final ImageView iv_logo;
            public final View view;

            public MyHolder(View itemView) {
                super(itemView);
                iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
                view = itemView;
            }
        }
    }


}
