/*
 * Binds image URLs into a picture list with 6dp rounded corners and reports taps with the URL and
 * its position. Each load center-crops the image and then rounds its corners. While the real image
 * arrives, a rounded copy of the default image serves as the thumbnail, and the same default is
 * used as the placeholder and the error image.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.CornerTransformImageUtil;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.GlideLoadUtils;

public class SchoolPicAdapter extends CommonRecyclerAdapter {

    public SchoolPicAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        final String url = (String) o;
        if (url != null) {
            ImageView imageView = (ImageView) holder.getView(R.id.image);
            // dp2px converts the radius so the corners look the same on every screen density; this
            // one value feeds all four corners of both the thumbnail and the main request.
            float radius = DimensUtils.dp2px(context, 6.0F);
            RequestBuilder<Drawable> drawable;
            drawable = GlideLoadUtils.buildRoundedCorners(context, R.drawable.app_default_image, radius, radius, radius, radius);

            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.app_default_image)
                    .error(R.drawable.app_default_image)
                    .apply(new RequestOptions().transform(new CenterCrop(), new CornerTransformImageUtil(radius, radius, radius, radius)))
                    .thumbnail(drawable)
                    .into(imageView);

            // The whole item is clickable; a tap does nothing while no item click listener is set.
            holder.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(url, position);
                    }
                }
            });

        }
    }
}
