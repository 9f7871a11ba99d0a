/*
 * Lists recharge products and creates an order for the one the user taps. updateViews asks the
 * presenter for data, and loadData stores the list in mlist and passes it to the adapter. A tap
 * highlights the row and calls orderData, which posts the product to the server. On success,
 * orderData wraps the returned order in a SerializableMap and opens PayActivity with it.
 * PayActivity later closes this screen through getInstance after a confirmed payment.
 */
package com.zc.yunny.module.products;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.base.IBasePresenter;
import com.zc.yunny.module.products.rehistory.RhActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.DeviceUuidFactory;
import com.zc.yunny.utils.SerializableMap;
import com.zc.yunny.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class RechargeActivity extends BaseActivity<IBasePresenter> implements IRechargeView {
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RechargeAdapter adapter;
    List<Map<String, Object>> mlist = new ArrayList<>();
    /**
     * Set to the live activity in initInjector so PayActivity can finish it.
     */
    private static RechargeActivity instance = null;

    public static RechargeActivity getInstance() {
        if (instance == null) {
            instance = new RechargeActivity();
        }
        return instance;
    }

    @OnClick(R.id.btnRight)
    public void setClick(){
        Intent intent = new Intent(this,RhActivity.class);
        startActivity(intent);
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.recharge_layout;
    }

    @Override
    protected void initInjector() {
        instance = this;
        initToolBar(toolbar,true, "充值");
        // The presenter receives this activity; updateViews drives it through getData.
        mPresenter = new RechargePresenter(this);
        adapter = new RechargeAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView,false,adapter);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sets the highlighted row, then rebinds every row so the previous highlight is
                // cleared.
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                // The position indexes mlist, which loadData replaces with the list the adapter
                // shows, so both stay in line.
                Map<String, Object> map = mlist.get(position);
                orderData(map);
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse commonResponse) {
        // A list is shown only when success is "true" and the code is "200"; code "30011" shows a
        // fixed re-login message, and any other code shows the server's message.
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")){
            // The same list object is passed to the adapter, not a copy.
            mlist = (List<Map<String, Object>>) commonResponse.getData();
            adapter.updateItems(mlist);
        }else if (commonResponse.getCode().equals("30011")){
            showToast("账号在其他设备登录，请重新登录");
        }else {
            showToast(commonResponse.getMessage());
        }
    }
    protected void orderData(final Map<String, Object> map) {
        // The try covers getPackageInfo, whose NameNotFoundException ends the method before any
        // request is sent.
        try {
        Map<String, String> hparams = new HashMap<>();
        hparams.put("appkey", Utils.CallApi6("order/post"));
        hparams.put("appid", ConstantGloble.APPid);
        hparams.put("session_mid", UserInstance.session_mid);
        hparams.put("session_mtoken", UserInstance.session_mtoken);
            // The product id is formatted with Utils.formatId, and the amount comes from the
            // item's pprice.
            hparams.put("productid", formatId("" + map.get("id")));
            hparams.put("tamount", "" + map.get("pprice"));
            hparams.put("srcfrom", "android");
            // The device uuid and the app's versionName are sent with every order.
            hparams.put("uuid", new DeviceUuidFactory(this).getTZSMKDeviceUuidString());
            hparams.put("appver", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            RetrofitService.getOrderData(hparams).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors only show the error view; no screen is opened.
                showNetError();
            }

            @Override
            public void onNext(final CommonResponse commonResponse) {
                // On success the order data becomes PayActivity's "map" extra, which its initViews
                // reads.
                if (commonResponse.getSuccess().equals("true")){
                    Map<String,Object> mmap = (Map<String, Object>) commonResponse.getData();
                    SerializableMap smap = new SerializableMap();
                    smap.setMap(mmap);
                    Intent intent = new Intent(RechargeActivity.this,PayActivity.class);
                    intent.putExtra("map",smap);
                    // The same formatted id, the name and the memo are passed as text, so a
                    // missing memo arrives as "null".
                    intent.putExtra("productid",Utils.formatId(""+map.get("id")));
                    intent.putExtra("productname",""+map.get("name"));
                    intent.putExtra("memo",""+map.get("memo"));
                    startActivity(intent);
                }else if (commonResponse.getCode().equals("30036")){
                    showToast(commonResponse.getMessage());
                }else if (commonResponse.getCode().equals("30037")){
                    showToast(commonResponse.getMessage());
                }else if (commonResponse.getCode().equals("30011")){
                    showToast("账号在其他设备登录，请重新登录");
                }else{
                    showToast(commonResponse.getMessage());
                }

            }
        });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to -1 matches no position, so no row stays highlighted after returning from
        // PayActivity.
        if (adapter != null){
            adapter.setSeclection(-1);
            adapter.notifyDataSetChanged();
        }
    }
}
