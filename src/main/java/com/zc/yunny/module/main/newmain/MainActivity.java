/*
 * Runs the home screen that pages through the user's remote hosts, one PlaceholderFragment per map
 * in the static list, and lets the user buy, connect to, restart, reset, rename, renew and
 * configure them. Data comes in through loadData, which replaces list and builds a new
 * PageAdapter. A Handler re-runs changeUpdate every five minutes to refresh that data. Most
 * actions read id, vhid, vmtype and vhost.uuid from the map at the pager's current index into the
 * static fields mid, mvhid and muuid before sending a request. Busy flags for type "1" and type
 * "2" hosts block new actions while a restart or reset is pending. A sliding details panel, filled
 * by getvmtypeInfo or a type-list click, drives btn_getvm, which either connects or buys depending
 * on its label.
 */
package com.zc.yunny.module.main.newmain;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.about.AboutActivity;
import com.zc.yunny.module.apply.ApplyGameActivity;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.base.IBasePresenter;
import com.zc.yunny.module.home.StarActivity;
import com.zc.yunny.module.login.LogInActivity;
import com.zc.yunny.module.main.HostSettingActivity;
import com.zc.yunny.module.main.IMainView;
import com.zc.yunny.module.notice.NoticeActivity;
import com.zc.yunny.module.payprocess.product.ProductSelectActivity;
import com.zc.yunny.module.personal.account.AccountActivity;
import com.zc.yunny.module.personal.host.PersonalHostActivity;
import com.zc.yunny.module.products.RechargeActivity;
import com.zc.yunny.module.products.onlinecard.OnlineCardListActivity;
import com.zc.yunny.remote.SessionActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.DeviceUuidFactory;
import com.zc.yunny.utils.ToastUtils;
import com.zc.yunny.utils.UpdateManager;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.Comment_PopupWindow;
import com.zc.yunny.widget.CustomSlideToUnlockView;
import com.zc.yunny.widget.EmptyLayout;
import com.zc.yunny.widget.LoadDialog;
import com.zc.yunny.widget.NiftyDialogBuilder;
import com.zc.yunny.widget.StatusBarUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 主页
 */
