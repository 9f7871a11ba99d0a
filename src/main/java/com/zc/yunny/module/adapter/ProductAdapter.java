/*
 * Binds each product map into a pay_card_item_new row, showing the name and the price formatted
 * through Utils.formatId. The logo URL is loaded as the card background.
 */
package com.zc.yunny.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zc.yunny.R;
import com.zc.yunny.utils.Utils;

import java.util.Map;

public class ProductAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private Context mcontext;
    private DisplayImageOptions options;

    public ProductAdapter(Context context) {
        super(context);
        mcontext = context;
        // defaultbg is used as the placeholder while loading, for an empty or invalid URI, and on
        // decode or download failure. Memory and disk caching let rows re-bound during scrolling
        // reuse images instead of refetching them.
        options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.defaultbg) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.defaultbg) // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(R.drawable.defaultbg)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.pay_card_item_new;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> map) {
        holder.setText(R.id.tv_name, "" + map.get("name"));
        // The price is turned into a string and passed through Utils.formatId before display, so a
        // missing key is formatted from the text "null".
        holder.setText(R.id.tv_price, Utils.formatId("" + map.get("price")));
        String url = "" + map.get("logo");
        ImageLoader.getInstance().displayImage(url, (ImageView) holder.getView(R.id.product_bg), options);

    }

}
