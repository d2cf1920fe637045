package com.alvevia.shop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the ListView/GridView adapters. A row is inflated from getItemLayoutResId once, its
 * holder from getViewHolder is kept as the row's tag, and setItemData fills it for each position.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Activity context;
    protected List datas;

    public BaseListAdapter(Activity context, List datas) {
        this.context = context;
        this.datas = datas;
    }

    public abstract int getItemLayoutResId();

    public abstract Object getViewHolder(View root);

    public abstract void setItemData(int position, Object bean, Object viewHolder);

    /**
     * Returns the live list the adapter shows.
     */
    public List getDataList() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutResId(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        setItemData(position, datas.get(position), holder);
        return convertView;
    }
}
