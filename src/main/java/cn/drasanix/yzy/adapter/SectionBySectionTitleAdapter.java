/*
 * Binds selectable title chips: each ChooseBean's name is shown, its isSelected flag picks white
 * text on a red shape or dark gray text on a gray shape, and a tap reports the bean and its
 * position to the inherited item listener. Selection lives only in the beans, and a click here
 * changes nothing by itself, so the caller must update isSelected and refresh the list for the
 * highlight to move.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ChooseBean;

/**
 * 一分一段标题适配器
 */
public class SectionBySectionTitleAdapter extends CommonRecyclerAdapter<ChooseBean> {


    public SectionBySectionTitleAdapter(Context context, int mLayoutId) {
        super(context, null, mLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, ChooseBean item) {
        final ChooseBean chooseBean = (ChooseBean) item;
        if (chooseBean == null) {
            return;
        }

        TextView title = (TextView) holder.getView(R.id.title);

        title.setText(TextUtils.isEmpty(chooseBean.getName()) ? "" : chooseBean.getName());

        // Both branches set the color and the background, so a reused holder never keeps the
        // previous chip's selected look.
        if (chooseBean.isSelected()) {
            title.setTextColor(Color.parseColor("#FFFFFF"));
            SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_section_title_red, null, title);
        } else {
            title.setTextColor(Color.parseColor("#333333"));
            SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_section_title_gray, null, title);
        }


        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(chooseBean, position);
            }
        });

    }


}
