/*
 * Turns a list of maps into cells of the game panel. Each cell is inflated from list_view_pic_item
 * the first time and reused after that. Its text comes from the map's "name" value, and its
 * picture is loaded without blocking by the shared ImageLoader from the map's "logo" address.
 */
package com.zc.setting1.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zc.setting1.MapUtils;
import com.zc.yunny.R;

import java.util.List;
import java.util.Map;

/**
 * Grid cells of the game panel: each game's logo and name.
 */
public class ListViewPicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;

	public ListViewPicAdapter(Context context, List<Map<String, Object>> list,
			Context activity) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no cells instead of failing.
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
			// Inflated against parent without being attached to it, so the item root keeps its
			// layout params. A recycled convertView skips this step.
			convertView = inflater.inflate(R.layout.list_view_pic_item, parent, false);
		}
		Map<String, Object> map = list.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.tv_pic_name);
		ImageView logo = (ImageView) convertView.findViewById(R.id.iv_pic);
		name.setText(MapUtils.getString(map, "name"));
		ImageLoader.getInstance().displayImage(MapUtils.getString(map, "logo"), logo);
		return convertView;
	}
}
