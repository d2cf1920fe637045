package com.alvevia.shop.adapter.share;

import android.content.Context;

/**
 * Share-to-earn rows of the newer share screen; they work as ShareProductAdapter.
 */
public class ShareProductNewAdapter extends ShareProductAdapter {

    public ShareProductNewAdapter(Context context) {
        super(context);
    }
}
