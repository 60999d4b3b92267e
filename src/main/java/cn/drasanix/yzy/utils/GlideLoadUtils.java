/*
 * Wraps common Glide loads behind one shared instance: a plain URL, a URL with a placeholder, a
 * center-cropped URL, and a resource with an error image. It also builds a rounded-corner request
 * from a local resource. Each instance load rejects a null context or a finishing or destroyed
 * Activity, because Glide cannot start a request for a destroyed Activity. isActivityInvalid is
 * public so GlideEngine applies the same test.
 */
package cn.drasanix.yzy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide图片加载封装
 */
public class GlideLoadUtils {

    /**
     * Holds the shared instance returned by getInstance. GlideLoadUtils still has the default
     * public constructor, so other instances can be created directly.
     */
    public static class GlideLoadUtilsHolder {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

        public static GlideLoadUtils getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 页面已销毁时不再加载
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private static boolean isInvalid(Context context) {
        // Only an Activity is tested for lifecycle; any other non-null context passes.
        return context == null || (context instanceof Activity && isActivityInvalid((Activity) context));
    }

    public void loadUrl(Context context, String url, ImageView imageView) {
        if (isInvalid(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public void loadUrlWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        if (isInvalid(context)) {
            return;
        }
        // The same drawable shows while loading and stays if the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void loadUrlCenterCrop(Context context, String url, ImageView imageView, int placeholder) {
        if (isInvalid(context)) {
            return;
        }
        Glide.with(context).load(url).centerCrop().placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void loadResourceWithError(Context context, int resId, ImageView imageView, int error) {
        if (isInvalid(context)) {
            return;
        }
        // No placeholder here; only the error drawable replaces a failed resource load.
        Glide.with(context).load(resId).error(error).into(imageView);
    }

    /**
     * 带四角圆角的本地图片请求（用作缩略图/占位）
     */
    public static RequestBuilder<Drawable> buildRoundedCorners(Context context, int resId, float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // Returns an unstarted builder that the caller finishes or uses as a thumbnail.
        // MultiTransformation applies CenterCrop first and then the corner clip, so the corners
        // are cut on the cropped bitmap.
        return Glide.with(context).load(resId)
                .apply(new RequestOptions().transform(new MultiTransformation<Bitmap>(new CenterCrop(), new CornerTransformImageUtil(leftTop, rightTop, rightBottom, leftBottom))));
    }
}
