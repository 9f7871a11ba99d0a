/*
 * Recycler adapter that shows one row per map entry, using the row's "name" text and an "ishave"
 * flag that controls an icon. Rows are inflated from nodata_layout, and convert fills each
 * recycled holder from its map.
 */
package com.zc.yunny.module.main.newmain;

import android.content.Context;
import android.graphics.Bitmap;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zc.yunny.R;
import com.zc.yunny.utils.Utils;

import java.util.Map;

public class TypeAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private DisplayImageOptions options;
    private Context mcontext;
    public TypeAdapter(Context context) {
        super(context);
        mcontext=context;
        // The image options use RGB_565, which takes two bytes per pixel instead of four.
        // defaultbg is shown while loading, for an empty URI and on failure, and results are
        // cached both in memory and on disk.
        this.options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.defaultbg)
                .showImageOnFail(R.drawable.defaultbg)
                .showImageOnLoading(R.drawable.defaultbg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.nodata_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        // String concatenation turns a missing "name" into the text "null" instead of throwing.
        holder.setText(R.id.tv,""+item.get("name"));
        // ishave "1" hides the icon and sets the ban background, while "0" shows it with the add
        // background. Any other value leaves the holder's previous visibility and background
        // unchanged, so a recycled row keeps what its last item set.
        String ishave=Utils.formatId(""+item.get("ishave"));
        if (ishave.equals("1")){
            holder.setVisible(R.id.ivhave,false);
            holder.setBackgroundRes(R.id.ivhave,R.drawable.ban);
        }else if (ishave.equals("0")){
            holder.setVisible(R.id.ivhave,true);
            holder.setBackgroundRes(R.id.ivhave,R.drawable.add);
        }
    }
}
