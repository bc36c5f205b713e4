package com.renvazo.renvazo.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Image loading with Glide. Nothing is loaded into a view whose activity is gone.
 */
public class GlideUtils {

    /**
     * Loads a picture (robot photo) by URL.
     */
    public static void displayImage(String url, ImageView imageView) {
        Context context = imageView.getContext();
        if (isGone(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Loads the picture of a consumable, scaled to fit its tile.
     */
    public static void materialImage(String url, ImageView imageView) {
        Context context = imageView.getContext();
        if (isGone(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Plays a GIF from a drawable resource.
     */
    public static void loadGif(Context context, ImageView imageView, int resId) {
        if (isGone(context)) {
            return;
        }
        Glide.with(context)
                .load(resId)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Plays a GIF from a URL; "file:///android_asset/..." reads it from the assets.
     */
    public static void loadGif(Context context, ImageView imageView, String url) {
        if (isGone(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    private static boolean isGone(Context context) {
        return context instanceof Activity && ActivityUtils.isActivityDestroy((Activity) context);
    }
}
