/*
 * Binds province control-line rows: bindItem casts each item to ScoreLineQueryBean and passes it
 * to fillLineItem, which shows the batch name, the type name in the score view and the batch
 * score, with "--" for any empty field.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ScoreLineQueryBean;

public class ProvinceControlLineAdapter extends CommonRecyclerAdapter {

    public ProvinceControlLineAdapter(Context context, int id) {
        super(context, null, id);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        ScoreLineQueryBean bean = (ScoreLineQueryBean) item;
        fillLineItem(holder, bean);
    }

    /**
     * A null bean returns before any view is written, so a recycled row keeps its previous values.
     */
    public void fillLineItem(CommonViewHolder holder, ScoreLineQueryBean bean) {
        if (null == bean) {
            return;
        }

        holder.setText2(R.id.batch, TextUtils.isEmpty(bean.getBatchName()) ? "--" : bean.getBatchName());
        holder.setText2(R.id.score, TextUtils.isEmpty(bean.getTypeName()) ? "--" : bean.getTypeName());
        holder.setText2(R.id.score_line, TextUtils.isEmpty(bean.getBatchScore()) ? "--" : bean.getBatchScore());
    }
}
