package com.zc.setting1.gametoolkits;

import android.view.LayoutInflater;
import android.view.View;

import com.zc.yunny.R;
import com.zc.yunny.remote.SessionActivity;

/**
 * The game toolkit bar put over a session: it can leave the session or close itself.
 */
public class GameToolkits1 {

	public GameToolkits1() {
	}

	public View getView(SessionActivity context, final SessionActivity session) {
		View view = LayoutInflater.from(context).inflate(R.layout.game_toolkits1, null);
		view.findViewById(R.id.btn_toolkit_exit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Leaving the screen disconnects and frees the session.
						session.finish();
					}
				});
		view.findViewById(R.id.btn_toolkit_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						session.setGameToolkit(null);
					}
				});
		return view;
	}
}
