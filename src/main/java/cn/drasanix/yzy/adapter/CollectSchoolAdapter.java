/*
 * Lists LikeSchoolsBean entries, each with an icon loaded by Glide, the name, a location and
 * category line, and a wrapping row of labels in a nested RecyclerView. Row taps, taps on the
 * label area and the delete button are reported through the class's own ICallBackListener, and
 * taps are dropped while it is null. The label list and its inner adapter are rebuilt on every
 * bind, while one decoration instance is shared by all rows.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.decoration.ObWalletDecoration;
import cn.drasanix.yzy.bean.LikeSchoolsBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.GlideLoadUtils;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CollectSchoolAdapter extends CommonRecyclerAdapter<LikeSchoolsBean> {

    private ICallBackListener listener;

    /**
     * One instance is shared by every nested list. bindItem removes it before adding it, so a
     * recycled RecyclerView never carries it twice.
     */
    private final ObWalletDecoration obWalletDecoration = new ObWalletDecoration(4f, 4f);

    public CollectSchoolAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, LikeSchoolsBean item) {
        final LikeSchoolsBean bean = item;
        if (bean != null) {
            // The divider is shown between rows only, never above the first.
            holder.setVisible(R.id.line, position != 0);

            ImageView image = (ImageView) holder.getView(R.id.image);
            GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(context, bean.getIcon(), image, R.drawable.app_default_image);

            holder.setText2(R.id.name, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

            // Province and city each end with a space; region, type and level each end with a
            // slash; subjection closes the line. With all six set to P, C, R, T, L and S, the text
            // is P C R / T / L / S.
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getAtProvince())) {
                stringBuilder.append(bean.getAtProvince());
                stringBuilder.append(" ");
            }
            if (!TextUtils.isEmpty(bean.getAtCity())) {
                stringBuilder.append(bean.getAtCity());
                stringBuilder.append(" ");
            }
            if (!TextUtils.isEmpty(bean.getAtRegion())) {
                stringBuilder.append(bean.getAtRegion());
                stringBuilder.append(" ");
                stringBuilder.append("/");
                stringBuilder.append(" ");
            }
            if (!TextUtils.isEmpty(bean.getType())) {
                stringBuilder.append(bean.getType());
                stringBuilder.append(" ");
                stringBuilder.append("/");
                stringBuilder.append(" ");
            }
            if (!TextUtils.isEmpty(bean.getLevel())) {
                stringBuilder.append(bean.getLevel());
                stringBuilder.append(" ");
                stringBuilder.append("/");
                stringBuilder.append(" ");
            }
            if (!TextUtils.isEmpty(bean.getSubjection())) {
                stringBuilder.append(bean.getSubjection());
            }
            holder.setText2(R.id.sub_title, !TextUtils.isEmpty(stringBuilder.toString()) ? stringBuilder.toString() : "");

            List<String> collegesLabels = new ArrayList<>();
            // Area and create year are skipped when empty or 0, and they get unit suffixes. The
            // 211 and getFlagDoubleTop flags are compared as ints, but the 985 flag is compared as
            // the string 1. Labels come out in the order area, year, 211, 985, getFlagDoubleTop
            // label, nature.
            if (!TextUtils.isEmpty(bean.getArea()) && !TextUtils.equals("0", bean.getArea())) {
                collegesLabels.add(bean.getArea() + "亩");
            }
            if (!TextUtils.isEmpty(bean.getCreateYear()) && !TextUtils.equals("0", bean.getCreateYear())) {
                collegesLabels.add(bean.getCreateYear() + "年");
            }
            if (bean.getFlag211() == 1) {
                collegesLabels.add("211");
            }
            if (TextUtils.equals(bean.getFlag985(), "1")) {
                collegesLabels.add("985");
            }
            if (bean.getFlagDoubleTop() == 1) {
                collegesLabels.add("双一流");
            }
            if (!TextUtils.isEmpty(bean.getNature())) {
                collegesLabels.add(bean.getNature());
            }
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
            // A new row-direction FlexboxLayoutManager is created on each bind, which lets labels
            // wrap onto further lines as width runs out.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.removeItemDecoration(obWalletDecoration);
            recyclerView.addItemDecoration(obWalletDecoration);
            // Nested scrolling is off, so the label list does not scroll on its own inside the
            // outer list.
            recyclerView.setNestedScrollingEnabled(false);

            // 标签列表抬起时按条目点击处理
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if(listener != null){
                            listener.onItemClick(bean, position);
                        }
                        return true;
                    }
                    return false;
                }
            });

            // A fresh inner adapter is created on each bind and holds only this row's labels.
            CollegesFragmentItemAdapter adapter = new CollegesFragmentItemAdapter(context, R.layout.adapter_colleges_fragment_item);
            adapter.setData(collegesLabels);
            recyclerView.setAdapter(adapter);


            holder.getView(R.id.item_view).setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean, position);
                    }
                }
            });

            // Delete only notifies the listener with the bean and its bind-time position; nothing
            // is removed here.
            holder.getView(R.id.delete).setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if (listener != null) {
                        listener.onDelete(bean, position);
                    }
                }
            });
        }
    }

    public void setListener(ICallBackListener listener) {
        this.listener = listener;
    }

    public interface ICallBackListener {
        void onItemClick(LikeSchoolsBean bean, int position);
        void onDelete(LikeSchoolsBean bean, int position);
    }
}
