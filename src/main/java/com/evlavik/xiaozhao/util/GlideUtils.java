/*
 * Static helpers that start Glide image loads into an ImageView, each building RequestOptions with
 * a placeholder and error image and then loading a URL, a resource id or any source object. Most
 * of them use the application context from CustomApplication instead of the caller's context, so
 * the requests follow the application lifecycle rather than an activity's. Empty URLs are mostly
 * replaced by loading the default drawable itself, so the view still shows the fallback image. The
 * bitmap-target variants resize the view or wrap the bitmap in a circular drawable once the image
 * arrives, and two helpers clear Glide's disk and memory caches.
 */
package com.evlavik.xiaozhao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.utils.WindowUtils;
import com.evlavik.xiaozhao.view.GlideRoundTransform;

public class GlideUtils {
    //加载图片（简单）
    public static void loadImageView(final Context context, final String url, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default_2)
                .error(R.mipmap.img_default_2) ; //图片加载失败后，显示的图片
        // An empty or null URL loads the default resource directly, so the view shows the fallback
        // image instead of waiting for an error.
        if(TextUtils.isEmpty(url)){
            Glide.with(context).load(R.mipmap.img_default_2).apply(options).into(imageView);
        }else {

            Glide.with(context).load(url).apply(options).into(imageView);
            Glide.with(context) .load(url)
                    .into(imageView);
        }

    }

    /**
     * Loads the URL as a Bitmap and sizes the view to fit it: square when radio is 1, otherwise
     * with its longer side at dp2px(200) and the aspect ratio kept. An empty URL returns at once
     * and leaves the view unchanged.
     */
    public static void showImgForSelf(final ImageView imageView, String url, final int radio){
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default_2) //没有加载的时候显示的图片
                .error(R.mipmap.img_default_2) ; //图片加载失败后，显示的图片
        if(TextUtils.isEmpty(url)){
            return;
        }


        Glide
                .with(CustomApplication.getCustomApplication())
                .asBitmap()
                .load(url).apply(options)
                .into(new BitmapImageViewTarget(imageView)
                {
                    @Override
                    protected void setResource(Bitmap resource)
                    {
                        // A null bitmap leaves the view's size and image unchanged.
                        if (null == resource) {
                            return;
                        }
                        // FIT_XY stretches the bitmap to the new layout size; the radio == 1
                        // branch replaces it with CENTER_CROP.
                        if(imageView.getScaleType() != ImageView.ScaleType.FIT_XY){
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        int tempW = resource.getWidth();
                        int tempH = resource.getHeight();
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        Log.d("DMLog",imageView.getMeasuredWidth()+"==="+imageView.getWidth());
                        // In square mode the side is the laid-out width, then the measured width,
                        // then dp2px(108) when the view has not been measured yet.
                        if(radio ==1){
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if(imageView.getWidth()>0){
                                lp.width = imageView.getWidth();
                            }else if(imageView.getMeasuredWidth()>0){
                                lp.width = imageView.getMeasuredWidth();
                            }else{
                                lp.width = WindowUtils.dp2px(108);
                            }
                            lp.height = lp.width;
                        }else if(tempW>tempH) {
                            lp.width = WindowUtils.dp2px(200);
                            lp.height = WindowUtils.dp2px(200) * tempH / tempW;
                        }else {
                            lp.height = WindowUtils.dp2px(200);
                            lp.width = WindowUtils.dp2px(200) * tempW / tempH;
                        }
                        // The layout params must be set again for the new width and height to
                        // trigger a relayout.
                        imageView.setLayoutParams(lp);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * centerCrop fills the view's bounds and crops the overflow; both the URL and the empty-URL
     * branch use the same options.
     */
    public static void showImg(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.img_default_2) //没有加载的时候显示的图片
                .error(R.mipmap.img_default_2) ; //图片加载失败后，显示的图片
        if(TextUtils.isEmpty(url)){
            Glide.with(CustomApplication.getCustomApplication()).load(R.mipmap.img_default_2).apply(options).into(imageView);
            return ;
        }
        Glide.with(CustomApplication.getCustomApplication()).load(url).apply(options).into(imageView);
    }
    //加载图片（默认）
    public static void showImg(ImageView imageView, String url,int defaultRes) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultRes) //没有加载的时候显示的图片
                .error(defaultRes) ; //图片加载失败后，显示的图片
        if(TextUtils.isEmpty(url)){
            Glide.with(CustomApplication.getCustomApplication()).load(defaultRes).apply(options).into(imageView);
            return ;
        }
        Glide.with(CustomApplication.getCustomApplication()).load(url).apply(options).into(imageView);
    }
    //加载图片（圆角）
    public static void concerImg(ImageView imageView,int redId) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default_2) //没有加载的时候显示的图片
                .error(R.mipmap.img_default_2) //图片加载失败后，显示的图片
                .transform(new GlideRoundTransform(6)) ;
        if(redId<=0){
            Glide.with(CustomApplication.getCustomApplication()).load(R.mipmap.img_default_2).apply(options).into(imageView);
        }else {
            Glide.with(CustomApplication.getCustomApplication()).load(redId).apply(options).into(imageView);
        }

    }
    //加载圆角图片
    public static void concerImg(ImageView imageView,String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default_2) //没有加载的时候显示的图片
                .error(R.mipmap.img_default_2) //图片加载失败后，显示的图片
                .transform(new GlideRoundTransform(6)) ;

        if(TextUtils.isEmpty(url)){
            Glide.with(CustomApplication.getCustomApplication()).load(R.mipmap.img_default_2).apply(options).into(imageView);
        }else {
            Glide.with(CustomApplication.getCustomApplication()).load(url).apply(options).into(imageView);
        }

    }
    //加载圆角图片（自定义圆角）
    public static void concerImg(ImageView imageView,String url,int angle) {
        Log.d("DMLog",imageView.getMeasuredWidth()+"==="+imageView.getWidth());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default_2) //没有加载的时候显示的图片
                .error(R.mipmap.img_default_2) //图片加载失败后，显示的图片
                .transform(new GlideRoundTransform(angle)) ;
        if(TextUtils.isEmpty(url)){
            Glide.with(CustomApplication.getCustomApplication()).load(R.mipmap.img_default_2).apply(options).into(imageView);
        }else {
            Glide.with(CustomApplication.getCustomApplication()).load(url).apply(options).into(imageView);
        }

    }
