/*
 * Static helpers that pass a url through ImageUrlBuilder and load the result into an ImageView,
 * some with Picasso and some with Glide. Most take the target size from the view's measured width
 * and height, which stay 0 until the view has been measured. loadOnLayout covers that case by
 * posting a LoadRunnable, which later calls loadCrossFade on the view's thread.
 */
package com.cymevio.zgbx.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.ImageUrlBuilder;

public class ImageLoader{

    public static void load(Context context, ImageView view,String url){
        Picasso.with(context).load(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).into(view);
    }

    public static void loadWithPlaceholder(Context context, ImageView view,String url,int placeholderId){
        // Picasso throws IllegalArgumentException for some inputs, such as an empty path. The
        // exception is caught, so the request is dropped and the view keeps what it showed.
        try {
            Picasso.with(context).load(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).error(placeholderId).placeholder(placeholderId).into(view);
        }catch (IllegalArgumentException e){
        }

    }

    public static void loadWithSize(Context context, ImageView view,String url,int placeholderId,int width,int height){
        try {
            // resize followed by centerCrop scales the image to cover width by height and trims
            // the overflow.
            Picasso.with(context).load(ImageUrlBuilder.buildUrl(url,width,height)).resize(width,height).centerCrop().error(placeholderId).placeholder(placeholderId).into(view);
        }catch (IllegalArgumentException e){
        }

    }

    public static void loadWithSizeAndError(Context context, ImageView view,String url,int placeholderId,int errorId, int width,int height){
        Glide.with(context).load(ImageUrlBuilder.buildUrl(url,width,height)).centerCrop().placeholder(placeholderId).error(errorId).into(view);
    }

    public static void loadCircle(Context context, String url, int width, int height, ImageView view, int placeholder){
        // A failed load shows the logged-out user icon, whatever placeholder was given.
        Glide.with(context).load(ImageUrlBuilder.buildUrl(url,width,height)).placeholder(placeholder).error(R.drawable.user_icon_unlogin).transform(new BitmapTransformation[]{new CircleCrop(context)}).into(view);
    }

    static void loadCrossFade(Context context, String url, ImageView view, int error){
        // Skips the memory cache, keeps the transformed result on disk, and shows a tenth-size
        // thumbnail first.
        Glide.with(context).load(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).error(error).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).thumbnail(0.1f).into(view);
    }

    public static void loadThumbnail(Context context, ImageView view, String url, int placeholder){
        try {
            // fit() resizes the image to the view's bounds.
            Picasso.with(context).load(ImageUrlBuilder.buildUrl(url, view.getMeasuredWidth(), view.getMeasuredHeight())).fit().error(R.drawable.user_icon_unlogin).placeholder(placeholder).into(view);
        } catch (IllegalArgumentException e) {}
    }

    public static void loadWithError(Context context, ImageView view,String url,int placeholder){
        Picasso.with(context).load(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).error(R.drawable.user_icon_unlogin).placeholder(placeholder).into(view);
    }

    public static void loadCircleWithPlaceholder(Context context, ImageView view, String url, int placeHolder){
        Glide.with(context).load(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).placeholder(placeHolder).error(R.drawable.user_icon_unlogin).transform(new BitmapTransformation[]{new CircleCrop(context)}).into(view);
    }

    // Deferred until the view has been laid out so its measured size is known
    public static void loadOnLayout(Context context,ImageView view, String url, int error){
        view.post(LoadRunnable.create(context,url,view,error));
    }


}
