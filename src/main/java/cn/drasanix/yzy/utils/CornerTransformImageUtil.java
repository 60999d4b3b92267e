/*
 * A Glide bitmap transformation that clips an image to a rectangle whose four corners each have
 * their own radius in pixels. transform paints the source through a clamped BitmapShader onto a
 * pooled ARGB_8888 bitmap of the source's size, filling only the rounded path. updateDiskCacheKey,
 * equals and hashCode are all derived from the four radii, so Glide treats transforms with equal
 * radii as the same cached result.
 */
package cn.drasanix.yzy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide变换：四个角分别指定圆角半径(px)
 */
public class CornerTransformImageUtil extends BitmapTransformation {

    private final float leftTop;
    private final float rightTop;
    private final float rightBottom;
    private final float leftBottom;

    public CornerTransformImageUtil(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        this.leftBottom = leftBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not read, so the result keeps the source bitmap's own size.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // addRoundRect takes eight values, an x and a y radius per corner, going clockwise from
        // the top-left. Each pair is equal, so every corner is a circular arc.
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom},
                Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radii are joined without separators. For example, radii 8.0, 8.0, 0.0, 0.0 give
        // "corner8.08.00.00.0".
        messageDigest.update(("corner" + leftTop + rightTop + rightBottom + leftBottom).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransformImageUtil)) {
            return false;
        }
        CornerTransformImageUtil other = (CornerTransformImageUtil) o;
        // Radii are compared with ==, over the same four fields that hashCode uses.
        return other.leftTop == leftTop && other.rightTop == rightTop
                && other.rightBottom == rightBottom && other.leftBottom == leftBottom;
    }

    @Override
    public int hashCode() {
        return ("corner" + leftTop + rightTop + rightBottom + leftBottom).hashCode();
    }
}
