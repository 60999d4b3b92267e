/*
 * Adapter for a staggered grid. Binding treats each item as a String and calls refreshData. When a
 * row is attached to the window, a view type of 10 makes that row span the full width of the grid.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class MainFragmentAdapter extends CommonRecyclerAdapter {

    public MainFragmentAdapter(Context context, int res) {
        super(context, null, res);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object bean) {
        String menu = (String) bean;
        // This runs on every bind, and refreshData has an empty body, so binding writes nothing
        // into the row.
        refreshData();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        super.onViewAttachedToWindow(commonViewHolder);
        // The layout position is read at attach time, so the view type matches the row's current
        // place in the list.
        int type = getItemViewType(commonViewHolder.getLayoutPosition());
        //瀑布流控制Item的大小，当Item类型为10时，设置fullSpan为true，
        //true时，Item占StaggeredGridLayoutManager的一行，否则占一列。
        if (type == 10) {
            ViewGroup.LayoutParams layoutParams = commonViewHolder.getItemView().getLayoutParams();
            // Only StaggeredGridLayoutManager params can span the full width; under any other
            // layout manager the row is left unchanged.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    public void refreshData() {

    }
}
