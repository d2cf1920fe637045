package com.alvevia.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list with pull-to-refresh and load-more; the screens use its LoadListener callbacks.
 */
public class RefreshListView extends ListView {

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadListener {
        void onRefresh();

        void onLoad();

        void PullLoad();
    }
}
