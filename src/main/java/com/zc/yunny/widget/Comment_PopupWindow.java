/*
 * Builds a full-width, content-height popup from the comment_popup layout, holding a comment input
 * and a send button whose clicks go to the listener the caller passes in. The popup takes focus,
 * uses the AnimBottom animation style and resizes its window with the soft keyboard. A key
 * listener on the root layout dismisses it on Back. A delayed task toggles the soft keyboard
 * shortly after construction so the user can type at once.
 */
package com.zc.yunny.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zc.yunny.R;

/** 
 * 自定义的PopupWindow.
 *    
 */
public class Comment_PopupWindow extends PopupWindow {
	
	private View mMenuView; 
	RelativeLayout rel;
	private Button bn_send;
	private EditText et_comment;
	Activity context;
 
	@SuppressLint("InflateParams")public Comment_PopupWindow(Activity context, View.OnClickListener itemsOnClickListener){
		super(context);
		this.context=context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.comment_popup, null); 
		rel= (RelativeLayout) mMenuView.findViewById(R.id.rl_main);
		bn_send = (Button) mMenuView.findViewById(R.id.bn_send);
		et_comment = (EditText) mMenuView.findViewById(R.id.et_comment);
		

		// The caller's listener is the only handler on the send button, so it must read the text
		// itself through getEt_comment().
		bn_send.setOnClickListener(itemsOnClickListener);
 
		setContentView(mMenuView); 
		setWidth(RelativeLayout.LayoutParams.MATCH_PARENT); 
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT); 
		setFocusable(true); 
		setAnimationStyle(R.style.AnimBottom);  
		setBackgroundDrawable(new BitmapDrawable()); 
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
rel.setOnKeyListener(new View.OnKeyListener()
{
@Override
public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
{
if (keyEvent.getAction()==KeyEvent.ACTION_DOWN &&keyCode==KeyEvent.KEYCODE_BACK){
	dismiss();
}
// Returning false even after dismiss() lets the Back event keep travelling to any other handler.
return false;
}
}); 	
// The 300 ms delay lets the toggle run after the constructor returns, by which time the caller may
// have shown the popup.
openKeyboard(new Handler(), 300);
	}
	private void openKeyboard(Handler handler,int delayMillis) {
		handler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's state, so if it is already visible when
				// this runs, this call hides it.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}, delayMillis);
	}
	public EditText getEt_comment() {
		return et_comment;
	}
	/**
	 * Only the field is replaced; the EditText shown inside the popup stays the one inflated in
	 * the constructor.
	 */
	public void setEt_comment(EditText et_comment) {
		this.et_comment = et_comment;
	}
	 
}
