/*
 * Shows the signed-in user's hosts in a vertical list, and lets the user add a host or rename one.
 * initInjector creates the presenter and the adapter, and wraps the adapter in slide-in and
 * fade-in animation adapters. updateViews asks the presenter for the list, which comes back
 * through loadData. Adding a host is requested directly from here: on success the new entry goes
 * to the top of the list and MainActivity is told to update, while code 30054 opens product
 * selection instead. Renaming goes through a pop-up: openPopWindows stores the row position and
 * host id, the send button reads the typed name, and changeHostName sends it and then patches the
 * row's TextView.
 */
package com.zc.yunny.module.personal.host;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.divider.DividerItemDecoration;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.adapter.PersonalHostAdapter;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.module.payprocess.product.ProductSelectActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.ToastUtils;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.Comment_PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 个人中心的主机列表
 */
public class PersonalHostActivity extends BaseActivity<PersonalHostPresenter> implements PersonalHostView {
    /**
     * Holds the running activity, assigned in initInjector, so it can be reached statically
     * through getinstance.
     */
    public  static PersonalHostActivity instance;
    public static PersonalHostActivity getinstance()
    {
        if(instance==null){
            instance=new PersonalHostActivity();
        }
        return instance;
    }

    /**
     * These three fields are filled by PersonalHostActivity_ViewBinding, which also routes
     * add_host clicks to setAddhost.
     */
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.rv_news_list)
    RecyclerView mRvNewsList;

    @BindView(R.id.add_host)
    LinearLayout addhost;

    private PersonalHostAdapter mAdapter;
    private boolean flag;

    /**
     * Delay in milliseconds between a successful rename reply and writing the new name into the
     * row.
     */
    private int duration = 300;
    private String content;
    /**
     * Replaced by the server's "vhost" list on each successful load; setAddhost declares its own
     * local list, which shadows this one.
     */
    protected List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();

    private LinearLayoutManager layoutManager;

    /**
     * menuWindow, position and id are set together by openPopWindows and read when the send button
     * is clicked, so opening the pop-up again overwrites the target of the rename.
     */
    private  Comment_PopupWindow menuWindow;
    private  int position;
    private  String id;

    @Override
    protected int attachLayoutRes() {

        return R.layout.my_host;
    }

    @Override
    protected void initInjector() {
        // Set before anything else so getinstance returns this activity from here on.
        instance=this;
        mPresenter = new PersonalHostPresenter(this);
        mAdapter = new PersonalHostAdapter(this);
        // Items are added and updated through mAdapter; the two wrappers only animate rows as they
        // appear, with the alpha wrapper outermost.
        SlideInRightAnimationAdapter animAdapter = new SlideInRightAnimationAdapter(mAdapter);
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(animAdapter);
        // Passes true, so the list gets a divider between rows.
        initRecyclerViewV(this, mRvNewsList, true, alphaAdapter);

    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        initToolBar(mToolbar, true, "我的主机");
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Stores the refresh flag, then lets the presenter fetch the list; the result arrives
        // asynchronously in loadData.
        flag = isRefresh;
        mPresenter.getData(isRefresh);



    }

    @Override
    public void loadData(CommonResponse commonResponse) {
        // Success is a string compared with "true"; any other value leaves the current list on
        // screen.
        if(commonResponse.getSuccess().equals("true")){
            // Expects data to be a map whose "vhost" key holds a list of host maps; the casts are
            // unchecked, so a different shape throws ClassCastException.
            list=(List<Map<String,Object>>) ((Map<String,Object>)commonResponse.getData()).get("vhost");
            mAdapter.updateItems(list);
        }
    }

    /**
     * layoutManager is kept in a field because changeHostName finds row views through it. A divider is
     * added only when isDivided is true.
     */
    public void initRecyclerViewV(Context context, RecyclerView recyclerView, boolean isDivided, RecyclerView.Adapter adapter) {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDivided) {
            //添加分割线
            recyclerView
                    .addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        }
        recyclerView.setAdapter(adapter);
    }


    /*
    *打开修改主机名的输入弹窗
    */
    public void openPopWindows(int position,String id){
        // 实例化Comment_PopupWindow
        menuWindow = new Comment_PopupWindow(PersonalHostActivity.this, itemsOnClick);
        menuWindow.setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED));
        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示窗口
        menuWindow.showAtLocation(addhost, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

        this.id="";
        this.id=id;
        this.position=position;
    }

    /*
    *弹窗按钮的点击监听
    */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The pop-up is closed before the button id is checked, so any click inside it closes
            // it.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.bn_send:
                    content=menuWindow.getEt_comment().getText().toString();
                    // Only the exact empty string is rejected with a toast; a name made of spaces
                    // is still sent.
                    if(content.equals("")){
                        ToastUtils.showToast("请输入内容！");
                    }else {
                        changeHostName(position,content,id);
                    }

                    break;
                default:
                    break;
            }
        }

    };

    /*
    *新增主机
    */
    @OnClick(R.id.add_host)
    public void setAddhost(View view){

        Map<String, String> map = new HashMap<String, String>();
        // The appkey is derived from this request's endpoint path, so each call site passes its
        // own path to Utils.CallApi6.
        map.put("appkey", Utils.CallApi6("membervhost/get_vhost"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        // The loading indicator is shown when the request is subscribed and hidden on completion;
        // on error, showNetError is called instead.
        RetrofitService.addHost(map)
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
                    public void onError(Throwable throwable) {
                       showNetError();
                    }

                    @Override
                    public void onNext(CommonResponse readHomePageInfo) {


                        if (readHomePageInfo.getSuccess().equals("true")) {

                            // The reply carries the full host list under "list" and the created
                            // host's id under "newid".
                            Map<String,Object> map= (Map<String, Object>) readHomePageInfo.getData();
                            List<Map<String,Object>> list=(List<Map<String,Object>>)map.get("list");
                            // Both sides of the comparison go through Utils.formatId, so ids are
                            // matched in the same normalised form.
                            String newid=Utils.formatId(map.get("newid")+"");


                            // Only entries whose id matches newid are inserted, each at position
                            // 0; if the third entry matches, only that one is added, at the top.
                            // If several entries matched, each later match would land above the
                            // earlier ones.
                            for (int i = 0;i<list.size();i++){
                                if(newid.equals(Utils.formatId(list.get(i).get("id")+""))){
                                    mAdapter.addItem(list.get(i),0);
                                }
                            }

                             // Lets the main screen know the host set changed.
                             MainActivity. getInstance().changeUpdate();


                        }else if(readHomePageInfo.getCode().equals("30054")){
                            Intent intent=new Intent(PersonalHostActivity.this,ProductSelectActivity.class);
                            intent.putExtra("flag",false);
                            intent.putExtra("isnew","1");
                            startActivity(intent);
                        }

                    }
                });



    }


    /*
    * 修改主机名字
    *
    *  params:
	    appkey *string
	        项目授权串
	    appid* string
	        产码
	    session_mid* string
	        用户uuid
	    session_mtoken* string
	        检测token
	    vhname string
	        主机名
	    id
	        主机UUID
    *
    * */
    private void changeHostName(final int position,final String content,String id){
        // Sends the typed name as vhname together with the id stored when the pop-up opened.
        Map<String, String> map = new HashMap<String, String>();
        // Same signed fields as the other requests, plus the new name and the host id.
        map.put("appkey", Utils.CallApi6("membervhost/edit"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("vhname", content);
        map.put("id", id);
        RetrofitService.reviewhostname(map)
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
                    public void onError(Throwable throwable) {
                        // Network failures and server refusals show the same toast.
                        showToast("网络出错，请重试！！！");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true")) {
                            // After duration (300 ms) the new name is written straight into the
                            // row's TextView, if the row is still laid out then. The maps in list
                            // are not changed here.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    View view=layoutManager.findViewByPosition(position);
                                    if (view != null) {
                                        // The row's root view must be a RelativeLayout containing
                                        // tvname, or this cast fails.
                                        TextView tvname= (TextView) ((RelativeLayout)view).findViewById(R.id.tvname);
                                        tvname.setText(content);
                                    }
                                }

                            },duration);

                        }else {
                            showToast("网络出错，请重试！！！");

                        }
                    }
                });

    }

}
