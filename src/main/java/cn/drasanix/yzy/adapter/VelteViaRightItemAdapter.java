/*
 * Binds one major per row with its name, study length, a degree or sex-ratio column, average
 * salary and code. Taps on the name or on the whole row go to the base adapter's item click
 * listener with the item and its bound position.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

public class VelteViaRightItemAdapter extends CommonRecyclerAdapter {

    public VelteViaRightItemAdapter(Context context, int layoutResId) {
        super(context, null, layoutResId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object model) {
        // Items are cast to BasicsInfoBean.MajorInfo; a null item leaves the row as it was.
        BasicsInfoBean.MajorInfo data = (BasicsInfoBean.MajorInfo) model;
        if (data == null)
            return;
        holder.setText2(R.id.name, TextUtils.isEmpty(data.getMajorName()) ? "--" : data.getMajorName());
        holder.setText2(R.id.year, TextUtils.isEmpty(data.getStudyYear()) ? "--" : data.getStudyYear());

        // isJunior switches both the column title and its value: true shows 男女比例 with the sex
        // ratio, false shows 授予学位 with the degree. The title is set on each bind, so recycled rows
        // stay consistent.
        if (data.isJunior()) {
            holder.setText2(R.id.degree_title, "男女比例");
            holder.setText2(R.id.degree, TextUtils.isEmpty(data.getSexRatio()) ? "--" : data.getSexRatio());
        } else {
            holder.setText2(R.id.degree_title, "授予学位");
            holder.setText2(R.id.degree, TextUtils.isEmpty(data.getDegree()) ? "--" : data.getDegree());
        }

        // Salary gets a '¥' prefix, so '8000' becomes '¥8000', and it shows '¥--' when empty;
        // other missing values show '--'.
        holder.setText2(R.id.pay, TextUtils.isEmpty(data.getFiveSalaryAvg()) ? "¥--" : SchoolCompareUtils.newBuilderWith("¥").append(data.getFiveSalaryAvg()).toString());
        holder.setText2(R.id.code, TextUtils.isEmpty(data.getMajorCode()) ? "--" : data.getMajorCode());
        // The name and the row container report the same event, with position as captured at bind
        // time.
        holder.getView(R.id.name).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(data, position);
                }
            }
        });
        holder.getView(R.id.child_layout).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(data, position);
                }
            }
        });
    }
}
