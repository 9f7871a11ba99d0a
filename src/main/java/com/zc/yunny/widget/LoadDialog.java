/*
 * Shows one app-wide loading dialog held in static fields. createLoadingDialog inflates a spinning
 * image and a message into a dialog with the loading_dialog style, dismisses any dialog still held
 * and stores the new one. The show variants fill in a default message, create the dialog and show
 * it; dismiss closes the current one. Because the state is static, each new show replaces the
 * dialog shown before.
 */
package com.zc.yunny.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zc.yunny.R;

public class LoadDialog {

	static Activity con;
	static Dialog dialog;
	/**
	 * Last message used; show(Activity) and showDialog reuse it.
	 */
	static String msssg = "加载中， 请稍候...";

	/**
	 * 得到自定义的progressDialog
	 */
	public static Dialog createLoadingDialog(Activity context, String msg , boolean enable_cancel) {

		con = context;
		msssg = msg;

		 final ImageView img;
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		tipTextView.setText(msg);// 设置加载信息
		img = (ImageView) v.findViewById(R.id.img);
		// 加载动画
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.load_animation);
		img.startAnimation(anim);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
		// A previous dialog that is still showing is dismissed before the new one replaces it.
		if(dialog != null){
			dismiss();
			dialog = null;
		}
		dialog = loadingDialog;
		// When true, the key listener consumes every key, Back included, so the user cannot close
		// the dialog by key despite setCancelable(true); when false, Back still cancels it.
		if(enable_cancel == true ){
			// 拦截所有按键
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					} else {
						return true;
					}
				}
			});
		}
		return loadingDialog;

	}
	public static void show(Activity context, String msg ){

		if(msg == null || msg.length() <= 0){
			msg = "加载中，请稍候...";
		}
		con = context;
		msssg = msg;
		// Passes true, so keys cannot close this dialog.
		dialog = createLoadingDialog(con, msssg , true);
		dialog.show();
	}
	public static void show(Activity context , String msg , boolean enable_back_key){
		
		if(msg == null || msg.length() <= 0){
			msg = "加载中，请稍候...";
		}
		con = context;
		msssg = msg;
		dialog = createLoadingDialog(con, msssg , enable_back_key);
		dialog.show();
	}
	/**
	 * Passes false, so Back can cancel this dialog.
	 */
	public static void show(Activity context ){

		if(msssg == null || msssg.length() <= 0){
			msssg = "加载中，请稍候...";
		}
		con = context;
		dialog = createLoadingDialog(con, msssg , false);
		dialog.show();
	}

	/**
	 * Same as show(Activity) except that keys are blocked.
	 */
	public static void showDialog(Activity context) {
		if(msssg == null || msssg.length() <= 0){
			msssg = "加载中，请稍候...";
		}
		con = context;
		dialog = createLoadingDialog(con, msssg , true);
		dialog.show();
	}

	public static void dismiss(){
		// A dialog that is not showing is left alone, and the static reference is kept either way.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

}
