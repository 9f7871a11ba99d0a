/*
 * Lists the signed-in member's crystal records. The views and the adapter are set up once in
 * initInjector. updateViews posts the session pair and an appkey for vclog/index, shows the
 * loading state while the request runs, and passes each answer to loadData. loadData either fills
 * RhAdapter, swaps in the empty text, or toasts the failure.
 */
package com.zc.yunny.module.products.rehistory;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.base.IBasePresenter;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Recharge history: the member's crystal records from vclog/index, newest as the server sends
 * them. Opened from the recharge screen's toolbar button, with no extras.
 */
public class RhActivity extends BaseActivity<IBasePresenter> {
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView tvEmpty;
    RhAdapter adapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_rh;
    }

    @Override
    protected void initInjector() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_rh_list);
        tvEmpty = (TextView) findViewById(R.id.tv_rh_empty);
        initToolBar(toolbar, true, "充值记录");
        // One adapter serves the whole screen; each successful answer hands its rows to it through
        // updateItems.
        adapter = new RhAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, false, adapter);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The appkey is the MD5 of this endpoint's path (see Utils.CallApi6), so the path given
        // here names the same endpoint that vclogIndex calls.
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("vclog/index"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.vclogIndex(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        // RxJava ends a stream with either onCompleted or onError, never both.
                        // Loading is hidden on success, and a failed request shows the network
                        // error view instead.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetError();
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        loadData(commonResponse);
                    }
                });
    }

    private void loadData(CommonResponse commonResponse) {
        // success comes as text, so it is compared with the string "true" rather than a boolean.
        if (commonResponse.getSuccess().equals("true")) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) commonResponse.getData();
            // No record yet: the list gives way to the "暂无记录" text.
            if (list == null || list.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The rows are the Gson maps from data, one map per record, as RhAdapter.convert
                // reads them.
                adapter.updateItems(list);
            }
        } else if (commonResponse.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        } else {
            showToast(commonResponse.getMessage());
        }
    }
}
