// Stand-in for the smarttop address selector (com.smarttop.library), not served by any registry
// here: a province -> city -> county -> street chooser over the small region table below. A row of
// tabs shows the choices made so far (a tap on one goes back to that level) and a list shows the
// places of the current level; the last choice is reported to OnAddressSelectedListener.
package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * The library reads its regions from a database it ships with, while this stub knows only the
 * three provinces in REGIONS, so no other place can be chosen.
 */
public class AddressSelector {
    /** province>city:county=street,street;county=...|city:... */
    private static final String[] REGIONS = {
            "北京市>北京市:东城区=东华门街道,景山街道;朝阳区=建外街道,三里屯街道",
            "广东省>广州市:天河区=石牌街道,五山街道;越秀区=北京街道,人民街道|深圳市:南山区=粤海街道,蛇口街道;福田区=华富街道,园岭街道",
            "浙江省>杭州市:西湖区=北山街道,西溪街道;上城区=清波街道,湖滨街道|宁波市:海曙区=南门街道,鼓楼街道;江北区=中马街道,白沙街道",
    };
    private static final int LEVELS = 4;

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /** A place and the places under it. */
    private static class Place {
        final String name;
        final List<Place> children = new ArrayList<>();

        Place(String name) {
            this.name = name;
        }

        Place add(String name) {
            Place child = new Place(name);
            children.add(child);
            return child;
        }
    }

    private final Context context;
    private final Place root = new Place("");
    private final LinearLayout view;
    private final TextView[] tabs = new TextView[LEVELS];
    private final View[] indicators = new View[LEVELS];
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    /** The place chosen at each level; chosen[level] is null until a choice is made there. */
    private final Place[] chosen = new Place[LEVELS];
    private int level;
    private float textSize = 14;
    private int selectedColor = Color.parseColor("#FF9800");
    private int unselectedColor = Color.parseColor("#333333");
    private OnAddressSelectedListener listener;

    public AddressSelector(Context context) {
        this.context = context;
        for (String line : REGIONS) {
            String[] provinceCities = line.split(">");
            Place province = root.add(provinceCities[0]);
            for (String cityPart : provinceCities[1].split("\\|")) {
                String[] cityCounties = cityPart.split(":");
                Place city = province.add(cityCounties[0]);
                for (String countyPart : cityCounties[1].split(";")) {
                    String[] countyStreets = countyPart.split("=");
                    Place county = city.add(countyStreets[0]);
                    for (String street : countyStreets[1].split(",")) {
                        county.add(street);
                    }
                }
            }
        }

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout tabRow = new LinearLayout(context);
        int pad = dp(10);
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tabs[i] = new TextView(context);
            tabs[i].setPadding(pad, pad, pad, pad);
            tab.addView(tabs[i]);
            indicators[i] = new View(context);
            indicators[i].setBackgroundColor(selectedColor);
            tab.addView(indicators[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(2)));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabRow.addView(tab);
        }
        view.addView(tabRow);
        listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                Place current = chosen[level];
                item.setTextColor(current != null && current.name.equals(getItem(position)) ? selectedColor : Color.parseColor("#333333"));
                return item;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                choose(position);
            }
        });
        view.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        showLevel(0);
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public View getView() {
        return view;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        showLevel(level);
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        for (View indicator : indicators) {
            indicator.setBackgroundColor(context.getResources().getColor(colorRes));
        }
    }

    public void setTextSelectedColor(int colorRes) {
        selectedColor = context.getResources().getColor(colorRes);
        showLevel(level);
    }

    public void setTextUnSelectedColor(int colorRes) {
        unselectedColor = context.getResources().getColor(colorRes);
        showLevel(level);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private Place parentOf(int level) {
        return level == 0 ? root : chosen[level - 1];
    }

    private void choose(int position) {
        Place place = parentOf(level).children.get(position);
        chosen[level] = place;
        for (int i = level + 1; i < LEVELS; i++) {
            chosen[i] = null;
        }
        if (level + 1 < LEVELS && !place.children.isEmpty()) {
            showLevel(level + 1);
            return;
        }
        showLevel(level);
        if (listener != null) {
            listener.onAddressSelected(chosen[0] == null ? null : new Province(chosen[0].name),
                    chosen[1] == null ? null : new City(chosen[1].name),
                    chosen[2] == null ? null : new County(chosen[2].name),
                    chosen[3] == null ? null : new Street(chosen[3].name));
        }
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        for (int i = 0; i < LEVELS; i++) {
            // A tab shows for each level chosen so far and for the level being chosen.
            boolean shown = i == 0 || chosen[i - 1] != null && !chosen[i - 1].children.isEmpty();
            tabs[i].setText(chosen[i] != null ? chosen[i].name : "请选择");
            tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tabs[i].setTextColor(i == level ? selectedColor : unselectedColor);
            indicators[i].setVisibility(shown && i == level ? View.VISIBLE : View.INVISIBLE);
            ((View) tabs[i].getParent()).setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        adapter.clear();
        for (Place place : parentOf(level).children) {
            adapter.add(place.name);
        }
    }
}
