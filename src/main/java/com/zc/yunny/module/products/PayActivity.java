/*
 * Shows an already created recharge order and pays it with Alipay or WeChat Pay, then confirms the
 * Alipay payment with the server. initInjector reads the product extras and preselects Alipay, and
 * initViews unpacks the order map passed by RechargeActivity into the order id, the Alipay order
 * string and the WeChat prepay map. The pay button either runs payRunnable on a new thread, which
 * hands its result to mHandler on the main thread, or builds and sends a WeChat PayReq. After a
 * "9000" Alipay result the handler takes the pay time and calls payauth. On server success,
 * payauth stores the returned balance in SharedPreferences, refreshes the main screen and closes
 * both this screen and the recharge list.
 */
package com.zc.yunny.module.products;

import android.content.SharedPreferences;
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
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.module.payprocess.PayResult;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.SerializableMap;
import com.zc.yunny.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class PayActivity extends BaseActivity {
    /**
     * Set to the live activity in initInjector; getInstance returns it, or a new instance never
     * started by the system if none was set.
     */
    public static PayActivity instance;

    public static PayActivity getInstance() {
        if (instance == null) {
            instance = new PayActivity();
        }
        return instance;
    }

    @BindView(R.id.tool_bar)
    Toolbar mToobar;
    @BindView(R.id.amount)
    TextView tvamount;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.tv_price)
    TextView tvprice;
    @BindView(R.id.tv_serial_number)
    TextView tvnumber;
    @BindView(R.id.tv_info)
    TextView tv_info;
    private int count = 0;
    private Map<String, Object> wxmap;
    private IWXAPI api;
    @BindView(R.id.btn_connet)
    Button btn;
    /**
     * "1" selects Alipay and "2" selects WeChat; the same value is sent as paywayid in payauth.
     */
    private String payid;
    String orderid;
    /**
     * Message code the pay thread uses so mHandler can recognise the Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_PAY = 2;
    private Map<String, Object> map;
    private String paytime;
    /**
     * One request object reused for every WeChat attempt; each field is overwritten before
     * sending.
     */
    PayReq req = new PayReq();
    @BindView(R.id.iv_alipay)
    ImageView ivali;
    @BindView(R.id.iv_wxpay)
    ImageView ivwx;
    @BindView(R.id.imageView3)
    ImageView ivProduct;
    private String productid,productname,catename,isnew,memo; //商品ID，商品名称，商品分类名称，是否是新用户，商品赠送
    private ArrayList<Map<String, Object>> hostlist = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.pay;
    }

    @Override
    protected void initInjector() {
        setStatusBarColor(true);
        instance = this;
        ivali.setVisibility(View.VISIBLE);
        ivwx.setVisibility(View.GONE);
        // The default matches the Alipay checkmark made visible just above.
        payid = "1";
        // getExtras() must not be null; RechargeActivity always supplies memo, productid and
        // productname.
        memo = getIntent().getExtras().getString("memo");
        productid = getIntent().getExtras().getString("productid");
        productname = getIntent().getExtras().getString("productname");
        // The gift line is shown only when the formatted memo is not "0"; otherwise it is hidden.
        if (memo != null && !Utils.formatId(memo).equals("0")){
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText("赠送" + Utils.formatId(memo));
        }else {
            tv_info.setVisibility(View.GONE);
        }
        initToolBar(mToobar,true, "水晶充值");
        // The API object is created without an app id and registered on the next line; it is
        // registered again before each send.
        api = WXAPIFactory.createWXAPI(this,null);
        api.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        hideLoading();
        // Without the order map the screen closes and the fields below stay unset.
        SerializableMap smap = (SerializableMap) getIntent().getSerializableExtra("map");
        if(smap==null){
            finish();
        }else{
            tvname.setText(productname);
            map = smap.getMap();
            // String concatenation turns a missing value into the text "null" rather than null.
            orderid = "" + map.get("orderid");
            // The signed order string is passed unchanged to PayTask.payV2.
            orderInfo = "" + map.get("alipay_prepay_data");
            tvamount.setText("¥ " + map.get("orderamount"));
            tvprice.setText("" + map.get("orderamount"));
            tvnumber.setText("" + map.get("orderno"));
            // Read only when payid is "2" and the pay button is pressed.
            wxmap = (Map<String, Object>) map.get("wxpay_prepay_data");
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @OnClick({R.id.btn_connet,R.id.cd1,R.id.cd2})
    public void setOnclick(View view){
        switch (view.getId()) {
            case R.id.btn_connet:
                // Blocks payment when the order has no id.
                if(orderid==null || orderid.equals("") ){
                    showToast("订单有误，请谅解");
                }else{
                    if (payid.equals("1")){
                       //调起支付宝
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payid.equals("2")) {
                        if (isWXAppInstalledAndSupported())
                        {
                            paytime = Utils.getOrderTime();
                            String prepayId = "" + wxmap.get("prepayid");
                            String noncestr = "" + wxmap.get("noncestr");
                            // Parsed as a double and truncated, so a value such as "1500000000.0"
                            // becomes 1500000000 before it is sent back as text.
                            long timeStamp = (long) Double.parseDouble("" + wxmap.get("timestamp"));
                            String sign = "" + wxmap.get("sign");
                            req.appId = "YOUR_WX_APP_ID";
                            req.partnerId = "YOUR_WX_PARTNER_ID";
                            req.prepayId = prepayId;
                            req.nonceStr = noncestr;
                            req.timeStamp = "" + timeStamp;
                            // WeChat app payment expects this fixed package value.
                            req.packageValue = "Sign=WXPay";
                            req.sign = sign;
                            api.registerApp("YOUR_WX_APP_ID");
                            api.sendReq(req);
                        }else {
                            showToast("请先安装微信客户端");
                        }
                    }
                }
                break;
            case R.id.cd1:
                // The card taps toggle which checkmark is visible and which channel payid selects.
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
    private boolean isWXAppInstalledAndSupported() {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }
    /**
     * Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    private int Dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    private String orderInfo;
    /**
     * 创建调起支付宝支付的业务线程
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(PayActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Posted to mHandler so the result is handled on the main thread that created the
            // handler.
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created on the main thread during construction, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The result string is JSON; its alipay_trade_app_pay_response object
                        // supplies the timestamp stored as paytime.
                        Object succesResponse = JSON.parse(resultInfo);
                        Map<String, Object> mmap = (Map<String, Object>) ((Map<String, Object>) succesResponse).get("alipay_trade_app_pay_response");
                        paytime = "" + mmap.get("timestamp");
                        // Runs before the toast; the network result arrives later in payauth's
                        // subscriber.
                        payauth();
                        showToast("支付成功");
                        mHandler.removeCallbacks(payRunnable);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                            mHandler.removeCallbacks(payRunnable);

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Reports the finished payment to the server, signing the request with Utils.CallApi6 on the
     * endpoint path and the session fields from UserInstance.
     */
    public void payauth() {
        Map<String, String> hparams = new HashMap<>();
        hparams.put("appkey", Utils.CallApi6("order/payauth"));
        hparams.put("appid", ConstantGloble.APPid);
        hparams.put("session_mid", UserInstance.session_mid);
        hparams.put("session_mtoken", UserInstance.session_mtoken);
        hparams.put("paywayid", payid);
        // The order number and amount come from the order map read in initViews.
        hparams.put("out_trade_no", "" + map.get("orderno"));
        hparams.put("total_fee", "" + map.get("orderamount"));
        // Holds the Alipay timestamp taken in mHandler.
        hparams.put("paytime", paytime);
        RetrofitService.getPayauthData(hparams).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // Success is the text "true"; anything else shows the failure toast and leaves
                // both screens open.
                if (commonResponse.getSuccess().equals("true")){
                    Map<String,Object> map = (Map<String, Object>) commonResponse.getData();
                    SharedPreferences shuijing = getSharedPreferences("shuijing", MODE_PRIVATE);
                    SharedPreferences.Editor editor = shuijing.edit();
                    // The balance is parsed as a double, so 120 is stored as "120.0".
                    double useracctime = Double.parseDouble(String.valueOf(map.get("accttime")));
                    editor.putString("blance",""+useracctime);
                    // Both flags are reset to false with the new balance.
                    editor.putBoolean("showtoast",false);
                    editor.putBoolean("showtoast1",false);
                    // commit writes synchronously, so the balance is stored before the main screen
                    // is refreshed.
                    editor.commit();
                    MainActivity.getInstance().changeUpdate();
                    showToast("充值成功");
                    // Closes the recharge list through its static instance and then this screen,
                    // so the user goes back past both.
                    RechargeActivity.getInstance().finish();
                    finish();
                }else {
                    showToast("充值失败");
                }

            }
        });

    }


}
