/*
 * Shows one sale item that arrives as a map, lets the user change the quantity, and submits an
 * order. initViews fills in the name, the prices and the promotion badge, and sets the total to
 * one unit. The plus and minus taps recompute the quantity and the total from the text on screen.
 * The submit tap sends the item id, the quantity and the displayed total to the order service, and
 * on success it opens PayWayActivity with the returned data.
 */
package com.zc.yunny.module.payprocess;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.DeviceUuidFactory;
import com.zc.yunny.utils.SerializableMap;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.SuperscriptView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 特卖结算 activity
 */

public class PaySaleActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToobar;
    /**
     * Quantity sent in the order's cartinfo. It is set to 1 in initViews and rewritten from the
     * on-screen number on every plus or minus tap.
     */
    private int count;
    /**
     * Set to the running activity in initInjector, so onNext can use getInstance() as the context
     * for the next screen's Intent.
     */
    public static PaySaleActivity instance;

    @BindView(R.id.sale)
    ImageView ivsale;
    @BindView(R.id.iv_sale)
    ImageView iv_sale;
    ImageView ivup;
    @BindView(R.id.down)
    ImageView ivdown;
    @BindView(R.id.num)
    TextView tvnum;
    @BindView(R.id.all)
    TextView allprice;
    @BindView(R.id.textView1)
    TextView tvhostname;//主机名称
    @BindView(R.id.textView2)
    TextView tvsaleprice;//特卖价格
    @BindView(R.id.textView3)
    TextView tvprice;//市场价
    @BindView(R.id.supview)
    SuperscriptView supview;//角标
    private String isnew;

    private  String id;
    public static PaySaleActivity getInstance() {
        if (instance == null) {
            instance = new PaySaleActivity();
        }
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.pay_sale;
    }

    @Override
    protected void initInjector() {
        instance=this;
        // Draws the market price struck through, so it reads as the price before the discount,
        // shown beside the sale price.
        tvprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        initToolBar(mToobar,true,"购物车");
        isnew= getIntent().getExtras().getString("isnew");
        // The "map" extra must be a SerializableMap. Its id, price, pprice, name and discount
        // entries drive this screen.
        @SuppressWarnings("unchecked")
        Map<String,Object> map = (Map<String,Object>) ((SerializableMap) getIntent().getSerializableExtra("map")).getMap();
        id=Utils.formatId(map.get("id")+"");
        tvprice.setText("$" + map.get("price"));
        tvsaleprice.setText("$" + map.get("pprice"));
        tvhostname.setText(map.get("name")+"");
        count =1;
        String logo= String.valueOf(map.get("logo"));
        if (logo != null && logo.length() > 0) {
        }
        // A missing or empty discount hides the promotion views.
        if(map.get("discount") == null || String.valueOf(map.get("discount")).equals("")){
            iv_sale.setVisibility(View.GONE);
            supview.setVisibility(View.GONE);
            tvprice.setVisibility(View.GONE);
        }else{
            tvprice.setVisibility(View.VISIBLE);
            iv_sale.setVisibility(View.VISIBLE);
            supview.setVisibility(View.VISIBLE);
            String saleNote="促销"+map.get("discount");//获得促销的角标的数值
            supview.setText(saleNote);
        }
        // The starting total is one unit at the sale price, matching count 1. For example, a
        // pprice of 19.99 shows $19.99.
        allprice.setText("$"+map.get("pprice"));

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @OnClick({R.id.up, R.id.down, R.id.sale})
    public void setOnclik(View view){
        switch(view.getId()) {
            case R.id.up://加号
               // Both buttons replace the total text, and orderData later parses that text back as
               // tamount, so what is shown is what gets sent.
               allprice.setText("$"+""+ StringtoDouble(true));
                break;
            case R.id.down://减号
                    allprice.setText("$"+""+ StringtoDouble(false));
            break;
            case R.id.sale://提交订单
                orderData();
                break;
        }
    }
    /**
     * Drops every "$" and parses the rest, so "$39.98" gives 39.98. Text that is not a number
     * throws NumberFormatException.
     */
    private Double StringtoDouble(String string){
        String str=string.replace("$", "");
        double d= Double.parseDouble(str);
        return d;
    }
    /**
     * The quantity is read back from the on-screen number first. Plus (flag true) adds one, and
     * minus subtracts one but leaves 1 as it is, so the quantity never falls below 1. The total is
     * the quantity times the shown sale price, rounded half-up to cents. For example, with
     * "$19.99" and quantity 2, the exact product is just under 39.98 and rounds to 39.98.
     */
    private Double StringtoDouble(boolean flag) {
        count = Integer.parseInt(tvnum.getText().toString());
        if(flag){
            count = count + 1;
        }else  {
            if (count == 1) {
        } else {
            count = count - 1;
          }
        }
        tvnum.setText(String.valueOf(count));
        BigDecimal b1 = new BigDecimal(Double.valueOf(count));
        BigDecimal b2 = new BigDecimal(StringtoDouble(tvsaleprice.getText().toString()));
        double all = b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return all;
    }

    /**
     * Builds the order request and subscribes to it. Nothing is sent before subscribe, and
     * doOnSubscribe shows the loading view at that moment.
     */
    protected void orderData() {
        try {
            Map<String, String> hparams = new HashMap<String, String>();
            hparams.put("appkey", Utils.CallApi6("order/post"));
            hparams.put("appid", ConstantGloble.APPid);
            hparams.put("session_mid", UserInstance.session_mid);
            hparams.put("session_mtoken", UserInstance.session_mtoken);
            // Item id and quantity joined by a comma, so quantity 2 gives "<id>,2".
            hparams.put("cartinfo", id+","+count);
            hparams.put("tamount", ""+StringtoDouble(allprice.getText().toString()));
            hparams.put("srcfrom", "android");
            hparams.put("isnew",isnew);
            hparams.put("uuid", new DeviceUuidFactory(this).getTZSMKDeviceUuidString());
            // getPackageInfo is the only call here that throws NameNotFoundException. If it
            // throws, the catch below is reached before the request is built, so no order is sent.
            hparams.put("appver", ""+this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
            RetrofitService.getOrderData(hparams)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showLoading();
                        }
                    })
                    .subscribe(new Subscriber<CommonResponse>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetError();
                        }

                        @Override
                        public void onNext(CommonResponse commonResponse) {
                            // success is compared as the string "true". Only in that case is the
                            // returned data, which must be a map, wrapped in a SerializableMap so
                            // it can travel as an Intent extra.
                            if (commonResponse.getSuccess().equals("true")) {
                                Map<String,Object> map=(Map<String,Object>)commonResponse.getData();
                                SerializableMap smap=new SerializableMap();
                                smap.setMap(map);
                                Intent intent = new Intent(getInstance(),PayWayActivity.class);
                                intent.putExtra("map",smap);
                                // flag is copied from this screen's own Intent, and getBoolean
                                // gives false when it is absent.
                                intent.putExtra("flag",getIntent().getExtras().getBoolean("flag"));
                                // For isnew "0", the incoming id, vhid and name extras are passed
                                // on as well.
                                if(isnew.equals("0")){
                                    intent.putExtra("id",getIntent().getExtras().getString("id"));
                                    intent.putExtra("vhid",getIntent().getExtras().getString("vhid"));
                                    intent.putExtra("name",getIntent().getExtras().getString("name"));
                                }
                                intent.putExtra("isnew",isnew);
                                startActivity(intent);
                            }else if(commonResponse.getCode().equals("30036")){
                                showToast(commonResponse.getMessage());
                            }else if(commonResponse.getCode().equals("30037")){
                                showToast(commonResponse.getMessage());
                            }
                        }
                    });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
