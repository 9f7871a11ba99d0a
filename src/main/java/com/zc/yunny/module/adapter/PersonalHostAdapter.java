/*
 * Binds each host record map into a my_host_item row. It tints the icon with the colour parsed
 * from vhpicbg and shows the name, the expiry text, and either an expired label or the minutes
 * since addtime. A tag is chosen from linkstatus and gcname. The row's iv_pop button opens a
 * PopupWindow anchored under it. The popup's tv_change_name item passes the row position and id to
 * PersonalHostActivity.getinstance().openPopWindows. The popupWindow field holds the popup most
 * recently opened and is shared by initPopWindow and the listeners it installs.
 */
package com.zc.yunny.module.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.zc.yunny.R;
import com.zc.yunny.module.personal.host.PersonalHostActivity;
import com.zc.yunny.utils.Utils;

import java.util.Map;

public class PersonalHostAdapter extends BaseQuickAdapter<Map<String,Object>>{
    private Context mcontext;
    /**
     * Replaced on every popup open and set to null when a touch dismisses it, so it only ever
     * refers to the latest popup.
     */
    private PopupWindow popupWindow;

    public PersonalHostAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.my_host_item;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Map<String,Object> mmap) {

        Map<String,Object> map = (Map<String, Object>) mmap.get("vhost");
        TextView tvTag= holder.getView(R.id.tag);
        String strpic = (String) mmap.get("vhpicbg");
        // The colour string is parsed by Utils.getIntFromColor and applied as a tint on the user
        // icon.
        int color = Utils.getIntFromColor(strpic);
        ImageView iv_uname = holder.getView(R.id.iv_use_pic);
        Utils.setTint(iv_uname,color);

        holder.setText(R.id.tvname, "" + mmap.get("vhname"));
        String addtime = "" + mmap.get("addtime");

        // The null check must come first because "" + null yields the text "null", which would
        // pass the empty-string test and be shown as a date.
        if (mmap.get("costetime") != null && !("" + mmap.get("costetime")).equals("")) {
            holder.setText(R.id.tvleft, "到期时间:" + mmap.get("costetime"));
        } else {
            holder.setText(R.id.tvleft, "无记录");
        }
        // When isexpire formats to "1", the expired label replaces the elapsed-minutes text
        // computed from addtime.
        if (Utils.formatId("" + mmap.get("isexpire")).equals("1")) {
            holder.setText(R.id.tvtel, "已失效");
        } else
        holder.setText(R.id.tvtel, "已使用时间: " + Utils.getCompareDate1(addtime)+ "分钟");


        // Every branch sets the tag's visibility explicitly, because recycled holders keep the
        // visibility and background of the row they last showed. "1" shows "New" on hostshape.
        // Another non-empty status shows gcname on hostshape1, or hides the tag when gcname is
        // missing. An empty status hides it.
        if (Utils.formatId("" + mmap.get("linkstatus")).equals("1")) {
            holder.setText(R.id.tag, "New");
            holder.getView(R.id.tag).setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.hostshape));
            holder.getView(R.id.tag).setVisibility(TextView.VISIBLE);
        } else if (Utils.formatId("" + mmap.get("linkstatus")) != null && !Utils.formatId("" + mmap.get("linkstatus")).equals("")) {
            if (mmap.get("gcname") != null && !mmap.get("gcname").equals("")) {
                holder.getView(R.id.tag).setVisibility(TextView.VISIBLE);
                holder.setText(R.id.tag, "" + mmap.get("gcname"));
                holder.getView(R.id.tag).setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.hostshape1));
            } else {
                holder.getView(R.id.tag).setVisibility(TextView.GONE);
            }
        } else {
            holder.getView(R.id.tag).setVisibility(TextView.GONE);
        }

        // 设置按钮点击事件
        holder.setOnClickListener(R.id.iv_pop, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read from the captured row map at click time; uuid comes from the
                // nested vhost map rather than the top-level record.
                Map<String,Object> map = (Map<String,Object>) mmap.get("vhost");
                String strid =Utils.formatId(""+mmap.get("id"));
                String strmid =Utils.formatId(""+mmap.get("vhid"));
                String strname =Utils.formatId(""+mmap.get("vhname"));
                String struuid =Utils.formatId(""+map.get("uuid"));
                // getAdapterPosition returns the holder's current position at click time, which
                // can differ from its position when the row was bound.
                initPopWindow(  holder.getView(R.id.iv_pop),holder.getAdapterPosition(),strid,strmid,struuid,strname);
            }
        });
    }

    private void initPopWindow(View v, final int position, final String strid, String strmid, String struuid, String name) {
        // 获取自定义弹窗布局的视图
        View popView = LayoutInflater.from(mcontext).inflate(R.layout.my_host_popup,
                null);
        // 创建PopupWindow实例,宽度为90dp,高度自适应
        int popupWidth = Utils.dip2px(mcontext, 90);
        int w2 = Utils.dip2px(mcontext, 10);
        // With a 90dp popup, a -70dp x offset shifts it left so it sits mostly to the left of the
        // anchor button.
        int offsetX = Utils.dip2px(mcontext, -70);
        popupWindow = new PopupWindow(popView,popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable plus focusability is what lets the PopupWindow close on an outside
        // touch or the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimUp);

        TextView tv_chname = (TextView) popView.findViewById(R.id.tv_change_name);
        TextView tv_monthtime = (TextView) popView.findViewById(R.id.tv_month_time);
        View v1 = popView.findViewById(R.id.v2);
        View v2 = popView.findViewById(R.id.v3);
        popupWindow.showAsDropDown(v,offsetX,0);
        // 触摸弹窗视图时关闭popupwindow
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returns false so the touch is not consumed and can still reach the popup's child
                // views.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        tv_chname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the activity singleton with the row position and record id, then
                // closes this popup.
                PersonalHostActivity.getinstance().openPopWindows(position, strid);
                popupWindow.dismiss();
            }
        });
        tv_monthtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
