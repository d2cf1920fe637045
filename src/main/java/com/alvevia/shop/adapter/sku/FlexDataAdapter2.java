/*
 * Shows one row per SKU dimension: a title above a FlowLayout of tappable value tags, with the
 * tags kept consistent with the combinations that can be bought. Each tag is a Long, and that
 * value minus one indexes allDatas for its label. setResultData supplies the valid combinations as
 * products of such tags. A tap updates the per-layout selection maps and selectDatas, then
 * refreshSKU passes the checked tags to checkSKU. checkSKU enables or disables tags by
 * divisibility and finally asks the hosting FxSelftProductDetailActivity to show the selection, so
 * setResultData must run before the first tap and the Context must be that activity.
 */
package com.alvevia.shop.adapter.sku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.google.android.material.internal.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FlexDataAdapter2 extends RecyclerView.Adapter<FlexDataAdapter2.ViewHolder> {

    //保存每个FlowLayout当前选中的标签
    private HashMap<FlowLayout, TextView> defaultCheckTv = new HashMap<>();
    //记录每个FlowLayout选中的tag
    HashMap<FlowLayout, Long> checkedProduct = new HashMap<>();
    /**
     * Each entry is a product of tag values for one available combination; a tag is offered only
     * when some entry divides evenly by that tag times the other rows' selections.
     */
    private ArrayList<Long> resultData;
    Long[][] itemData;

    Context context;
    ArrayList<String> allDatas;//所有标签

    /**
     * Every layout bound so far, appended on each bind; checkSKU walks only this list, so a row
     * that was never bound is not updated.
     */
    private ArrayList<View> cacheView = new ArrayList<>();

    ArrayList<String> title = new ArrayList<>();

    public HashMap<Integer, String> getSelectDatas() {
        return selectDatas;
    }

    public void setSelectDatas(HashMap<Integer, String> selectDatas) {
        this.selectDatas = selectDatas;
    }

    /**
     * Keyed by adapter position, holding the trimmed label chosen in that row; the entry is
     * removed when that row's selected tag is tapped again.
     */
    HashMap<Integer, String> selectDatas = new HashMap<>();

    public FlexDataAdapter2(Context context, Long[][] itemData, ArrayList<String> allDatas, ArrayList<String> title) {
        this.itemData = itemData;
        this.context = context;
        this.allDatas = allDatas;
        this.title = title;
    }

    @Override
    public int getItemCount() {
        return itemData.length;
    }

    /**
     * 设置可用的SKU组合数据
     *
     * @param resultData
     */
    public void setResultData(ArrayList<Long> resultData) {
        this.resultData = resultData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_content, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int UL_for_position) {

        holder.tv_sku_title.setText(title.get(UL_for_position));

        final FlowLayout layout = holder.rv_sku_values;
        // Cleared first so a recycled holder does not keep the tags of another row.
        layout.removeAllViews();
        cacheView.add(layout);
        // 每个item的数据
        Long[] ll = itemData[UL_for_position];
        //添加标签的for循环
        for (int i = 0; i < ll.length; i++) {
            final TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv_item, null);
            tv.setTag(itemData[UL_for_position][i]);
            Long long1 = itemData[UL_for_position][i];
            int i1 = new Long(long1).intValue();
            // Tags are one-based: tag 3 shows allDatas.get(2).
            tv.setText(allDatas.get(i1 - 1));
            final int finalUL_for_position = UL_for_position;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new selection clears the row's previous highlight, records the tag and
                    // label, then refreshes other rows with isSelected true.
                    if (!v.isSelected()) {//没有被选中
                        TextView selectedTv = defaultCheckTv.get(layout);
                        if (selectedTv != null) {
                            selectedTv.setSelected(false);
                        }
                        defaultCheckTv.put(layout, (TextView) v);
                        v.setSelected(true);

                        checkedProduct.put(layout, (Long) v.getTag());

                        selectDatas.put(finalUL_for_position, tv.getText().toString().trim());

                        refreshSKU(layout, true, (Long) v.getTag());
                    } else {
                        // Tapping the highlighted tag deselects it; its entry is removed before
                        // refreshSKU so the product no longer includes it.
                        checkedProduct.remove(layout);

                        v.setSelected(false);

                        selectDatas.remove(finalUL_for_position);


                        refreshSKU(layout, false, (Long) v.getTag());
                    }
                }
            });
            holder.rv_sku_values.addView(tv);
        }
    }

    /**
     * Reads checkedProduct after the click has already updated it, so the tags passed on reflect
     * the new state.
     */
    public void refreshSKU(FlowLayout notChangeLayout, boolean isSelected, Long tag) {
        ArrayList<Long> checkedTags = new ArrayList<>();
        for (Map.Entry<FlowLayout, Long> entry : checkedProduct.entrySet()) {
            checkedTags.add(entry.getValue());
        }
        checkSKU(checkedTags, notChangeLayout, isSelected, tag);
    }

    void changeSelect(int num, String ch) {
        selectDatas.put(num, ch);
    }

    public void checkSKU(ArrayList<Long> tags, FlowLayout notChangeLayout, boolean isSelected, Long tag) {
        //选中tag的乘积
        Long total = 1L;
        // Product of all selected tags: tags 2 and 3 give 6; with nothing selected total stays 1.
        for (Long position : tags) {
            total = total * position;
        }
        //遍历保存了所有标签的FlowLayout
        for (int j = 0; j < cacheView.size(); j++) {
            FlowLayout fl = (FlowLayout) cacheView.get(j);
            // The deselect branch only ever enables tags and never disables any.
            if (!isSelected) {
                //取消已选中，更新为可选状态
                Long count = checkedProduct.get(fl);
                // A row with no selection enables each tag for which some entry is divisible by
                // tag times total.
                if (count == null || count == 0) {
                    for (int k = 0; k < fl.getChildCount(); k++) {
                        final TextView childAt = (TextView) fl.getChildAt(k);
                        //获取当前标签的tag
                        Long textNum = (Long) childAt.getTag();
                        for (Long l : resultData) {
                            if (l % (textNum * total) == 0) {
                                childAt.setEnabled(true);
                                childAt.setClickable(true);
                                childAt.setSelected(false);
                                break;
                            }
                        }
                    }
                } else {
                    // Divides out this row's own selection so its tags are tested against the
                    // other rows only: total 6, own tag 3 gives 2, and tag 5 then needs an entry
                    // divisible by 10, such as 30.
                    Long prveRate = total / count;
                    //遍历当前fl中所有的tv控件
                    forChild:
                    for (int k = 0; k < fl.getChildCount(); k++) {
                        final TextView childAt = (TextView) fl.getChildAt(k);
                        //获取当前标签的tag
                        Long textNum = (Long) childAt.getTag();
                        // The row's selected tag keeps its current state.
                        if (childAt.isSelected()) {
                            continue;
                        }
                        for (Long l : resultData) {
                            if (l % (textNum * prveRate) == 0) {
                                //更改可点击内容
                                childAt.setEnabled(true);
                                childAt.setClickable(true);
                                childAt.setSelected(false);
                                continue forChild;
                            }
                        }
                    }
                }
            } else {
                //选中，更新其他可选内容
                for (int k = 0; k < fl.getChildCount(); k++) {
                    final TextView childAt = (TextView) fl.getChildAt(k);
                    // The tapped row is left as it is.
                    if (notChangeLayout == fl) {
                        continue;
                    }
                    Long prveRate = checkedProduct.get(fl);
                    // A row without a selection divides by 1, so it is tested against the full
                    // product.
                    if (prveRate == null || prveRate == 0) {
                        prveRate = 1L;
                    }
                    //获取当前标签的tag
                    Long textNum = (Long) childAt.getTag();
                    long rate = textNum * (total / prveRate);
                    // Each non-matching entry disables the tag until a matching one enables it and
                    // breaks, so the tag ends enabled if any entry divides by rate and disabled
                    // otherwise; an empty resultData leaves it unchanged.
                    for (Long l : resultData) {
                        if (l % rate == 0) {
                            //更改可点击内容
                            childAt.setEnabled(true);
                            childAt.setClickable(true);
                            childAt.setSelected(false);
                            // Re-highlights this row's checked tag after the reset above and
                            // records it as the row's highlighted view.
                            if (textNum.equals(checkedProduct.get(fl))) {
                                childAt.setSelected(true);
                                defaultCheckTv.put(fl, childAt);
                            }
                            break;
                        }
                        childAt.setSelected(false);
                        childAt.setEnabled(false);
                        childAt.setClickable(false);
                    }
                }
            }
        }
        ((FxSelftProductDetailActivity) context).showSelectData();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public FlowLayout rv_sku_values;
        public TextView tv_sku_title;

        public ViewHolder(View v) {
            super(v);
            rv_sku_values = v.findViewById(R.id.rv_sku_values);
            tv_sku_title = v.findViewById(R.id.tv_sku_title);
        }
    }
}
