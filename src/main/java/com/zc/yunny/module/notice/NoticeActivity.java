/*
 * Lists notices page by page and marks them as read. NoticePresenter makes the requests and calls
 * back loadData, loadMoreData or loadNoData. The activity uses the response's success flag and
 * code to decide whether to replace the list, append to it or stop paging. Reaching the end of the
 * list fires the adapter's load-more listener, which asks the presenter for the next page. After
 * each successful first or refreshed page, getopdata posts an all_read action, and when that
 * succeeds it resets the badge on MainActivity to "0".
 */
package com.zc.yunny.module.notice;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.adapter.NoticeAdapter;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.base.IBasePresenter;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class NoticeActivity extends BaseActivity<IBasePresenter> implements INoticeView{

    @BindView(R.id.rv_news_list)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    NoticeAdapter mAdapter;
    /**
     * Mirrors the adapter's items: it is replaced on a full load and extended on each appended
     * page.
     */
    private List<Map<String, Object>> mlist = new ArrayList<>();
    @Override
    protected int attachLayoutRes() {
        return R.layout.notice;
    }
    @Override
    protected void initInjector() {
        initToolBar(mToolbar, true, "平台通知");
        // The presenter is created here because both the load-more listener registered in
        // initViews and updateViews call it.
        mPresenter = new NoticePresenter(this);
        mAdapter = new NoticeAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, mAdapter);
    }
    @Override
    protected void initViews() {
        setStatusBarColor(true);

        // The presenter requests whatever page its own counter currently holds; this listener
        // passes no page number.
        mAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getMoreData();
            }
        });
    }
    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is passed through so the presenter can restart at page 1 and choose between
        // the refresh indicator and the loading indicator.
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse data) {
        if(data.getSuccess().equals("true")){
            mlist.clear();
            mlist= (List<Map<String, Object>>) data.getData();
            // A page of fewer than 10 items is treated as the last one, so load-more is switched
            // off. For example, 7 items disables it and 20 items enables it. The presenter asks
            // for 20 items per page.
            if(mlist.size()<10){
                mAdapter.enableLoadMore(false);
            }else{
                mAdapter.enableLoadMore(true);
            }
            mAdapter.updateItems(mlist);
            // Items are marked as read only after a successful load, never after a failed one.
            getopdata();
        }else if(data.getCode().equals("30011")){
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    @Override
    public void loadMoreData(CommonResponse data) {
        // Appending needs both success "true" and code "200", which is the same test the presenter
        // uses before advancing its page.
        if(data.getSuccess().equals("true")&&data.getCode().equals("200")){
            List<Map<String, Object>> list = (List<Map<String, Object>>) data.getData();
            // The adapter's loading state is closed before the new items are added.
            mAdapter.loadComplete();
            mlist.addAll(list);
            mAdapter.addItems(list);
        }else {
            if(data.getCode().equals("30011")){
                showToast("账号在其他设备登录，请重新登录");
            }
            // Code 40008 ends paging: the loading state is closed and the adapter is told there is
            // no more data.
            if(data.getCode().equals("40008")){
                mAdapter.loadComplete();
                mAdapter.noMoreData();
            }
        }
    }

    @Override
    public void loadNoData() {
        // Called when a more-data request errors. It tells the adapter there is no more data, like
        // code 40008 does, but without calling loadComplete.
        mAdapter.noMoreData();
    }

    // Marks all notices as read and clears the badge on the main screen
    private void getopdata(){
        // Uses the same session fields as the list request, with the action set to all_read.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.CallApi6("msg/op"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("action","all_read");
        RetrofitService.getMsgOP(map).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CommonResponse data) {
                if(data.getSuccess().equals("true")&&data.getCode().equals("200")){
                    // Only a success with code 200 resets the badge, which is reached through the
                    // MainActivity singleton.
                    MainActivity.getInstance().openBardge("0");
                }
            }
        });
    }
}
