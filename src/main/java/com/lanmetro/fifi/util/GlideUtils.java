/*
 * Loads images into an ImageView through Glide, either with rounded corners or cropped to a
 * circle, from a resource id, a Bitmap or a URL string. Each public loader builds one request with
 * placeholder, error and crop options. It also attaches a thumbnail request and an error request
 * from a private helper, which gives the placeholder and error drawables the same shape. Two more
 * methods clear Glide's disk and memory caches, each on the thread Glide requires.
 */
package com.lanmetro.fifi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils  {

    /**
     * Glide receives the int as a resource, not a URL; r is the corner radius in pixels and must
     * be above zero, since RoundedCorners rejects zero or negative radii.
     */
    public static void loadRoundImg(ImageView img, int url, @DrawableRes int defImg, @DrawableRes int errorImg, int r){

        // The thumbnail request shows the placeholder already rounded while the main load runs,
        // and the builder-level error request loads errorImg rounded when the main load fails.
        Glide.with(img.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defImg)
                        .error(errorImg)
                        .centerCrop()
                        .transform(new CenterCrop(), new RoundedCorners(r)))
                .thumbnail(loadTransform(img.getContext(), defImg, r))
                .error(loadTransform(img.getContext(), errorImg, r))
                .into(img);
    }


    /**
     * Same pipeline as the resource-id overload, with an in-memory Bitmap as source.
     */
    public static void loadRoundImg(ImageView img, Bitmap bitmap, @DrawableRes int defImg, @DrawableRes int errorImg, int r){

        Glide.with(img.getContext())
                .load(bitmap)
                .apply(new RequestOptions()
                        .placeholder(defImg)
                        .error(errorImg)
                        .centerCrop()
                        .transform(new CenterCrop(), new RoundedCorners(r)))
                .thumbnail(loadTransform(img.getContext(), defImg, r))
                .error(loadTransform(img.getContext(), errorImg, r))
                .into(img);
    }



    /**
     * Same pipeline for a URL or path string.
     */
    public static void loadRoundImg(ImageView img, String url, @DrawableRes int defImg, @DrawableRes int errorImg, int r){

        Glide.with(img.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defImg)
                        .error(errorImg)
                        .centerCrop()
                        .transform(new CenterCrop(), new RoundedCorners(r)))
                .thumbnail(loadTransform(img.getContext(), defImg, r))
                .error(loadTransform(img.getContext(), errorImg, r))
                .into(img);
    }

    /**
     * Callers pass either the placeholder or the error drawable here, despite the parameter name,
     * so both get the same center crop and corner radius as the main image.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int errorImg, int r){
        return Glide.with(context)
                .load(errorImg)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new CenterCrop(), new RoundedCorners(r)));
    }



    /**
     * Circular counterpart of the resource-id loader: CircleCrop replaces RoundedCorners, so no
     * radius is taken and both fallbacks become circles too.
     */
    public static void loadCircleCropImg(ImageView img, int url, @DrawableRes int defImg, @DrawableRes int errorImg){

        Glide.with(img.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defImg)
                        .error(errorImg)
                        .centerCrop()
                        .transform(new CenterCrop(), new CircleCrop()))
                .thumbnail(loadCircleCropTransform(img.getContext(), defImg))
                .error(loadCircleCropTransform(img.getContext(), errorImg))
                .into(img);

    }



    /**
     * Circular crop for a URL or path string, chained like the resource-id overload.
     */
    public static void loadCircleCropImg(ImageView img, String url, @DrawableRes int defImg, @DrawableRes int errorImg){

        Glide.with(img.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defImg)
                        .error(errorImg)
                        .centerCrop()
                        .transform(new CenterCrop(), new CircleCrop()))
                .thumbnail(loadCircleCropTransform(img.getContext(), defImg))
                .error(loadCircleCropTransform(img.getContext(), errorImg))
                .into(img);

    }

    /**
     * Used for both the placeholder thumbnail and the error fallback.
     */
    private static RequestBuilder<Drawable> loadCircleCropTransform(Context context, @DrawableRes int errorImg){
        return Glide.with(context)
                .load(errorImg)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new CenterCrop(), new CircleCrop()));
    }


    /**
     * 清除本地磁盘上的缓存文件
     * @param context
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            // Glide requires clearDiskCache off the main thread. A main-thread call therefore
            // hands the work to a new thread and returns at once, while a background caller blocks
            // until the cache is cleared.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除内存中的缓存
     * @param context
     */
    public static void clearImageMemoryCache(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                // From any other thread the method returns without clearing anything or reporting
                // it.
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }







}
