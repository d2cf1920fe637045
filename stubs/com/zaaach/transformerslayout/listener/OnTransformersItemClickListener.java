// Stand-in for TransformersLayout (com.zaaach.transformerslayout), not served by any registry here:
// told the index (in the whole list) of the tapped item.
package com.zaaach.transformerslayout.listener;

public interface OnTransformersItemClickListener {
    void onItemClick(int position);
}
