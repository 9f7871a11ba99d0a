/*
 * Shows the product list loaded by ProductPresenter and, once the user confirms a tapped item,
 * posts an order for it. initInjector reads the name, isnew and id extras and builds the presenter
 * and the adapter. updateViews starts the fetch, and loadData stores the returned list so that
 * onItemClick can look up the item at the clicked position. orderData sends the order; on success
 * it refreshes MainActivity and then either finishes (isnew "0") or opens PayConfigActivity with
 * the response data. Error code 30080 opens a recharge dialog, and btnRight opens RechargeActivity
 * directly.
 */
package com.zc.yunny.module.payprocess.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.adapter.ProductAdapter;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.module.payprocess.PayConfigActivity;
import com.zc.yunny.module.products.RechargeActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.DeviceUuidFactory;
import com.zc.yunny.utils.SerializableMap;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.LoadDialog;
import com.zc.yunny.widget.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import rx.Subscriber;
import rx.functions.Action0;

public class ProductSelectActivity extends BaseActivity<ProductPresenter> implements IProductView, OnRecyclerViewItemClickListener {

    @BindView(R.id.tool_bar)
    Toolbar mToobar;
    @BindView(R.id.rv_news_list)
    RecyclerView mRecycleList;
    String id;
    String isnew;
    private ProductAdapter mAdapter;
    /**
     * Starts empty and is replaced by loadData with the same list object given to the adapter, so
     * click positions index into the items being shown.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    int mNum = 0;
    String name;

    /**
     * Opens RechargeActivity with no extras.
     */
    @OnClick(R.id.btnRight)
    public void setClivk() {
        Intent reintent = new Intent(this, RechargeActivity.class);
        startActivity(reintent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.pay_card_select;
    }

    @Override
    protected void initInjector() {
        // All three extras are read without checks; isnew must be present, because Log.d and the
        // later equals calls dereference it.
        name = getIntent().getExtras().getString("name");
        isnew = getIntent().getExtras().getString("isnew");
        id = getIntent().getExtras().getString("id");
        Log.d("isnew", isnew);
        // initViews sets the adapter's click listener and updateViews calls mPresenter.getData, so
        // both objects are created here first.
        mPresenter = new ProductPresenter(this);
        mAdapter = new ProductAdapter(this);
        // The adapter is wrapped in a slide-in-right animation adapter, then an alpha-in one, and
        // the result is installed on mRecycleList.
        SlideInRightAnimationAdapter animAdapter= new SlideInRightAnimationAdapter(mAdapter);
        RecyclerViewHelper.initRecyclerViewSV(this, mRecycleList,
                false, new AlphaInAnimationAdapter(animAdapter),2);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        initToolBar(mToobar, true, name);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse commonResponse) {
        // The list is replaced only when success is "true". Code 30011 shows a toast, and any
        // other failure leaves the previous list and items unchanged.
        if (commonResponse.getSuccess().equals("true")) {
            list = (List<Map<String, Object>>)commonResponse.getData();
            mAdapter.updateItems(list);
        } else if (commonResponse.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // The item is taken at click time and made final so that the dialog's callback can pass it
        // to orderData.
        final Map<String, Object> map = list.get(position);
        // orderData runs only when the user confirms. The cancel button has a null listener and
        // does nothing more.
        alert("温馨提示", "是否要购买该卡片", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                orderData(map);
            }
        }, "取消", null, true);
    }
    @Override
    public void showDialog2() {
        // Builds the balance dialog, which cannot be closed by touching outside it. Button 1 only
        // dismisses it, and button 2 dismisses it and opens RechargeActivity.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(ProductSelectActivity.this);
        dialogBuilder.withTitle("温馨提示").withTitleColor(getResources().getColor(R.color.myblack)).withDividerColor("#000000")
                .withMessage("您的水晶余额不足，请充值").withMessageColor(getResources().getColor(R.color.myblack))

                .withDialogColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)
                .withDuration(500)
                .withButton1Text("取消")
                .withButton2Text("充值").withButton2TextClor(getResources().getColor(R.color.circle_yellow))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                Intent reintent = new Intent(ProductSelectActivity.this, RechargeActivity.class);
                startActivity(reintent);
            }
        }).show();

    }

    protected void orderData(Map<String, Object> map) {
        try {
            Map<String, String> hparams = new HashMap<String, String>();
            hparams.put("appkey", Utils.CallApi6("vmorder/post"));
            hparams.put("appid", ConstantGloble.APPid);
            hparams.put("session_mid", UserInstance.session_mid);
            hparams.put("session_mtoken", UserInstance.session_mtoken);
            // buywayid is Utils.formatId applied to the string form of the item's "id". tamount is
            // the item's "pprice" concatenated with "", so a missing key is sent as the text
            // "null".
            hparams.put("buywayid", String.valueOf(Utils.formatId(map.get("id") +"")));
            hparams.put("tamount", map.get("pprice") + "");
            hparams.put("vmtype", "1");
            hparams.put("srcfrom", "android");
            // Reads isnew from the intent again, which gives the same value as the field.
            hparams.put("isnew", getIntent().getExtras().getString("isnew"));

                // vmid, taken from the "id" extra, is added only for isnew "0".
                if (isnew.equals("0")) {
                    hparams.put("vmid",  getIntent().getExtras().getString("id"));
                }

            hparams.put("uuid", new DeviceUuidFactory(this).getTZSMKDeviceUuidString());
            // getPackageInfo can throw NameNotFoundException before vmorderPost is reached, in
            // which case the catch below prints the trace and no order is sent.
            hparams.put("appver", "" + this.getPackageManager().
                    getPackageInfo(this.getPackageName(), 0).versionName);
            RetrofitService.vmorderPost(hparams).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    LoadDialog.show(ProductSelectActivity.this);
                }
            }).subscribe(new Subscriber<CommonResponse>() {
                @Override
                public void onCompleted() {
                    LoadDialog.dismiss();
                }

                // Failures only close the loading dialog and show no message.
                @Override
                public void onError(Throwable e) {
                    LoadDialog.dismiss();
                }

                @Override
                public void onNext(CommonResponse commonResponse) {
                    // The loading dialog is closed here before the result is handled, and
                    // onCompleted closes it again.
                    LoadDialog.dismiss();
                    if (commonResponse.getSuccess().equals("true")) {
                        // Both success paths call MainActivity.getInstance().changeUpdate() and
                        // finish this activity. Only the isnew-not-"0" path opens
                        // PayConfigActivity, passing the order response as "map" with test set to
                        // false.
                        if(isnew.equals("0")){
                            showToast("续费成功");
                            MainActivity.getInstance().changeUpdate();
                            finish();

                        }else{ MainActivity.getInstance().changeUpdate();
                            Map<String, Object> mmap = (Map<String, Object>) commonResponse.getData();
                            SerializableMap smap = new SerializableMap();
                            smap.setMap(mmap);
                            Intent intent = new Intent(ProductSelectActivity.this, PayConfigActivity.class);
                            intent.putExtra("map", smap);
                            intent.putExtra("test", false);
                            intent.putExtra("isnew" , isnew);
                            startActivity(intent);
                            finish();
                        }




                    } else if (commonResponse.getCode().equals("30036")) {
                        showToast(commonResponse.getMessage());
                    } else if (commonResponse.getCode().equals("30037")) {
                        showToast(commonResponse.getMessage());
                    } else if (commonResponse.getCode().equals("30035")) {
                        showToast(commonResponse.getMessage());
                    } else if (commonResponse.getCode().equals("30069")) {
                        showToast(commonResponse.getMessage());
                    }else if (commonResponse.getCode().equals("30067")) {
                        showToast(commonResponse.getMessage());
                    }else if (commonResponse.getCode().equals("30080")) {
                       showDialog2();
                    }else if (commonResponse.getCode().equals("30011")) {
                        showToast("账号在其他设备登录，请重新登录");
                    } else {
                        showToast(commonResponse.getMessage());
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
