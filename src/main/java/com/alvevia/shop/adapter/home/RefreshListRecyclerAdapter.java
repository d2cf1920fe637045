package com.alvevia.shop.adapter.home;

import android.content.Context;

/**
 * The one-column goods list of a home category tab; its rows are those of GoodsListAdapter.
 */
public class RefreshListRecyclerAdapter extends GoodsListAdapter {

    public RefreshListRecyclerAdapter(Context context) {
        super(context);
    }
}
