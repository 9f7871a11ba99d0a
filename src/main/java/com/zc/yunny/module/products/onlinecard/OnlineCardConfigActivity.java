/*
 * Confirmation screen shown after an order succeeds. initInjector copies the "content" and
 * "shuijing" extras into the two text views. The finish button clears the DataCenter run flag,
 * asks MainActivity to refresh and closes the screen. The back key is consumed, so that button is
 * the only way out.
 */
package com.zc.yunny.module.products.onlinecard;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.main.newmain.MainActivity;

public class OnlineCardConfigActivity extends BaseActivity {



    @BindView(R.id.tool_bar)   Toolbar mToobar;//标题栏组件

    @BindView(R.id.tv)   TextView tvacc;

    @BindView(R.id.tvnotice)   TextView tvnotice;

    String content,shuijing;
    @Override
    protected int attachLayoutRes() {
        return R.layout.online_config;
    }

    @Override  protected void initInjector() {
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. OnlineCardListActivity puts both keys.
        content= getIntent().getExtras().getString("content") ;
        shuijing= getIntent().getExtras().getString("shuijing") ;
        // The value is shown as passed. The list screen truncates it to a whole number first, so a
        // balance of 12.9 arrives as "12".
        tvacc.setText("您的当前余额为"+shuijing+"水晶");
        tvnotice.setText(content);
    }

    @Override protected void initViews() {
        setStatusBarColor(true);
        initToolBar(mToobar, true );
    }

    @Override protected void updateViews(boolean isRefresh) {

    }

    @OnClick({R.id.btn_finsh})
    public void setonclick(View v) {
        switch (v.getId()) {
            case R.id.btn_finsh:
                // OnlineCardListActivity.orderData already cleared the flag and refreshed the main
                // screen before opening this screen, so these calls repeat that step when the user
                // leaves.
                DataCenter.getInstance().setRun(false);
                MainActivity.getInstance().changeUpdate();

                finish();
                break;
        }
    }
    //按返回键无效
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key before it reaches super, so the activity stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
