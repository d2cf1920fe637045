/*
 * Renders a SKU picker in a RecyclerView: each adapter position is one attribute row, drawn as a
 * FlowLayout of TextView tabs that are rebuilt on every bind. The selected array is the only
 * mutable state. onTabClick writes to it, calls notifyDataSetChanged so every row rebinds, and
 * then reports to the SKUInterface, while onBindViewHolder reads it through isOffered to colour
 * and enable each tab. Whether a tab is offered depends on the choices in all the other rows,
 * which is why a full refresh is needed after each tap. The listener is optional and can be set
 * after construction.
 */
package com.alvevia.shop.ui.home.international.sku;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.FlowLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SKU picker: one row per attribute, its values as tabs. At most one value per row is chosen;
 * tapping the chosen one unchooses it. A value is offered only if some stock combination holds it
 * together with the values chosen in the other rows; the others are greyed out. Choices are
 * reported to the SKUInterface.
 */
public class GoodsAttrsAdapter extends RecyclerView.Adapter<GoodsAttrsAdapter.MyHolder> {

    private final Context context;
    private final List<GoodsAttrsBean.AttributesBean> attributes;
    private final List<GoodsAttrsBean.StockGoodsBean> stockGoods;
    /**
     * The chosen value of each row, "" where none is chosen.
     */
    private final String[] selected;
    private SKUInterface skuInterface;

    public GoodsAttrsAdapter(Context context, List<GoodsAttrsBean.AttributesBean> attributes, List<GoodsAttrsBean.StockGoodsBean> stockGoods) {
        this.context = context;
        this.attributes = attributes;
        this.stockGoods = stockGoods;
        // There is one slot per attribute row, so the row position from onBindViewHolder indexes
        // it directly. The attributes list must keep its size after construction, or positions and
        // slots fall out of step.
        this.selected = new String[attributes.size()];
        // Filling with "" rather than leaving nulls lets value.equals(selected[row]) and
        // "".equals(s) run without null checks.
        Arrays.fill(selected, "");
    }

    public void setSKUInterface(SKUInterface skuInterface) {
        this.skuInterface = skuInterface;
    }

    /**
     * Converts density-independent pixels to pixels by truncating. For example, 10 dp at density
     * 2.75 gives 27.5, which is cast to 27.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is a bare FlowLayout built in code with no inflated layout;
        // onBindViewHolder adds its tabs.
        FlowLayout flowLayout = new FlowLayout(parent.getContext());
        flowLayout.setPadding(dp(10), dp(6), dp(10), dp(6));
        flowLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MyHolder(flowLayout);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final int row = position;
        // A recycled holder still carries the tabs of the row it last showed, so they are removed
        // before the row is rebuilt.
        holder.flowLayout.removeAllViews();
        for (final String value : attributes.get(row).getAttributesItem()) {
            TextView tab = new TextView(context);
            tab.setText(value);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(14));
            boolean chosen = value.equals(selected[row]);
            // A chosen tab counts as offered without any stock check, so it stays enabled and can
            // always be tapped again to unchoose it.
            boolean offered = chosen || isOffered(row, value);
            if (chosen) {
                background.setColor(Color.parseColor("#FF4B33"));
                tab.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (offered) {
                background.setColor(Color.parseColor("#F2F2F2"));
                tab.setTextColor(Color.parseColor("#2C2C2C"));
            } else {
                background.setColor(Color.parseColor("#FAFAFA"));
                tab.setTextColor(Color.parseColor("#C8C8C8"));
            }
            tab.setBackground(background);
            // A disabled TextView does not deliver clicks, so a greyed value cannot be chosen
            // through this UI.
            tab.setEnabled(offered);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // row and value are captured final copies, so each listener reports the tab it
                    // was built for, even after the holder is recycled.
                    onTabClick(row, value);
                }
            });
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, dp(4), dp(10), dp(4));
            holder.flowLayout.addView(tab, lp);
        }
    }

    private void onTabClick(int row, String value) {
        // Tapping the current choice clears it and reports through uncheckAttribute whether or not
        // the other rows are filled.
        if (value.equals(selected[row])) {
            selected[row] = "";
            notifyDataSetChanged();
            if (skuInterface != null) {
                // A clone is handed out so the host can keep or change the array without touching
                // the adapter's state.
                skuInterface.uncheckAttribute(selected.clone());
            }
            return;
        }
        // Choosing a different value in the same row replaces the old one; nothing is reported
        // unless every row now has a value.
        selected[row] = value;
        notifyDataSetChanged();
        // Any row still holding "" ends the method here. For example, with a colour row and a size
        // row, picking only a colour reports nothing.
        for (String s : selected) {
            if ("".equals(s)) {
                return;
            }
        }
        if (skuInterface != null) {
            skuInterface.selectedAttribute(selected.clone());
        }
    }

    /**
     * True if a stock combination holds value and every value chosen in the other rows.
     */
    private boolean isOffered(int row, String value) {
        // Example: stock {red,S} and {blue,M}, with M chosen in row 1. Testing red for row 0 finds
        // {red,S}, which lacks M, and no other combination holds red, so red is greyed. blue
        // passes through {blue,M}.
        for (GoodsAttrsBean.StockGoodsBean stock : stockGoods) {
            // Values are matched by text alone, not by the row they belong to. The set is rebuilt
            // for every tab and every combination on each bind.
            Set<String> values = new HashSet<>();
            for (GoodsAttrsBean.StockGoodsBean.GoodsInfoBean info : stock.getGoodsInfo()) {
                values.add(info.getTabValue());
            }
            if (!values.contains(value)) {
                continue;
            }
            boolean fits = true;
            for (int r = 0; r < selected.length; r++) {
                // The tested row is skipped, so another value in the same row as the current
                // choice can still be offered as a swap.
                if (r != row && !"".equals(selected[r]) && !values.contains(selected[r])) {
                    fits = false;
                    break;
                }
            }
            if (fits) {
                return true;
            }
        }
        return false;
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        final FlowLayout flowLayout;

        MyHolder(FlowLayout flowLayout) {
            super(flowLayout);
            this.flowLayout = flowLayout;
        }
    }
}
