/*
 * Fills each row with one text string taken directly as the list item.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;

public class IntroduceImpressesAdapter extends CommonRecyclerAdapter {

    public IntroduceImpressesAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        bindImpress(holder, (String) item);
    }

    public void bindImpress(CommonViewHolder holder, String data) {
        // A null string leaves the row untouched; an empty one is written as blank text.
        if (data == null) {
            return;
        }
        holder.setText2(R.id.name, TextUtils.isEmpty(data) ? "" : data);
    }
}
