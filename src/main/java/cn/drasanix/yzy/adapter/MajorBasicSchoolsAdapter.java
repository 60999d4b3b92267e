/*
 * Binds school rows. Each MajorBasicSchoolsBean supplies an icon loaded through Glide with a
 * placeholder, a name, a subtitle joined from city, type and level, and a nested flexbox list of
 * tag labels. A finger lift on the tag list and a click on the row both pass the bean and its
 * bound position to the item click listener inherited from CommonRecyclerAdapter.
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
import cn.drasanix.yzy.bean.MajorBasicSchoolsBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.GlideLoadUtils;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;

public class MajorBasicSchoolsAdapter extends CommonRecyclerAdapter {
    /**
     * A single decoration instance, shared by the nested tag lists of every row this adapter
     * binds.
     */
    private final ObWalletDecoration obWalletDecoration;

    public MajorBasicSchoolsAdapter(Context context, int res) {
        super(context, null, res);
        obWalletDecoration = new ObWalletDecoration(4, 4);
    }
    @Override
    public void bindItem(CommonViewHolder holder, final int position, Object bean2) {
        final MajorBasicSchoolsBean bean = (MajorBasicSchoolsBean) bean2;
        if (bean != null) {

            ImageView image = (ImageView) holder.getView(R.id.image);
            GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(context, bean.getIcon(), image, R.drawable.app_default_image);
            holder.setText2(R.id.name, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            final StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getAtCity())) {
                sb.append(bean.getAtCity());
            }
            if (!TextUtils.isEmpty(bean.getType())) {
                // The " / " separator is added only when text already comes before it, so no slash
                // leads the subtitle. For example, city A, an empty type and level B give "A / B".
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(" ");
                    sb.append("/");
                    sb.append(" ");
                }
                sb.append(bean.getType());
            }
            if (!TextUtils.isEmpty(bean.getLevel())) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(" ");
                    sb.append("/");
                    sb.append(" ");
                }
                sb.append(bean.getLevel());
            }
            holder.setText2(R.id.sub_title, !TextUtils.isEmpty(sb.toString()) ? sb.toString() : "");


            // Tags keep a fixed order: 211, 985 and 双一流 for flags equal to the string "1", then
            // the nature text if it is present. Any other flag value, including null, adds
            // nothing.
            final ArrayList<String> tags = new ArrayList<>();
            if (TextUtils.equals(bean.getFlag211(), "1")) {
                tags.add("211");
            }
            if (TextUtils.equals(bean.getFlag985(), "1")) {
                tags.add("985");
            }
            if (TextUtils.equals(bean.getDoubleTopFlag(), "1")) {
                tags.add("双一流");
            }
            if (!TextUtils.isEmpty(bean.getNature())) {
                tags.add(bean.getNature());
            }


            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            recyclerView.setLayoutManager(flexboxLayoutManager);
            // Removing the decoration before adding it stops a recycled row from stacking the same
            // decoration again on each bind.
            recyclerView.removeItemDecoration(obWalletDecoration);
            recyclerView.addItemDecoration(obWalletDecoration);
            recyclerView.setNestedScrollingEnabled(false);
            // A finger lift anywhere on the tag list becomes a row click and is consumed. All
            // other actions return false and pass on to normal handling.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {//拦截滑动事件
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(bean, position);
                        }
                        return true;
                    }
                    return false;
                }
            });
            // A new tag adapter is built on every bind, so a recycled row never shows tags left
            // from its previous school.
            CollegesFragmentItemAdapter collegesFragmentItemAdapter = new CollegesFragmentItemAdapter(context, R.layout.adapter_colleges_fragment_item);
            collegesFragmentItemAdapter.setData(tags);
            recyclerView.setAdapter(collegesFragmentItemAdapter);


            // Both click paths report the position captured when this row was bound.
            holder.setItemClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }
}
