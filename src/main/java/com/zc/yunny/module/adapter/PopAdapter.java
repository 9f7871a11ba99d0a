/*
 * Fills the host picker popup with one row per host map. Each row is inflated from
 * pop_adapter_item on first use and reused afterwards, and it shows only the map's "vhname" value.
 */
package com.zc.yunny.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zc.yunny.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Rows of the host picker popup: each row shows a host's "vhname".
 */
public class PopAdapter extends BaseAdapter {

    private ArrayList<Map<String, Object>> list;
    /**
     * Used only to get an inflater when a row is first created.
     */
    private Context context;

    public PopAdapter(ArrayList<Map<String, Object>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_adapter_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.pop_item_name);
        // Joining with "" turns any value into text, so a number shows in its string form and a
        // missing key shows "null".
        name.setText("" + list.get(position).get("vhname"));
        return convertView;
    }
}