//加载圆角图片（自定义图片）
    public static void concerImg(ImageView imageView,String url,int defaultRes,int angle) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes) //没有加载的时候显示的图片
                .error(defaultRes) //图片加载失败后，显示的图片
                .transform(new GlideRoundTransform(angle)) ;

        if(TextUtils.isEmpty(url)){
            Glide.with(CustomApplication.getCustomApplication()).load(defaultRes).apply(options).into(imageView);
        }else {
            Glide.with(CustomApplication.getCustomApplication()).load(url).apply(options).into(imageView);
        }

    }

    //加载空间图片圆角图片（自定义圆角）
    public static void concerImg(ImageView imageView,Object source,int angle) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default_2) //没有加载的时候显示的图片
                .error(R.mipmap.img_default_2) //图片加载失败后，显示的图片
                .transform(new GlideRoundTransform(angle)) ;

            Glide.with(CustomApplication.getCustomApplication()).load(source).apply(options).into(imageView);


    }


    //加载圆形图片（整图百分百）
    public static void loadRoundImageView(final String url, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default) ;
        if(TextUtils.isEmpty(url)) {
            Glide.with(CustomApplication.getCustomApplication())
                    .asBitmap()
                    .load(R.mipmap.img_default).apply(options)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // RoundedBitmapDrawable needs the application Resources to scale the
                            // bitmap for the screen density.
                            RoundedBitmapDrawable circulaBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(CustomApplication.getCustomApplication().getResources(), resource);
                            circulaBitmapDrawable.setCircular(true);
                            if (imageView != null) {
                                imageView.setImageDrawable(circulaBitmapDrawable);
                            }
                        }
                    });
        }else {

            Glide.with(CustomApplication.getCustomApplication())
                    .asBitmap()
                    .load(url).apply(options)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circulaBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(CustomApplication.getCustomApplication().getResources(), resource);
                            circulaBitmapDrawable.setCircular(true);
                            if (imageView != null) {
                                imageView.setImageDrawable(circulaBitmapDrawable);
                            }
                        }
                    });
        }

    }

    //加载圆形图片（整图百分百）（自定义图）
    public static void loadRoundImageView(final String url, final ImageView imageView,int defaultId) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultId)
                .error(defaultId) ;
        if(TextUtils.isEmpty(url)) {
            Glide.with(CustomApplication.getCustomApplication())
                    .asBitmap()
                    .load(defaultId).apply(options)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circulaBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(CustomApplication.getCustomApplication().getResources(), resource);
                            circulaBitmapDrawable.setCircular(true);
                            if (imageView != null) {
                                imageView.setImageDrawable(circulaBitmapDrawable);
                            }
                        }
                    });
        }else {

            Glide.with(CustomApplication.getCustomApplication())
                    .asBitmap()
                    .load(url).apply(options)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circulaBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(CustomApplication.getCustomApplication().getResources(), resource);
                            circulaBitmapDrawable.setCircular(true);
                            if (imageView != null) {
                                imageView.setImageDrawable(circulaBitmapDrawable);
                            }
                        }
                    });
        }

    }






    //加载图片（简单）缩略图
    public static void loadImageViewThumbnail(final Context context, final String url, final ImageView imageView) {
        // thumbnail(0.1f) first shows a copy at one tenth of the target size until the full image
        // is ready; the URL is passed through without an empty check.
        Glide.with(context).load(url).thumbnail(0.1f).into(imageView);
    }




    /**
     * Glide requires clearDiskCache to run off the main thread.
     */
    public static void GuideClearDiskCache(Context context) {//清理磁盘
        Glide.get(context).clearDiskCache(); //care this clear all images in cache.
    }

    /**
     * Glide requires clearMemory to run on the main thread.
     */
    public static void GuideClearMemory(Context context) {//取消内存
        Glide.get(context).clearMemory();
    }
}
