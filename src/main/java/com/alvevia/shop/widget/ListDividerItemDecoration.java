/*
 * Reserves space plus one pixel under each row except the last in getItemOffsets, then onDraw
 * paints the line into the bottom pixel of that reserved gap.
 */
package com.alvevia.shop.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line under every row but the last, from marginLeft to the width less marginRight;
 * space adds that many pixels of gap above each line.
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int marginLeft;
    private final int marginRight;
    private final int space;

    /**
     * Light grey line with no margins and no gap.
     */
    public ListDividerItemDecoration() {
        this(Color.parseColor("#EEEEEE"), 0, 0, 0);
    }

    public ListDividerItemDecoration(int color, int marginLeft, int marginRight, int space) {
        paint.setColor(color);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.space = space;
    }

    /**
     * With no adapter every row counts as last, so nothing is reserved or drawn.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: space 10 leaves 11 pixels under a row, and the line fills the last of them.
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : space + 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's padded width less both margins. Example: width 1080, no
        // padding, marginLeft 30 and marginRight 0 give a line from 30 to 1080.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // The line lies below the gap, matching the offset reserved in getItemOffsets.
            int top = child.getBottom() + space;
            c.drawRect(left, top, right, top + 1, paint);
        }
    }
}
