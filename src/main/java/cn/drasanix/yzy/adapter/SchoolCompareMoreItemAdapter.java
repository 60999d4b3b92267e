/*
 * Fills the rows of the nested list that SchoolCompareDetailAdapter builds for its nested-list
 * rows. Each row writes both column values from a SchoolCompareDetailListBean.ItemList, with "--"
 * for an empty value.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolCompareDetailListBean;

public class SchoolCompareMoreItemAdapter extends CommonRecyclerAdapter {
    public SchoolCompareMoreItemAdapter( Context context, int layoutId) {
        super(context, null, layoutId);
    }
    @Override
    public void bindItem(CommonViewHolder itemHolder, int itemPosition, Object itemData) {
        // The cast assumes every item is an ItemList, and another type throws ClassCastException.
        // A null item returns early below and leaves the row as it was.
        bindItemValues(itemHolder,(SchoolCompareDetailListBean.ItemList)itemData);
    }

    public void bindItemValues(CommonViewHolder holder, SchoolCompareDetailListBean.ItemList mData){
        if (mData == null) return;
        TextView mValueOne = (TextView) holder.getView(R.id.value_one);
        TextView mValueTwo = (TextView) holder.getView(R.id.value_two);
        mValueOne.setText(TextUtils.isEmpty(mData.getValueOne())? "--" : mData.getValueOne());
        mValueTwo.setText(TextUtils.isEmpty(mData.getValueTwo())? "--" : mData.getValueTwo());
    }
}
