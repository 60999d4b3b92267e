/*
 * Row adapter over string items built on CommonRecyclerAdapter, with its own layout handling. When
 * a row is attached to the window and its view type is 10, it is made to span every column of a
 * StaggeredGridLayoutManager.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SchoolDetailAdapter extends CommonRecyclerAdapter {
    public SchoolDetailAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object itemData) {
        String itemDataStr = (String) itemData;
        refresh();
    }

    public void refresh(){
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast assumes holders made by CommonRecyclerAdapter are CommonViewHolder instances.
        CommonViewHolder vh = (CommonViewHolder) holder;
        super.onViewAttachedToWindow(vh);
        // The view type is found again from the layout position at attach time.
        int position = vh.getLayoutPosition();
        int type = getItemViewType(position);
        if (type == 10) {
            ViewGroup.LayoutParams lp = vh.getItemView().getLayoutParams();
            // The check means nothing changes under layout managers whose params are not
            // staggered-grid params.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
                params.setFullSpan(true);//占满一行
            }
        }
    }
}