public class MainActivity extends BaseActivity<IBasePresenter> implements IMainView {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.btn_left)
    Button btnleft;
    @BindView(R.id.btn_right)
    Button btnright;
    //公告按钮
    @BindView(R.id.btnRight)
    Button btn;

    @BindView(R.id.tv_count)
    TextView account;

    /**
     * Static so that changNick and setLogintime can look up live page fragments by position; each
     * successful loadData replaces it with a new adapter.
     */
    private static PageAdapter mAdapter;
    @BindView(R.id.rel_bg)
    RelativeLayout relbg;
    @BindView(R.id.iv_restart)
    ImageView ivstart;
    @BindView(R.id.iv_setting)
    ImageView ivset;
    @BindView(R.id.iv_edit)
    ImageView ivedit;

    @BindView(R.id.lay_root)
    LinearLayout layroot;

    @BindView(R.id.iv_yhg)
    ImageView ivyhg;

    @BindView(R.id.iv_connect)
    ImageView ivconect;

    @BindView(R.id.tvname)
    TextView tvdetialname;
    @BindView(R.id.iv_detail)
    ImageView ivdetail;
    @BindView(R.id.tvcontent)
    TextView tvdetialcontent;
    @BindView(R.id.ivprogess2)
    ImageView ivProgress;
    @BindView(R.id.tv_bec_content)
    TextView tvbeccontent;
    @BindView(R.id.ll_detials)
    RelativeLayout lldetials;

    @BindView(R.id.tv_p_content)
    TextView tvpcontent;


    @BindView(R.id.recyclerview)
    RecyclerView recyclerViewType;

    /**
     * restartFlag and restartSet guard type "1" hosts and restartFlag1 and restartSet1 guard type
     * "2" hosts; while the pair for a host's type is set, restart, settings, connect and
     * buy-connect show a wait toast instead of acting.
     */
    private boolean restartFlag = false;
    private boolean restartSet = false;
    private boolean restartFlag1 = false;
    private boolean restartSet1 = false;
    /**
     * Mirrors the pager index for the left and right arrow buttons; onPageSelected and loadData
     * write it, and the arrow clicks step it by one before calling setCurrentItem.
     */
    private int i = 0;
    private int mItemId = -1;
    /**
     * These static ids are overwritten by whichever action last ran on the current page, and
     * postop and getVhremote read them afterwards, so a caller must set them before starting those
     * requests.
     */
    protected static String mid;//远程电脑id
    protected static String muuid;//远程电脑uuid
    protected static String mvhid;//远程电脑id
    /**
     * Assigned in initInjector; fragments and popup callbacks reach the running screen through
     * getInstance().
     */
    private static MainActivity instance = null;
    /**
     * Static so the static nested PageAdapter and PlaceholderFragment can read it. Each element is
     * a host map with keys such as id, vhid, vmtype, vhname, lasttime, usetime, overtime and a
     * nested vhost map holding uuid and the connection fields.
     */
    private static List<Map<String, Object>> list = new ArrayList<>();

    protected String accttime;
    protected String appver;
    long blance;
    protected String logintime;
    protected String overtime;

    @BindView(R.id.on_line)
    TextView tvonline;
    @BindView(R.id.default_label)
    TextView tvbadge;

    /**
     * Created on the main thread, so mainRunnable and every refresh it triggers run on the UI
     * thread.
     */
    Handler mainHander = new Handler();

    //获取指定类型的主机标识
    boolean getflag = false;
    /**
     * Holds the isRefresh argument of the latest updateViews call.
     */
    boolean pagetag = false;

    /**
     * The "shuijing" preferences hold "blance", written by loadData and read by each type "2"
     * page, plus the "long", "showtoast" and "showtoast1" entries that sign-out and exit reset.
     */
    SharedPreferences shuijing;
    SharedPreferences.Editor editor;

    /**
     * Re-posts itself after each run, so once scheduled the refresh repeats every 300000 ms (5 ×
     * 60 × 1000) until removeCallbacks cancels it on sign-out, exit, forced re-login or onDestroy.
     */
    Runnable mainRunnable = new Runnable() {
        @Override
        public void run() {
            changeUpdate();
            mainHander.postDelayed(this, 5 * 60 * 1000);
        }
    };
    @BindView(R.id.host_empty)
    RelativeLayout relempty;
    @BindView(R.id.host_empty2)
    RelativeLayout relempty1;

    //默认主机总数量
    int vmcount = 0;

    @BindView(R.id.slide_to_unlock)
    CustomSlideToUnlockView lockview;


    private GestureDetector gestureDetector;
    /**
     * Holds the data map of the last successful loadData response; its "vhost" entry becomes list.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Measured height of the details panel lldetials in initInjector; gone and visable slide the
     * panel by exactly this many pixels.
     */
    int height;

    /**
     * Inflated once in initViews without a parent; only server_update_view is placed on screen
     * here, inside the fl frame when loadData sees the server-update code.
     */
    private View host_view;//未购买主机
    private View net_error_view, timeout_error_view, other_error_view, numout_error_view, server_update_view;
    RelativeLayout reload, reload1, reload2;
    @BindView(R.id.host_time_null)
    FrameLayout fl;
    TextView tvupmsg;
    TextView tvtime;

    private ImageView ivhostlogo;

    private TextView tvtel;

    private TextView tvnick;

    ImageView ivopenhost;

    /**
     * id and position are stored by openPopWindows and read back by the rename popup's click
     * listener, which passes them to changNick.
     */
    private String id;

    private int position;

    private Comment_PopupWindow menuWindow;

    RelativeLayout relgettime;

    @BindView(R.id.btn_getvm)
    Button btn_getvm;

    /**
     * Last name typed into the rename popup, kept after validation.
     */
    private String content;


    /**
     * Single ButterKnife handler for every bound button. Most branches index list with
     * mPager.getCurrentItem(), so they assume at least one host map is loaded. An id of "0" means
     * the page has no bought host and triggers a buy-first toast.
     */
    @OnClick({R.id.btnRight, R.id.btn_left, R.id.btn_right, R.id.iv_note, R.id.iv_setting, R.id.iv_edit, R.id.iv_restart, R.id.nav_buy_host, R.id.nav_myzh, R.id.iv_left_list, R.id.iv_connect,
                R.id.iv_down, R.id.btn_getvm, R.id.nav_notification, R.id.nav_apply, R.id.nav_about_us, R.id.nav_myhost, R.id.iv_yhg,R.id.nav_out})
    public void setOnClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnRight:
                // Clearing the run flag means the next onResume will not re-post mainRunnable; a
                // refresh already queued still fires on its own schedule.
                DataCenter.getInstance().setRun(false);
                Intent nointent = new Intent(this, NoticeActivity.class);
                startActivity(nointent);
                break;
            case R.id.btn_left:
                // Steps one page back; setCurrentItem updates arrow visibility and moves the pager
                // only when the index is in range.
                i--;
                setCurrentItem(i);
                break;
            case R.id.btn_right:
                i++;
                setCurrentItem(i);
                break;

            case R.id.iv_restart:

                // The busy check must match the page's type: type "1" looks at restartSet and
                // restartFlag, type "2" at restartSet1 and restartFlag1, and any other type skips
                // the check.
                String vmtype = formatId(list.get(mPager.getCurrentItem()).get("vmtype") + "");

                if (vmtype.equals("1")) {
                    if (restartSet) {
                        showToast("重置中！请稍后");
                        break;
                    } else if (restartFlag) {
                        showToast("重启中！请稍后");
                        break;
                    }
                } else if (vmtype.equals("2")) {
                    if (restartSet1) {
                        showToast("重置中！请稍后");
                        break;
                    } else if (restartFlag1) {
                        showToast("重启中！请稍后");
                        break;
                    }

                }

                mid = Utils.formatId(list.get(mPager.getCurrentItem()).get("id") + "");

                if (mid.equals("0")) {
                    showToast("请先购买远程电脑");
                    break;
                }
                // The restart icon works as a toggle stored in its tag, which initViews sets to
                // icon24. With tag icon24 a click shows the slide-to-unlock bar and switches the
                // tag to icona2; a second click hides and resets the bar and returns to icon24.
                // The actual restart happens only in the slider's onUnlocked callback.
                ImageView imageView = (ImageView) v;
                assert R.id.iv_restart == imageView.getId();
                switch (getDrawableId(imageView)) {
                    case R.drawable.icon24:
                        imageView.setTag(R.drawable.icona2);
                        lockview.setVisibility(View.VISIBLE);
                        lockview.setAnimation(AnimationUtils.makeInAnimation(this, true));
                        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icona2));
                        break;
                    case R.drawable.icona2:
                        imageView.setTag(R.drawable.icon24);
                        lockview.setAnimation(AnimationUtils.makeOutAnimation(this, false));
                        lockview.setVisibility(View.GONE);
                        lockview.resetView();
                        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon24));
                        break;
                    default:
                        break;
                }
                break;
            // Type "1" pages with a bought host open ProductSelectActivity with isnew "0" to renew
            // that host id; every other type goes to the recharge screen without host data.
            case R.id.iv_edit:
                DataCenter.getInstance().setRun(false);
                int positionm = mPager.getCurrentItem();
                mid = Utils.formatId(list.get(positionm).get("id") + "");
                String type = formatId(list.get(positionm).get("vmtype") + "");
                if (type.equals("1")) {
                    if (mid.equals("0")) {
                        showToast("请先购买远程电脑");
                        break;
                    }
                    Intent pintent = new Intent(this, ProductSelectActivity.class);
                    pintent.putExtra("flag", false);
                    pintent.putExtra("isnew", "0");
                    pintent.putExtra("id", mid);
                    pintent.putExtra("name", list.get(mPager.getCurrentItem()).get("vhname") + "");
                    startActivity(pintent);
                } else {
                    Intent vreintent = new Intent(this, RechargeActivity.class);
                    startActivity(vreintent);
                }

                break;
            // Checks run in order: missing vhost map, unbought host, then busy flags for the
            // page's type. Only when all pass are uuid, lasttime and name read and sent to
            // HostSettingActivity.
            case R.id.iv_setting:
                String time;
                String name;
                mid = Utils.formatId(list.get(mPager.getCurrentItem()).get("id") + "");

                mvhid = Utils.formatId(list.get(mPager.getCurrentItem()).get("vhid") + "");

                String hostType = Utils.formatId(list.get(mPager.getCurrentItem()).get("vmtype") + "");

                if ((Map<String, Object>) list.get(mPager.getCurrentItem()).get("vhost") == null) {
                    showToast("请先购买远程电脑");
                    break;
                } else if (mid.equals("0")) {
                    showToast("请先购买远程电脑");
                    break;
                } else if (hostType.equals("1")) {
                    if (restartSet) {
                        showToast("重置中！请稍后");
                        break;
                    } else if (restartFlag) {
                        showToast("重启中！请稍后");
                        break;
                    }
                } else if (hostType.equals("2")) {
                    if (restartSet1) {
                        showToast("重置中！请稍后");
                        break;
                    } else if (restartFlag1) {
                        showToast("重启中！请稍后");
                        break;
                    }
                }

                // Safe to cast here because the null vhost case already ended this branch above.
                muuid = ((Map<String, Object>) list.get(mPager.getCurrentItem()).get("vhost")).get("uuid") + "";

                time = list.get(mPager.getCurrentItem()).get("lasttime") + "";

                name = list.get(mPager.getCurrentItem()).get("vhname") + "";

                DataCenter.getInstance().setRun(false);

                Intent settingintent = new Intent(this, HostSettingActivity.class);
                settingintent.putExtra("name", name);
                settingintent.putExtra("time", time);
                settingintent.putExtra("mid", mid);
                settingintent.putExtra("vmtype", hostType);
                settingintent.putExtra("mvhid", mvhid);
                settingintent.putExtra("muuid", muuid);

                startActivity(settingintent);

                break;
            case R.id.iv_left_list:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            // Pages without a bought host or with an empty vhost map open the details panel in buy
            // mode through getvmtypeInfo(type, 2). Otherwise the busy flags are checked and the
            // network check decides whether to connect.
            case R.id.iv_connect:
                int position = mPager.getCurrentItem();
                mvhid = Utils.formatId(list.get(position).get("vhid") + "");
                mid = Utils.formatId(list.get(position).get("id") + "");

                if (mid.equals("0") || (Map<String, Object>) (list.get(mPager.getCurrentItem()).get("vhost")) == null || ((Map<String, Object>) (list.get(mPager.getCurrentItem()).get("vhost"))).size() < 1) {

                    // this.vmtype is refreshed only in this branch; the else branch below uses the
                    // value last stored by onPageSelected or an earlier click.
                    this.vmtype = formatId(list.get(position).get("vmtype") + "");

                    getvmtypeInfo(this.vmtype, 2);

                } else {
                    muuid = ((Map<String, Object>) (list.get(position).get("vhost"))).get("uuid") + "";
                    if (this.vmtype.equals("1")) {
                        if (restartSet) {
                            showToast("重置中！请稍后");
                            break;
                        } else if (restartFlag) {
                            showToast("重启中！请稍后");
                            break;
                        }
                    } else if (this.vmtype.equals("2")) {
                        if (restartSet1) {
                            showToast("重置中！请稍后");
                            break;
                        } else if (restartFlag1) {
                            showToast("重启中！请稍后");
                            break;
                        }
                    }
                    // Connection continues through isNetworkAvailable, which calls postop with
                    // this page index directly on Wi-Fi or after a confirm dialog on mobile data.
                    isNetworkAvailable(position);
                }
                break;
            case R.id.iv_yhg:
                DataCenter.getInstance().setRun(false);
                Intent onlinecard = new Intent(this, OnlineCardListActivity.class);
                onlinecard.putExtra("name", list.get(mPager.getCurrentItem()).get("vhname") + "");
                onlinecard.putExtra("vmid", Utils.formatId(list.get(mPager.getCurrentItem()).get("id") + ""));
                startActivity(onlinecard);
                break;
            case R.id.iv_note:
                Intent noteintent = new Intent(getInstance(), NoticeActivity.class);
                startActivity(noteintent);
                break;
            // Sign-out stops the periodic refresh first so no refresh request runs after the
            // session is dropped, then resets the saved flags before logout(true).
            case R.id.nav_out:
                if (mainHander != null) {
                    mainHander.removeCallbacks(mainRunnable);
                }
                // commit writes synchronously, so the reset values are stored before logout runs.
                editor.putLong("long", 0);
                editor.putBoolean("showtoast", false);
                editor.putBoolean("showtoast1", false);
                editor.commit();
                logout(true);
                break;
            case R.id.nav_myzh:
                DataCenter.getInstance().setRun(false);
                Intent accintent = new Intent(this, AccountActivity.class);
                startActivity(accintent);
                break;
            case R.id.nav_buy_host:
                DataCenter.getInstance().setRun(false);
                Intent reintent = new Intent(this, RechargeActivity.class);
                startActivity(reintent);
                break;
            case R.id.nav_notification:
                DataCenter.getInstance().setRun(false);
                Intent noticeintent = new Intent(this, NoticeActivity.class);
                startActivity(noticeintent);
                break;
            case R.id.nav_apply:
                DataCenter.getInstance().setRun(false);
                Intent applyintent = new Intent(this, ApplyGameActivity.class);
                startActivity(applyintent);
                break;
            case R.id.nav_about_us:
                DataCenter.getInstance().setRun(false);
                Intent aboutintent = new Intent(this, AboutActivity.class);
                startActivity(aboutintent);
                break;
            // Hides the details panel with the slide-down animation.
            case R.id.iv_down:
                gone();
                break;
            //激活按钮
            case R.id.btn_getvm:
                // The label is set to "已开启" by getvmtypeInfo when called with mode 1, meaning the
                // page already has a host; that label makes this button connect like iv_connect,
                // and any other label makes it a buy button for sunvmtype.
                if (btn_getvm.getText().equals("已开启")) {
                    this.vmtype = formatId(list.get(mPager.getCurrentItem()).get("vmtype") + "");
                    gone();
                    mvhid = Utils.formatId(list.get(mPager.getCurrentItem()).get("vhid") + "");
                    mid = Utils.formatId(list.get(mPager.getCurrentItem()).get("id") + "");
                    muuid = ((Map<String, Object>) (list.get(mPager.getCurrentItem()).get("vhost"))).get("uuid") + "";
                    if (this.vmtype.equals("1")) {
                        if (restartSet) {
                            showToast("重置中！请稍后");
                            break;

                        } else if (restartFlag) {
                            showToast("重启中！请稍后");
                            break;

                        }
                    } else if (this.vmtype.equals("2")) {
                        if (restartSet1) {
                            showToast("重置中！请稍后");
                            break;

                        } else if (restartFlag1) {
                            showToast("重启中！请稍后");
                            break;

                        }
                    }
                    isNetworkAvailable(mPager.getCurrentItem());
                } else {
                    // getflag stops changeUpdate from overwriting updatetag with the current page,
                    // so the next loadData lands on the page chosen here; loadData clears it again
                    // after a successful rebuild.
                    getflag = true;
                    // Type "1" purchases continue in ProductSelectActivity with isnew "1" and
                    // updatetag 0; type "2" purchases set updatetag 1, hide the panel and run
                    // animator1, which places the order itself when the spinner finishes.
                    if (sunvmtype.equals("1")) {
                        DataCenter.getInstance().setRun(false);
                        updatetag = 0;
                        intent = new Intent(this, ProductSelectActivity.class);
                        intent.putExtra("flag", false);
                        intent.putExtra("isnew", "1");
                        intent.putExtra("name", list.get(mPager.getCurrentItem()).get("vhname") + "");
                        startActivity(intent);
                        gone();
                    } else if (sunvmtype.equals("2")) {
                        DataCenter.getInstance().setRun(false);
                        updatetag = 1;
                        gone();
                        animator1(ivProgress, 3000);
                    }
                }

                break;
            case R.id.nav_myhost:
                DataCenter.getInstance().setRun(false);
                Intent hostintent = new Intent(this, PersonalHostActivity.class);
                startActivity(hostintent);

                break;
            default:
                break;
        }
    }

    /**
     * Returns the activity stored by initInjector; the lazy construction path only runs if that
     * has not happened yet.
     */
    public static MainActivity getInstance() {
        if (instance == null) {
            synchronized (MainActivity.class) {
                if (instance == null) {
                    instance = new MainActivity();
                }
            }
        }
        return instance;
    }

    /**
     * The empty string concatenation turns a null argument into the text "null" rather than
     * throwing.
     */
    public void setAccount(String line) {
        account.setText(line + "");
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    @BindView(R.id.container)
    ViewPager mPager;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.rel_startbg)
    RelativeLayout relstartbg;

    //更新当前数据
    public static int updatetag = 0;

    /**
     * Updates arrow visibility and then moves the pager. Example with 3 hosts: i = 0 shows only
     * the right arrow, i = 1 shows both, i = 2 shows only the left, and i = 3 hides both and
     * returns without moving. With one host the left arrow is hidden, the right one shown, and the
     * pager is not moved.
     */
    public void setCurrentItem(int i) {


        if (list.size() == 1) {
            btnleft.setVisibility(View.GONE);
            btnright.setVisibility(View.VISIBLE);
            return;
        } else if (list.size() == 2) {
            if (i == 0) {
                btnleft.setVisibility(View.GONE);
                btnright.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                btnleft.setVisibility(View.VISIBLE);
                btnright.setVisibility(View.GONE);
            }
        } else {
            if (i == 0) {
                btnleft.setVisibility(View.GONE);
                btnright.setVisibility(View.VISIBLE);
            } else if (i > 0 && i < list.size() - 1) {
                btnleft.setVisibility(View.VISIBLE);
                btnright.setVisibility(View.VISIBLE);
            } else if (i == list.size() - 1) {
                btnleft.setVisibility(View.VISIBLE);
                btnright.setVisibility(View.GONE);
            } else if (i < 0 || i > list.size() - 1) {
                btnleft.setVisibility(View.GONE);
                btnright.setVisibility(View.GONE);
                return;
            }
        }

        mPager.setCurrentItem(i);
    }

    /**
     * Unboxes the Integer tag that initViews, onPageSelected, onUnlocked and the restart click
     * store on the restart icon.
     */
    private int getDrawableId(ImageView iv) {
        return (Integer) iv.getTag();
    }

    /**
     * Shows the spinner panel and turns ivProgress five full turns (1800 degrees) over 3000 ms. When the
     * last frame is reached, the type "2" order is placed.
     */
    public void animator1(View v, int time) {
        mPager.setVisibility(View.GONE);
        relbg.setVisibility(View.GONE);
        relempty.setVisibility(View.GONE);
        relempty1.setVisibility(View.VISIBLE);
        relempty1.setAnimation(Utils.moveToViewLocation());
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(ivProgress, "rotation", 0f, (float) (360 * 5));
        AnimatorSet set = new AnimatorSet();
        set.play(animator3);
        set.setDuration(3000);
        set.start();
        //动画结束后下单
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The update listener compares against the end value 1800f, so the order is placed
                // from the animation frame that reaches the final rotation.
                if (value == (float) (360 * 5)) {
                    relempty1.setVisibility(View.GONE);
                    orderData("2");
                }
            }
        });
    }

    /**
     * Posts a type "2" order for a new host, tagged with the device uuid and installed version
     * name. The loading dialog opens when the request is subscribed and closes on completion,
     * error or reply.
     */
    protected void orderData(String str) {
        try {
            Map<String, String> hparams = new HashMap<String, String>();
            hparams.put("appkey", Utils.CallApi6("vmorder/post"));
            hparams.put("appid", ConstantGloble.APPid);
            hparams.put("session_mid", UserInstance.session_mid);
            hparams.put("session_mtoken", UserInstance.session_mtoken);
            hparams.put("vmtype", "2");
            hparams.put("srcfrom", "android");
            hparams.put("isnew", "1");
            hparams.put("uuid", new DeviceUuidFactory(this).getTZSMKDeviceUuidString());
            // getPackageInfo can throw NameNotFoundException, which the outer catch only logs, and
            // in that case no order request is sent.
            hparams.put("appver", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            RetrofitService.vmorderPost(hparams)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            LoadDialog.show(MainActivity.this, "加载中，请稍后");
                        }
                    }).subscribe(new Subscriber<CommonResponse>() {
                @Override
                public void onCompleted() {
                    LoadDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog.dismiss();
                    // ConnectTimeoutException, SocketTimeoutException and UnknownHostException are
                    // all IOException subtypes, so any I/O failure takes this branch; other errors
                    // leave the screen with both the pager and the spinner panel hidden.
                    if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException
                            || e instanceof UnknownHostException || e instanceof IOException) {
                        // With no hosts (vmcount 0) the empty view returns; otherwise the pager
                        // and its background come back.
                        if (vmcount == 0) {
                            relbg.setVisibility(View.GONE);
                            mPager.setVisibility(View.GONE);
                            relempty.setVisibility(View.VISIBLE);
                            relempty1.setVisibility(View.GONE);
                        } else {
                            relbg.setVisibility(View.VISIBLE);
                            relempty.setVisibility(View.GONE);
                            relempty1.setVisibility(View.GONE);
                            mPager.setVisibility(View.VISIBLE);
                        }
                        showToast("连接超时");
                    }
                }

                @Override
                public void onNext(CommonResponse commonResponse) {
                    LoadDialog.dismiss();
                    // After a successful order the run flag is set so the next onResume re-arms
                    // the five-minute timer, and changeUpdate refreshes at once while keeping the
                    // page index chosen by the buy click.
                    if (commonResponse.getSuccess().equals("true")) {
                        showToast("购买成功");
                        DataCenter.getInstance().setRun(true);
                        changeUpdate();
                    } else {
                        // The view reset below only applies when the purchase in progress was type
                        // "2", since only that flow hid the pager for the spinner.
                        if (sunvmtype.equals("2")) {
                            if (vmcount == 0) {
                                relbg.setVisibility(View.GONE);
                                mPager.setVisibility(View.GONE);
                                relempty.setVisibility(View.VISIBLE);
                                relempty1.setVisibility(View.GONE);
                            } else {
                                relbg.setVisibility(View.VISIBLE);
                                relempty.setVisibility(View.GONE);
                                relempty1.setVisibility(View.GONE);
                                mPager.setVisibility(View.VISIBLE);
                            }
                        }
                        // Each known code gets its own handling: several show the server message,
                        // 30037 also forces the pager visible, 30080 opens the recharge dialog,
                        // 30011 forces a new login, and any other code shows the server message.
                        if (commonResponse.getCode().equals("30036")) {
                            showToast(commonResponse.getMessage());
                        } else if (commonResponse.getCode().equals("30037")) {
                            relbg.setVisibility(View.VISIBLE);
                            mPager.setVisibility(View.VISIBLE);
                            relempty.setVisibility(View.GONE);
                            relempty1.setVisibility(View.GONE);
                            showToast(commonResponse.getMessage());
                        } else if (commonResponse.getCode().equals("30035")) {
                            showToast(commonResponse.getMessage());
                        } else if (commonResponse.getCode().equals("30053")) {
                            showToast(commonResponse.getMessage());
                        } else if (commonResponse.getCode().equals("30080")) {
                            showDialog2();
                        } else if (commonResponse.getCode().equals("30011")) {//账号在其他设备登录
                            // Stops the refresh before clearing the stored user so no timed
                            // request runs with a cleared session; LogInActivity gets flag true
                            // and this screen finishes.
                            if (mainHander != null) {
                                mainHander.removeCallbacks(mainRunnable);
                            }
                            showToast("账号在其他设备登录， 请重新登录!");
                            UserInstance.clearUser(MainActivity.this);
                            UserInstance.saveUser(MainActivity.this);
                            Intent intent = new Intent(MainActivity.this, LogInActivity.class);
                            intent.putExtra("flag", true);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(commonResponse.getMessage());
                        }
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void restartApp() {
        super.restartApp();
        startActivity(new Intent(this, StarActivity.class));
        finish();
    }

    /**
     * Only a key_home_action of 1 has an effect here, restarting through StarActivity; a missing
     * extra defaults to 0 and is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int action = intent.getIntExtra("key_home_action", 0);
        switch (action) {
            case 1:
                restartApp();
                break;
            default:
                break;
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.main3;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initInjector() {
        // Must come first. Fragments and dialogs reach this activity through getInstance(), which
        // returns instance.
        instance = this;
        // Loads the saved session so the session_mid and session_mtoken used by every request
        // below are available.
        UserInstance.read_from_preferences(this);
        // Resetting updatetag makes the first loadData open page 0.
        updatetag = 0;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        shuijing = getSharedPreferences("shuijing", 0);
        editor = shuijing.edit();

        // Measures the details panel against the screen size with AT_MOST before layout, giving
        // the slide distance used by gone and visable; if the panel's height depends on later
        // content the stored value does not change.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lldetials.measure(
                View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        height = lldetials.getMeasuredHeight();
        // Starts the host-type request that fills the recyclerview grid used to pick a type to
        // buy.
        getvmtypeIndex();
        PushAgent.getInstance(this).onAppStart();
        // The presenter is created last; updateViews calls it, so that call must not happen before
        // this line.
        mPresenter = new MianPresenter(this);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        final int mStatusBarColor = getResources().getColor(R.color.white);
        // Starts the version check against the server.
        shezhi();

        // Only onUnlocked acts: it resets the restart icon and slider, then reads the current
        // page's ids and uuid and sends the restart request.
        CustomSlideToUnlockView.CallBack callBack = new CustomSlideToUnlockView.CallBack() {
            @Override
            public void onSlide(int distance) {

            }

            @Override
            public void onUnlocked() {
                lockview.resetView();
                ivstart.setTag(R.drawable.icon24);
                ivstart.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon24));
                lockview.setVisibility(View.GONE);
                int position = mPager.getCurrentItem();
                mvhid = Utils.formatId(list.get(position).get("vhid") + "");
                mid = Utils.formatId(list.get(position).get("id") + "");
                muuid = ((Map<String, Object>) (list.get(position).get("vhost"))).get("uuid") + "";
                restart(mid, mvhid, muuid);
            }
        };
        // Gives the restart icon its starting tag, which the iv_restart click unboxes.
        ivstart.setTag(R.drawable.icon24);
        lockview.setmCallBack(callBack);
        _initDrawerLayout(mDrawerLayout);
        StatusBarUtil.setColorForDrawerLayout(this, mDrawerLayout, mStatusBarColor, 10);
        // These error layouts are inflated up front so loadData can attach them to the frame later
        // without inflating again.
        host_view = LayoutInflater.from(this).inflate(R.layout.host_null_pup, null);
        net_error_view = LayoutInflater.from(this).inflate(R.layout.net_error, null);
        timeout_error_view = LayoutInflater.from(this).inflate(R.layout.time_out_error, null);
        other_error_view = LayoutInflater.from(this).inflate(R.layout.other_error, null);
        numout_error_view = LayoutInflater.from(this).inflate(R.layout.num_out_error, null);
        server_update_view = LayoutInflater.from(this).inflate(R.layout.server_update_notice, null);
        reload = (RelativeLayout) timeout_error_view.findViewById(R.id.rel_register_lay);
        reload1 = (RelativeLayout) other_error_view.findViewById(R.id.rel_register_lay);
        reload2 = (RelativeLayout) server_update_view.findViewById(R.id.rel_register_lay);
        tvupmsg = (TextView) server_update_view.findViewById(R.id.update_msg);
        tvtime = (TextView) host_view.findViewById(R.id.time);
        tvdowntime = (TextView) numout_error_view.findViewById(R.id.tv_down_time);
        ivopenhost = (ImageView) host_view.findViewById(R.id.open_host);
        relgettime = (RelativeLayout) host_view.findViewById(R.id.rel_register_lay);
        // Keeps two pages on each side of the current one alive, so the adapter's fragment table
        // holds them for changNick and setLogintime.
        mPager.setOffscreenPageLimit(2);

        tvnick = (TextView) findViewById(R.id.tv_nick);

        tvtel = (TextView) findViewById(R.id.tvtel);

        ivhostlogo = (ImageView) findViewById(R.id.iv_use_pic);

        settext();

        // The "1" branch of setImageB does not read list, which is still empty at this point; the
        // other branch would index it at the current page.
        setImageB("1");
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Repeats setCurrentItem's arrow rules for swipes as well, then switches the icons to
            // the new page's type and closes the slide-to-unlock bar, so an open restart slider
            // does not carry over to another host.
            @Override
            public void onPageSelected(int position) {
                i = position;
                if (list.size() == 1) {
                    btnleft.setVisibility(View.GONE);
                    btnright.setVisibility(View.VISIBLE);
                    return;
                } else if (list.size() == 2) {
                    if (i == 0) {
                        btnleft.setVisibility(View.GONE);
                        btnright.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        btnleft.setVisibility(View.VISIBLE);
                        btnright.setVisibility(View.GONE);
                    }
                } else {
                    if (i == 0) {
                        btnleft.setVisibility(View.GONE);
                        btnright.setVisibility(View.VISIBLE);
                    } else if (i > 0 && i < list.size() - 1) {
                        btnleft.setVisibility(View.VISIBLE);
                        btnright.setVisibility(View.VISIBLE);
                    } else if (i == list.size() - 1) {
                        btnleft.setVisibility(View.VISIBLE);
                        btnright.setVisibility(View.GONE);
                    } else if (i < 0 || i > list.size() - 1) {
                        btnleft.setVisibility(View.GONE);
                        btnright.setVisibility(View.GONE);
                        return;
                    }
                }

                // Keeps this.vmtype in step with the visible page; the connect branches read it
                // later.
                vmtype = formatId(list.get(position).get("vmtype") + "");
                setImageB(vmtype);

                ivstart.setTag(R.drawable.icon24);
                ivstart.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon24));
                lockview.setVisibility(View.GONE);
                lockview.resetView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * "1" switches to the renew and connect icons. Any other value shows the shop icon (ivyhg)
     * when the current page's vhost map has more than one key.
     */
    public void setImageB(String vmtype) {
        if (vmtype.equals("1")) {
            ivedit.setImageDrawable(getResources().getDrawable(R.drawable.shopnew));
            ivconect.setImageDrawable(getResources().getDrawable(R.drawable.main));
            ivyhg.setVisibility(View.GONE);
        } else {
            // A vhost map with more than one key counts as an active host here, matching the check
            // in the fragment's centre-image click.
            Map<String, Object> map = (Map<String, Object>) list.get(mPager.getCurrentItem()).get("vhost");
            if (map != null && map.size() > 1) {
                ivyhg.setVisibility(View.VISIBLE);
            } else {
                ivyhg.setVisibility(View.GONE);
            }
            ivedit.setImageDrawable(getResources().getDrawable(R.drawable.group));
            ivconect.setImageDrawable(getResources().getDrawable(R.drawable.connect));
        }
    }

    /**
     * Shows the saved nickname and phone, and tints the avatar with the color string in facebg, or
     * circle_red when that string is empty.
     */
    public void settext() {
        SharedPreferences mySharedPreferences = getSharedPreferences("testmid", MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        String name = mySharedPreferences.getString("nickname", "");
        editor.commit();
        tvnick.setText(name);
        tvtel.setText(UserInstance.photo_mob + "");
        if (!UserInstance.facebg.equals("")) {
            int color = Utils.getIntFromColor(UserInstance.facebg);
            Utils.setTint(ivhostlogo, color);
        } else {
            Utils.setTint(ivhostlogo, getResources().getColor(R.color.circle_red));
        }
    }

    /**
     * On KitKat and later the status bar is made translucent and the drawer fits system windows.
     * While the drawer opens, the first child is shifted by the drawer width times the slide
     * offset, so a 300 px drawer at offset 0.5 moves the content 150 px.
     */
    private void _initDrawerLayout(DrawerLayout drawerLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            drawerLayout.setFitsSystemWindows(true);
            drawerLayout.setClipToPadding(false);
        }
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = mDrawerLayout.getChildAt(0);
                ViewHelper.setTranslationX(mContent, drawerView.getMeasuredWidth() * slideOffset);
            }
        });
    }


    //更新
    @Override
    protected void updateViews(boolean isRefresh) {
        // Unless this is a refresh, the current page is saved in updatetag first so loadData can
        // reselect it; the fetch itself goes through the presenter.
        pagetag = isRefresh;
        if (!pagetag) {
            updatetag = mPager.getCurrentItem();
        }
        mPresenter.getData(isRefresh);
    }

    public void changeUpdate() {

        // During a purchase getflag is true and the buy click's updatetag is kept; otherwise the
        // current page is remembered so the refresh returns to it.
        if (!getflag) {
            updatetag = mPager.getCurrentItem();
        }
        updateViews(true);
    }

    /**
     * Gets each network's state, treating a missing NetworkInfo as UNKNOWN. Mobile data that is
     * connected or connecting asks for confirmation before postop; Wi-Fi that is connected or
     * connecting calls postop directly. When both apply both paths run, and when neither applies
     * nothing happens.
     */
    private void isNetworkAvailable(final int pos) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State gprs = mobile == null ? NetworkInfo.State.UNKNOWN : mobile.getState();
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.UNKNOWN : wifiInfo.getState();

        if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
            dialogBuilder.withTitle("提示").withTitleColor(getResources().getColor(R.color.myblack))
                    .withDividerColor("#000000")
                    .withMessage("正在使用流量连接，是否继续")
                    .withMessageColor(getResources().getColor(R.color.myblack))
                    .withDialogColor("#FFFFFFFF")
                    .isCancelableOnTouchOutside(false)
                    .withDuration(500)
                    .withButton1Text("否")
                    .withButton2Text("是")
                    .withButton2TextClor(getResources().getColor(R.color.circle_yellow))
                    .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialogBuilder.dismiss();

                        }
                    }).setButton2Click(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();

                            postop(pos);
                        }
                    }).show();
        }
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {

            postop(pos);
        }
    }

    private UpdateManager mUpdateManager;//更新类

    /**
     * Fetches the latest app version and compares it with the installed versionName as plain
     * strings. Any difference starts UpdateManager, for example installed "1.2.0" against server
     * "1.2.1"; equal strings do nothing, and any exception while reading the reply is ignored.
     */
    public void shezhi() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("setting/get_appver"));
        map.put("appid", ConstantGloble.APPid);
        RetrofitService.getUpdate(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.toString());
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                if (commonResponse.getSuccess().equals("true")) {
                    try {
                        Map<String, Object> upMap = (Map<String, Object>) commonResponse.getData();

                        String url = upMap.get("android_downurl") + "";
                        String versionName;

                        PackageManager pm = getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                        versionName = pi.versionName;

                        // String.valueOf turns a missing version into the text "null", which
                        // differs from any real version name and so still counts as different.
                        appver = String.valueOf(upMap.get("android_appver"));

                        String msg = String.valueOf(upMap.get("android_upgrade"));
                        if (!versionName.equals(appver)) {
                            mUpdateManager = new UpdateManager(MainActivity.this, url, appver, msg);
                            mUpdateManager.checkUpdateInfo();
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    TextView tvdowntime;

    /**
     * Requests the unread message count for typeid "1" and shows it on the badge; network errors
     * are only logged.
     */
    public void getMsgCount() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.CallApi6("msg/get_count"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("typeid", "1");
        RetrofitService.getMsgCount(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.toString());
            }

            @Override
            public void onNext(CommonResponse commonResponse) {

                // Both success "true" and code "200" are required before the data map is read.
                if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                    Map<String, Object> map = (Map<String, Object>) commonResponse.getData();

                    String count = Utils.formatId(map.get("count") + "");

                    if (count != null) {
                        openBardge(count);
                    }

                }
            }
        });
    }


    /**
     * "0" and the empty string hide the badge; any other text is shown as is.
     */
    public void openBardge(String message) {
        if (!"0".equals(message) && !"".equals(message)) {
            tvbadge.setVisibility(View.VISIBLE);
            tvbadge.setText(message);

        } else {
            tvbadge.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onResume() {

        // Marks the remote flag on every resume, before the refresh check.
        DataCenter.getInstance().setRemoteflag(true);
        // When the run flag was set, the pending refresh is cancelled and re-posted, restarting
        // the five-minute countdown from this resume.
        if (DataCenter.getInstance().isRun()) {
            if (mainHander != null) {
                mainHander.removeCallbacks(mainRunnable);
            }
            mainHander.postDelayed(mainRunnable, 5 * 60 * 1000);
        }

        // The flag is cleared after use, so only one resume after a setRun(true) re-arms the
        // timer.
        if (DataCenter.getInstance().isRun()) {
            DataCenter.getInstance().setRun(false);
        }

        // The message badge is refreshed on every resume.
        getMsgCount();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The five-minute refresh must not outlive this screen.
        mainHander.removeCallbacks(mainRunnable);
        super.onDestroy();
    }


    /**
     * A successful reply rebuilds everything: balance, host count and list, adapter and visible
     * views. Code 30011 forces a new login, "9999999" shows the server-update notice, and "40007"
     * empties the list and shows the empty view; other failures change nothing.
     */
    @Override
    public void loadData(CommonResponse commonResponse) {
        if (commonResponse.getSuccess().equals("true")) {
            if (list != null && list.size() > 0) {
                // The old list is emptied before the reply's vhost list replaces it, so any code
                // still holding the old reference sees no hosts.
                list.clear();
            }
            map = (Map<String, Object>) commonResponse.getData();

            // accttime is parsed as a double. For "12.5" the host popup shows "12.5", the account
            // label shows the truncated "12", and "blance" stores "12.5" for the type "2" pages.
            double useracctime = Double.parseDouble(map.get("accttime") + "");

            // formatId is applied before parseInt, so vmcount must format to digits.
            vmcount = Integer.parseInt(formatId(map.get("vmcount") + ""));

            tvtime.setText("" + useracctime);
            setAccount((long) useracctime + "");
            editor.putString("blance", useracctime + "");
            editor.commit();

            // list now points at the reply's own list, which the adapter and fragments read
            // directly.
            list = (List<Map<String, Object>>) map.get("vhost");
            if (list != null && list.size() > 0) {
                // A host count of 0 shows the empty view even when the reply still lists entries.
                if (vmcount == 0) {
                    btnleft.setVisibility(View.GONE);
                    btnright.setVisibility(View.GONE);
                    mPager.setVisibility(View.GONE);
                    relbg.setVisibility(View.GONE);
                    relempty.setVisibility(View.VISIBLE);
                    relempty1.setVisibility(View.GONE);
                } else {
                    // A single host hides both arrows; with more hosts only the right arrow starts
                    // visible.
                    if (list.size() == 1) {
                        btnleft.setVisibility(View.GONE);
                        btnright.setVisibility(View.GONE);
                    } else {
                        btnleft.setVisibility(View.GONE);
                        btnright.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is set on each load so every page is rebuilt from the new
                    // list.
                    mAdapter = new PageAdapter(getSupportFragmentManager());
                    mPager.setAdapter(mAdapter);
                    // updatetag picks the page: the saved current page after a refresh, or the
                    // page chosen by a buy click.
                    mPager.setCurrentItem(updatetag);
                    i = getCurrentItem();

                    relbg.setVisibility(View.VISIBLE);
                    relempty.setVisibility(View.GONE);
                    relempty1.setVisibility(View.GONE);
                    mPager.setVisibility(View.VISIBLE);
                    // Icons are chosen by index here, not by the page's vmtype: page 0 gets the
                    // type "1" icons and any other page the other set.
                    if (updatetag == 0) {
                        setImageB("1");
                    } else {
                        setImageB("2");
                    }
                    getflag = false;
                }
            } else {
                // No vhost list, or an empty one, shows the empty view and hides both arrows.
                btnleft.setVisibility(View.GONE);
                btnright.setVisibility(View.GONE);
                mPager.setVisibility(View.GONE);
                relbg.setVisibility(View.GONE);
                relempty.setVisibility(View.VISIBLE);
                relempty1.setVisibility(View.GONE);
            }
        } else if (commonResponse.getCode().equals("30011")) {//账号在其他设备登录
            // Stops the periodic refresh, clears the stored user and sends the user to login
            // before this screen finishes.
            if (mainHander != null) {
                mainHander.removeCallbacks(mainRunnable);
            }
            showToast("账号在其他设备登录， 请重新登录");
            UserInstance.clearUser(this);
            UserInstance.saveUser(this);
            Intent intent = new Intent(this, LogInActivity.class);
            intent.putExtra("flag", true);
            startActivity(intent);
            finish();


        } else if ("9999999".equals(commonResponse.getCode())) {
            // Replaces whatever is in the frame with the update notice and shows the server's
            // message.
            tvupmsg.setText(commonResponse.getMessage());
            fl.removeAllViews();
            fl.setVisibility(View.VISIBLE);
            fl.addView(server_update_view);
        } else if ("40007".equals(commonResponse.getCode())) {
            // The adapter is left as it is; only the list is emptied and the empty view shown.
            if (list != null && list.size() > 0) {
                list.clear();
            }
            mPager.setVisibility(View.GONE);
            relbg.setVisibility(View.GONE);
            relempty.setVisibility(View.VISIBLE);
            relempty1.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the rename popup at the bottom of the drawer layout and remembers which page and host
     * id it is for. The second setSoftInputMode call replaces the first, so adjust-resize is the
     * mode in effect.
     */
    public void openPopWindows(int pos, String strid) {
        menuWindow = new Comment_PopupWindow(this, itemsOnClick);
        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 解决遮挡键盘问题
        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        menuWindow.showAtLocation(mDrawerLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        id = "";
        id = strid;
        position = pos;
    }


    /*为弹出窗口实现监听类*/
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes before validation, so a rejected name requires opening it again.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.bn_send:
                    /**
                     * 需要处理读取是否有内容
                     */
                    content = menuWindow.getEt_comment().getText().toString();
                    // Empty names and names over 10 characters are refused; "Host-001-AB" has 11
                    // characters and is rejected, while "Host-001" is sent to changNick.
                    if (content.equals("")) {
                        ToastUtils.showToast("请输入内容！");
                    } else if (content.length() > 10) {
                        showToast("名称在10个字符内");
                    } else {
                        changNick(position, content, id);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //修改主机名称
    private void changNick(final int position, final String content, String id) {
        // Sends the new name for the host id; on success only that page's title text is changed,
        // without reloading the list.
        Map<String, String> map = new HashMap<String, String>();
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
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast("网络出错，请重试！！！");
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                if (commonResponse.getSuccess().equals("true")) {
                    // getFragment returns only pages held in the adapter's SparseArray, that is
                    // pages currently instantiated.
                    PlaceholderFragment fragment = mAdapter.getFragment(position);
                    TextView tvname = (TextView) fragment.getView().findViewById(R.id.host_name);
                    tvname.setText(content);
                } else {
                    showToast("网络出错，请重试！！！");
                }
            }
        });
    }

    /**
     * Builds one PlaceholderFragment per host in the static list. POSITION_NONE makes the pager
     * treat every page as changed, so a data change recreates all pages. The SparseArray records
     * the live fragment for each position as pages are created and destroyed.
     */
    private static final class PageAdapter extends FragmentStatePagerAdapter {
        /**
         * The capacity comes from getCount when the adapter is built; the array still grows if
         * later counts are larger.
         */
        private SparseArray<PlaceholderFragment> fragments = new SparseArray<>(getCount());

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Only the position is passed; the fragment reads its host data from the static list
            // when it builds its view.
            Bundle b = new Bundle();
            b.putInt(PlaceholderFragment.EXTRA_POSITION, position);
            PlaceholderFragment fragment = new PlaceholderFragment();
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // An empty or null list gives zero pages.
            return list == null || list.size() == 0 ? 0 : list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment is recorded after the base class creates or restores it, so getFragment
            // finds pages restored from saved state too.
            PlaceholderFragment fragment = (PlaceholderFragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removing the entry keeps getFragment from returning a fragment whose view is gone.
            fragments.remove(position);
        }

        public PlaceholderFragment getFragment(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Shows one host page: name, type image, balance or remaining time, usage time, last login and
     * card picture, all read from list at the position in its arguments. Tapping the centre image
     * opens the details panel in connect or buy mode.
     */
    public static class PlaceholderFragment extends Fragment {
        private TextView tvname, tvlasttime, tvsurplustime, remaintime, typename, tvuse;
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        long blance;
        int position;
        /**
         * The fragment argument representing the section
         * number for this fragment.
         */
        private static final String EXTRA_POSITION = "EXTRA_POSITION";
        private ImageView ivcenter, ivcardptype;
        private LinearLayout lluse;

        /**
         * Static reference to the fragment created most recently; onCreate overwrites it for every
         * page.
         */
        public static PlaceholderFragment pf;

        /**
         * Returns the last fragment stored by onCreate, or a new one with no arguments if none has
         * been created.
         */
        public static PlaceholderFragment getinstance() {
            if (pf == null) {
                pf = new PlaceholderFragment();
            }
            return pf;
        }

        boolean flag = false;

        Map<String, Object> mmap;
        private String time1, time2;
        String psw = "";
        String type = "";

        public PlaceholderFragment() {

        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pf = this;
            flag = false;
            // The position argument is set by PageAdapter.getItem, so fragments built elsewhere
            // have no arguments to read.
            position = getArguments().getInt(EXTRA_POSITION);

        }

        private View main_host_view;

        private DisplayImageOptions options;

        @SuppressLint({"ResourceAsColor", "InflateParams"})
        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {

            // Image options: RGB_565 bitmaps, memory and disk cache, corners rounded by 20 px, and
            // the backgound drawable shown while loading, on failure and for an empty URI.
            options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(R.drawable.backgound)
                    .showImageOnFail(R.drawable.backgound)
                    .showImageOnLoading(R.drawable.backgound)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(20))
                    .build();
            main_host_view = inflater.inflate(R.layout.main_host_fragment_new, null);
            tvname = (TextView) main_host_view.findViewById(R.id.host_name);
            ivcenter = (ImageView) main_host_view.findViewById(R.id.iv_center);
            typename = (TextView) main_host_view.findViewById(R.id.typename);
            tvsurplustime = (TextView) main_host_view.findViewById(R.id.use_time);
            tvlasttime = (TextView) main_host_view.findViewById(R.id.tv_last_time);
            remaintime = (TextView) main_host_view.findViewById(R.id.time_remaining);
            tvuse = (TextView) main_host_view.findViewById(R.id.time_usetime);
            ivcardptype = (ImageView) main_host_view.findViewById(R.id.card_type);
            lluse = (LinearLayout) main_host_view.findViewById(R.id.lluse);
            // Fills the page only when list has data; otherwise the views keep their layout
            // defaults.
            if (list != null && list.size() > 0) {
                Map<String, Object> map = list.get(position);

                mmap = (Map<String, Object>) map.get("vhost");

                String time = map.get("lasttime") + "";

                time1 = map.get("coststime") + "";

                time2 = map.get("costetime") + "";

                tvname.setText("" + map.get("vhname") + "");

                type = formatId(map.get("vmtype") + "");

                // Uses the same "shuijing" file the activity writes, so the balance shown matches
                // the last loadData.
                sharedPreferences = getActivity().getSharedPreferences("shuijing", MODE_PRIVATE);
                editor = sharedPreferences.edit();

                // Type "2" pages show the crystal balance from preferences and the usage time;
                // every other type shows remaining time in blue.
                if (type.equals("2")) {
                    ivcenter.setImageDrawable(getResources().getDrawable(R.drawable.cover2));
                    // The stored balance is parsed and truncated, so "12.5" is shown as 12.
                    blance = (long) Double.parseDouble(sharedPreferences.getString("blance", ""));
                    typename.setText("水晶余额");
                    remaintime.setTextColor(getResources().getColor(R.color.circle_yellow));
                    remaintime.setText("" + blance + "");

                    // Usage details are shown only when coststime is present; otherwise usage
                    // reads "无纪录".
                    if (time1 != null && !time1.equals("")) {
                        tvsurplustime.setText(Utils.formatLongToTimeStr((long) Double.parseDouble(map.get("usetime") + "")));

                        String string = map.get("overtime") + "";

                        // A positive overtime shows the extra usage row, and zero or less hides
                        // it.
                        if (string != null && string.length() != 0) {
                            long overtime = (long) Double.parseDouble(string);
                            if (overtime > 0) {
                                lluse.setVisibility(View.VISIBLE);
                                tvuse.setText(Utils.formatLongToTimeStr(overtime));
                            } else {
                                lluse.setVisibility(View.GONE);
                            }
                        }
                        // Because the value comes from string concatenation, a missing picture
                        // gives the text "null", which is not empty and is passed to the image
                        // loader.
                        String gcpic = map.get("gcpic") + "";
                        if (gcpic != null && !gcpic.equals("")) {
                            ivcardptype.setVisibility(View.VISIBLE);
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(gcpic, ivcardptype);
                        } else {
                            ivcardptype.setVisibility(View.GONE);
                        }
                    } else {
                        tvsurplustime.setText("无纪录");
                    }
                } else {
                    typename.setText("剩余时长");
                    ivcenter.setImageDrawable(getResources().getDrawable(R.drawable.sever));
                    remaintime.setTextColor(getResources().getColor(R.color.myblue));
                    // Both coststime and costetime must be present before usetime and overtime are
                    // formatted; otherwise both fields read "无纪录".
                    if (time1 != null && !time1.equals("") && time2 != null && !time2.equals("")) {
                        tvsurplustime.setText(Utils.formatLongToTimeStr((long) Double.parseDouble(map.get("usetime") + "")));
                        remaintime.setText(Utils.formatLongToTimeStr((long) Double.parseDouble(map.get("overtime") + "")));
                    } else {
                        remaintime.setText("无纪录");
                        tvsurplustime.setText("无纪录");
                    }
                }

                // A vhost map with at least one key shows the last login time; an empty or missing
                // map shows "未开启".
                if (mmap != null && mmap.size() >= 1) {
                    settime(time);
                } else {
                    tvlasttime.setText("未开启");
                }

            }

            ivcenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // More than one key in vhost means an active host, so the panel opens in
                    // connect mode (1); otherwise it opens in buy mode (2).
                    if (mmap != null && mmap.size() > 1) {
                        getInstance().getvmtypeInfo(type, 1);
                    } else {
                        getInstance().getvmtypeInfo(type, 2);
                    }
                }
            });

            return main_host_view;
        }

        //设置时间
        public void settime(String time) {
            // Cuts the time at its last colon to drop the seconds, so "12:05:40" becomes "12:05";
            // an empty or null value hides the field.
            if (time != null && !time.equals("")) {
                String loginTime = time.substring(0, time.lastIndexOf(":"));
                tvlasttime.setVisibility(View.VISIBLE);
                tvlasttime.setText("登录: " + loginTime + "");
            } else {
                tvlasttime.setText("");
                tvlasttime.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResume() {

            super.onResume();
        }
    }


    /**
     * Updates the login line on the current page and also writes the time back into list, so a
     * page rebuilt later shows the same value.
     */
    public void setLogintime(String time) {

        int p = mPager.getCurrentItem();
        PlaceholderFragment posfinstance = mAdapter.getFragment(p);
        TextView tv = (TextView) (posfinstance.getView().findViewById(R.id.tv_last_time));
        if (time != null && !time.equals("")) {
            String loginTime = time.substring(0, time.lastIndexOf(":"));
            tv.setVisibility(View.VISIBLE);
            tv.setText("登录：" + loginTime);
        } else {
            tv.setText("");
            tv.setVisibility(View.GONE);
        }
        list.get(mPager.getCurrentItem()).put("lasttime", time);
    }


    //重置远程主机

    public void resetVM() {

        // The ids and uuid are taken from the current page before the request, and the fields are
        // shared with other actions.
        final int vmpos = mPager.getCurrentItem();
        mvhid = Utils.formatId(list.get(vmpos).get("vhid") + "");
        mid = Utils.formatId(list.get(vmpos).get("id") + "");
        muuid = ((Map<String, Object>) (list.get(vmpos).get("vhost"))).get("uuid") + "";
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("membervhost/reset_vhost"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("id", mid);
        map.put("vhid", mvhid);
        map.put("uuid", muuid);
        map.put("srcfrom", "android");

        RetrofitService.resetVhost(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Set when the request is subscribed, just before the loading dialog
                        // opens.
                        restartSet = true;
                        LoadDialog.show(MainActivity.this, "重置中，请稍后");
                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
                LoadDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                restartSet = false;
                LoadDialog.dismiss();

            }

            @Override
            public void onNext(CommonResponse cr) {
                if (cr.getSuccess().equals("true")) {
                    // restartSet is cleared on every outcome so the type "1" guards open again.
                    restartSet = false;
                    updateViews(true);
                    // On success the "resetnum" count in "testtime" preferences is reduced by one,
                    // so "3" becomes "2"; the stored value must parse as an integer.
                    SharedPreferences timeshare = getSharedPreferences("testtime", MODE_PRIVATE);
                    SharedPreferences.Editor timeshareed = timeshare.edit();
                    String s = timeshare.getString("resetnum", "");
                    timeshareed.putString("resetnum", Integer.parseInt(s) - 1 + "");
                    timeshareed.commit();
                    showToast(cr.getMessage());
                } else {
                    restartSet = false;
                    if (cr.getCode().equals("30070") || cr.getCode().equals("30065")) {
                        showToast(cr.getMessage());
                    } else {
                        showToast(cr.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the mvh_expire operation for the static mid and mvhid, which callers set just before.
     * On success it checks the busy flags for page p's type, reads the connection fields from that
     * page's vhost map and calls getVhremote with the spinner.
     */
    public void postop(final int p) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("membervhost/op"));
        map.put("action", "mvh_expire");
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("id", mid);
        map.put("vhid", mvhid);

        RetrofitService.getOpData(map)
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("连接超时");
                    }

                    @Override
                    public void onNext(CommonResponse cr) {
                        if (cr.getSuccess().equals("true")) {
                            Map data = (Map) cr.getData();
                            // The type is read from page p passed in by the caller, not from the
                            // page visible when the reply arrives.
                            String vmtype = formatId(list.get(p).get("vmtype") + "");
                            if (vmtype.equals("1")) {
                                if (!restartFlag && !restartSet) {

                                    Map<String, Object> map = (Map<String, Object>) (list.get(p).get("vhost"));

                                    String adname = (String) map.get("adname");
                                    String gwurl = (String) map.get("gwurl");
                                    String name = (String) map.get("name");
                                    String vusername = (String) map.get("vusername");
                                    String vuserpwd = (String) map.get("vuserpwd");

                                    getVhremote(mvhid, mid, true, adname, gwurl, name, vusername, vuserpwd, p, vmtype);
                                } else {
                                    showToast("重启(置)中，请稍后尝试");
                                }
                            } else if (vmtype.equals("2")) {
                                if (!restartFlag1 && !restartSet1) {

                                    Map<String, Object> map = (Map<String, Object>) (list.get(p).get("vhost"));

                                    String adname = (String) map.get("adname");
                                    String gwurl = (String) map.get("gwurl");
                                    String name = (String) map.get("name");
                                    String vusername = (String) map.get("vusername");
                                    String vuserpwd = (String) map.get("vuserpwd");
                                    getVhremote(mvhid, mid, true, adname, gwurl, name, vusername, vuserpwd, p, vmtype);
                                } else {
                                    showToast("重启(置)中，请稍后尝试");
                                }
                            }
                        } else {
                            // The codes are checked with separate ifs: 30079 opens the renewal
                            // dialog, 30030 reports a deleted host, 30080 opens the recharge
                            // dialog, and 30011 stops the refresh and forces a new login.
                            if (cr.getCode().equals("30079")) {
                                showDialog();
                            }
                            if (cr.getCode().equals("30030")) {
                                showToast("远程主机已删除,请重新购买");
                            }
                            if (cr.getCode().equals("30080")) {
                                showDialog2();
                            }
                            if (cr.getCode().equals("30011")) {
                                showToast("账号在其他设备登录， 请重新登录!");

                                if (mainHander != null) {
                                    mainHander.removeCallbacks(mainRunnable);
                                }
                                UserInstance.clearUser(MainActivity.this);
                                UserInstance.saveUser(MainActivity.this);
                                Intent intent = new Intent(MainActivity.this, LogInActivity.class);
                                intent.putExtra("flag", true);
                                startActivity(intent);
                                finish();
                            }

                        }
                    }
                });
    }


    //获取远程设备信息

    public void getVhremote(final String svhid, final String id, boolean flag, final String adname, final String gwurl, final String name, final String vusername, final String vuserpwd, final int p, final String type) {


        // With flag true the spinner is shown and turned ten full turns (3600 degrees) over 3000
        // ms, and the session screen starts on the frame that reaches 3600. With flag false the
        // session screen starts at once and the type and index extras are not added.
        if (flag) {
            mPager.setVisibility(View.GONE);
            relbg.setVisibility(View.GONE);
            relempty.setVisibility(View.GONE);
            relempty1.setVisibility(View.VISIBLE);
            relempty1.setAnimation(Utils.moveToViewLocation());
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(ivProgress, "rotation", 0f, (float) (360 * 10));
            AnimatorSet set = new AnimatorSet();
            set.play(animator3);
            set.setDuration(3000);
            set.start();
            //监听动画是否结束
            animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (Float) animation.getAnimatedValue();
                    if (v == (float) (360 * 10)) {

                        Bundle bundle = new Bundle();
                        DataCenter.getInstance().setRun(false);
                        // The connection fields go in the fixed order adname, gwurl, name,
                        // vusername, vuserpwd as built by getList.
                        bundle.putStringArrayList("array", getList(adname, gwurl, name, vusername, vuserpwd));
                        // The bundle's id and vid come from the static mid and mvhid fields, not
                        // from the id and svhid parameters.
                        bundle.putString("id", mid);
                        bundle.putString("vid", mvhid);
                        bundle.putString("type", type);
                        bundle.putInt("index", p);
                        Intent intent = new Intent(MainActivity.this, SessionActivity.class);
                        intent.putExtras(bundle);

                        getInstance().startActivity(intent);
                        // One second after the session screen starts, the pager returns if list
                        // has hosts, and the empty view otherwise.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (list != null && list.size() > 0) {
                                            mPager.setVisibility(View.VISIBLE);
                                            relbg.setVisibility(View.VISIBLE);
                                            relempty.setVisibility(View.GONE);
                                            relempty1.setVisibility(View.GONE);
                                        } else {
                                            relbg.setVisibility(View.GONE);
                                            mPager.setVisibility(View.GONE);
                                            relempty.setVisibility(View.VISIBLE);
                                            relempty1.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }, 1000);


                    }
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("array", getList(adname, gwurl, name, vusername, vuserpwd));
            bundle.putString("id", mid);
            bundle.putString("vid", mvhid);
            Intent intent = new Intent(this, SessionActivity.class);
            intent.putExtras(bundle);
            getInstance().startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list != null && list.size() > 0) {
                                mPager.setVisibility(View.VISIBLE);
                                relbg.setVisibility(View.VISIBLE);
                                relempty.setVisibility(View.GONE);
                                relempty1.setVisibility(View.GONE);
                            } else {
                                relbg.setVisibility(View.GONE);
                                mPager.setVisibility(View.GONE);
                                relempty.setVisibility(View.VISIBLE);
                                relempty1.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }, 1000);
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back presses are handled here and never reach super, so the screen closes only through
        // _exit's double-press rule.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (menuWindow != null) menuWindow.dismiss();
            _exit();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Restarts a host. restartFlag is set when the request is subscribed and cleared when a reply
     * or a failure arrives, so type "1" actions are refused while it is out.
     */
    private void restart(String id, String vhid, String uuid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("membervhost/restart_vhost"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("id", id);
        map.put("vhid", vhid);
        map.put("uuid", uuid);
        RetrofitService.restart(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        restartFlag = true;
                        LoadDialog.show(MainActivity.this, "重启中");
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        LoadDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        restartFlag = false;
                        LoadDialog.dismiss();
                        // A failed restart clears the flag and resets the slider so the user can
                        // try again.
                        lockview.resetView();
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true")) {
                            // The flag is cleared on success and on failure, reopening the type
                            // "1" actions.
                            restartFlag = false;
                            lockview.resetView();
                            ivstart.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon24));
                            lockview.setVisibility(View.GONE);
                            showToast(commonResponse.getMessage());
                        } else {
                            restartFlag = false;
                            if (commonResponse.getCode().equals("30011")) {//账号在其他设备登录
                                if (mainHander != null) {
                                    mainHander.removeCallbacks(mainRunnable);
                                }
                                showToast("账号在其他设备登录， 请重新登录!");
                                UserInstance.clearUser(MainActivity.this);
                                UserInstance.saveUser(MainActivity.this);
                                Intent intent = new Intent(MainActivity.this, LogInActivity.class);
                                intent.putExtra("flag", true);
                                startActivity(intent);
                                finish();
                            } else {
                                showToast(commonResponse.getMessage());
                            }
                            LoadDialog.dismiss();
                        }
                    }
                });
    }

    private long mExitTime = 0;

    /**
     * A first back press, or one more than 2000 ms after the last toast, either closes an open
     * details panel or shows the press-again toast and starts the window. A press within 2000 ms
     * stops the refresh, resets "showtoast" and finishes. Example: presses at 0 ms and 1500 ms
     * exit, presses at 0 ms and 2500 ms show a second toast.
     */
    private void _exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            // Closing the panel does not start the exit window, so the next press shows the toast
            // instead of exiting.
            if (lldetials.getVisibility() == View.VISIBLE) {
                gone();
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            }
        } else {
            if (mainHander != null) {
                mainHander.removeCallbacks(mainRunnable);
            }
            editor.putBoolean("showtoast", false);
            editor.commit();
            finish();
        }
    }

    /**
     * vmtype is the type of the visible page; sunvmtype is the type shown in the details panel and
     * is used by the buy button.
     */
    String vmtype = "";
    String sunvmtype = "";

    /**
     * Loads the host types into a two-column grid. Tapping a type fills the details panel from
     * that entry, stores its id in sunvmtype, labels the button for buying and slides the panel
     * up; failures are ignored.
     */
    private void getvmtypeIndex() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("vmtype/index"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.vmtypeIndex(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // Either success "true" or code "200" is enough for the data to be read as a list.
                if (commonResponse.getSuccess().equals("true") || commonResponse.getCode().equals("200")) {
                    final List<Map<String, Object>> typelist = (List<Map<String, Object>>) commonResponse.getData();

                    TypeAdapter typeAdapter = new TypeAdapter(MainActivity.this);

                    RecyclerViewHelper.initRecyclerViewG(MainActivity.this, recyclerViewType, false, typeAdapter, 2);

                    typeAdapter.updateItems(typelist);

                    typeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            sunvmtype = formatId(typelist.get(position).get("id") + "");
                            tvdetialname.setText(typelist.get(position).get("name") + "");
                            tvdetialcontent.setText(typelist.get(position).get("content") + "");
                            tvbeccontent.setText(typelist.get(position).get("notice") + "");
                            tvpcontent.setText(typelist.get(position).get("feetxt") + "");
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(typelist.get(position).get("logo") + "", ivdetail, getoptions(8));
                            btn_getvm.setText("购买");
                            btn_getvm.setTextColor(getResources().getColor(R.color.white));
                            btn_getvm.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshape));
                            visable();
                        }
                    });
                }
            }
        });
    }


    /**
     * Reads the page's vhid, id and uuid before the dialog opens, so a page swipe while the dialog
     * is up does not change which host is deleted. Confirming sends the delete request; success
     * refreshes the list, and a failure closes the dialog and shows a message.
     */
    public void delete(int pos) {

        final String vhid = Utils.formatId(list.get(pos).get("vhid") + "");

        final String id = Utils.formatId(list.get(pos).get("id") + "");

        final String uuid = ((Map<String, Object>) (list.get(pos).get("vhost"))).get("uuid") + "";


        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder.withTitle("温馨提示").withTitleColor(getResources().getColor(R.color.myblack))
                .withDividerColor("#000000")
                .withMessage("删除主机后才停止扣费，是否删除主机")
                .withMessageColor(getResources().getColor(R.color.myblack))
                .withDialogColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)                            //def    | isCancelable(true)
                .withDuration(500)                                          //def
                .withButton1Text("是")                                      //def gone
                .withButton1TextClor(getResources().getColor(R.color.circle_yellow))
                .withButton2Text("否")                                  //def gone
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Network errors are ignored, so the dialog stays open.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("appkey", Utils.CallApi6("membervhost/del"));
                        map.put("appid", ConstantGloble.APPid);
                        map.put("session_mid", UserInstance.session_mid);
                        map.put("session_mtoken", UserInstance.session_mtoken);
                        map.put("id", id);
                        map.put("vhid", vhid);
                        map.put("uuid", uuid);
                        RetrofitService.membervhostDel(map)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {

                                    }

                                }).subscribe(new Subscriber<CommonResponse>() {
                            @Override
                            public void onCompleted() {


                            }

                            @Override
                            public void onError(Throwable e) {


                            }

                            @Override
                            public void onNext(CommonResponse commonResponse) {
                                if (commonResponse.getSuccess().equals("true")) {

                                    changeUpdate();
                                    dialogBuilder.dismiss();
                                } else {
                                    dialogBuilder.dismiss();
                                    if (commonResponse.getCode().equals("30011")) {
                                        showToast("账号在其他设备登录，请重新登录");
                                    } else {
                                        showToast(commonResponse.getMessage());
                                    }
                                }
                            }
                        });
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    /**
     * Loads the details for one host type and fills the panel. Mode 1 labels the button "已开启" so
     * btn_getvm connects, any other mode labels it for buying; id is stored in sunvmtype only
     * after a successful reply.
     */
    private void getvmtypeInfo(String id, final int i) {
        final String str = id;
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("vmtype/info"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("id", id);
        RetrofitService.vmtypeInfo(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // Either success "true" or code "200" counts as success.
                if (commonResponse.getSuccess().equals("true") || commonResponse.getCode().equals("200")) {
                    Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                    tvdetialname.setText(map.get("name") + "");
                    tvdetialcontent.setText(map.get("content") + "");
                    tvbeccontent.setText(map.get("notice") + "");
                    tvpcontent.setText(map.get("feetxt") + "");
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(map.get("logo") + "", ivdetail, getoptions(8));
                    sunvmtype = str;
                    if (i == 1) {
                        btn_getvm.setText("已开启");
                        btn_getvm.setTextColor(getResources().getColor(R.color.myblack));
                        btn_getvm.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwshape));
                    } else {
                        btn_getvm.setText("购买");
                        btn_getvm.setTextColor(getResources().getColor(R.color.white));
                        btn_getvm.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshape));
                    }

                    visable();
                } else {
                    // Only 30011 has its own handling: stop the refresh, clear the user and open
                    // login; other failure codes are ignored.
                    if (commonResponse.getCode().equals("30011")) {//账号在其他设备登录
                        showToast("账号在其他设备登录， 请重新登录!");
                        if (mainHander != null) {
                            mainHander.removeCallbacks(mainRunnable);
                        }
                        UserInstance.clearUser(MainActivity.this);
                        UserInstance.saveUser(MainActivity.this);
                        Intent intent = new Intent(MainActivity.this, LogInActivity.class);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Slides the panel down by the measured height over 200 ms, and it is set GONE at once; this
     * runs even when the panel is already hidden.
     */
    private void gone() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, height);
        translateAnimation.setDuration(200);
        animationSet.addAnimation(translateAnimation);
        lldetials.startAnimation(animationSet);
        lldetials.setVisibility(View.GONE);
    }

    private void visable() {
        // The slide-up runs only when the panel is not already visible, so a second open while
        // shown does nothing.
        if (lldetials.getVisibility() != View.VISIBLE) {
            lldetials.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, height,
                    Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(200);
            animationSet.addAnimation(translateAnimation);
            lldetials.startAnimation(animationSet);

        }
    }

    /**
     * Renewal-period dialog. "续费" opens ProductSelectActivity to renew the current page's host
     * only for type "1" pages with a bought host; other types just close the dialog.
     */
    public void showDialog() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder.withTitle("温馨提示").withTitleColor(getResources().getColor(R.color.myblack))
                .withDividerColor("#000000")
                .withMessage("您的主机已经进入续费保留期，请续费后在访问")
                .withMessageColor(getResources().getColor(R.color.myblack))
                .withDialogColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)                            //def    | isCancelable(true)
                .withDuration(500)                                          //def
                .withButton1Text("取消")                                      //def gone
                .withButton2Text("续费")   //def gone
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
                        mid = Utils.formatId(list.get(mPager.getCurrentItem()).get("id") + "");
                        if (formatId(list.get(mPager.getCurrentItem()).get("vmtype") + "").equals("1")) {
                            if (mid.equals("0")) {
                                showToast("请先购买远程电脑");
                            } else {
                                Intent pintent = new Intent(MainActivity.this, ProductSelectActivity.class);
                                pintent.putExtra("flag", false);
                                pintent.putExtra("isnew", "0");
                                pintent.putExtra("id", mid);
                                startActivity(pintent);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Balance-too-low dialog whose second button opens the recharge screen.
     */
    @Override
    public void showDialog2() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder.withTitle("温馨提示").withTitleColor(getResources().getColor(R.color.myblack))
                .withDividerColor("#000000")
                .withMessage("您的水晶余额不足，请充值")
                .withMessageColor(getResources().getColor(R.color.myblack))
                .withDialogColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)                            //def    | isCancelable(true)
                .withDuration(500)                                          //def
                .withButton1Text("取消")                                      //def gone
                .withButton2Text("充值")                                  //def gone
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
                        Intent reintent = new Intent(MainActivity.this, RechargeActivity.class);
                        startActivity(reintent);
                    }
                })
                .show();
    }

    /**
     * Offers renewal when monthly card time is low; confirming clears the run flag and opens the
     * recharge screen, and declining does nothing.
     */
    public void shownotice() {
        alert("温馨提示", "您的月卡使用时间少于6小时，是否续费", "续费", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataCenter.getInstance().setRun(false);
                Intent reintent = new Intent(MainActivity.this, RechargeActivity.class);
                startActivity(reintent);
            }
        }, "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, false);
    }
}
