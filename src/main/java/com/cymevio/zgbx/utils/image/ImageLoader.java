package com.cymevio.zgbx.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.d.b.b_2;
import com.bumptech.glide.d.d.a.d_2;
import com.bumptech.glide.e_2;
import com.d.a.u;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.ImageUrlBuilder;

public class ImageLoader{

    public static void load(Context context, ImageView view,String url){
        u.a(context).a(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).a(view);
    }

    public static void loadWithPlaceholder(Context context, ImageView view,String url,int placholderId){
        try {
            u.a(context).a(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).b(placholderId).a(placholderId).a(view);
        }catch (IllegalArgumentException e){
        }

    }

    public static void loadWithSize(Context context, ImageView view,String url,int placholderId,int width,int height){
        try {
            u.a(context).a(ImageUrlBuilder.buildUrl(url,width,height)).a(width,height).d().b(placholderId).a(placholderId).a(view);
        }catch (IllegalArgumentException e){
        }

    }

    public static void loadWithSizeAndError(Context context, ImageView view,String url,int placholderId,int errorId, int width,int height){
        e_2.b(context).a(ImageUrlBuilder.buildUrl(url,width,height)).a().a(placholderId).b(errorId).a(view);
    }

    public static void loadCircle(Context context, String url, int width, int height, ImageView view, int placeholder){
        e_2.b(context).a(ImageUrlBuilder.buildUrl(url,width,height)).a(placeholder).b(R.drawable.user_icon_unlogin).a(new d_2[]{new CircleCrop(context)}).a(view);
    }

    static void loadCrossFade(Context context, String url, ImageView view, int error){
        e_2.b(context).a(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).b(error).a(true).a(b_2.RESULT).a(0.1f).a(view);
    }

    public static void loadThumbnail(Context context, ImageView view, String url, int placeholder){
        try {
            u.a(context).a(ImageUrlBuilder.buildUrl(url, view.getMeasuredWidth(), view.getMeasuredHeight())).a().b(R.drawable.user_icon_unlogin).a(placeholder).a(view);
        } catch (IllegalArgumentException e) {}
    }

    public static void loadWithError(Context context, ImageView view,String url,int error){
        u.a(context).a(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).b(R.drawable.user_icon_unlogin).a(error).a(view);
    }

    public static void loadCircleWithPlaceholder(Context context, ImageView view, String url, int placeHolder){
        e_2.b(context).a(ImageUrlBuilder.buildUrl(url,view.getMeasuredWidth(),view.getMeasuredHeight())).a(placeHolder).b(R.drawable.user_icon_unlogin).a(new d_2[]{new CircleCrop(context)}).a(view);
    }

    // Deferred until the view has been laid out so its measured size is known
    public static void loadOnLayout(Context context,ImageView view, String url, int placeHolder){
        view.post(LoadRunnable.create(context,url,view,placeHolder));
    }


}
