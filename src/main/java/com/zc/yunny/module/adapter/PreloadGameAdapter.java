/*
 * Binds each preloaded-game map into a game_item row, showing the name and intro text and loading
 * the logo URL into a rounded image through the shared ImageLoader.
 */
package com.zc.yunny.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zc.yunny.R;

import java.util.Map;

public class PreloadGameAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private Context mcontext;
    private DisplayImageOptions options;

    public PreloadGameAdapter(Context context) {
        super(context);
        mcontext = context;
        // RGB_565 decodes without alpha to use less memory per bitmap, and
        // RoundedBitmapDisplayer(20) rounds the corners with a radius of 20 pixels.
        options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(20)).build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.game_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> map) {
        holder.setText(R.id.tv_name, "" + map.get("name"));
        holder.setText(R.id.centent, "" + map.get("intro"));
        // A missing logo key becomes the string "null" here, which is then passed to ImageLoader
        // as the URL.
        String url = "" + map.get("logo");
        ImageLoader.getInstance().displayImage( url ,(ImageView) holder.getView(R.id.iv_logo), options);
    }
}
