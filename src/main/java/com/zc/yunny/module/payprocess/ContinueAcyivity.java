/*
 * Lets the user choose an option for the item described by the launching intent's extras, then
 * either opens a test screen or places an order. ProductPresenter loads the options, and loadData
 * puts them into ContinurAdapter. Tapping a row stores its index and its istest flag and enables
 * the confirm button. On confirm, istest "1" opens TestActivity with the intent's extras, while
 * "0" posts a vmorder request and, on success, passes the returned map to PayConfigActivity.
 */
package com.zc.yunny.module.payprocess;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.adapter.ContinurAdapter;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.base.IBasePresenter;
import com.zc.yunny.module.payprocess.product.IProductView;
import com.zc.yunny.module.payprocess.product.ProductPresenter;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.DeviceUuidFactory;
import com.zc.yunny.utils.SerializableMap;
import com.zc.yunny.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import rx.Subscriber;
import rx.functions.Action0;

public class ContinueAcyivity extends BaseActivity<IBasePresenter> implements IProductView{

	/**
	 * A static reference to the running activity; it is set in initInjector and read by
	 * getInstance.
	 */
	public static ContinueAcyivity instance;
	@BindView(R.id.rv_news_list)
	RecyclerView mRecycleList;
	@BindView(R.id.tool_bar)
	Toolbar mToobar;
	@BindView(R.id.host_name)
	TextView tvname;
	@BindView(R.id.btn_config)
	Button btnconfig;
	@BindView(R.id.tv_time)
	TextView tvtime;
	/**
	 * The normalised istest value of the selected row. It stays null until a row is tapped, and it
	 * decides what the confirm button does.
	 */
	String istest;
	private ContinurAdapter mAdapter;
	/**
	 * The position of the selected row in list, where -1 means no row is selected; orderData reads
	 * list at this index.
	 */
	int index=-1;
	private List<Map<String, Object>> list = new ArrayList<>();

	/**
	 * Returns the activity registered in initInjector until its onDestroy. If none is registered, it
	 * creates a new object the system has not started.
	 */
	public static ContinueAcyivity getInstance(){
		if(instance==null){
			instance = new ContinueAcyivity();
		}
		return instance;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared only if it still points at this activity, so a newer instance
		// stays registered.
		if (instance == this) instance = null;
	}
	@Override
	protected int attachLayoutRes() {
		return R.layout.continue_layout;
	}

	@Override
	protected void initInjector() {
		instance =this;
		mPresenter = new ProductPresenter(this);
		mAdapter = new ContinurAdapter(this);
		SlideInRightAnimationAdapter animAdapter = new SlideInRightAnimationAdapter(mAdapter);
		RecyclerViewHelper.initRecyclerViewV(this, mRecycleList, false, new AlphaInAnimationAdapter(animAdapter));
	}

