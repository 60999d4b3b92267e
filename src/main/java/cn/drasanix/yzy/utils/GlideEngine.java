/*
 * Image loader plugged into the picture picker library: each ImageEngine call becomes a Glide
 * request. The constructor is private, so the single instance is reached through InstanceHolder.
 * Every method first checks the context and returns without loading when it is null or is a
 * finishing or destroyed Activity, using GlideLoadUtils for the Activity test.
 */
package cn.drasanix.yzy.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

import cn.drasanix.yzy.R;

/**
 * PictureSelector 图片加载引擎（Glide）
 */
public class GlideEngine implements ImageEngine {

    private GlideEngine() {
    }

    /**
     * By the JVM's class initialisation rules, instance is created the first time InstanceHolder
     * is accessed.
     */
    public static final class InstanceHolder {
        public static final GlideEngine instance = new GlideEngine();
    }

    /**
     * 页面已销毁时Glide不能再加载
     */
    private static boolean isInvalid(Context context) {
        // Only Activity contexts have their lifecycle checked. Any other non-null context always
        // counts as valid.
        return context == null || (context instanceof Activity && GlideLoadUtils.isActivityInvalid((Activity) context));
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (isInvalid(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (isInvalid(context)) {
            return;
        }
        // override caps the decoded size at maxWidth by maxHeight pixels.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (isInvalid(context)) {
            return;
        }
        // Album cover: decoded as a bitmap at a 180x180 target, which sizeMultiplier halves to
        // 90x90. It is then center-cropped and given 8 px rounded corners, with the default image
        // shown while loading.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.app_default_image).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (isInvalid(context)) {
            return;
        }
        // Grid cell: a 200x200 target, center-cropped, with the default image as placeholder.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.app_default_image).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (isInvalid(context)) {
            return;
        }
        // Pause and resume act on the request manager tied to this context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (isInvalid(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
