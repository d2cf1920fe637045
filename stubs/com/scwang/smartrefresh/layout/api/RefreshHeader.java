// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served by any registry here:
// the header type named in OnMultiPurposeListener.onHeaderMoving. This stand-in draws its own
// header, so the argument is null.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
