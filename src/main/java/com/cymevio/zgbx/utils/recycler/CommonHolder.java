/*
 * Wraps one inflated list row. It inflates the layout, tags the root view with itself so obtain
 * can recover it, and caches child views by id. Setters find views through that cache and return
 * the holder so calls can be chained. Images go through a pluggable loader that callers set before
 * loadImage.
 */
package com.cymevio.zgbx.utils.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 封装recyclerview adapter中的item view
 */
public class CommonHolder{
    private int layoutId;/**布局id*/
    private int position;/**item的位置*/
    private final SparseArray<View> views;/**存放view控件的ID号*/
    private View itemView;/**item的view*/
    private final Context context;/**上下文*/
    private ImageLoader imageLoader;
    Object data;

    protected CommonHolder(Context context, ViewGroup parent, int layoutId, int position){
        this.context = context;
        this.position = position;
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what obtain reads back from a recycled convertView.
        itemView.setTag(this);
    }


    /**
     * 获取item的holder，可复用时复用原来的holder
     *
     * @param context      上下文
     * @param convertView  原来的view
     * @param parent       父布局
     * @param layoutId     布局id
     * @param position     与adapter的position对应
     * @return item的holder
     */
    static CommonHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position){
        // A recycled view is reused only if its holder has the same layout id; otherwise a new row
        // is inflated. On reuse only the position is updated, and the cached views stay.
        if(convertView == null){
            return new CommonHolder(context, parent, layoutId, position);
        }
        CommonHolder holder = (CommonHolder) convertView.getTag();
        if(holder.layoutId != layoutId){
            return new CommonHolder(context, parent, layoutId, position);
        }
        holder.position = position;
        return holder;
    }

    private String emptyIfNull(String text){
        // Maps null to the empty string; any non-empty text is returned unchanged.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public View getItemView(){
        return itemView;
    }

    /**
     * The generic return lets callers assign without casting; a wrong target type fails with
     * ClassCastException at the call site.
     */
    public <T extends View> T getView(int viewId){
        return findViewCached(viewId);
    }
    
    public CommonHolder setImageResource(int viewId, int drawId){
        // Throws ClassCastException if the id is not an ImageView, and NullPointerException if the
        // row has no view with that id.
        ImageView iv = (ImageView) findViewCached(viewId);
        iv.setImageResource(drawId);
        return this;
    }

    public CommonHolder setOnClickListener(int viewId, View.OnClickListener clickListener){
        View v = findViewCached(viewId);
        v.setOnClickListener(clickListener);
        return this;
    }

    public CommonHolder setText(int viewId, String text){
        TextView tv = (TextView) findViewCached(viewId);
        tv.setText(emptyIfNull(text));
        return this;
    }

    public CommonHolder setImageLoader(ImageLoader imageLoader){
        this.imageLoader = imageLoader;
        return this;
    }

    public void setData(Object data){
        this.data = data;
    }

    /**
     * 查找控件并缓存
     */
    protected <T extends View> T findViewCached(int viewId){
        // Each id is searched once per holder; a missing id caches null, so it is searched again
        // on every call.
        View cachedView = views.get(viewId);
        if(cachedView == null){
            cachedView = itemView.findViewById(viewId);
            views.put(viewId, cachedView);
        }
        return (T) cachedView;
    }


    public CommonHolder loadImage(int viewId, String url){
        ImageView iv = getView(viewId);
        // Without a loader set through setImageLoader, the call does nothing.
        if(imageLoader != null){
            imageLoader.load(context, iv, url);
        }
        return this;
    }
}
