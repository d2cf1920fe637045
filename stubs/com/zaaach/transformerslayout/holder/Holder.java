// Stand-in for TransformersLayout (com.zaaach.transformerslayout), not served by any registry here:
// one item of the grid; initView finds its views, onBind fills them from the item at position (its
// index in the whole list).
package com.zaaach.transformerslayout.holder;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void onBind(Context context, List<T> data, T item, int position);
}
