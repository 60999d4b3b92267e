/*
 * Binds the right column of major groups. Each row holds a header with the group name, a major
 * count and an arrow, plus a nested vertical list built from the group's MajorInfo entries. The
 * group's pack-up flag collapses or expands that nested list. Header taps and taps on a major both
 * go to one OnCallBackListener set through setListener, not to the inherited item click listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BasicsInfoBean;

public class VelteViaRightAdapter extends CommonRecyclerAdapter {
    /**
     * Callback pair: one method for taps on a group header and one for taps on a major inside a
     * group's list.
     */
    public interface OnCallBackListener {
        void onGroupClick(BasicsInfoBean.MajorTypeDetails majorTypeDetails);
        void onMajorClick(BasicsInfoBean.MajorInfo majorInfo);
    }

    /**
     * The listener is read only when a click happens, so setting it after binding still takes
     * effect. While it is null, clicks are dropped.
     */
    private OnCallBackListener listener;

    public VelteViaRightAdapter(Context context, int res) {
        super(context, null, res);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object bean) {
        BasicsInfoBean.MajorTypeDetails groupBean = (BasicsInfoBean.MajorTypeDetails) bean;
        bindMajorGroup(holder, groupBean);
    }

    public void bindMajorGroup(CommonViewHolder majorGroupHolder, final BasicsInfoBean.MajorTypeDetails majorTypeDetails) {
        if (majorTypeDetails == null) return;
        majorGroupHolder.setText2(R.id.major_group, TextUtils.isEmpty(majorTypeDetails.getMajorTypeDetail()) ? "" : majorTypeDetails.getMajorTypeDetail());
        // The count is placed before a fixed suffix, so a group with 12 majors shows 12个专业.
        majorGroupHolder.setText2(R.id.major_group_count, majorTypeDetails.getMajorNum() + "个专业");
        ImageView arrow = (ImageView) majorGroupHolder.getView(R.id.major_group_arrow);
        RecyclerView recyclerView = (RecyclerView) majorGroupHolder.getView(R.id.recycler);
        // A collapsed group shows the arrow at 0 degrees and hides the list. An expanded group
        // turns the arrow 180 degrees and shows the list. This method reads the flag and never
        // toggles it.
        if (majorTypeDetails.isPackUp()) {//收起状态
            arrow.setRotation(0);
            recyclerView.setVisibility(View.GONE);
        } else {
            arrow.setRotation(180);    //按钮旋转180度
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(majorTypeDetails.isPackUp() ? View.GONE : View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        // A new inner adapter is built per bind, so a recycled row never shows majors from its
        // previous group.
        final VelteViaRightItemAdapter velteViaRightItemAdapter = new VelteViaRightItemAdapter(context, R.layout.adapter_major_library_right_item);
        velteViaRightItemAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                if (listener != null) {
                    // Inner items are cast to MajorInfo, the type of the list passed to setData
                    // below.
                    listener.onMajorClick((BasicsInfoBean.MajorInfo) item);
                }
            }
        });
        recyclerView.setAdapter(velteViaRightItemAdapter);
        // A null or empty major list clears the inner adapter, so no majors from an earlier bind
        // remain.
        if (majorTypeDetails.getMajorInfo() == null || majorTypeDetails.getMajorInfo().isEmpty()) {
            velteViaRightItemAdapter.clearData();
        } else {
            velteViaRightItemAdapter.setData(majorTypeDetails.getMajorInfo());
        }


        // Only the header layout reports group clicks, and it passes the group itself. A click
        // here does not change the pack-up flag.
        majorGroupHolder.getView(R.id.major_group_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupClick(majorTypeDetails);
                }
            }
        });
    }

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }
}
