/*
 * Binds one saved volunteer table into a list row: its name, year, a summary line of province,
 * subjects and score, the batch with filled and total counts, and the update time. The row's
 * status chooses between a selected icon and the delete and use buttons. Each bind installs three
 * listeners that hold the row's data and position. All three pass them to one OnCallBackListener
 * stored in the adapter, and each reads it through getListener when clicked, so the callback can
 * be set or replaced after binding.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.VolunteerListBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

public class UserVolunteerTableListAdapter extends CommonRecyclerAdapter {

    /**
     * Stays null until setListener is called; while it is null every row click and button click
     * does nothing.
     */
    private OnCallBackListener listener;

    public UserVolunteerTableListAdapter(Context context, int layoutResId) {
        super(context, null, layoutResId);
    }

    @Override
    public void bindItem(CommonViewHolder viewHolder, int position, Object t) {
        VolunteerListBean data = (VolunteerListBean) t;
        if (data != null) {
            // A null or empty year is shown as empty text and its view is hidden.
            viewHolder.setText2(R.id.name, TextUtils.isEmpty(data.getVolunteerName()) ? "" : data.getVolunteerName());
            viewHolder.setText2(R.id.year, TextUtils.isEmpty(data.getYear()) ? "" : data.getYear());
            viewHolder.setVisible(R.id.year, !TextUtils.isEmpty(data.getYear()));
            StringBuilder sb = new StringBuilder();
            // The province id is looked up in the app config's province map. An id with no name
            // there adds nothing, so the line starts with the subjects.
            if (!TextUtils.isEmpty(data.getProvinceId())) {
                String provName = AppConfig.getInstance(context).getProvinceMap().get(data.getProvinceId());
                sb.append(TextUtils.isEmpty(provName) ? "" : SchoolCompareUtils.concat(provName, "  |  "));
            }
            // Empty subjects print the literal "专科" instead. A province named P with subjects S
            // and score 600 gives "P  |  S  |  600分".
            sb.append(TextUtils.isEmpty(data.getSimpleSelectSubjects()) ? "专科" : data.getSimpleSelectSubjects()).append("  |  ").append(data.getScore()).append("分");
            viewHolder.setText2(R.id.remark, sb.toString());

            // A missing batch name still leaves the counts, for example "(3/96)" for 3 filled out
            // of 96.
            viewHolder.setText2(R.id.batch, new StringBuilder().append(TextUtils.isEmpty(data.getBatchName()) ? "" : data.getBatchName())
                    .append("(").append(data.getFilledNum()).append("/").append(data.getTotalNum()).append(")").toString());

            viewHolder.setText2(R.id.time, TextUtils.isEmpty(data.getUpdateTime()) ? "" : data.getUpdateTime());

            // Status 1 shows only the selected icon. Any other status shows the delete and use
            // buttons instead, so a selected table offers neither action.
            if (data.getStatus() == 1) {
                viewHolder.setVisible(R.id.select_icon, true);
                viewHolder.setVisible(R.id.delete, false);
                viewHolder.setVisible(R.id.use, false);
            } else {
                viewHolder.setVisible(R.id.select_icon, false);
                viewHolder.setVisible(R.id.delete, true);
                viewHolder.setVisible(R.id.use, true);
            }

            /**
             * 点击条目的事件
             */
            viewHolder.setItemClickListener(new SelectClickListener(this, data, position));

            viewHolder.getView(R.id.delete).setOnClickListener(new DeleteClickListener(this, data, position));

            viewHolder.getView(R.id.use).setOnClickListener(new UseClickListener(this, data, position));
        }
    }

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor that lets the nested listener classes read the private callback field at
     * click time rather than at bind time.
     */
    public static OnCallBackListener getListener(UserVolunteerTableListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * The host implements all three methods. Each receives the bean and the adapter position
     * captured at the last bind of that row.
     */
    public interface OnCallBackListener {
        void onSelect(VolunteerListBean data, int position);

        void onDelete(VolunteerListBean data, int position);

        void onUse(VolunteerListBean data, int position);
    }

    public static class SelectClickListener extends BanRecycleClickListener {
        public final UserVolunteerTableListAdapter adapter;
        public final VolunteerListBean data;
        public final int position;

        public SelectClickListener(UserVolunteerTableListAdapter adapter, VolunteerListBean data, int position) {
            this.adapter = adapter;
            this.data = data;
            this.position = position;
        }

        @Override
        public void banRecycleClickListener(View v) {
            // The getter is called twice, once for the null check and once for the call; the same
            // pattern repeats in the other two listeners.
            if (UserVolunteerTableListAdapter.getListener(adapter) != null) {
                UserVolunteerTableListAdapter.getListener(adapter).onSelect(data, position);
            }
        }
    }

    public static class DeleteClickListener implements View.OnClickListener {
        public final UserVolunteerTableListAdapter adapter;
        public final VolunteerListBean data;
        public final int position;

        public DeleteClickListener(UserVolunteerTableListAdapter adapter, VolunteerListBean data, int position) {
            this.adapter = adapter;
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only reports the request; removing the item from the list is left to the callback.
            if (UserVolunteerTableListAdapter.getListener(adapter) != null) {
                UserVolunteerTableListAdapter.getListener(adapter).onDelete(data, position);
            }
        }
    }

    public static class UseClickListener implements View.OnClickListener {
        public final UserVolunteerTableListAdapter adapter;
        public final VolunteerListBean data;
        public final int position;

        public UseClickListener(UserVolunteerTableListAdapter adapter, VolunteerListBean data, int position) {
            this.adapter = adapter;
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only reports the choice; the status and icon change only when the data changes and
            // the row is bound again.
            if (UserVolunteerTableListAdapter.getListener(adapter) != null) {
                UserVolunteerTableListAdapter.getListener(adapter).onUse(data, position);
            }
        }
    }
}
