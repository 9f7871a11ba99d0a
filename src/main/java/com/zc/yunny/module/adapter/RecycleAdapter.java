/*
 * A fixed two-row list of payment options, with no backing data. Row 0 shows WeChat Pay on gold
 * backgrounds in bold black text, and row 1 shows Alipay on the recycle_shape background.
 */
package com.zc.yunny.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zc.yunny.R;

public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    public RecycleAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item,parent,false));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 2, matching the two positions handled in onBindViewHolder; any
        // other position would be left unbound.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position==0){
            ((MyViewHolder)holder).tv.setText("微信支付");
            ((MyViewHolder)holder).view.setBackground(mContext.getResources().getDrawable(R.drawable.background_gold1));
            ((MyViewHolder)holder).tv.setBackground(mContext.getResources().getDrawable(R.drawable.background_gold2));
            ((MyViewHolder)holder).tv.setTextColor(mContext.getResources().getColor(R.color.myblack));
            TextPaint tp = ((MyViewHolder)holder).tv.getPaint();
            // setFakeBoldText makes the paint synthesize a bold weight for the existing typeface,
            // rather than switching to a bold font.
            tp.setFakeBoldText(true);
        }else if(position==1){
            ((MyViewHolder)holder).view.setBackground(mContext.getResources().getDrawable(R.drawable.recycle_shape));
            ((MyViewHolder)holder).tv.setText("支付宝");
        }
    }

    /**
     * Caches the pay_method label and the root item view so that binding does not repeat
     * findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

       TextView tv;
        View view;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.pay_method);
            view = itemView;
        }
    }

}
