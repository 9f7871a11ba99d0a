/*
 * Pages one purchase card per map in datas, showing name, price, discount and a description built
 * from content. Page views are recycled: destroyItem detaches a view and queues it in mViewCache,
 * and instantiateItem takes the oldest queued view before inflating a new one, rebinding texts and
 * listeners each time. Tapping a card's rl area starts PaySaleActivity with the card map wrapped
 * in a SerializableMap, plus extras copied from mActivity's intent.
 */
package com.zc.yunny.module.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zc.setting1.MapUtils;
import com.zc.yunny.R;
import com.zc.yunny.module.payprocess.PaySaleActivity;
import com.zc.yunny.utils.SerializableMap;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyViewPagerAdapter extends PagerAdapter {
    private List<Map<String, Object>> datas = null;
    private List<String> pics = null;
    /**
     * Detached page views waiting for reuse; each carries its ViewHolder as its tag, set when it
     * was inflated.
     */
    private LinkedList<View> mViewCache = null;
    private LayoutInflater mLayoutInflater = null;
    private DisplayImageOptions options;
    private Context mContext;

    /**
     * Receives the tapped view and the page position when the ll area of a page is clicked.
     */
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;
    int isPicOnly = 1;
    int type = 0;
    private Activity mActivity;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

	/**
	 * items is kept as given, not copied. activity is stored so that buy clicks can read the host
	 * intent's extras.
	 */
	public MyViewPagerAdapter(List<Map<String, Object>> items, Context context, int type,Activity activity) {
		datas = items;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mViewCache = new LinkedList<View>();
		this.type=type;
        this.mActivity=activity;
        pics = new ArrayList<String>();
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.defaultbg)
                .showImageOnFail(R.drawable.defaultbg)
                .showImageOnLoading(R.drawable.defaultbg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	/**
	 * Defers to PagerAdapter's default, which reports every page as unchanged, so
	 * notifyDataSetChanged does not rebuild pages already created.
	 */
	@Override
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Log.e("test", "instantiateItem " + position);
		View convertView = null;
        final Map<String, Object> map = datas.get(position);
		ViewHolder viewHolder = null;
		// Inflating with a null root gives the view no parent; it gets its layout params when it
		// is added to container below.
		if (mViewCache.size() == 0) {
			convertView = mLayoutInflater.inflate(
					R.layout.pay_card_item, null,
					false);
			LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			TextView tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			TextView tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
			RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl_buy);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = tv_name;
			viewHolder.tv_price = tv_price;
			viewHolder.tv_discount = tv_discount;
			viewHolder.tv_desc = tv_desc;
			viewHolder.tv_buy = tv_buy;
            viewHolder.rl = rl;
            viewHolder.ll = ll;
			convertView.setTag(viewHolder);
		}
		else{
			// removeFirst pairs with add in destroyItem, so the cache hands views back oldest
			// first.
			convertView = mViewCache.removeFirst();
			viewHolder = (ViewHolder) convertView.getTag();
		}

        viewHolder.tv_name.setText(MapUtils.getString(map,"name"));
        viewHolder.tv_price.setText(MapUtils.getString(map,"price"));
        viewHolder.tv_discount.setText("优惠"+MapUtils.getString(map,"discount"));
        // Each "#" in content becomes a blank line: "a#b#c" yields "a\n\nb\n\nc". split drops
        // trailing empty parts, so "a#b#" yields "a\n\nb".
        String[] parts = MapUtils.getString(map,"content").split("#");
        String desc = "";
        for(int i=0;i<parts.length; i++)
        {
            desc += parts[i];
            if(i != parts.length-1)
            {
                desc += "\n\n";
            }

        }
        viewHolder.tv_desc.setText(desc);

		// The ll listener is attached only when a listener has been set, while the buy listener
		// below is replaced on every bind.
		if(mOnItemClickLitener != null)
        {
            viewHolder.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v,position);
                }
            });
        }

		viewHolder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                SerializableMap myMap = new SerializableMap();
                myMap.setMap(map);
                Intent intent = new Intent(mContext,PaySaleActivity.class);
                intent.putExtra("map", myMap);
                // If the host intent has a true "flag" extra, flag, id, vhid, name and isnew are
                // passed on. If it has other extras, only isnew is passed. With no extras, the
                // intent carries just the map.
                if(mActivity.getIntent().getExtras()!=null&&mActivity.getIntent().getExtras().getBoolean("flag")){
                    intent.putExtra("flag",mActivity.getIntent().getExtras().getBoolean("flag"));
                    intent.putExtra("id",mActivity.getIntent().getExtras().getString("id"));
                    intent.putExtra("vhid", mActivity.getIntent().getExtras().getString("vhid"));
                    intent.putExtra("name", mActivity.getIntent().getExtras().getString("name"));
                    intent.putExtra("isnew", mActivity.getIntent().getExtras().getString("isnew"));
                }else if(mActivity.getIntent().getExtras()!=null){
                    intent.putExtra("isnew", mActivity.getIntent().getExtras().getString("isnew"));
                }

                mContext.startActivity(intent);

			}
		});

        // Measures with the MATCH_PARENT constants before adding the page to container at full
        // width and height.
        convertView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return convertView;
    }

	// 回收到缓存中复用
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The removed view goes to the cache rather than being dropped. position is ignored
		// because any view can hold any page.
		View contentView = (View) object;
		container.removeView(contentView);
		mViewCache.add(contentView);
	}

    /**
     * Holds the views looked up once at inflation, so recycled pages skip findViewById.
     */
    public final class ViewHolder {

        public ImageView iv_pic;
        public TextView tv_name;
        public TextView tv_discount;
        public TextView tv_price;
        public TextView tv_desc;
        public TextView tv_buy;
        public LinearLayout ll;
        public RelativeLayout rl;

        public TextView textView;
        public TextView tv_zan;
        public TextView tv_comment;
        public TextView tv_viewer;
    }

}
