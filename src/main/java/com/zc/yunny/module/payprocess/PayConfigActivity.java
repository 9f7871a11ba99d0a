/*
 * Final step after payment: it takes the server's resource map (id, vhid, adname, gwurl, name,
 * vusername, vuserpwd) that PayActivity passes on. It offers either to finish or to connect, and
 * connecting starts SessionActivity with those values. Both buttons call DataCenter's
 * setRun(false). The back key is swallowed, so the screen can be left only through these buttons.
 */
package com.zc.yunny.module.payprocess;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.remote.SessionActivity;
import com.zc.yunny.utils.SerializableMap;
import com.zc.yunny.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class PayConfigActivity extends BaseActivity {


	private boolean flag = false;

	private String name;
	private String vusername;
	private String vuserpwd;
	private String gwurl;
	private String adname;
	private Map<String, Object> map = new HashMap<>();
	public static PayConfigActivity instance;
	private String isnew;
	/**
	 * Returns the instance stored by initInjector; if none is stored, it stores and returns a
	 * newly constructed object.
	 */
	public static PayConfigActivity getInstane() {
		if (instance==null){
			instance=new PayConfigActivity();
		}
		return instance;
	}
	@BindView(R.id.btn_connet)
	Button btnconnet;
	@BindView(R.id.btn_finsh)
	Button btnfinsh;
	@Override
	protected int attachLayoutRes() {
		return R.layout.pay_config;
	}
	@Override
	protected void initInjector() {
		instance=this;
		isnew=this.getIntent().getExtras().getString("isnew");
		SerializableMap smap = (SerializableMap) this.getIntent().getSerializableExtra("map");
		// The "map" extra must be present, because smap is dereferenced without a check.
		map = smap.getMap();
		// Defaults to false when the extra is missing; PayActivity sends false.
		flag = this.getIntent().getBooleanExtra("test", false);
		adname = (String) map.get("adname");
		gwurl = (String) map.get("gwurl");
		name = (String) map.get("name");
		vusername = (String) map.get("vusername");
		vuserpwd = (String) map.get("vuserpwd");
	}

	@Override
	protected void initViews() {
		setStatusBarColor(true);
	}

	@Override
	protected void updateViews(boolean isRefresh) {

	}
	@OnClick({R.id.btn_connet,R.id.btn_finsh})
	public void setIvconfig(View v) {
		switch (v.getId()) {

			case R.id.btn_finsh:
			DataCenter.getInstance().setRun(false);
			finish();
			break;
			case R.id.btn_connet:
			DataCenter.getInstance().setRun(false);
			// MainActivity.getInstance() must return a non-null activity here, because the call is
			// made on it without a check.
			MainActivity.getInstance().changeUpdate();
			Bundle bundle = new Bundle();
			// "array" holds the list getList returns for these five values in this order.
			bundle.putStringArrayList("array", getList(adname, gwurl, name, vusername, vuserpwd));
			// The id values are turned into strings before formatting, so a missing key is
			// formatted as the text "null".
			bundle.putString("id", Utils.formatId(map.get("id") + ""));
			bundle.putString("vid", Utils.formatId(map.get("vhid") + ""));
			Intent intent = new Intent(PayConfigActivity.this, SessionActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
