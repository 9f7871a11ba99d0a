/*
 * Binds each online card, a map from the server, to an online_card_list_item row by loading the
 * map's "logo" URL into the online_pic image with Universal Image Loader. The display options are
 * built once in the constructor and reused for every row.
 */
package com.zc.yunny.module.products.onlinecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zc.yunny.R;

import java.util.Map;

public class OnlineCardAdapter extends BaseQuickAdapter<Map<String, Object>> {

    private Context mcontext;
    private DisplayImageOptions options;
    private int clickTemp = -1;
    public OnlineCardAdapter(Context context) {
        super(context);
        mcontext=context;
        // RGB_565 uses half the bitmap memory of ARGB_8888 and has no alpha. defaultbg is shown
        // while loading, on failure and for an empty URI, and images are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.defaultbg)
                .showImageOnFail(R.drawable.defaultbg).showImageOnLoading(R.drawable.defaultbg)
                .cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.online_card_list_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {

        // Concatenating with "" turns a missing logo into the string "null", so the null check
        // below is what keeps "null" from being requested as a URL.
        String url = "" + item.get("logo");
        // A missing or empty logo skips loading entirely.
        if (item.get("logo") != null && !url.equals("")) {
            ImageLoader.getInstance().displayImage(url, ((ImageView) holder.getView(R.id.online_pic)), options);
        }

    }
}
