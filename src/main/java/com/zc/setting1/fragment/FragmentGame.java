/*
 * A fragment that shows the list from its "data" argument in a grid through ListViewPicAdapter. A
 * click on any cell hands a newly built GameToolkits1 view to the SessionActivity singleton.
 */
package com.zc.setting1.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zc.setting1.gametoolkits.GameToolkits1;
import com.zc.yunny.R;
import com.zc.yunny.remote.SessionActivity;

import java.util.List;
import java.util.Map;

public class FragmentGame extends Fragment {
	static int count = 1;
	SessionActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gametoolkit, container,
				false);
		// The host activity must be a SessionActivity, or this cast throws.
		activity = (SessionActivity) getActivity();
		GridView list = (GridView) view.findViewById(R.id.gv);
		// The fragment must be created with arguments that hold a serializable List of maps under
		// "data".
		List<Map<String, Object>> maplist = (List<Map<String, Object>>) this
				.getArguments().getSerializable("data");
		ListViewPicAdapter adapter = new ListViewPicAdapter(getActivity(),
				maplist, getActivity());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position is not used, so every cell opens the same toolkit view.
				SessionActivity.getInstance().setGameToolkit(
						new GameToolkits1().getView(activity, activity));
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
