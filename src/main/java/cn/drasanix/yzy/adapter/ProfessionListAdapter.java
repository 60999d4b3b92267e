/*
 * Renders a school's major rows: name, up to three feature tags, batch and study length. Taps on
 * the name view, not on the whole row, go to the base class's mItemClickListener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolMajorBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

public class ProfessionListAdapter extends CommonRecyclerAdapter {

    public ProfessionListAdapter(Context context, int id) {
        super(context, null, id);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        // A null item skips all binding, leaving the recycled row's old content in place.
        SchoolMajorBean bean = (SchoolMajorBean) item;
        if (null != bean) {
            holder.setText2(R.id.name, TextUtils.isEmpty(bean.getMajorName()) ? "" : bean.getMajorName());

            // The container is shown exactly when at least one of the three tags below will be
            // visible, because each tag repeats one of these conditions. A feature flag counts
            // only when it equals 1.
            if (bean.getNationFeature() == 1 || bean.getProvinceFeature() == 1 || !TextUtils.isEmpty(bean.getScore())) {
                holder.setVisible(R.id.feature_layout, true);
            } else {
                holder.setVisible(R.id.feature_layout, false);
            }

            if (bean.getNationFeature() == 1) {
                holder.setText2(R.id.nation_feature, "国家特色");
                holder.setVisible(R.id.nation_feature, true);
            } else {
                // The text is cleared as well as hidden, so a recycled row cannot show a stale tag
                // if its visibility is changed elsewhere.
                holder.setText2(R.id.nation_feature, "");
                holder.setVisible(R.id.nation_feature, false);
            }

            if (bean.getProvinceFeature() == 1) {
                holder.setText2(R.id.province_feature, "省特色");
                holder.setVisible(R.id.province_feature, true);
            } else {
                holder.setText2(R.id.province_feature, "");
                holder.setVisible(R.id.province_feature, false);
            }

            if (!TextUtils.isEmpty(bean.getScore())) {
                // The score is shown as given after the prefix, for example "A+" becomes
                // "学科评估:A+".
                holder.setText2(R.id.evaluate_feature, "学科评估:" + bean.getScore());
                holder.setVisible(R.id.evaluate_feature, true);
            } else {
                holder.setText2(R.id.evaluate_feature, "");
                holder.setVisible(R.id.evaluate_feature, false);
            }

            holder.setText2(R.id.lot, TextUtils.isEmpty(bean.getBatch()) ? "" : bean.getBatch());
            holder.setText2(R.id.educational, TextUtils.isEmpty(bean.getLimitYear()) ? "" : bean.getLimitYear());

            // The bean and the position captured at this bind are passed on; taps do nothing while
            // no listener is set.
            holder.getView(R.id.name).setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View view) {
                    if (null != mItemClickListener) {
                        mItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }
}
