/*
 * Shows each selectable major type as a chip whose look follows the item's selected flag, and
 * forwards taps to the base adapter's item click listener with the item and its bound position.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SelectMajorBean;

public class MajorTypeAdapter extends CommonRecyclerAdapter<SelectMajorBean>{

    public MajorTypeAdapter(Context context, int layoutResId){
        super(context, null, layoutResId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, SelectMajorBean model){
        SelectMajorBean bean = (SelectMajorBean) model;
        if(bean == null){
            return;
        }
        TextView textName = (TextView) holder.getView(R.id.name);
        // An empty type name is shown as an empty string.
        textName.setText(TextUtils.isEmpty(bean.getMajorType()) ? "" : bean.getMajorType());

        // Color, background and bold are all set in both branches, so a recycled chip never keeps
        // the look of a previously selected item.
        if(bean.isSelected()){
            textName.setTextColor(Color.parseColor("#FF1A1A"));
            textName.setBackground(ResourcesCompat.getDrawable(context.getResources(),R.drawable.shape_profession_dialog_lable,null));
            textName.getPaint().setFakeBoldText(true); //加粗
        }else {
            textName.setTextColor(Color.parseColor("#999999"));
            textName.setBackground(ResourcesCompat.getDrawable(context.getResources(),R.drawable.shape_not_input,null));
            textName.getPaint().setFakeBoldText(false);
        }

        // position is the value captured at bind time, and the listener field is checked at tap
        // time; this adapter never changes isSelected itself.
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(bean,position);
                }
            }
        });

    }
}
