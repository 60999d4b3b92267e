/*
 * Shows a list of update notes: each string handed to the constructor fills the name text of one
 * row.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;

import java.util.List;

/**
 * 更新面板适配器
 */
public class UpdateVisionAdapter extends CommonRecyclerAdapter {


    public UpdateVisionAdapter(Context context, int mLayoutId, List<String> mDataList) {
        super(context, mDataList, mLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, Object item) {
        bindName(holder, (String) item);
    }

    /**
     * A null entry returns early without touching the row, and an empty one is set to empty text.
     */
    public void bindName(CommonViewHolder holder, String item) {
        if (item == null) {
            return;
        }

        holder.setText2(R.id.name, TextUtils.isEmpty(item) ? "" : item);

    }

}
