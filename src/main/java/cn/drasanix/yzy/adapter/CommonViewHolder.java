/*
 * Holder that caches child views by id in a SparseArray, so findViewById runs once per id for each
 * holder. It also offers chainable helpers for text and visibility and sets the click listener on
 * the whole item view. getView fills the cache, and the other helpers all go through it.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private Context context;

    private SparseArray<View> mViews;

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initViews();
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // A lookup that finds nothing stores null, so the search is repeated on the next call for
        // that id.
        if (mViews.get(id) == null) {
            View view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) mViews.get(id);
    }

    public final void initViews() {
        mViews = new SparseArray<View>();
    }

    /**
     * Returns this so calls can be chained on one holder.
     */
    public CommonViewHolder setText2(int id, String text) {
        View view = getView(id);
        if (!(view instanceof TextView)) {
            try {
                throw new Exception("can't invoke the method setText() on not TextView");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((TextView) view).setText(text);
        return this;
    }

    /**
     * Sets the listener on the root item view, replacing any listener set by an earlier bind.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    /**
     * setVisible uses GONE, which frees the space, while setInvisible below uses INVISIBLE, which
     * keeps it.
     */
    public CommonViewHolder setVisible(int id, boolean isVisible) {
        getView(id).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setInvisible(int id, boolean isVisible) {
        getView(id).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

}
