package com.alvevia.shop.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid: horizontalGap (dp) between columns, verticalGap (dp) between and above
 * the rows, and edge (dp) at the left and right, with every column kept the same width.
 */
public class AverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float horizontalGap;
    private final float verticalGap;
    private final float edge;

    public AverageGapItemDecoration(float horizontalGap, float verticalGap, float edge) {
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        float density = view.getResources().getDisplayMetrics().density;
        float gap = horizontalGap * density;
        float side = edge * density;
        // each column gives up the same share of the edges and gaps
        float share = (2 * side + (spanCount - 1) * gap) / spanCount;
        int column = position % spanCount;
        float left = side + column * (gap - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);
        outRect.top = position < spanCount ? Math.round(verticalGap * density) : 0;
        outRect.bottom = Math.round(verticalGap * density);
    }
}
