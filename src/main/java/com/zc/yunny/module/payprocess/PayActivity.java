/*
 * Takes an order the server has already created, lets the user choose Alipay or WeChat Pay, and
 * starts that payment through the matching SDK. Order data arrives in intent extras and a
 * SerializableMap: initInjector reads the flags and product, then initViews unpacks the amounts
 * and the prepay data for both payment methods. initViews reads isnew, which only initInjector
 * sets, so initInjector must run first. On the pay button, isnew "0" pays at once, while isnew "1"
 * first asks the server through checkVMStock. A successful Alipay result comes back through
 * mHandler, which calls payauth; a valid reply to that opens PayConfigActivity.
 */
package com.zc.yunny.module.payprocess;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.SerializableMap;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class PayActivity extends BaseActivity {
	@BindView(R.id.imageView3)
	ImageView ivProduct;
	@BindView(R.id.iv_alipay)
	ImageView ivali;
	@BindView(R.id.iv_wxpay)
	ImageView ivwx;
	@BindView(R.id.amount)
	TextView tvamount;
	@BindView(R.id.tv_name)
	TextView tvname;

	@BindView(R.id.tv_serial_number)
	TextView tvnumber;
	@BindView(R.id.tv_price)
	TextView tvprice;
	@BindView(R.id.btn_connet)
	Button btn;

	@BindView(R.id.tool_bar)
	Toolbar mToobar;
	/**
	 * WeChat API handle, created and registered in initInjector and used by both WeChat branches
	 * when a request is sent.
	 */
	private IWXAPI api;
	/**
	 * Set to the live activity in initInjector and cleared in onDestroy.
	 */
	private static PayActivity instance = null;
	/**
	 * Order map from the intent; payauth later reads "orderno" and "orderamount" from it.
	 */
	private Map<String, Object> map;
	/**
	 * WeChat prepay fields read on payment: "prepayid", "noncestr", "timestamp" and "sign".
	 */
	private Map<String, Object> wxmap;

	private boolean flag;
	String orderid;
	private String productid,productname,catename;
	private String name;
	/**
	 * "1" selects Alipay and "2" selects WeChat; the cd1 and cd2 rows set it, and any other value
	 * makes the pay button do nothing.
	 */
	private String payid;
	/**
	 * "0" pays directly and also needs the "id" and "vhid" extras; "1" checks stock on the server
	 * before paying.
	 */
	private String isnew;
	private String id;
	private String vhid;

	public static PayActivity getInstance() {
		if (null == instance)
			synchronized (PayActivity.class) {
				if (null == instance) {
					instance = new PayActivity();
				}
			}

		return instance;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only when it still points at this activity, so a newer instance stays
		// registered.
		if (instance == this) instance = null;
	}

	@Override
	protected int attachLayoutRes() {
		return R.layout.pay;
	}

	private int count = 0;
	private static final int WX_PAY = 2;
	PayReq req = new PayReq();
	private ArrayList<Map<String, Object>> hostlist = new ArrayList<>();
	Handler mhander = new Handler();
	private String orderInfo;
	/**
	 * In the WeChat branch this is the local order time; after Alipay succeeds it is the timestamp
	 * from the response. payauth sends it as "paytime".
	 */
	private String paytime;

	@Override
	protected void initInjector() {
		instance = PayActivity.this;
		ivali.setVisibility(View.VISIBLE);
		ivwx.setVisibility(View.GONE);
		// Default payment method, kept in step with the Alipay tick shown above.
		payid = "1";
		// The intent must carry extras, and "productid" and "isnew" must be non-null, because they
		// are dereferenced below without checks.
		flag = this.getIntent().getExtras().getBoolean("flag");
		isnew = this.getIntent().getExtras().getString("isnew");
		productid=this.getIntent().getExtras().getString("productid");
		productname=this.getIntent().getExtras().getString("productname");
		catename=this.getIntent().getExtras().getString("catename");
		// Only ids "1" to "3" change the image; any other id keeps the layout's default.
		if (productid.equals("1")){
			ivProduct.setImageDrawable(getResources().getDrawable(R.drawable.icon05));
		}else if (productid.equals("2")){
			ivProduct.setImageDrawable(getResources().getDrawable(R.drawable.icon17));
		}else if (productid.equals("3")){
			ivProduct.setImageDrawable(getResources().getDrawable(R.drawable.icon25));
		}
		initToolBar(mToobar, true, catename+"购买");
		//微信原生
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
	}

	@Override
	protected void initViews() {
		setStatusBarColor(true);
		hideLoading();

		// Without the map the screen closes, and orderid, map and wxmap stay null.
		SerializableMap smap = (SerializableMap) getIntent().getSerializableExtra("map");
		if (smap == null) {
			finish();
		} else {
			tvname.setText(productname);
			map = smap.getMap();
			orderid = map.get("orderid")+"";
			// The signed Alipay order string, passed unchanged to payV2.
			orderInfo=map.get("alipay_prepay_data")+"";
			tvamount.setText(map.get("orderamount") + "");
			tvprice.setText(map.get("orderamount") + "");
			tvnumber.setText(map.get("orderno") + "");
			// Unchecked cast: the order map must hold a nested map under this key.
			wxmap=(Map<String, Object>) map.get("wxpay_prepay_data");

			if (isnew.equals("0")) {
				id = getIntent().getExtras().getString("id");
				vhid = getIntent().getExtras().getString("vhid");
			}
		}

	}

	private static final int SDK_PAY_FLAG = 1;

	@Override
	protected void updateViews(boolean isRefresh) {

	}

	@OnClick({ R.id.btn_connet, R.id.cd1, R.id.cd2 })
	public void setOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_connet:
			if (orderid == null || orderid.equals("")) {
				showToast("订单有误，请谅解");
			} else {

				if (isnew.equals("0")) {
					if (payid.equals("1")) {
						// payV2 blocks until the user finishes in Alipay, so it runs on a new
						// thread and posts its result map to mHandler as SDK_PAY_FLAG.
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								PayTask alipay = new PayTask(PayActivity.this);
								Map<String, String> result = alipay.payV2(orderInfo, true);
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();

					} else if (payid.equals("2")) {
						paytime= Utils.getOrderTime();
						String prepayId = wxmap.get("prepayid") + "";
						String noncestr = wxmap.get("noncestr") + "";
						// The timestamp may arrive as a decimal or exponent string, so it is
						// parsed as a double and truncated; for example, "1.6E9" becomes
						// 1600000000.
						long timeStamp = (long) (Double.parseDouble(wxmap.get("timestamp") + ""));
						String sign = wxmap.get("sign") + "";
						req.appId = "WX_APP_ID_PLACEHOLDER";
						req.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
						req.prepayId = prepayId;
						req.nonceStr = noncestr;
						req.timeStamp = timeStamp + "";
						req.packageValue = "Sign=WXPay";
						req.sign = sign;
						api.registerApp("WX_APP_ID_PLACEHOLDER");
						api.sendReq(req);
					}
				} else if (isnew.equals("1")) {
					// With isnew "1", payment starts only from checkVMStock's success callback.
					checkVMStock();
				}
			}
			break;
		case R.id.cd1:
			ivali.setVisibility(View.VISIBLE);
			ivwx.setVisibility(View.GONE);
			payid = "1";
			break;
		case R.id.cd2:
			payid = "2";
			ivali.setVisibility(View.GONE);
			ivwx.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Sends the order id to the server and, if the reply's success field is "true", starts the
	 * same payment as the direct path using the current payid.
	 */
	private void checkVMStock() {
		Map<String, String> params = new HashMap<>();
		params.put("appkey", Utils.CallApi6("order/check_vm_stock"));
		params.put("appid", ConstantGloble.APPid);
		params.put("session_mid", UserInstance.session_mid);
		params.put("session_mtoken", UserInstance.session_mtoken);
		params.put("orderid", orderid);

		RetrofitService.checkVMStock(params)
				.doOnSubscribe(new Action0() {

					@Override
					public void call() {
						// The dialog is shown on subscription and dismissed in onCompleted or
						// onError.
						LoadDialog.show(PayActivity.this, "获取资源中");
					}
				})
				.subscribe(new Subscriber<CommonResponse>() {
					@Override
					public void onCompleted() {
						LoadDialog.dismiss();
					}

					@Override
					public void onError(Throwable e) {
						LoadDialog.dismiss();
						showNetError();
					}


					@Override
					public void onNext(CommonResponse commonResponse) {
						// Any other success value ends here with no message to the user.
						if (commonResponse.getSuccess().equals("true")) {
							if (payid.equals("1")) {
								Runnable payRunnable = new Runnable() {
									@Override
									public void run() {
										PayTask alipay = new PayTask(PayActivity.this);
										Map<String, String> result = alipay.payV2(orderInfo, true);
										Message msg = new Message();
										msg.what = SDK_PAY_FLAG;
										msg.obj = result;
										mHandler.sendMessage(msg);
									}
								};
								Thread payThread = new Thread(payRunnable);
								payThread.start();

							} else if (payid.equals("2")) {
								paytime = Utils.getOrderTime();
								String prepayId = wxmap.get("prepayid") + "";
								String noncestr = wxmap.get("noncestr") + "";
								long timeStamp = (long) (Double.parseDouble(wxmap.get("timestamp") + ""));
								String sign = wxmap.get("sign") + "";
								req.appId = "WX_APP_ID_PLACEHOLDER";
								req.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
								req.prepayId = prepayId;
								req.nonceStr = noncestr;
								req.timeStamp = timeStamp + "";
								req.packageValue = "Sign=WXPay";
								req.sign = sign;
								api.registerApp("WX_APP_ID_PLACEHOLDER");
								api.sendReq(req);
							}
						}
					}
				});
	}

	/**
	 * Rounds to the nearest pixel; for example, 10dp at density 2.75 gives 27.5 + 0.5, which
	 * truncates to 28.
	 */
	private int Dp2px(float dp) {
		float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Reports a completed payment to the server together with the order number, amount, method and
	 * paytime. It opens PayConfigActivity only when the reply's data holds a non-empty "id" and
	 * "vhid".
	 */
	public void payauth() {
		Map<String, String> hparams = new HashMap<>();
		hparams.put("appkey", Utils.CallApi6("order/payauth"));
		hparams.put("appid", ConstantGloble.APPid);
		hparams.put("session_mid", UserInstance.session_mid);
		hparams.put("session_mtoken", UserInstance.session_mtoken);
		hparams.put("paywayid", payid);
		// Machine ids are sent only for the direct path, where initViews read them.
		if (isnew.equals("0")){
			hparams.put("mvhid", id);
			hparams.put("vhid", vhid);
		}
		hparams.put("out_trade_no",  map.get("orderno") + "");
		hparams.put("total_fee",  map.get("orderamount") + "");
		hparams.put("paytime",paytime);
		RetrofitService.getPayauthData(hparams)
				.doOnSubscribe(new Action0() {

					@Override
					public void call() {
						LoadDialog.show(PayActivity.this, "资源分配中，请稍后！！");
					}
				})
				.subscribe(new Subscriber<CommonResponse>() {
					@Override
					public void onCompleted() {
						LoadDialog.dismiss();
					}

					@Override
					public void onError(Throwable e) {
						LoadDialog.dismiss();
						showNetError();
					}

					@Override
					public void onNext(CommonResponse commonResponse) {
						if (commonResponse.getSuccess().equals("true")){
							// This local map hides the order field; it holds the server's reply,
							// which is passed on whole.
							Map<String,Object> map= (Map<String, Object>) commonResponse.getData();
							if (map.get("id")!=null&&!map.get("id").equals("")&&map.get("vhid")!=null&&!map.get("vhid").equals("")){
								SerializableMap smap = new SerializableMap();
								smap.setMap(map);
								Intent intent=new Intent(PayActivity.this, PayConfigActivity.class);
								intent.putExtra("map",smap);
								// Read as PayConfigActivity's flag.
								intent.putExtra("test",false);
								intent.putExtra("isnew", isnew);
								startActivity(intent);
							}else {
								showToast("参数出错，请联系客服");
							}
						}
					}
				});
	}

	/**
	 * Created as an activity field, so messages are handled on the thread that built the activity,
	 * not on the payment thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Object succesResponse = JSON.parse(resultInfo); // 把json文本解析为json对象
					// The success text is JSON whose nested "alipay_trade_app_pay_response" object
					// carries the timestamp.
					Map<String, Object> mmap = (Map<String, Object>) ((Map<String, Object>) succesResponse).get("alipay_trade_app_pay_response");

					paytime=mmap.get("timestamp")+"";
					// payauth is asynchronous, so the toast appears while the request is still in
					// progress.
					payauth();
					showToast("支付成功");
				} else {
					showToast("支付失败");
				}

				break;
			}
			default:
				break;
			}
		}
	};
}
