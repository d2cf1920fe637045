// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served by any registry here:
// told of every move of the header (offset in px; percent of the header height).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
}
