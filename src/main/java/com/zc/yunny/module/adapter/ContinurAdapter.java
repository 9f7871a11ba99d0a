/*
 * Lists maps as rows of catename, name and price, and paints the selected row blue and all others
 * white.
 */
package com.zc.yunny.module.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.zc.yunny.R;

import java.util.Map;

public class ContinurAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private Context mcontext;
    /**
     * -1 matches no adapter position, so no row is highlighted until setSeclection is called.
     */
    private int clickTemp = -1;//标识选择的item


    public ContinurAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    /**
     * Only stores the position. Rows repaint only when convert runs again, so the caller must
     * refresh the adapter afterwards.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.continue_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> map) {
        holder.setText(R.id.tv_name, ""+map.get("catename"));
        holder.setText(R.id.tv_info, "" + map.get("name"));
        holder.setText(R.id.tv_price, "" + map.get("price"));
        RelativeLayout relativeLayout = holder.getView(R.id.rel);
        Log.d("RDP", "" + clickTemp);
        // Compares with the holder's current adapter position; for example, after setSeclection(2)
        // only the third row gets blue_color.
        if (clickTemp == holder.getAdapterPosition()) {
            relativeLayout.setBackgroundColor(mcontext.getResources().getColor(R.color.blue_color));
        } else {
            relativeLayout.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
        }
    }
}
