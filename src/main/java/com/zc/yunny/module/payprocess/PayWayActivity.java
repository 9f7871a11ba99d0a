/*
 * Runs the payment screen for an order handed over in the intent, and lets the user pay with
 * Alipay or WeChat. The order map fills in the amount and order number. Swiping a zoom-scrolling
 * RecyclerView sets payid: "1" takes the Alipay path and "2" takes the WeChat path. Tapping iv_ing
 * first asks the server for VM stock. On success it either runs Alipay payV2 on a worker thread,
 * with the result posted back through mHandler, or sends a WeChat PayReq built from the order's
 * prepay data. An Alipay status of 9000 leads to payauth, which reports the payment and opens
 * PayConfigActivity when the reply holds both id and vhid.
 */
package com.zc.yunny.module.payprocess;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.zc.yunny.module.adapter.PopAdapter;
import com.zc.yunny.module.adapter.RecycleAdapter;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.SerializableMap;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.LoadDialog;
import com.zc.yunny.widget.layoutmanager.CustomLayoutManager;
import com.zc.yunny.widget.layoutmanager.ScrollZoomLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class PayWayActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToobar;
    @BindView(R.id.tv_host_name)
    TextView tvname;
    @BindView(R.id.amount)
    TextView tvamount;
    @BindView(R.id.tv_serial_number)
    TextView tvnumber;
    @BindView(R.id.tv_change_host)
    TextView tvchanghost;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.rel_host_group)
    RelativeLayout relgroup;
    @BindView(R.id.iv_ing)
    ImageView iving;
    /**
     * WeChat API handle, created and registered in initInjector; checkVMStock uses it to send the
     * PayReq.
     */
    private IWXAPI api;
    private ScrollZoomLayoutManager scrollZoomLayoutManager;
    private RecycleAdapter adapter;
    private String paytime;
    private String orderInfo;
    /**
     * Message.what value that tags the Alipay result posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_PAY = 2;
    /**
     * When "0", the host row is shown, id/vhid/name are read from the intent, and payauth sends
     * mvhid and vhid.
     */
    private String isnew;
    /**
     * Selected pay path: "1" runs Alipay and "2" runs WeChat in checkVMStock. Both the touch
     * listener and CenterScrollListener write it.
     */
    private String payid;
    /**
     * Order data from the intent. It supplies orderid, the Alipay order string, amount, order
     * number, WeChat prepay map and host list, and payauth reads it again.
     */
    private Map<String, Object> map;
    private Map<String, Object> wxmap;
    private PopAdapter listadapter;
    String orderid;
    private String name;
    private boolean flag;
    private String id;
    private String vhid;
    /**
     * Host entries with id, vhid and vhname keys. The change-host popup lists them.
     */
    private ArrayList<Map<String, Object>> hostlist = new ArrayList<>();
    private PopupWindow popupWindow;
    private ListView poplist;
    /**
     * Set to 1 once the order loads, then to the position picked in the popup.
     */
    private int count = 0;
    /**
     * Offset of the centre view taken from the layout manager; when idle, CenterScrollListener
     * scrolls by this amount.
     */
    int dx;
    /**
     * One request object reused for every WeChat payment; each field is overwritten before
     * sendReq.
     */
    PayReq req = new PayReq();
    Handler mhander = new Handler();
    /**
     * Points at the activity between initInjector and onDestroy.
     */
    public static PayWayActivity instance;

    /**
     * Returns the registered activity, or constructs one with new when none is registered.
     */
    public static PayWayActivity getInstance() {
        if (instance == null) {
            instance = new PayWayActivity();
        }
        return instance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points here, so a newer activity that has already
        // registered keeps its entry.
        if (instance == this) instance = null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.pay_way_layout;
    }

    @Override
    protected void initInjector() {
        instance = this;
        initToolBar(mToobar, true, "付款");
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        adapter = new RecycleAdapter(this);
        // Item spacing of 10dp, converted to pixels before it reaches the layout manager.
        scrollZoomLayoutManager = new ScrollZoomLayoutManager(this, Dp2px(10), true);
        recyclerView.setLayoutManager(scrollZoomLayoutManager);
        recyclerView.setAdapter(adapter);
        // Snaps the list to centre after a scroll and updates payid from the snap direction.
        recyclerView.addOnScrollListener(new CenterScrollListener());
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        hideLoading();
        flag = getIntent().getExtras().getBoolean("flag");
        isnew = getIntent().getExtras().getString("isnew");
        SerializableMap smap = (SerializableMap) getIntent().getSerializableExtra("map");
        // Starts on the WeChat path until the user swipes.
        payid="2";
        // Without the order map nothing else is set up and the screen closes.
        if (smap == null) {
            finish();
        } else {
            count = 1;
            map = smap.getMap();
            // String concatenation turns a missing value into the text "null", so a missing
            // orderid still passes the empty check in setOnclick.
            orderid = "" + map.get("orderid");
            orderInfo = "" + map.get("alipay_prepay_data");
            tvamount.setText("" + map.get("orderamount"));
            tvnumber.setText("" + map.get("orderno"));
            wxmap = (Map<String, Object>) map.get("wxpay_prepay_data");
            hostlist = (ArrayList<Map<String, Object>>) map.get("vhost");
            // Host selection applies only when isnew is "0". The ids read here are what payauth
            // sends unless the popup later replaces them.
            if(isnew.equals("0")){
                relgroup.setVisibility(View.VISIBLE);
                id=getIntent().getExtras().getString("id");
                vhid=getIntent().getExtras().getString("vhid");
                name=getIntent().getExtras().getString("name");
                tvname.setText(name);
            }else {
                relgroup.setVisibility(View.GONE);
            }
            // Records X on ACTION_DOWN and compares it on each ACTION_MOVE. A drag to the right
            // (moveX > 0) highlights child 0 and selects "2"; a drag to the left highlights child
            // 1 and selects "1". A move back to the same X changes nothing.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                private float DownX;
                @Override
                @SuppressLint("NewApi")
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        DownX = event.getX();
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float moveX = event.getX() - DownX;
                        if (moveX > 0) {
                            payid="2";
                            // Children 0 and 1 are the on-screen item views. Each is expected to
                            // be a ViewGroup whose first child is a TextView.
                            ViewGroup view = (ViewGroup) recyclerView.getChildAt(0);
                            TextView tv = (TextView) view.getChildAt(0);
                            tv.setTextColor(getResources().getColor(R.color.myblack));
                            tv.getPaint().setFakeBoldText(true);
                            tv.setBackground(getResources().getDrawable(R.drawable.background_gold2));
                            view.setBackground(getResources().getDrawable(R.drawable.background_gold1));
                            ViewGroup view1 = (ViewGroup) recyclerView.getChildAt(1);
                            TextView tv1 = (TextView) view1.getChildAt(0);
                            tv1.setTextColor(getResources().getColor(R.color.mygray));
                            tv1.getPaint().setFakeBoldText(false);
                            view1.setBackground(getResources().getDrawable(R.drawable.recycle_shape));

                        } else if (moveX < 0) {
                            payid="1";
                            ViewGroup view = (ViewGroup) recyclerView.getChildAt(0);
                            TextView tv1 = (TextView) view.getChildAt(0);
                            tv1.setTextColor(getResources().getColor(R.color.mygray));
                            tv1.getPaint().setFakeBoldText(false);
                            view.setBackground(getResources().getDrawable(R.drawable.recycle_shape));
                            ViewGroup view1 = (ViewGroup) recyclerView.getChildAt(1);
                            TextView tv = (TextView) view1.getChildAt(0);
                            tv.setTextColor(getResources().getColor(R.color.myblack));
                            tv.getPaint().setFakeBoldText(true);
                            tv.setBackground(getResources().getDrawable(R.drawable.background_gold2));
                            view1.setBackground(getResources().getDrawable(R.drawable.background_gold1));
                        }

                    }
                    // Returning false leaves the event to the RecyclerView, so it still scrolls.
                    return false;
                }
            });
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @OnClick({R.id.tv_change_host, R.id.iv_ing})
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_host:
                initPopWindow(tvchanghost);
                break;
            case R.id.iv_ing:
                // Blocks payment when the order id is null or empty; otherwise the stock check
                // runs first.
                if (orderid==null || orderid.equals("")) {
                    showToast("订单有误，请谅解");
                } else {
                    checkVMStock();
                }
                break;
        }
    }

    /**
     * Builds the signed request (appkey from Utils.CallApi6 for the endpoint path, plus session
     * values) and asks whether VM stock exists for this order. The loading dialog shows on
     * subscribe and is dismissed on completion or error. Payment starts only on a "true" success.
     */
    private void checkVMStock() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.CallApi6("order/check_vm_stock"));
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("orderid", orderid);
        RetrofitService.checkVMStock(params).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                LoadDialog.show(PayWayActivity.this,"获取资源中");
            }
        }).subscribe(new Subscriber<CommonResponse>() {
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
                if(commonResponse.getSuccess().equals("true")){
                    if(payid.equals("1")){
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                        // hands its result map to mHandler for the main thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayWayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }else  if(payid.equals("2")){
                        // Local order time, used as paytime for the WeChat path.
                        paytime=Utils.getOrderTime();
                        // String.valueOf on a missing key yields "null", so every field is
                        // non-null text.
                        String prepayId=""+String.valueOf(wxmap.get("prepayid"));
                        String noncestr=""+String.valueOf(wxmap.get("noncestr"));
                        // Parsed as a double and then truncated, so both "1500000000" and
                        // Double-style text such as "1.5E9" give 1500000000.
                        long timeStamp = (long) Double.parseDouble(""+String.valueOf(wxmap.get("timestamp")));
                        String sign=""+String.valueOf(wxmap.get("sign"));
                        req.appId = "YOUR_WX_APP_ID";
                        req.partnerId = "YOUR_WX_PARTNER_ID";
                        req.prepayId =prepayId;
                        req.nonceStr =noncestr;
                        req.timeStamp =timeStamp + "";
                        // Fixed package value that goes with the signed prepay fields.
                        req.packageValue = "Sign=WXPay";
                        req.sign = sign;
                        // Registers the app id again right before sending the request.
                        api.registerApp("YOUR_WX_APP_ID");
                        api.sendReq(req);
                    }
                }
            }
        });
    }

    /**
     * Created while the activity is constructed, so it binds to that thread's looper and handles
     * results on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // resultInfo is JSON. Its alipay_trade_app_pay_response object supplies
                        // the timestamp that payauth reports as paytime.
                        Object succesResponse = JSON.parse(resultInfo);
                        Map<String, Object> mmap = (Map) ((Map) succesResponse).get("alipay_trade_app_pay_response");
                        paytime = "" + mmap.get("timestamp");
                        // Reports the payment to the server before the success toast.
                        payauth();
                        showToast("支付成功");
                    } else {
                        // 判断resultStatus 为非9000则代表支付失败
                        showToast("支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * Rounds to the nearest pixel; 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int Dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * mAutoSet makes the snap run once per gesture. Dragging or settling resets it to false. The
     * first IDLE scrolls by dx, sets payid and marks it true. The snap's own scroll resets it, and
     * that scroll's IDLE finds dx near 0, so it changes nothing.
     */
    class CenterScrollListener extends RecyclerView.OnScrollListener {
        private boolean mAutoSet = false;

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Any other layout manager turns the snapping off.
            if (!(layoutManager instanceof CustomLayoutManager)) {
                mAutoSet = true;
                return;
            }

            dx = ((CustomLayoutManager) layoutManager).getOffsetCenterView();

            if (!mAutoSet) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.smoothScrollBy(dx, 0);
                    // A positive offset selects "1" and highlights child 1; a negative one selects
                    // "2" and highlights child 0; zero leaves both as they are.
                    if (dx > 0) {
                        payid="1";
                        ViewGroup view = (ViewGroup) recyclerView.getChildAt(0);
                        TextView tv1 = (TextView) view.getChildAt(0);
                        tv1.setTextColor(getResources().getColor(R.color.mygray));
                        tv1.getPaint().setFakeBoldText(false);
                        view.setBackground(getResources().getDrawable(R.drawable.recycle_shape));
                        ViewGroup view1 = (ViewGroup) recyclerView.getChildAt(1);
                        TextView tv = (TextView) view1.getChildAt(0);
                        tv.setTextColor(getResources().getColor(R.color.myblack));
                        tv.getPaint().setFakeBoldText(true);
                        tv.setBackground(getResources().getDrawable(R.drawable.background_gold2));
                        view1.setBackground(getResources().getDrawable(R.drawable.background_gold1));
                    } else if (dx < 0) {
                        payid="2";
                        ViewGroup view = (ViewGroup) recyclerView.getChildAt(0);
                        TextView tv = (TextView) view.getChildAt(0);
                        tv.setTextColor(getResources().getColor(R.color.myblack));
                        tv.getPaint().setFakeBoldText(true);
                        tv.setBackground(getResources().getDrawable(R.drawable.background_gold2));
                        view.setBackground(getResources().getDrawable(R.drawable.background_gold1));
                        ViewGroup view1 = (ViewGroup) recyclerView.getChildAt(1);
                        TextView tv1 = (TextView) view1.getChildAt(0);
                        tv1.setTextColor(getResources().getColor(R.color.mygray));
                        tv1.getPaint().setFakeBoldText(false);
                        view1.setBackground(getResources().getDrawable(R.drawable.recycle_shape));
                    }
                }
                mAutoSet = true;
            }

            // A new drag, or the snap's own scroll, re-arms the next IDLE.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                mAutoSet = false;
            }
        }
    }


    /**
     * Shows a 90dp-wide dropdown of hostlist, shifted 70dp left of the anchor. Picking a row
     * replaces id, vhid and the shown host name, which payauth then sends.
     */
    private void initPopWindow(View v) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pup_list, null);
        int popupWidth = Utils.dip2px(this, 90);
        Utils.dip2px(this, 10);
        int popupXOffset = Utils.dip2px(this, -70);
        poplist = (ListView) popView.findViewById(R.id.listView1);
        listadapter = new PopAdapter(hostlist, this);
        poplist.setAdapter(listadapter);
        poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                count = position;
                // Qualified because the listener's id parameter shadows the field.
                PayWayActivity.this.id = "" + hostlist.get(count).get("id");
                vhid = "" + hostlist.get(count).get("vhid");
                tvname.setText("" + hostlist.get(position).get("vhname"));
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(popView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background plus setFocusable(true) lets a touch outside or the back key dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimUp);
        popupWindow.showAsDropDown(v, popupXOffset, 0);
    }

    /**
     * Reports a finished payment: pay path, order number, amount and paytime, plus mvhid and vhid
     * when isnew is "0". Loading dialog handling matches checkVMStock. A success reply with
     * non-empty id and vhid moves on to PayConfigActivity.
     */
    public void payauth() {
        Map<String, String> hparams = new HashMap<>();
        hparams.put("appkey", Utils.CallApi6("order/payauth"));
        hparams.put("appid", ConstantGloble.APPid);
        hparams.put("session_mid", UserInstance.session_mid);
        hparams.put("session_mtoken", UserInstance.session_mtoken);
        hparams.put("paywayid", payid);
        if(isnew.equals("0")){
            hparams.put("mvhid", id);
            hparams.put("vhid", vhid);
        }
        // Here map is still the order map from the intent; the map inside onNext is a different
        // local.
        hparams.put("out_trade_no", ""+map.get("orderno"));
        hparams.put("total_fee", "" + map.get("orderamount"));
        hparams.put("paytime", paytime);
        RetrofitService.getPayauthData(hparams).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                LoadDialog.show(PayWayActivity.this, "资源分配中，请稍后！！");
            }
        }).subscribe(new Subscriber<CommonResponse>() {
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
                if (commonResponse.getSuccess().equals("true")) {
                    // This local shadows the order field and holds the server's reply data.
                    Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                    // Both id and vhid must be present and non-empty; the whole reply map is then
                    // passed on with test set to false.
                    if(map.get("id")!=null && !map.get("id").equals("") && map.get("vhid")!=null && !map.get("vhid").equals("")){
                        SerializableMap smap = new SerializableMap();
                        smap.setMap(map);
                        Intent intent = new Intent(PayWayActivity.this, PayConfigActivity.class);
                        intent.putExtra("map",smap);
                        intent.putExtra("test", false);
                        startActivity(intent);
                    }else {
                        showToast("参数出错，请联系客服");
                    }
                }
            }
        });
    }
}
