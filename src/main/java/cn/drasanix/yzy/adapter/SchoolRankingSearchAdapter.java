/*
 * Binds one ranking search row: rank, school name, type and province, each falling back to '--'
 * when empty.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolRanksBean;

public class SchoolRankingSearchAdapter extends CommonRecyclerAdapter {
    public SchoolRankingSearchAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        bindRankItem(holder, (SchoolRanksBean) o);
    }


    public void bindRankItem(CommonViewHolder holder, SchoolRanksBean bean) {
        // A null bean leaves the holder as it was.
        if (bean == null) return;

        //排名
        if (TextUtils.isEmpty(bean.getRankNum()) || TextUtils.equals(bean.getRankNum(),"0")) {
            // A rank of '0' is treated like a missing rank and shows '--'.
            holder.setText2(R.id.ranking, "--");
        } else {
            holder.setText2(R.id.ranking, bean.getRankNum());
        }
        //院校名称
        holder.setText2(R.id.name, TextUtils.isEmpty(bean.getName()) ? "--" : bean.getName());
        //类型
        holder.setText2(R.id.type, TextUtils.isEmpty(bean.getType()) ? "--" : bean.getType());
        //省份
        holder.setText2(R.id.province, TextUtils.isEmpty(bean.getAtProvince()) ? "--" : bean.getAtProvince());

    }
}
