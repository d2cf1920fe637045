package com.alvevia.shop.adapter.home.international;

import android.content.Context;

import com.alvevia.shop.adapter.self.SelfProductAdapter;

/**
 * International and self-run product rows; they work as SelfProductAdapter, with keyWord "预售"
 * showing the pre-sale badge.
 */
public class ProductAdapter extends SelfProductAdapter {

    public ProductAdapter(Context context, String keyWord) {
        super(context, keyWord);
    }
}
