/*
 * Binds one school row with an icon loaded over a default placeholder, the name, a subtitle built
 * from location, type, level and subjection, and a nested RecyclerView of short tag strings drawn
 * by CollegesFragmentItemAdapter. The tags are collected into a fresh list on every bind and
 * handed to a new nested adapter. A click on the row and a finger lift over the tag list both
 * report the bean and position to the item click listener. The tag area therefore behaves like the
 * rest of the row instead of keeping the tap.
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
import cn.drasanix.yzy.bean.SchoolListInfoBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.GlideLoadUtils;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CollegesFragmentAdapter extends CommonRecyclerAdapter {

    /**
     * @description 裝飾
     */
    private final ObWalletDecoration obWalletDecoration = new ObWalletDecoration(4.0F, 4.0F);

    public CollegesFragmentAdapter(Context context, int resId) {
        super(context, null, resId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        SchoolListInfoBean bean = (SchoolListInfoBean) o;
        if (bean == null) {
            return;
        }
        
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(context, bean.getIcon(), imageView, R.drawable.app_default_image);
        holder.setText2(R.id.name, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        // Province and city are followed only by a space, while region, type and level each add "
        // / ". With all six fields as A to F the result is "A B C / D / E / F". Without a
        // subjection the text ends in "E / ".
        StringBuilder subtitleBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getAtProvince())) {
            subtitleBuilder.append(bean.getAtProvince());
            subtitleBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(bean.getAtCity())) {
            subtitleBuilder.append(bean.getAtCity());
            subtitleBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(bean.getAtRegion())) {
            subtitleBuilder.append(bean.getAtRegion());
            subtitleBuilder.append(" ");
            subtitleBuilder.append("/");
            subtitleBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(bean.getType())) {
            subtitleBuilder.append(bean.getType());
            subtitleBuilder.append(" ");
            subtitleBuilder.append("/");
            subtitleBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(bean.getLevel())) {
            subtitleBuilder.append(bean.getLevel());
            subtitleBuilder.append(" ");
            subtitleBuilder.append("/");
            subtitleBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(bean.getSubjection())) {
            subtitleBuilder.append(bean.getSubjection());
        }
        holder.setText2(R.id.sub_title, TextUtils.isEmpty(subtitleBuilder.toString()) ? "" : subtitleBuilder.toString());

        // Tags keep a fixed order: area with 亩, founding year with 年, then 211, 985 and 双一流 for
        // flags equal to "1", then the nature text. An area or year of "0" counts as absent. For
        // example, area "1200", year "0" and flag211 "1" give ["1200亩", "211"].
        List<String> flagList = new ArrayList<>();

        if (!TextUtils.isEmpty(bean.getArea()) && !TextUtils.equals("0", bean.getArea())) {
            flagList.add(bean.getArea() + "亩");
        }

        if (!TextUtils.isEmpty(bean.getCreateYear()) && !TextUtils.equals("0", bean.getCreateYear())) {
            flagList.add(bean.getCreateYear() + "年");
        }

        if (TextUtils.equals(bean.getFlag211(), "1")) {
            flagList.add("211");
        }

        if (TextUtils.equals(bean.getFlag985(), "1")) {
            flagList.add("985");
        }

        if (TextUtils.equals(bean.getFlagDoubleTop(), "1")) {
            flagList.add("双一流");
        }
        if (!TextUtils.isEmpty(bean.getNature())) {
            flagList.add(bean.getNature());
        }
        FlexboxLayoutManager layoutManager;
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
        // A new layout manager and tag adapter are made on every bind because a recycled row's
        // nested list may still hold another school's tags. ROW direction places the tags side by
        // side.
        layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(com.google.android.flexbox.FlexDirection.ROW);
        recyclerView.setLayoutManager(layoutManager);
        //防止无限创建
        recyclerView.removeItemDecoration(obWalletDecoration);
        recyclerView.addItemDecoration(obWalletDecoration);
        recyclerView.setNestedScrollingEnabled(false);
        // Any lift of the finger, including one that ends a drag, counts as a row click and is
        // consumed. Other actions return false so the nested list still handles them normally.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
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
        CommonRecyclerAdapter<String> adapter = new CollegesFragmentItemAdapter(context, R.layout.adapter_colleges_fragment_item);
        adapter.setData(flagList);
        recyclerView.setAdapter(adapter);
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
