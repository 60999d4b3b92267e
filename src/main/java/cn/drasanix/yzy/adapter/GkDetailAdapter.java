/*
 * Each element is itself a list of GkDetail entries, and the row's date comes from the first
 * entry. The whole list is then shown in a nested vertical RecyclerView drawn by
 * GkDetailItemAdapter. A null or empty group returns before anything is bound.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.DrasaNixScheduleBean;

import java.util.List;

public class GkDetailAdapter extends CommonRecyclerAdapter {

    public GkDetailAdapter(Context context, int resId) {
        super(context, null, resId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        List<DrasaNixScheduleBean.GkDetail> list = (List<DrasaNixScheduleBean.GkDetail>) o;
        if (list == null || list.isEmpty()) {
            return;
        }
        // The divider is GONE on the first row and visible on every later one.
        holder.setVisible(R.id.line, position != 0);
        holder.setText2(R.id.date, TextUtils.isEmpty(list.get(0).getShowGkDate()) ? "" : list.get(0).getShowGkDate());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        // A new adapter is made on every bind so a recycled row never shows an earlier group. Its
        // data is set after attaching, and setData's notify refreshes the nested list.
        CommonRecyclerAdapter<DrasaNixScheduleBean.GkDetail> adapter = new GkDetailItemAdapter(context, R.layout.adapter_gk_detail_item);
        recyclerView.setAdapter(adapter);
        adapter.setData(list);
    }
}
