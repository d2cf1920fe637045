package com.alvevia.shop.widget;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the title row of the group at the top of the list over its rows. Title rows are those
 * whose view is tagged true by the adapter. The next title row pushes the pinned one up as it
 * reaches the top.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One spare holder per view type, made by the adapter to draw the pinned row.
     */
    private final SparseArray<RecyclerView.ViewHolder> holders = new SparseArray<>();
    private RecyclerView.Adapter holdersAdapter;

    private RecyclerView.ViewHolder holderFor(RecyclerView parent, RecyclerView.Adapter adapter, int viewType) {
        if (adapter != holdersAdapter) {
            holders.clear();
            holdersAdapter = adapter;
        }
        RecyclerView.ViewHolder holder = holders.get(viewType);
        if (holder == null) {
            holder = adapter.createViewHolder(parent, viewType);
            holders.put(viewType, holder);
        }
        return holder;
    }

    private static boolean isTitle(View view) {
        return Boolean.TRUE.equals(view.getTag());
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int firstPos = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPos == RecyclerView.NO_POSITION) {
            return;
        }
        // The nearest title row at or above the first visible row.
        int titlePos = -1;
        RecyclerView.ViewHolder title = null;
        for (int p = firstPos; p >= 0; p--) {
            RecyclerView.ViewHolder holder = holderFor(parent, adapter, adapter.getItemViewType(p));
            if (isTitle(holder.itemView)) {
                titlePos = p;
                title = holder;
                break;
            }
        }
        if (title == null) {
            return;
        }
        adapter.onBindViewHolder(title, titlePos);
        View view = title.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        int top = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isTitle(child) && parent.getChildAdapterPosition(child) > titlePos) {
                top = Math.min(top, child.getTop() - view.getHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), top);
        view.draw(c);
        c.restore();
    }
}