	@Override
	protected void initViews() {
		// The button starts unclickable with the buttgshape background, and stays that way until a
		// row with a non-empty istest is chosen.
		btnconfig.setClickable(false);
		btnconfig.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttgshape));
		setStatusBarColor(true);
		initToolBar(mToobar, true);
		String name = getIntent().getExtras().getString("name");
		String time = getIntent().getExtras().getString("time");
		tvname.setText(name);
		// A missing or empty time extra leaves the text blank instead of showing the message.
		if(time!=null&&!time.equals("")){
			tvtime.setText("您的主机还有"+time+"天到期");
		}else {
			tvtime.setText("");
		}
		mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Reads the tapped row from list, which loadData keeps in step with the adapter's
				// items.
				Map<String, Object> map = list.get(position);
				istest = Utils.formatId(""+map.get("istest"));
				// The selection, index and istest are updated together, then the list is redrawn
				// and the button state is recomputed.
				mAdapter.setSeclection(position);
				index = position;
				mAdapter.notifyDataSetChanged();
				setBtnconfig();
			}
		});

	}
	protected void orderData(){

		// Expects index to point at a row. setconfig calls this only when istest is set, and the
		// row tap that sets istest also sets index.
		Map<String, Object> map = list.get(index);
		try {
			Map<String, String> hparams = new HashMap<>();
			hparams.put("appkey", Utils.CallApi6("vmorder/post"));
			hparams.put("appid", ConstantGloble.APPid);
			hparams.put("session_mid", UserInstance.session_mid);
			hparams.put("session_mtoken", UserInstance.session_mtoken);
			// The option id and the price come from the selected row, while vmid and isnew come
			// from the launching intent.
			hparams.put("buywayid", Utils.formatId(""+map.get("id"))+"");
			hparams.put("tamount", ""+map.get("pprice"));
			hparams.put("vmtype", "1");
			hparams.put("srcfrom", "android");
			hparams.put("vmid", getIntent().getExtras().getString("id"));
			hparams.put("isnew",getIntent().getExtras().getString("isnew"));
			hparams.put("uuid",new DeviceUuidFactory(this).getTZSMKDeviceUuidString());
			// This lookup of the app's own package version is what can throw the
			// NameNotFoundException caught below.
			hparams.put("appver",""+this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
			RetrofitService.vmorderPost(hparams)
					.doOnSubscribe(new Action0() {
						@Override
						public void call() {
						}
					})
					.subscribe(new Subscriber<CommonResponse>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							showNetError();
						}

						@Override
						public void onNext(CommonResponse data) {
							// On success, the returned map is wrapped in a SerializableMap so it
							// can be passed as an intent extra to PayConfigActivity, with test set
							// to false.
							if(data.getSuccess().equals("true")){
								Map<String, Object> mmap = (Map<String, Object>) data.getData();
								SerializableMap smap=new SerializableMap();
								smap.setMap(mmap);
								Intent intent = new Intent(ContinueAcyivity.this,PayConfigActivity.class);
								intent.putExtra("map", smap);
								intent.putExtra("test", false);
								intent.putExtra("isnew", getIntent().getExtras().getString("isnew"));
								startActivity(intent);
							}
							else if(data.getCode().equals("30036")){
								showToast(data.getMessage());
							}
							else if(data.getCode().equals("30037")){
								showToast(data.getMessage());
							}
						}
					});
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup throws, no order request is sent.
			e.printStackTrace();
		}

	}
	@Override
	protected void updateViews(boolean isRefresh) {
		mPresenter.getData(isRefresh);
	}

	@Override
	public void loadData(CommonResponse data) {
		if(data.getSuccess().equals("true")){
			// Replacing list keeps row taps indexing the same data that the adapter shows.
			list = (List<Map<String, Object>>) data.getData();
			mAdapter.updateItems(list);
		}
	}

	public void setBtnconfig(){
		// Both branches also swap the background, so the button's style always matches whether it
		// can be clicked.
		if(istest!=null&&!istest.equals("")){
			btnconfig.setClickable(true);
			btnconfig.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshape));
		}else {
			btnconfig.setClickable(false);
			btnconfig.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttgshape));
		}
	}

	@OnClick(R.id.btn_config)
	public void setconfig(){
		// The selection is checked again on click; with an empty istest the button is disabled and
		// nothing is launched.
		if(istest!=null&&!istest.equals("")){
			btnconfig.setClickable(true);
			btnconfig.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshape));
			// istest "1" opens TestActivity and passes on isnew, id, vhid and name; "0" places an
			// order; any other non-empty value does nothing.
			if(istest.equals("1")){
				Intent int_test = new Intent(ContinueAcyivity.this,TestActivity.class);
				int_test.putExtra("isnew",getIntent().getExtras().getString("isnew"));
				int_test.putExtra("id",getIntent().getExtras().getString("id"));
				int_test.putExtra("vhid",getIntent().getExtras().getString("vhid"));
				int_test.putExtra("name",getIntent().getExtras().getString("name"));
				startActivity(int_test);
			}else  if(istest.equals("0")){
				orderData();
			}
		}else{
			btnconfig.setClickable(false);
			btnconfig.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttgshape));

		}

	}
}
