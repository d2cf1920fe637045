// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served by any registry here:
// called when the content is scrolled or pulled past its end.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
