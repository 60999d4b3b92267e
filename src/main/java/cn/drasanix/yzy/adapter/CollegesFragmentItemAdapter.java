/*
 * Shows each tag string of a school row in the name text view. A null element leaves the row as it
 * was.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;

import cn.drasanix.yzy.R;

public class CollegesFragmentItemAdapter extends CommonRecyclerAdapter {

    public CollegesFragmentItemAdapter(Context context, int resId) {
        super(context, null, resId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        String title = (String) o;
        bindName(holder, title);
    }

    public void bindName(CommonViewHolder holder, String str) {
        if (str == null) {
            return;
        }
        holder.setText2(R.id.name, str);
    }

}
