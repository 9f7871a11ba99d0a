/*
 * Binds notice maps to list rows. The icon and source name are tinted by read state and type, and
 * the title and attachment image are shown only when present. Content, time and source are set as
 * text. Attachments load through ImageLoader with the rounded options built once in the
 * constructor.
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
import com.zc.yunny.utils.Utils;

import java.util.Map;

public class NoticeAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private Context mcontext;
    private DisplayImageOptions options;

    public NoticeAdapter(Context context) {
        super(context);
        mcontext = context;
        // Every state falls back to defaultbg, bitmaps are decoded as RGB_565 and cached in memory
        // and on disk, and corners are rounded with radius 20.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.defaultbg)
                .showImageOnFail(R.drawable.defaultbg)
                .showImageOnLoading(R.drawable.defaultbg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.layout_notive;
    }
    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> map) {

        // Both values pass through Utils.formatId before the string comparisons below.
        String typeid= Utils.formatId( ""+map.get("typeid"));
        String isread=Utils.formatId(""+map.get("isread"));
        ImageView img= holder.getView(R.id.iv_use_pic);
        // Unread notices take a colour from typeid: "10", "11" or "12" give myblue, "60" gives red
        // and any other type gives circle_yellow. Any isread other than "1" gives mygray, whatever
        // the type.
        if(isread.equals("1")){  //1是未读 0是已读
            if(typeid.equals("10") ||
                    typeid.equals("11") || typeid.equals("12")){
               //系统
                Utils.setTint(img,mcontext.getResources().getColor(R.color.myblue));
                holder.setTextColor(R.id.tv_system_name,mcontext.getResources().getColor(R.color.myblue));
            }else if(typeid.equals("60")){
                //商铺
                Utils.setTint(img,mcontext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.tv_system_name,mcontext.getResources().getColor(R.color.red));
            }else{
                //其他
                Utils.setTint(img,mcontext.getResources().getColor(R.color.circle_yellow));
                holder.setTextColor(R.id.tv_system_name,mcontext.getResources().getColor(R.color.circle_yellow));

            }

        }else{
            Utils.setTint(img,mcontext.getResources().getColor(R.color.mygray));
            holder.setTextColor(R.id.tv_system_name,mcontext.getResources().getColor(R.color.mygray));
        }

        // The null check is needed because "" + null is the text "null", which would pass the
        // empty-string test and show as a title.
        if(map.get("title")!=null&&!( ""+map.get("title")).equals("")) {
            holder.setVisible(R.id.tv_title, true);
            holder.setText(R.id.tv_title, "" + map.get("title"));
        }else{
            holder.setVisible(R.id.tv_title,false);
        }
        holder.setText(R.id.tv_content, "" + map.get("content"));
        holder.setText(R.id.tvtime, "" + map.get("addtime"));
        holder.setText(R.id.tv_system_name, "" + map.get("cfrom"));

        // url is "null" for a missing attachment, so the map lookup, not url, decides the null
        // case; an empty string also hides the image.
        String url= ""+map.get("attachment");
        if(map.get("attachment")!=null&&!url.equals("")){
            holder.setVisible(R.id.iv_notice, true);
            ImageLoader.getInstance().displayImage(url,( (ImageView)holder.getView(R.id.iv_notice)), options);
        }else{
            holder.setVisible(R.id.iv_notice, false);
        }



    }
}
