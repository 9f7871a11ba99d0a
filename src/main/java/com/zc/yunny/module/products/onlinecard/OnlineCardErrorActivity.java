/*
 * Failure screen shown when an order is rejected. Setup only configures the toolbar. The finish
 * button clears the DataCenter run flag and closes the screen, and the back key is consumed so the
 * button is the only exit.
 */
package com.zc.yunny.module.products.onlinecard;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity;

public class OnlineCardErrorActivity extends BaseActivity {



    @BindView(R.id.tool_bar)   Toolbar mToobar;//标题栏组件

    @Override
    protected int attachLayoutRes() { return R.layout.online_error; }

    @Override  protected void initInjector() { }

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
                // Unlike the confirmation screen, this one does not ask MainActivity to refresh.
                DataCenter.getInstance().setRun(false);
                finish();
                break;
        }
    }
    //按返回键无效
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it never reaches super and the screen stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
