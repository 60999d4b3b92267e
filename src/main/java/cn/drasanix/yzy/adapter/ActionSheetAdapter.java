/*
 * Binds a plain list of strings as action sheet rows and reports each tap to the shared item click
 * listener as the row's text and position.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.view.View;

import cn.drasanix.yzy.R;

import java.util.List;

public class ActionSheetAdapter extends CommonRecyclerAdapter<String> {

    public ActionSheetAdapter(List<String> list, Context context, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, final String text) {
        // The line flag is false only on the first row, so the first entry's divider is treated
        // differently from all later ones.
        holder.setInvisible(R.id.line, position == 0 ? false : true);
        holder.setText2(R.id.action_sheet_tv, text);
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(text, position);
                }
            }
        });
    }
}
