package com.syratix.wyjk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.wyjk.R;

/**
 * Image loading with a placeholder shown while loading and when there is no image.
 */
public class GlideUtils {

    /**
     * An avatar: the default avatar until (or unless) the image loads.
     */
    public static void load(Context context, String url, ImageView imageView, boolean circle) {
        load(context, url, imageView, R.drawable.avatar_default, circle);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder, false);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder, boolean circle) {
        RequestOptions options = RequestOptions.placeholderOf(placeholder).error(placeholder).fallback(placeholder);
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
