// Stand-in for TransformersLayout (com.zaaach.transformerslayout), not served by any registry here:
// the item layout, and the holder made for each inflated item.
package com.zaaach.transformerslayout.holder;

import android.view.View;

public interface TransformersHolderCreator<T> {
    Holder<T> createHolder(View itemView);

    int getLayoutId();
}
