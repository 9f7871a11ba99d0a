/*
 * Lists the online cards for sale and places an order for the one the user picks. initInjector
 * reads name and vmid and creates the presenter and the animated adapter. initViews adds a header
 * for the balance and the remaining time. updateViews asks the presenter for data, and the
 * presenter calls back loadData with the card list. Tapping a row opens OnlineCardPopupWindow and
 * stores that card's id in goodId. The buy button calls orderData, which posts the order and opens
 * the confirmation or error screen depending on the response.
 */
package com.zc.yunny.module.products.onlinecard;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.DeviceUuidFactory;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.LoadDialog;
import com.zc.yunny.widget.OnlineCardPopupWindow;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Subscriber;
import rx.functions.Action0;

public class OnlineCardListActivity extends BaseActivity<OnlineCardListPresenter> implements OnlineCardView {
    /**
     * name titles the toolbar, and vmid is sent with both the list request and the order.
     */
    private String name, vmid;

    private TextView  tvtime;
    private LinearLayout lltime;
    private TextView tvacc;
    @BindView(R.id.tool_bar)
    Toolbar mToobar;
    @BindView(R.id.rv_card_list)
    RecyclerView recyclerView;
    @BindView(R.id.root)  RelativeLayout relroot;

    private OnlineCardAdapter mAdapter;
    /**
     * Replaced by the server list in loadData. Click positions index it after subtracting one for
     * the header.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private View headview;
    /**
     * Set on each row tap and read by orderData. It stays null until a row has been tapped.
     */
    private String goodId;
    /**
     * A new popup is built on every tap. The field keeps the latest one so itemsOnClick can
     * dismiss it.
     */
    private OnlineCardPopupWindow popupWindow;

    @Override
    protected int attachLayoutRes() {
        return R.layout.online_card_list;
    }

    @Override
    protected void initInjector() {
        name = getIntent().getExtras().getString("name");
        vmid = getIntent().getExtras().getString("vmid");

        // mPresenter is set here so updateViews can call getData on it.
        mPresenter = new OnlineCardListPresenter(this, vmid);
        mAdapter = new OnlineCardAdapter(this);
        // The adapter is wrapped twice, slide-in-right inside alpha-in, so rows slide and fade in
        // together. Click handling stays on mAdapter itself.
        SlideInRightAnimationAdapter animAdapter = new SlideInRightAnimationAdapter(mAdapter);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, false, new AlphaInAnimationAdapter(animAdapter));
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position counts the header view
                Map<String, Object> map = list.get(position - 1);
                // The popup receives the card map and the shared itemsOnClick listener, and
                // appears centred over relroot.
                popupWindow = new OnlineCardPopupWindow(OnlineCardListActivity.this, map, itemsOnClick);
                popupWindow.showAtLocation(relroot, Gravity.CENTER, 0, 0);

