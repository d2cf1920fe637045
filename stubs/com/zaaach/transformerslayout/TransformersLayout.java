// Stand-in for TransformersLayout (com.zaaach.transformerslayout), not served by any registry here:
// the items laid out in pages of lines x spanCount, swiped sideways one page at a time; each item
// is inflated from the creator's layout and bound by its own holder, and a tap reports its index.
package com.zaaach.transformerslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TransformersLayout<T> extends FrameLayout {
    private final RecyclerView pages;
    private final List<OnTransformersItemClickListener> listeners = new ArrayList<>();
    private TransformersOptions options = new TransformersOptions.Builder().build();

    public TransformersLayout(Context context) {
        this(context, null);
    }

    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pages);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TransformersLayout<T> apply(TransformersOptions options) {
        this.options = options;
        return this;
    }

    public TransformersLayout<T> addOnTransformersItemClickListener(OnTransformersItemClickListener listener) {
        listeners.add(listener);
        return this;
    }

    public void load(final List<T> data, final TransformersHolderCreator<T> creator) {
        final int lines = options.lines;
        final int span = options.spanCount;
        final int perPage = lines * span;
        pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return (data.size() + perPage - 1) / perPage;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout page = new LinearLayout(parent.getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pageIndex) {
                LinearLayout page = (LinearLayout) viewHolder.itemView;
                page.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(page.getContext());
                for (int r = 0; r < lines; r++) {
                    LinearLayout row = new LinearLayout(page.getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    for (int c = 0; c < span; c++) {
                        final int index = pageIndex * perPage + r * span + c;
                        View item = inflater.inflate(creator.getLayoutId(), row, false);
                        if (index < data.size()) {
                            Holder<T> holder = creator.createHolder(item);
                            holder.onBind(getContext(), data, data.get(index), index);
                            item.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (OnTransformersItemClickListener l : listeners) {
                                        l.onItemClick(index);
                                    }
                                }
                            });
                        } else {
                            // Keeps the cells of a short last page in their columns and rows.
                            item.setVisibility(INVISIBLE);
                        }
                        row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    }
                    page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });
    }
}
