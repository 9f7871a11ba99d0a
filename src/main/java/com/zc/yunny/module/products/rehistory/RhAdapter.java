/*
 * Fills rh_item from one record map. Each value is turned into text with "" + value, so a missing
 * key shows as "null". The sign of the amount picks its colour.
 */
package com.zc.yunny.module.products.rehistory;

import android.content.Context;
import android.widget.TextView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.zc.yunny.R;

import java.util.Map;

/**
 * Rows of the recharge history: title, signed amount, balance after it and time.
 */
public class RhAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private Context mcontext;

    public RhAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.rh_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        // Read once as text so its first character can choose the colour below. A numeric amount
        // arrives as Gson's Double, for example -10 prints as "-10.0" and still starts with '-'.
        String amount = "" + item.get("amount");
        holder.setText(R.id.tv_rh_title, "" + item.get("title"));
        holder.setText(R.id.tv_rh_amount, amount);
        holder.setText(R.id.tv_rh_balance, "余额：" + item.get("balance"));
        holder.setText(R.id.tv_rh_time, "" + item.get("addtime"));
        // Spending ("-10") in red, income ("+110") in blue.
        TextView tvAmount = (TextView) holder.getView(R.id.tv_rh_amount);
        if (amount.startsWith("-")) {
            tvAmount.setTextColor(mcontext.getResources().getColor(R.color.red));
        } else {
            tvAmount.setTextColor(mcontext.getResources().getColor(R.color.myblue));
        }
    }
}