                // A card without an id reaches formatId as the string "null", because of the
                // concatenation with "".
                goodId = formatId("" + list.get(position - 1).get("id"));
            }
        });
    }

    @Override
    protected void initViews() {
        initToolBar(mToobar, true, name);
        // Inflating with a null parent drops the layout_ attributes on the root of
        // onlinecard_head.
        headview = LayoutInflater.from(this).inflate(R.layout.onlinecard_head, null);

        tvacc = (TextView) headview.findViewById(R.id.tv_acc);
        tvtime = (TextView) headview.findViewById(R.id.use_time);
        lltime = (LinearLayout) headview.findViewById(R.id.lltime);

        // The header takes adapter position 0 and shifts every card down by one, which is why the
        // click handler subtracts one.
        mAdapter.addHeaderView(headview);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse commonResponse) {
        // Success means the string "true" exactly. Code "30011" shows a toast asking the user to
        // log in again because the account is in use on another device. Any other failure is
        // ignored here.
        if (commonResponse.getSuccess().equals("true")) {
            Map<String, Object> map = (Map) commonResponse.getData();
            // Numbers are parsed from their string form and truncated to long, so an accttime of
            // 120.7 shows as "120". A missing key becomes "null", and parseDouble throws
            // NumberFormatException.
            double acc = Double.parseDouble(String.valueOf(map.get("accttime")));
            tvacc.setText("" + (long) acc);
            long overtime = (long) Double.parseDouble("" + map.get("overtime"));

            // The remaining-time row appears only for a positive overtime. A value of 0 or less
            // hides it.
            if (overtime > 0) {
                lltime.setVisibility(View.VISIBLE);
                tvtime.setText(Utils.formatLongToTimeStr(overtime));
            } else {
                lltime.setVisibility(View.GONE);
            }

            // Swapping the field keeps click positions pointing at the same data the adapter now
            // shows.
            list = (List<Map<String, Object>>) map.get("list");
            mAdapter.updateItems(list);
        } else if(commonResponse.getCode().equals("30011")){
            showToast("账号在其他设备登录，请重新登录");
        }
    }
    //popwindow监听事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // The popup closes before the click is handled. Only btnbuy starts an order, and any other
        // button just closes the popup.
        public void onClick(View v) {
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnbuy://马上购买

                    orderData();
                    break;
                default:
            }
        }
    };

    /**
     * Posts an order for goodId against vmid, with the device uuid and the app version, and shows
     * LoadDialog while the request runs. On success it clears the DataCenter run flag, refreshes
     * MainActivity and replaces this screen with OnlineCardConfigActivity, passing the server msg
     * and the balance. Code 30080 calls showDialog2 and 30011 shows a re-login toast. Any other
     * failure opens OnlineCardErrorActivity on top, and this screen stays open.
     */
    public void orderData() {

        try {
            Map<String, String> hparams = new HashMap<String, String>();
            hparams.put("appkey", Utils.CallApi6("vmorder/post"));
            hparams.put("appid", ConstantGloble.APPid);
            hparams.put("session_mid", UserInstance.session_mid);
            hparams.put("session_mtoken", UserInstance.session_mtoken);
            // "2" matches the vmtypeid of "2" that the presenter sends when listing the cards.
            hparams.put("vmtype", "2");
            hparams.put("buywayid", goodId);
            hparams.put("srcfrom", "android");
            hparams.put("isnew", "0");
            hparams.put("vmid", vmid);
            DeviceUuidFactory uuidFactory = new DeviceUuidFactory(this);
            String uuid = uuidFactory.getTZSMKDeviceUuidString();
            hparams.put("uuid", uuid);
            // This looks up the app's own package. If it throws NameNotFoundException, the catch
            // below runs and no order is sent, because subscribe comes after this line.
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            hparams.put("appver", "" + packInfo.versionName);
            RetrofitService.vmorderPost(hparams)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            LoadDialog.show(OnlineCardListActivity.this, "加载中，请稍后");
                        }
                    })
                    .subscribe(new Subscriber<CommonResponse>() {
                        @Override
                        public void onCompleted() {
                            LoadDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadDialog.dismiss();
                            // Any IOException, including socket timeouts and unknown hosts, shows
                            // the timeout toast. Any other error only closes the dialog.
                            if (e instanceof SocketTimeoutException ||
                                    e instanceof ConnectTimeoutException ||
                                    e instanceof UnknownHostException ||
                                    e instanceof IOException) {
                                showToast("连接超时");
                            }
                        }

                        @Override
                        public void onNext(CommonResponse commonResponse) {

                            LoadDialog.dismiss();
                            if (commonResponse.getSuccess().equals("true")) {
                                Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                                DataCenter.getInstance().setRun(false);
                                MainActivity.getInstance().changeUpdate();

                                Intent intent = new Intent(OnlineCardListActivity.this, OnlineCardConfigActivity.class);
                                intent.putExtra("content", map.get("msg") + "");
                                // accttime is truncated before it is passed, so 35.9 becomes "35".
                                intent.putExtra("shuijing",(long)Double.parseDouble(map.get("accttime")+"") + "");
                                startActivity(intent);
                                // This screen closes, so the confirmation screen takes its place
                                // in the back stack.
                                finish();
                            } else if (commonResponse.getCode().equals("30080")){
                                showDialog2();
                            }else if(commonResponse.getCode().equals("30011")){
                                showToast("账号在其他设备登录，" +
                                        " 请重新登录!");
                            } else {
                                // The error screen opens without finishing this one, so closing it
                                // returns to the card list.
                                Intent intent=new Intent(OnlineCardListActivity.this,OnlineCardErrorActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

}
