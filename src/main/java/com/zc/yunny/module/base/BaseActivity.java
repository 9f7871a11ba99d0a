package com.zc.yunny.module.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.login.LogInActivity;
import com.zc.yunny.module.products.RechargeActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.EmptyLayout;
import com.zc.yunny.widget.LoadDialog;
import com.zc.yunny.widget.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.subjects.BehaviorSubject;

/**
 * Base of every screen. onCreate sets the layout from attachLayoutRes(), binds the views, then
 * calls initInjector(), initViews() and updateViews(false) in that order.
 * The loading and error states use the layout's EmptyLayout (id empty_layout) when it has one;
 * otherwise a loading dialog and a toast.
 */
public abstract class BaseActivity<T extends IBasePresenter> extends AppCompatActivity implements IBaseView {

    private static final int EVENT_CREATE = 0;
    private static final int EVENT_DESTROY = 1;

    protected T mPresenter;

    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;
    private final BehaviorSubject<Integer> mLifecycle = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycle.onNext(EVENT_CREATE);
        setContentView(attachLayoutRes());
        mUnbinder = ButterKnife.bind(this);
        initInjector();
        initViews();
        updateViews(false);
    }

    @Override
    protected void onDestroy() {
        mLifecycle.onNext(EVENT_DESTROY);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    protected abstract int attachLayoutRes();

    protected abstract void initInjector();

    protected abstract void initViews();

    protected abstract void updateViews(boolean isRefresh);

    /**
     * The up arrow set by initToolBar closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void initToolBar(Toolbar toolbar, boolean showHomeAsUp) {
        initToolBar(toolbar, showHomeAsUp, null);
    }

    /**
     * Makes toolbar the action bar with the given title (the toolbar's own when null) and, when showHomeAsUp
     * is true, an up arrow that finishes the screen.
     */
    protected void initToolBar(Toolbar toolbar, boolean showHomeAsUp, String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (title != null) {
            actionBar.setTitle(title);
        }
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /**
     * true gives the status bar the app's white with dark icons; false gives it back the theme's
     * colour. Needs Lollipop (dark icons Marshmallow); older systems keep their bar.
     */
    protected void setStatusBarColor(boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color;
        if (on) {
            color = getResources().getColor(R.color.white);
        } else {
            TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
            color = a.getColor(0, 0);
            a.recycle();
        }
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (on) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Shows a two-button alert. A null listener just closes the dialog.
     */
    protected void alert(String title, String msg, String positiveText, DialogInterface.OnClickListener positiveListener,
                         String negativeText, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Cuts a number sent as text at its first '.', e.g. "12.0" gives "12"; see Utils.formatId.
     */
    public static String formatId(String id) {
        return Utils.formatId(id);
    }

    /**
     * Image options with corners rounded by cornerRadius px and the default picture while loading,
     * on failure and for an empty address.
     */
    protected DisplayImageOptions getoptions(int cornerRadius) {
        return new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.defaultbg)
                .showImageOnFail(R.drawable.defaultbg)
                .showImageOnLoading(R.drawable.defaultbg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }

    /**
     * The RDP command line for a host: program name, gateway address, user, password, domain and
     * window title, e.g. {"yunny", "/v:gw:3389", "/u:user", "/p:pwd", "/d:AD", "/t:PC1"}.
     */
    protected ArrayList<String> getList(String adname, String gwurl, String name, String vusername, String vuserpwd) {
        ArrayList<String> args = new ArrayList<>();
        args.add("yunny");
        args.add("/v:" + gwurl);
        args.add("/u:" + vusername);
        args.add("/p:" + vuserpwd);
        args.add("/d:" + adname);
        args.add("/t:" + name);
        return args;
    }

    /**
     * Tells the server the session ends, then, whatever the answer, forgets the stored user and,
     * when toLogin is true, opens the login screen and closes this one.
     */
    protected void logout(final boolean toLogin) {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.CallApi6("member/logout"));
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.logout(params).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loggedOut(toLogin);
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                loggedOut(toLogin);
            }
        });
    }

    private void loggedOut(boolean toLogin) {
        // clearUser blanks every field, session included, and writes that empty row.
        UserInstance.clearUser(this);
        if (toLogin) {
            Intent intent = new Intent(this, LogInActivity.class);
            intent.putExtra("flag", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Leaves nothing running for a screen about to be replaced by a restart: the loading view
     * goes and the main screen's periodic refresh stays off.
     */
    protected void restartApp() {
        hideLoading();
        DataCenter.getInstance().setRun(false);
    }

    /**
     * Dialog for a crystal balance too low for the purchase (code 30080); 充值 opens recharging.
     */
    public void showDialog2() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder.withTitle("温馨提示").withTitleColor(getResources().getColor(R.color.myblack))
                .withDividerColor("#000000")
                .withMessage("您的水晶余额不足，请充值")
                .withMessageColor(getResources().getColor(R.color.myblack))
                .withDialogColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)
                .withDuration(500)
                .withButton1Text("取消")
                .withButton2Text("充值")
                .withButton2TextClor(getResources().getColor(R.color.circle_yellow))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        startActivity(new Intent(BaseActivity.this, RechargeActivity.class));
                    }
                })
                .show();
    }

    private EmptyLayout findEmptyLayout() {
        View view = findViewById(R.id.empty_layout);
        return view instanceof EmptyLayout ? (EmptyLayout) view : null;
    }

    @Override
    public void showLoading() {
        EmptyLayout emptyLayout = findEmptyLayout();
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(EmptyLayout.STATUS_LOADING);
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadDialog.createLoadingDialog(this, "加载中，请稍候...", false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        EmptyLayout emptyLayout = findEmptyLayout();
        if (emptyLayout != null) {
            emptyLayout.hide();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Ends the loading state and shows the network error: the EmptyLayout's error view, whose
     * retry loads the screen again, or else a toast.
     */
    @Override
    public void showNetError() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        EmptyLayout emptyLayout = findEmptyLayout();
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_NET);
            emptyLayout.setRetryListener(new EmptyLayout.OnRetryListener() {
                @Override
                public void onRetry() {
                    updateViews(false);
                }
            });
        } else {
            showToast("网络异常，请检查网络后重试");
        }
    }

    /**
     * A refresh shows no loading view of its own; finishing one leaves none behind.
     */
    @Override
    public void finishRefresh() {
        hideLoading();
    }

    /**
     * Ends the stream when this activity is destroyed.
     */
    @Override
    public <E> LifecycleTransformer<E> bindToLife() {
        return RxLifecycle.bindUntilEvent(mLifecycle, EVENT_DESTROY);
    }
}
