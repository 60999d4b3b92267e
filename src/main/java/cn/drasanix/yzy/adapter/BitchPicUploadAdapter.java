/*
 * Drives the picture upload grid. Each item is either the add button or an uploaded local picture,
 * and binding sets which child views are visible and which background the cell uses. Taps on the
 * cell go to onItemListener and taps on the delete icon go to onDeleteListener, both on the one
 * listener set through setListener. When no listener is set, taps do nothing.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.view.components.titlebar.BitchPicUploadView;

/**
 * 多图片上传适配器
 */

public class BitchPicUploadAdapter extends CommonRecyclerAdapter<BitchPicUploadView.PicUploadItem> {

    public BitchPicUploadAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    /**
     * The single receiver for both cell and delete taps; it is null until setListener is called.
     */
    private OnCallBackListener listener;

    @Override
    public void bindItem(CommonViewHolder holder, final int position, final BitchPicUploadView.PicUploadItem item) {
        if (item != null) {
            RelativeLayout imageLayout = (RelativeLayout) holder.getView(R.id.image_layout);

            ImageView imageView = (ImageView) holder.getView(R.id.image);
            ConstraintLayout addLayout = (ConstraintLayout) holder.getView(R.id.add_layout);
            ImageView delete = (ImageView) holder.getView(R.id.delete);

            // Add-button cells hide the picture and the delete icon, and picture cells do the
            // reverse. Each bind sets all three views, which recycled holders need.
            if (item.isAddBtn()) {
                imageView.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);

                // An add button without its own background falls back to the default upload shape.
                if (item.getBackground() == null) {
                    imageLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_pic_upload_item, null));
                } else {
                    imageLayout.setBackground(item.getBackground());
                }
            } else {
                // Pictures load from the local file path, with the default image as placeholder.
                GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(context, item.getLocalPicPath(), imageView, R.drawable.app_default_image);
                imageView.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                imageLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_pic_upload_item_white, null));
            }

            // position is captured at bind time, so after items are removed the list must be
            // rebound before callbacks report current positions.
            holder.getView(R.id.image_layout).setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if (listener != null) {
                        listener.onItemListener(item, position);
                    }
                }
            });

            holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteListener(item, position);
                    }
                }
            });
        }

    }


    /**
     * The callback pair for the grid; both methods receive the tapped item and its adapter
     * position.
     */
    public interface OnCallBackListener {
        void onDeleteListener(BitchPicUploadView.PicUploadItem item, int position);

        void onItemListener(BitchPicUploadView.PicUploadItem item, int position);
    }

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }
}
