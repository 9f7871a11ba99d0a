/*
 * Binds each product map to a row showing its name, its price and an optional gift line, and
 * highlights the row whose position equals clickTemp. RechargeActivity sets clickTemp on a tap and
 * resets it on resume.
 */
package com.zc.yunny.module.products;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.zc.yunny.R;
import com.zc.yunny.utils.Utils;

import java.util.Map;

public class RechargeAdapter extends BaseQuickAdapter<Map<String, Object>> {
    /**
     * Position of the highlighted row; -1 means no row is highlighted.
     */
    private int clickTemp = -1;
    private Context mcontext;
    public void setSeclection(int position) {
        clickTemp  = position;
    }

    public RechargeAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.recharge_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        holder.setText(R.id.text, "" + item.get("name"));
        holder.setText(R.id.price, "¥" + item.get("pprice"));
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rel);
        // The concatenated text is never null, so only the "0" test decides; a missing memo is
        // formatted from the text "null".
        if (""+item.get("memo") != null && !Utils.formatId(""+item.get("memo")).equals("0")) {
            holder.setVisible(R.id.text1,true);
            holder.setText(R.id.text1, "赠送" + Utils.formatId(""+item.get("memo")) + "水晶");
        } else {
            holder.setVisible(R.id.text1,false);
        }
        // If the third row is tapped, clickTemp is 2, so only that row gets the rellshape
        // background and all others are white.
        if(clickTemp == holder.getAdapterPosition()){
            relativeLayout.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.rellshape));
        }else{
            relativeLayout.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
        }
    }
}
