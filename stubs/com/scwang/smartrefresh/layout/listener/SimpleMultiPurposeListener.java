// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served by any registry here:
// an OnMultiPurposeListener that ignores everything; callers override what they need.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }
}
