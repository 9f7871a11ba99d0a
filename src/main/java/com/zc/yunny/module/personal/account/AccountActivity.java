/*
 * Shows the signed-in account's username, nickname and the member's accttime value, and lets the
 * user rename the account, change the password, recharge or switch accounts. The presenter fetches
 * the account list and calls back into loadData, which fills the three text views from the first
 * entry and keeps the list for the rename button. Renaming opens a popup whose send button checks
 * the text and posts it; on success the name view, the stored nickname and the main screen's text
 * are updated. Opening the switch-account screen raises the update flag, so onResume fetches the
 * list again.
 */
package com.zc.yunny.module.personal.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.divider.DividerItemDecoration;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.base.IBasePresenter;
import com.zc.yunny.module.login.GetCodeActivity;
import com.zc.yunny.module.login.LogInActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.module.products.RechargeActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.Comment_PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class AccountActivity extends BaseActivity<IBasePresenter> implements PersonalAccView {


    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvtel)
    TextView tvtel;

    @Override
    protected int attachLayoutRes() {
        return R.layout.account;
    }

    @Override
    protected void initInjector() {
        // getinstance() returns this live activity from initInjector until onDestroy.
        instance = this;
        flag = false;


        initToolBar(mToolbar, true, "我的账号");

        // The activity passes itself as the PersonalAccView, so the presenter's results arrive in
        // loadData and its loading calls reach this screen.
        mPresenter = new PersonalAccPresenter(this);
    }
    /**
     * Account id and index captured by openPopWindows and read when the popup's send button is
     * pressed.
     */
    private String mid;
    private int position;
    private String content;

    @Override
    protected void initViews() {

        setStatusBarColor(true);


    }

    /**
     * Starts empty so the rename button can check it before the first response arrives; loadData
     * replaces it with the server's list.
     */
    protected List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);

        // Clears the flag set by switching account, so a later onResume does not fetch again.
        if (update) {
            update = false;
        }

    }

    @Override
    public void loadData(CommonResponse commonResponse) {
        hideLoading();

        // Only a success value of exactly "true" fills the views; code 30011 shows a re-login
        // toast, and any other failure changes nothing on screen.
        if (commonResponse.getSuccess().equals("true")) {
            list = (List<Map<String, Object>>) commonResponse.getData();

            // Every value is read from the first entry; its "member" value is itself a map holding
            // "nick" and "accttime".
            tvtel.setText(list.get(0).get("username") + "");

            tvname.setText(((Map) (list.get(0).get("member"))).get("nick") + "");
            // accttime is turned into text, parsed as a double and cut to a long, so 1500.0 is
            // shown as 1500 and 7.9 as 7.
            tv_num.setText((long) Double.parseDouble(((Map) (list.get(0).get("member"))).get("accttime") + "") + "");


        } else if (commonResponse.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }
    }
    public static AccountActivity instance;
    public static AccountActivity getinstance() {
        if (instance == null) {
            instance = new AccountActivity();
        }
        return instance;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload after returning from switching account
        if (update) {
            updateViews(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that
        // already replaced it stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Set when the switch-account login screen is opened; onResume reloads while it is set, and
     * updateViews clears it.
     */
    private boolean update;
    boolean flag = false ;

    /**
     * One handler for all four buttons, told apart by view id; the view binding attaches it to
     * each of them.
     */
    @OnClick({R.id.add_account, R.id.iv_edit_psw, R.id.iv_edit_name, R.id.btn})
    public void setAddaccount(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_name:
                // Reads the account id from the list filled by loadData, and does nothing while that
                // list is empty. The id is held until the popup's send button is pressed.
                if (list.isEmpty()) {
                    break;
                }
                String mid = list.get(0).get("mid") + "";
                openPopWindows(0, mid);
                break;


            case R.id.iv_edit_psw:
                Intent intent1 = new Intent(this, GetCodeActivity.class);
                intent1.putExtra("type", "2");
                intent1.putExtra("flag", true);
                startActivity(intent1);

                break;


            case R.id.btn:      //充值
                Intent reintent = new Intent(this, RechargeActivity.class);
                startActivity(reintent);

                break;

            case R.id.add_account:      //切换账号
                Intent intent = new Intent(this, LogInActivity.class);
                intent.putExtra("myfalg", true);
                startActivity(intent);
                // Raised after starting the login screen, so coming back to this activity triggers
                // the reload in onResume.
                update = true;
                break;
        }
    }

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.rv_news_list)
    RecyclerView mRvNewsList;
    @BindView(R.id.add_account)
    LinearLayout addaccount;

    LinearLayoutManager layoutManager;

    /**
     * Sets up the given view as a vertical list with the default item animator, an optional
     * vertical divider and the given adapter; the layout manager is kept in a field.
     */
    public void initRecyclerViewV(Context context, RecyclerView view, boolean isDivided, RecyclerView.Adapter adapter) {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(layoutManager);
        view.setItemAnimator(new DefaultItemAnimator());
        if (isDivided) {
            view.addItemDecoration(new
                    DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        }
        view.setAdapter(adapter);
    }


    /**
     * Popup of the current rename; replaced on each openPopWindows call and read by itemsOnClick.
     */
    private Comment_PopupWindow menuWindow;
    private int duration = 300;

    public void openPopWindows(final int index, String strmid) {
        menuWindow = new Comment_PopupWindow(this, itemsOnClick);
        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the bottom centre of the window that holds the add_account view, with zero
        // offsets.
        menuWindow.showAtLocation(addaccount, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mid = "";
        mid = strmid;
        position = index;
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup closes on any click before the text is checked, so an empty or too long
            // name leaves no popup open to correct it in.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.bn_send:
                    content = menuWindow.getEt_comment().getText().toString().trim();
                    // Length is counted after trimming: "  Tom  " becomes "Tom", three characters,
                    // and is sent; eleven or more characters are refused.
                    if (content.equals("")) {
                        showToast("请输入内容！");
                    } else if (content.length() > 10) {
                        showToast("昵称在10个字符内");
                    } else {
                        changNick(position, content, mid);
                    }

                    break;
                default:
                    break;
            }


        }

    };

    /**
     * Builds the edit request from the session credentials, the target account id and the new
     * nick, then subscribes to it.
     */
    private void changNick(int position, final String content, String mid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("member/edit"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("nick", content);
        map.put("mid", mid);

        RetrofitService.reviewnick(map)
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
                        // Network failures and replies whose success is not "true" show the same
                        // toast.
                        showToast("网络出错，请重试！！！");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true")) {

                            // The no-argument Handler binds to the looper of the thread that
                            // delivers onNext, and the updates run 300 ms later on that thread.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    tvname.setText(content);
                                    // The nickname is saved in the same "testmid" preferences file
                                    // the presenter reads mmid from; commit writes it before
                                    // MainActivity is told to refresh its text.
                                    SharedPreferences mySharedPreferences = getSharedPreferences("testmid",
                                            Activity.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                                    editor.putString("nickname", content);
                                    editor.commit();
                                    MainActivity.getInstance().settext();

                                }
                            }, 300);

                        } else {
                            showToast("网络出错，请重试！！！");
                        }
                    }
                });


    }

}
