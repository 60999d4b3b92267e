/*
 * Binds admission batches for a choice dialog. Each row shows the batch name, a subtitle built
 * from year and score, and one of three looks depending on whether the batch can be selected and
 * whether it is selected. Taps on any row, selectable or not, go to the shared item click
 * listener, so the caller has to check isCanSelect itself.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BatchesBean;

import java.util.List;

public class BatchChooseDialogAdapter extends CommonRecyclerAdapter<BatchesBean> {


    public BatchChooseDialogAdapter(List<BatchesBean> dataList, Context context, int layoutId) {
        super(context, dataList, layoutId);
    }





    @Override
    public void bindItem(CommonViewHolder holder, final int position, final BatchesBean batchesBean) {
        if (batchesBean != null) {

            TextView name = (TextView) holder.getView(R.id.name);
            TextView subTitle = (TextView) holder.getView(R.id.sub_title);
            ImageView image = (ImageView) holder.getView(R.id.image);

            name.setText(TextUtils.isEmpty(batchesBean.getBatchName()) ? "": batchesBean.getBatchName());
            StringBuilder nameStringBuilder = new StringBuilder();
            // With year Y and score 520 the subtitle reads "Y年批次线 520分"; an empty year leaves "
            // 520分".
            nameStringBuilder.append(TextUtils.isEmpty(batchesBean.getYear()) ? "" : batchesBean.getYear()+"年批次线");
            nameStringBuilder.append(" ");
            nameStringBuilder.append(batchesBean.getScore());
            nameStringBuilder.append("分");

            subTitle.setText(TextUtils.isEmpty(nameStringBuilder.toString()) ? "" : nameStringBuilder.toString());

            // Every branch sets both text colours, the check image and the background, because a
            // recycled holder keeps whatever the previous row set.
            if(!batchesBean.isCanSelect()){
                //不能选择
                name.setTextColor(Color.parseColor("#80333333"));
                subTitle.setTextColor(Color.parseColor("#80666666"));
                image.setVisibility(View.GONE);
                holder.getItemView().setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_introduce_info, null));
            }else{
                // Only a selectable row can look selected: red text, a visible check image and the
                // selected background.
                if(batchesBean.isSelected()){
                    name.setTextColor(Color.parseColor("#E92F2D"));
                    subTitle.setTextColor(Color.parseColor("#E92F2D"));
                    image.setVisibility(View.VISIBLE);
                    holder.getItemView().setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_batch_dialog_item_select, null));
                }else{
                    name.setTextColor(Color.parseColor("#333333"));
                    subTitle.setTextColor(Color.parseColor("#666666"));
                    image.setVisibility(View.GONE);
                    holder.getItemView().setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_introduce_info, null));

                }
            }

            holder.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(batchesBean, position);
                    }
                }
            });
        }
    }
}
