/*
 * Base adapter that holds a list of T and inflates the single layout resId for ordinary rows. It
 * can also place one header view before the data and one footer view after it. Subclasses
 * implement bindItem. onBindViewHolder skips the header and footer positions and turns the adapter
 * position into a data index by subtracting one when a header is set. The data list may stay null
 * until setData or addData supplies one, and every mutator calls notifyDataSetChanged.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter {

    public static final int TYPE_HEADER = 10;
    public static final int TYPE_NORMAL = 11;
    public static final int TYPE_FOOTER = 12;

    private View mHeaderView;
    private View mFooterView;

    public Context context;
    public LayoutInflater mInflater;
    public Resources resources;
    /**
     * Null until a list is supplied. setData stores the caller's list reference itself, so outside
     * changes to that list show up after the next notify.
     */
    public List<T> mData;
    public int resId;

    public CommonRecyclerAdapter(Context context, List<T> data, int mResId) {
        this.resources = context.getResources();
        this.mData = data;
        this.context = context;
        resId = mResId;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 添加数据
     *
     * @param list
     */
    public void addData(List<T> list) {
        // A null list is ignored, and a missing backing list is created lazily so that data can be
        // appended before setData is ever called.
        if (list == null) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (mData.contains(list)) {
            return;
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mData == null) {
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Uses the same rules as getItemViewType and is used by the span lookup and by
     * onBindViewHolder. With a header, a footer and three items, the count is 5: position 0 is the
     * header, 4 is the footer and 1 to 3 are normal.
     */
    public int resolveViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * When no data has been set, the returned empty list is a new one, so adding to it does not
     * reach the adapter. Otherwise the live backing list is returned.
     */
    public List<T> getData() {
        if (mData == null) {
            return new ArrayList<>();
        }
        return mData;
    }

    @Override
    public int getItemCount() {
        int itemCount = (mData == null) ? 0 : mData.size();
        if ((mHeaderView == null && mFooterView == null)) {
            return itemCount;
        } else if (mHeaderView != null && mFooterView != null) {
            //头部和尾部都不为空
            return itemCount + 2;
        } else {
            //头部或者尾部有一项不为空
            return itemCount + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached. It makes the header and footer span the full row while data items take one
        // span each.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (resolveViewType(position) == TYPE_HEADER || resolveViewType(position) == TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommonViewHolder mHolder = (CommonViewHolder) holder;
        if (resolveViewType(position) == TYPE_HEADER || resolveViewType(position) == TYPE_FOOTER) {
            return;
        }
        // The data index comes from the holder's layout position, not from the position parameter.
        // With a header, layout position 1 maps to data index 0. bindItem still receives the
        // unadjusted adapter position.
        int layoutPosition = mHolder.getLayoutPosition();
        if (mHeaderView != null) {
            layoutPosition--;
        }
        bindItem(mHolder, position, mData.get(layoutPosition));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Header and footer holders wrap the supplied views themselves. Ordinary rows inflate
        // resId without attaching to the parent, because RecyclerView adds the view itself.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new CommonViewHolder(mHeaderView);
        } else if (mFooterView != null && viewType == TYPE_FOOTER) {
            holder = new CommonViewHolder(mFooterView);
        } else {
            View view = mInflater.inflate(resId, parent, false);
            holder = new CommonViewHolder(view);
        }
        return (CommonViewHolder) holder;
    }

    public abstract void bindItem(CommonViewHolder holder, int position, T envelopeListItem);

    /**
     * A null list is ignored, so clearData is the only way to empty the adapter.
     */
    public void setData(List<T> data) {
        if (data == null) {
            return;
        }
        this.mData = data;
        notifyDataSetChanged();
    }

    public OnItemClickListener<T> mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
