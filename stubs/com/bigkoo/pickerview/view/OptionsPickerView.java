// Stand-in for Android-PickerView 4 (com.bigkoo.pickerview), not served by any registry here: a
// dialog of up to three linked option lists (the second and third follow the choice in the ones
// before); submit hands the chosen indexes to OnOptionsSelectListener, cancel closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final Column[] columns = new Column[3];
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    /** One list of the picker and the index chosen in it. */
    private static class Column extends ArrayAdapter<String> {
        final OptionsPickerBuilder options;
        final ListView list;
        int selected;

        Column(OptionsPickerBuilder options) {
            super(options.context, android.R.layout.simple_list_item_1, new ArrayList<String>());
            this.options = options;
            list = new ListView(options.context);
            list.setDivider(new ColorDrawable(options.dividerColor));
            list.setDividerHeight(1);
            list.setAdapter(this);
        }

        void show(List<?> values, int select) {
            clear();
            for (Object value : values) {
                add(value instanceof IPickerViewData ? ((IPickerViewData) value).getPickerViewText() : String.valueOf(value));
            }
            selected = values.isEmpty() ? 0 : Math.max(0, Math.min(select, values.size() - 1));
            list.setVisibility(values.isEmpty() ? View.GONE : View.VISIBLE);
            list.setSelection(selected);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) super.getView(position, convertView, parent);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
            text.setTextColor(position == selected ? options.textColorCenter : Color.parseColor("#A8A8A8"));
            return text;
        }
    }

    public OptionsPickerView(OptionsPickerBuilder builder) {
        options = builder;
        // The picker opens as a Dialog pinned to the bottom of the window, whereas the library by
        // default adds its view to the activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * builder.context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(builder.context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#057DFF"));
        cancel.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        final TextView submit = new TextView(builder.context);
        submit.setText("确定");
        submit.setTextColor(builder.submitColor);
        submit.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(builder.context);
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            columns[i] = new Column(builder);
            // An option is chosen by tapping its row in a plain ListView; the library picks it by
            // scrolling WheelView wheels and takes the middle item.
            columns[i].list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(column, position);
                }
            });
            lists.addView(columns[i].list, new LinearLayout.LayoutParams(0, pad * 18, 1));
        }
        root.addView(lists);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                options.listener.onOptionsSelect(columns[0].selected, columns[1].selected, columns[2].selected, submit);
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        columns[0].show(items1, options.option1);
        columns[1].show(level2(), options.option2);
        columns[2].show(level3(), options.option3);
    }

    private List<T> level2() {
        int i = columns[0].selected;
        return items2 == null || i >= items2.size() ? Collections.<T>emptyList() : items2.get(i);
    }

    private List<T> level3() {
        int i = columns[0].selected, j = columns[1].selected;
        return items3 == null || i >= items3.size() || j >= items3.get(i).size() ? Collections.<T>emptyList() : items3.get(i).get(j);
    }

    private void select(int column, int position) {
        columns[column].selected = position;
        columns[column].notifyDataSetChanged();
        if (column == 0) {
            columns[1].show(level2(), 0);
        }
        if (column <= 1) {
            columns[2].show(level3(), 0);
        }
    }

    public void show() {
        dialog.show();
    }
}
