/*
 * Shows a full-screen popup with a name and content taken from the given map, over a translucent
 * dark background. Its two buttons share the caller's click listener, which must tell them apart
 * by view id. The popup takes focus, and touches outside it do not close it.
 */
package com.zc.yunny.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zc.yunny.R;

import java.util.Map;

public class OnlineCardPopupWindow extends PopupWindow {

	private Activity mContext;
	private View mRootView;
	TextView tvname ;
	TextView tvdetails;
	Button btndis;
	Button btnbuy;

	public OnlineCardPopupWindow(Activity context, Map<String,Object> map,final View.OnClickListener click) {
		super(context);
		this.mContext = context;
		this.mRootView = LayoutInflater.from(context).inflate(R.layout.online_details_pop, null);
		tvname = (TextView) mRootView.findViewById(R.id.tvname);
		tvdetails = (TextView) mRootView.findViewById(R.id.tvdetails);
		btndis = (Button) mRootView.findViewById(R.id.btndis);
		btnbuy = (Button) mRootView.findViewById(R.id.btnbuy);

		btndis.setOnClickListener(click);
		btnbuy.setOnClickListener(click);

		// Concatenating with "" turns a missing key or null value into the text "null" instead of
		// throwing.
		tvname.setText(map.get("name")+"");
		tvdetails.setText(map.get("content")+"");

		this.setContentView(mRootView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		// The ARGB value's alpha byte 0xb0 is 176 of 255, so the background is black at about 69
		// percent opacity.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mRootView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Back never reaches this view: the focusable popup's own window takes it and closes
				// the popup, as 取消 does.
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					return true;
				}
				return false;
			}
		});
	}
}
